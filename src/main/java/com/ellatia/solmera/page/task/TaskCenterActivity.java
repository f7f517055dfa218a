/*
 * Runs the earn-beans task screen: a task list below a header view that shows a rotating barrage,
 * draw data and the task position. initView builds the adapter with its header and footer. Every
 * onResume reloads /task/index, and its reply fills the sign toast, the header config, the barrage
 * lines and the task list. The barrage is a self-repeating CountDownTimer chain that startBarrage
 * starts and onPause stops, and onPause also pauses the header. Leaving the screen goes through
 * finish, which shows a dialog instead of closing until a flag in DeviceInfoStore is set.
 */
package com.ellatia.solmera.page.task;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.analytics.Analytics;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.util.DisplayUtils;
import com.ellatia.baselibrary.util.StatusBarUtils;
import com.ellatia.baselibrary.util.ToastUtils;
import com.ellatia.baselibrary.util.span.StyledBuilder;
import com.ellatia.solmera.binding.ActivityTaskCenterBinding;
import com.ellatia.solmera.binding.LayoutSignToastBinding;
import com.solmera.homepage.bean.TaskIndexBean;

import java.util.List;
import java.util.Random;

/** 赚魔豆任务页面 */
@Route(path = "/ellatia/task_center")
public class TaskCenterActivity extends AppCompatActivity {

    /**
     * Key of a stored boolean; once it is true, finish closes the screen without showing the
     * dialog.
     */
    public String taskFinishFlagKey = "UniBundle_task_finish";
    public ActivityTaskCenterBinding binding;
    public TaskAdapter taskAdapter; // 任务适配器
    public List<TaskIndexBean.PageConfBean.ActivePageBean.LampArrayBean> lampList;
    public TaskHeaderView barrageView; // 弹幕
    public CountDownTimer barrageTimer; // 弹幕定时器
    public Random random;
    public TaskFinishDialog finishDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.applyStatusBarStyle(this, true);
        binding = ActivityTaskCenterBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
    }

    /**
     * The flag is written when the dialog is shown, not when it is confirmed, so later back
     * presses skip the dialog even if it was dismissed. Within one instance, a non-null
     * finishDialog has the same effect.
     */
    @Override
    public void finish() {
        if (!DeviceInfoStore.getBoolean(taskFinishFlagKey, false) && finishDialog == null) {
            // Confirming calls super.finish directly, so it bypasses this check and closes the
            // screen at once.
            finishDialog = new TaskFinishDialog(this, () -> onFinishDialogConfirmed());
            finishDialog.show();
            // 更新key
            DeviceInfoStore.putBoolean(taskFinishFlagKey, true);
        } else {
            // 父类调用
            super.finish();
        }
    }

    /**
     * The pending timer must be cancelled here, or its onFinish would still add a barrage and
     * start the next timer.
     */
    @Override
    public void onPause() {
        super.onPause();

        // 界面不可见时停止弹幕效果
        barrageView.pauseBarrage();
        if (barrageTimer != null) {
            barrageTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.onEvent("700", null);

        // 恢复显示 弹幕
        barrageView.resumeBarrage();
        // Reloaded on every resume, so the list, header and barrage pick up anything that changed
        // while another screen was on top.
        loadTaskIndex();
    }

    public final void loadTaskIndex() {
        TaskManager.getInstance().checkTasks();
        HttpClient.getInstance().request(TaskIndexBean.class, "/task/index", new ResponseCallback<TaskIndexBean>() {
            @Override
            public void onResponse(int status, String message, String response, TaskIndexBean onResponseBean) {
                super.onResponse(status, message, response, onResponseBean);
                Logger.d("status: " + status + "...message: " + message + "...onResponseBean:" + onResponseBean + "...response:" + response);
                if (status == 0 && onResponseBean != null) {
                    // Passed to setTaskList so the list knows whether the same reply carried a
                    // sign task.
                    boolean hasSignTask = false;
                    // 签到任务
                    if (onResponseBean.getSign_task() != null && !TextUtils.isEmpty(onResponseBean.getSign_task().getSign_text())) {
                        // 签到弹窗
                        showSignDialog(onResponseBean.getSign_task());
                        hasSignTask = true;
                    }

                    // 弹幕
                    if (onResponseBean.getPage_conf() != null && onResponseBean.getPage_conf().getActive_page() != null) {
                        TaskIndexBean.PageConfBean.ActivePageBean activePage = onResponseBean.getPage_conf().getActive_page();
                        // 动态配置
                        barrageView.setActivePage(activePage);

                        if (activePage.getLamp_array() != null && activePage.getLamp_array().size() > 0) {
                            // Replaced by each reply that has lamp lines; a reply without them
                            // keeps the older list but starts no barrage here.
                            lampList = activePage.getLamp_array();
                            // 启动弹幕
                            startBarrage();
                        }
                    }

                    // 开奖数据
                    if (onResponseBean.getBet_data() != null) {
                        barrageView.setBetData(onResponseBean.getBet_data());
                    }

                    // 赚魔豆任务列表
                    if (onResponseBean.getTask_list() != null) {
                        taskAdapter.setTaskList(onResponseBean.getTask_list(), hasSignTask);
                    }

                }
            }
        });
    }

    public final void initView() {
        // 点击返回事件
        binding.back.setOnClickListener(this::onBackClick);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        // The adapter reports back through this listener: scrolling to the top, moving the
        // header's task position, and a collect action that refreshes only the draw data.
        taskAdapter = new TaskAdapter(null, binding.recyclerView, new TaskAdapter.OnActionListener() {
            @Override
            public void onScrollToTop() {
                binding.recyclerView.smoothScrollToPosition(0);
            }

            @Override
            public void onPositionChanged(int position) {
                barrageView.setTaskPosition(position);
            }

            @Override
            public void onCollected() {
                loadBetData();
            }
        });
        binding.recyclerView.setAdapter(taskAdapter);

        // 弹幕处理
        barrageView = new TaskHeaderView(getBaseContext());
        taskAdapter.addHeaderView(barrageView);

        // An empty 20dp frame added as a footer, leaving space after the last task.
        FrameLayout footLayout = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(20.0F));
        footLayout.setLayoutParams(layoutParams);
        taskAdapter.addFooterView(footLayout);

        barrageView.setCallBack(this::onTaskItemClick);
    }

    private void onFinishDialogConfirmed() {
        // 父类调用
        super.finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    /** The header's balance and draws again from the index, the list and its countdowns left as they are. */
    private void loadBetData() {
        // Counts as a success only with status 0, a body and bet data; any other reply changes
        // nothing.
        HttpClient.getInstance().request(TaskIndexBean.class, "/task/index", new ResponseCallback<TaskIndexBean>() {
            @Override
            public void onResponse(int status, String message, String response, TaskIndexBean onResponseBean) {
                if (status == 0 && onResponseBean != null && onResponseBean.getBet_data() != null) {
                    barrageView.setBetData(onResponseBean.getBet_data());
                }
            }
        });
    }

    private void onTaskItemClick(TaskIndexBean.TaskListBean bean) {
        // 执行任务
        // in the list's row of the same task, which shows its progress
        for (TaskIndexBean.TaskListBean row : taskAdapter.getData()) {
            // Matched by task_id, and every matching row is passed to doTask, so duplicate ids
            // would run the task once per row.
            if (row.getTask_id() == bean.getTask_id()) {
                taskAdapter.doTask(row);
            }
        }
    }

    /** 显示签到弹窗 */
    public final void showSignDialog(TaskIndexBean.SignTaskBean bean) {
        // This local binding is the toast layout and shadows the activity's binding field.
        LayoutSignToastBinding binding = LayoutSignToastBinding.inflate(LayoutInflater.from(getBaseContext()));
        // Builds "+", the server's coin text and the bean unit into one styled line through the
        // builder.
        CharSequence coinText = StyledBuilder.create().append("+").setTextSize(18).append(bean.getCoin_text()).append("魔豆")
                .setTextSize(18).build();
        binding.tvCoin.setText(coinText);
        binding.tvSignText.setText(bean.getSign_text());
        binding.tvSubText.setText(bean.getSign_sub_text());

        ToastUtils.showView(getBaseContext(), binding.getRoot());
    }

    public final void startBarrage() {
        // With no lamp lines there is nothing to show, so the chain ends here.
        if (lampList == null || lampList.size() <= 0) {
            return;
        }
        // Cancelled first so that only one timer is ever pending, even when a new reply restarts
        // the chain while a timer is still running.
        if (barrageTimer != null) {
            barrageTimer.cancel();
        }
        // Once the screen is paused, a restart from onFinish or a late reply stops here, which
        // ends the chain until the next resume reloads the index.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }
        if (random == null) {
            random = new Random();
        }

        // nextInt(2) returns 0 or 1, so the delay is either 3000 ms or 4000 ms.
        long randomTime = 3000 + (random.nextInt(2) * 1000);
        // Only onFinish does any work; the 1000 ms tick interval has no effect.
        barrageTimer = new CountDownTimer(randomTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Logger.d("addBarrageItemView 弹幕出现");
                TaskIndexBean.PageConfBean.ActivePageBean.LampArrayBean bean =
                        lampList.get(random.nextInt(lampList.size()));
                String html = "恭喜 " + bean.getText() + " 获得" + "<font color='#FCD8A3'>" + bean.getAmount() + "</font>魔豆";
                barrageView.addBarrage(getBaseContext(), html);
                // Schedules the next barrage, so the chain repeats until one of the checks at the
                // top of startBarrage stops it.
                startBarrage();
            }
        };
        barrageTimer.start();
    }
}
