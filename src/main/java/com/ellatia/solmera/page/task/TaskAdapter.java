/*
 * Shows the earning tasks as rows whose button text and colour follow task_status and the seconds
 * left, and turns a click into the matching step in doTask: collect, a toast, a reward ad, a timed
 * countdown or an immediate report. Countdowns are CountDownTimers registered with TaskManager
 * that write the remaining seconds into the bean and redraw its row through notifyTask. finish and
 * collect post the task id, and a successful reply overwrites the bean's status and interval. The
 * doing set tells a timed task in progress from a plain wait.
 */
package com.ellatia.solmera.page.task;

import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.util.TimeUtils;
import com.ellatia.baselibrary.util.ToastUtils;
import com.ellatia.solmera.R;
import com.ellatia.solmera.ad.AdCallback;
import com.ellatia.solmera.ad.BiddingModel;
import com.ellatia.solmera.ad.CpcAdLoader;
import com.solmera.homepage.bean.TaskCollectBean;
import com.solmera.homepage.bean.TaskIndexBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 赚魔豆任务列表. A task is done (its reward video watched, or its time spent on this page), then its coins are
 * collected; task_status 0 to do, 2 coins to collect, 1 done for today. user_interval_seconds counts down the wait
 * before the next time (or the time a task still takes).
 */
public class TaskAdapter extends BaseQuickAdapter<TaskIndexBean.TaskListBean, BaseViewHolder> {

    public interface OnActionListener {
        void onScrollToTop();

        /** The first row shown changed (0: the header). */
        void onPositionChanged(int position);

        /** A reward was collected: the balance changed on the server. */
        void onCollected();
    }

    private final Context context;
    private final OnActionListener listener;
    /**
     * Tasks whose countdown is their own duration, started from doTask; any other countdown is a
     * wait. The doTask toast and the end of a countdown both read it.
     */
    private final Set<TaskIndexBean.TaskListBean> doing = new HashSet<>();
    /**
     * Starts at NO_POSITION so the first scroll that finds a row reports it; after that only a
     * change of the first row is reported.
     */
    private int firstPosition = RecyclerView.NO_POSITION;

    public TaskAdapter(List<TaskIndexBean.TaskListBean> data, RecyclerView recyclerView, OnActionListener listener) {
        super(R.layout.item_task, data);
        this.context = recyclerView.getContext();
        this.listener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // The cast needs the RecyclerView to use a LinearLayoutManager.
                int first = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
                if (first != firstPosition) {
                    firstPosition = first;
                    listener.onPositionChanged(first);
                }
            }
        });
    }

    public void setTaskList(List<TaskIndexBean.TaskListBean> taskList, boolean hasSign) {
        TaskManager.getInstance().checkTasks();
        doing.clear();
        setNewData(new ArrayList<>(taskList));
        for (TaskIndexBean.TaskListBean bean : taskList) {
            // A task that arrives with seconds left restarts its countdown as a wait: finishAtEnd
            // is false, so nothing is reported when it runs out.
            if (bean.getUser_interval_seconds() > 0) {
                countDown(bean, false);
            }
        }
        // 签到了: back to the top, where the new balance shows
        if (hasSign) {
            listener.onScrollToTop();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskIndexBean.TaskListBean item) {
        String button;
        int color;
        // Checked in the same order as doTask, so the button names what a click will do.
        if (item.getTask_status() == 2) {
            button = context.getString(R.string.task_collect);
            color = R.color.task_ready;
        } else if (item.getTask_status() == 1) {
            button = context.getString(R.string.task_done);
            color = R.color.task_done;
        } else if (item.getUser_interval_seconds() > 0) {
            button = TimeUtils.formatTime(item.getUser_interval_seconds());
            color = R.color.task_done;
        } else {
            button = item.getButton_text();
            color = R.color.task_accent;
        }
        helper.setText(R.id.tv_task_title, item.getTitle())
                .setText(R.id.tv_task_sub_title, item.getSub_title())
                .setText(R.id.tv_task_coins, context.getString(R.string.task_coins, item.getSend_coins()))
                .setText(R.id.tv_task_progress, context.getString(R.string.task_progress, item.getDone_times(), item.getOne_day_times_limit()))
                .setText(R.id.tv_task_button, button);
        helper.getView(R.id.tv_task_button).setBackgroundResource(color);
        // Set on every bind because rows are recycled, so a click acts on this row's current bean.
        helper.getView(R.id.tv_task_button).setOnClickListener(v -> doTask(item));
    }

    /** 执行任务: collects the coins of a done task, else does it. */
    public void doTask(TaskIndexBean.TaskListBean bean) {
        if (bean.getTask_status() == 2) {
            collect(bean);
        } else if (bean.getTask_status() == 1) {
            ToastUtils.show(context, context.getString(R.string.task_done_today));
        } else if (bean.getUser_interval_seconds() > 0) {
            // Seconds left mean either the timed task is running (it is in doing) or a wait; only
            // the toast differs.
            ToastUtils.show(context, context.getString(doing.contains(bean) ? R.string.task_doing : R.string.task_wait));
        } else if (bean.isAd()) {
            // Only a completed reward video reports the task; a skipped ad just toasts.
            CpcAdLoader.getInstance().loadAd(new BiddingModel(4, String.valueOf(bean.getAd_slot_id())), true, new AdCallback() {
                @Override
                public void onRewardComplete() {
                    finish(bean);
                }

                @Override
                public void onAdSkipped() {
                    ToastUtils.show(context, context.getString(R.string.task_ad_unfinished));
                }
            });
        } else if (bean.getDuration_seconds() > 0) {
            // With the interval set to the duration, the row shows the time left and clicks toast
            // until the countdown ends and reports it.
            doing.add(bean);
            bean.setUser_interval_seconds(bean.getDuration_seconds());
            countDown(bean, true);
        } else {
            // A task with neither an ad nor a duration is reported done at once.
            finish(bean);
        }
    }

    private void countDown(TaskIndexBean.TaskListBean bean, boolean finishAtEnd) {
        notifyTask(bean);
        TaskManager.getInstance().add(new CountDownTimer(bean.getUser_interval_seconds() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the row never reads 0 before onFinish: 4,200 ms left shows 5, 1 ms
                // shows 1.
                bean.setUser_interval_seconds((int) ((millisUntilFinished + 999) / 1000));
                notifyTask(bean);
            }

            @Override
            public void onFinish() {
                TaskManager.getInstance().remove(this);
                bean.setUser_interval_seconds(0);
                // remove runs first, so the mark is cleared even for a wait; only a marked task
                // whose timer was started to finish it is reported.
                if (doing.remove(bean) && finishAtEnd) {
                    finish(bean);
                }
                notifyTask(bean);
            }
        });
    }

    /** 任务完成: its coins wait to be collected. */
    private void finish(TaskIndexBean.TaskListBean bean) {
        // post already copies the reply into the bean and redraws the row.
        post("/task/finish", bean, result -> {
        });
    }

    /** 领取奖励 */
    private void collect(TaskIndexBean.TaskListBean bean) {
        post("/task/collect", bean, result -> {
            // The done count is raised locally, so the progress text updates without a reload.
            bean.setDone_times(bean.getDone_times() + 1);
            ToastUtils.show(context, context.getString(R.string.task_collected, bean.getSend_coins()));
            listener.onCollected();
            // post set the interval from the reply before this runs, so a positive value here is
            // the server's wait before the next time.
            if (bean.getUser_interval_seconds() > 0) {
                countDown(bean, false);
            }
        });
    }

    private interface Then {
        void run(TaskCollectBean result);
    }

    private void post(String url, TaskIndexBean.TaskListBean bean, Then then) {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("task_id", bean.getTask_id()));
        // Not cancelled by the next call of the same path: two tasks may be reported at once.
        HttpClient.getInstance().request(TaskCollectBean.class, url, null, params, new ResponseCallback<TaskCollectBean>() {
            @Override
            public void onResponse(int code, String message, String result, TaskCollectBean collect) {
                // A failed or empty reply leaves the bean as it was and skips then.
                if (code != 0 || collect == null) {
                    return;
                }
                // Status and interval arrive as strings; they are stored before then runs, and the
                // row is redrawn after it.
                bean.setTask_status(Integer.parseInt(collect.getTaskStatus()));
                bean.setUser_interval_seconds(Integer.parseInt(collect.getUserIntervalSeconds()));
                then.run(collect);
                notifyTask(bean);
            }
        }, false);
    }

    private void notifyTask(TaskIndexBean.TaskListBean bean) {
        int index = getData().indexOf(bean);
        if (index >= 0) {
            // Adapter positions count the header views, so the index is shifted by them; a bean
            // not in the list (-1) redraws nothing.
            notifyItemChanged(index + getHeaderLayoutCount());
        }
    }
}
