/*
 * Runs the task center screen: a header view above a task list, filled from /task/index on every
 * resume. The response can show a sign-in dialog and feed the header its page config, bet data and
 * lamp messages. It also sets the task list, with a flag that tells the adapter whether sign-in
 * data came back. startBarrage reschedules itself after each message while lampList is non-empty,
 * and onPause cancels the pending timer. finish is overridden so the first exit, tracked by a
 * stored flag, shows ExitDialog, whose callback closes through closeAfterDialog.
 */
package com.solmera.homepage.task;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solmera.homepage.bean.TaskIndexBean;

import app.home.core.databinding.SignDialogBinding;
import app.home.core.databinding.TaskCenterBinding;
import app.home.core.task.TaskAdapter;
import app.home.core.task.TaskRequestManager;
import app.home.core.task.view.ExitDialog;
import app.home.core.task.view.header.TaskHeaderView;
import app.base.core.LogUtil;
import app.base.core.storage.DeviceInfoUtils;
import app.base.core.http.HttpCallback;
import app.base.core.http.HttpClient;
import app.base.core.stats.StatsTracker;
import app.base.core.utils.DimenUtils;
import app.base.core.utils.StatusBarUtils;
import app.base.core.utils.ToastUtils;
import app.base.core.utils.text.SpanTextBuilder;

import java.util.List;
import java.util.Random;

@Route(path = "/home/task_center")
public class TaskCenterActivity extends AppCompatActivity {
    public TaskCenterBinding binding;
    /**
     * Holds the most recently started timer. Each timer starts the next one from onFinish, so
     * cancelling this field stops the whole chain.
     */
    public CountDownTimer barrageTimer;
    public List<TaskIndexBean.PageConfBean.ActivePageBean.LampArrayBean> lampList;
    public Random random;
    public TaskAdapter taskAdapter;
    public TaskHeaderView headerView;
    public ExitDialog exitDialog;
    /**
     * Key of the stored flag; once it is true, finish closes the page directly.
     */
    public String finishKey = "UniBundle_task_finish";

    private void closeAfterDialog() {
        // Calls the base finish, so the dialog's close path skips the check in the overridden
        // finish.
        super.finish();
    }

    // The first time the page is left, an exit dialog is shown instead of finishing
    @Override
    public void finish() {
        boolean record = DeviceInfoUtils.getBoolean(finishKey, false);
        // The flag is written as soon as the dialog opens, so any later finish call, including
        // another back press while the dialog is showing, closes the page directly.
        if (!record && exitDialog == null) {
            exitDialog = new ExitDialog(this, this::closeAfterDialog);
            exitDialog.show();
            DeviceInfoUtils.putBoolean(finishKey, true);
        } else {
            super.finish();
        }
    }

    public final void initView() {
        binding.backView.setOnClickListener(this::onBackClicked);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // The adapter can scroll the list back to the top and tell the header which item was
        // clicked.
        taskAdapter = new TaskAdapter(null, binding.recyclerView, new TaskAdapter.ItemListener() {
            @Override
            public void onScrollTop() {
                binding.recyclerView.smoothScrollToPosition(0);
            }

            @Override
            public void onClickPosition(int position) {
                headerView.setSelectedIndex(position);
            }
        });
        binding.recyclerView.setAdapter(taskAdapter);
        headerView = new TaskHeaderView(getBaseContext());
        // The header is added as a list header row, so it scrolls with the tasks.
        taskAdapter.addHeaderView(headerView);
        FrameLayout footerLayout = new FrameLayout(getBaseContext());
        // -1 is MATCH_PARENT; the footer adds 20dp of space below the last task.
        footerLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, DimenUtils.dp2px(20.0F)));
        taskAdapter.addFooterView(footerLayout);
        // Task clicks in the header are passed on to the adapter.
        headerView.setCallBack(this::onTaskClicked);
    }

    private void onTaskClicked(TaskIndexBean.TaskListBean taskListBean) {
        taskAdapter.onTaskClick(taskListBean);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightMode(this, true);
        binding = TaskCenterBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        headerView.onPause();
        // Cancelling here stops the barrage chain; the loadTaskIndex call on the next resume
        // starts it again.
        if (barrageTimer != null) {
            barrageTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsTracker.reportEvent("700", null);
        headerView.onResume();
        // Reloads on every resume, so the page shows fresh task state when the user returns.
        loadTaskIndex();
    }

    public final void loadTaskIndex() {
        TaskRequestManager.getInstance().cancelAll();
        HttpClient.getInstance().get(TaskIndexBean.class, "/task/index", new HttpCallback<TaskIndexBean>() {
            @Override
            public void onResult(int status, String message, String response, TaskIndexBean responseBean) {
                super.onResult(status, message, response, responseBean);
                LogUtil.log("status: " + status +
                        "...message: " + message +
                        "...onResponseBean:" + responseBean +
                        "...response:" + response);
                if (status == 0 && responseBean != null) {
                    boolean hasSing = false;
                    // A non-empty sign text shows the dialog and also sets hasSing, which
                    // setTaskList receives.
                    if (responseBean.getSign_task() != null &&
                            !TextUtils.isEmpty(responseBean.getSign_task().getSign_text())) {
                        hasSing = true;
                        showSignDialog(responseBean.getSign_task());
                    }
                    if (responseBean.getPage_conf() != null &&
                            responseBean.getPage_conf().getActive_page() != null) {
                        TaskIndexBean.PageConfBean.ActivePageBean pageBean = responseBean.getPage_conf().getActive_page();
                        headerView.setActivePage(pageBean);
                        if (pageBean.getLamp_array() != null && pageBean.getLamp_array().size() > 0) {
                            lampList = pageBean.getLamp_array();
                            // The response can arrive after onPause, so the barrage starts only
                            // while resumed. Any running timer is cancelled first, so a second
                            // chain does not run alongside it.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                if (barrageTimer != null) barrageTimer.cancel();
                                startBarrage();
                            }
                        }
                    }
                    if (responseBean.getBet_data() != null)
                        headerView.setBetData(responseBean.getBet_data());
                    if (responseBean.getTask_list() != null)
                        taskAdapter.setTaskList(responseBean.getTask_list(), hasSing);
                }
            }
        });
    }

    public final void showSignDialog(TaskIndexBean.SignTaskBean bean) {
        SignDialogBinding signBinding = SignDialogBinding.inflate(LayoutInflater.from(getBaseContext()));
        SpanTextBuilder spanned = SpanTextBuilder.create().append("+").size(18)
                .append(bean.getCoin_text()).append("魔豆").size(18).build();
        signBinding.coinText.setText(spanned);
        signBinding.signText.setText(bean.getSign_text());
        signBinding.signSubText.setText(bean.getSign_sub_text());
        ToastUtils.showDialog(getBaseContext(), signBinding.getRoot());
    }

    // Shows a random lamp message after 3 or 4 seconds, then schedules the next one
    public final void startBarrage() {
        if (lampList != null && lampList.size() > 0) {
            if (random == null) random = new Random();
            long time = 3 + random.nextInt(2);
            // The tick interval is not used; only onFinish acts.
            barrageTimer = new CountDownTimer(time * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    LogUtil.log("addBarrageItemView 弹幕出现");
                    // A random message is picked each time, so repeats are possible.
                    TaskIndexBean.PageConfBean.ActivePageBean.LampArrayBean lampBean =
                            lampList.get(random.nextInt(lampList.size()));
                    // The amount sits inside an HTML font tag within the text passed to the
                    // header.
                    String content = "恭喜 " + lampBean.getText() + " 获得<font color='#FCD8A3'>" +
                            lampBean.getAmount() + "</font>魔豆";
                    headerView.showBarrage(getBaseContext(), content);
                    // Starting the next timer replaces barrageTimer, so the chain continues until
                    // onPause cancels it.
                    startBarrage();
                }
            }.start();
        }
    }
}
