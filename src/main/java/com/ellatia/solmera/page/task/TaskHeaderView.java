/*
 * Fills the task page's header from the server's page config: title and rules, a lamp barrage, and
 * a lottery where draw sends a bet within the page's bounds and the wheel turns to the awarded
 * row. The reply is held as pendingDraw while the wheel scrolls; onDrawLanded, reached from the
 * wheel's selection or at once when the wheel already rests on that row, shows the result and the
 * new balance and offers a task that a click passes to the CallBack. The barrage forwards messages
 * only while it is not paused.
 */
package com.ellatia.solmera.page.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellatia.baselibrary.network.HttpClient;
import com.ellatia.baselibrary.network.RequestParam;
import com.ellatia.baselibrary.network.ResponseCallback;
import com.ellatia.baselibrary.router.RouterManger;
import com.ellatia.solmera.R;
import com.ellatia.solmera.page.task.bingo.danmu.BarrageView;
import com.solmera.homepage.bean.BetData;
import com.solmera.homepage.bean.TaskDrawBean;
import com.solmera.homepage.bean.TaskIndexBean;
import com.solmera.homepage.task.bingo.view.WheelView;
import com.solmera.homepage.task.bingo.wheel.OnWheelScrollListener;
import com.solmera.homepage.task.bingo.wheel.WheelDataAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 任务页头部: the page's title and rules, the lamp barrage, and the coin lottery: a bet between the page's minimum
 * and maximum, a draw that spins the wheel to the awarded row, and a task offered after it.
 */
public class TaskHeaderView extends FrameLayout {

    public interface CallBack {
        void onTask(TaskIndexBean.TaskListBean bean);
    }

    private final TextView title;
    private final TextView rule;
    private final BarrageView barrage;
    private final WheelView wheel;
    private final TextView betAmountText;
    private final TextView betInfo;
    private final TextView drawButton;
    private final TextView drawResult;
    private final TextView drawTask;
    /**
     * Starts empty; setActivePage compares new award texts with it to decide whether the wheel
     * needs a new adapter.
     */
    private List<String> awards = Collections.emptyList();
    private TaskIndexBean.PageConfBean.ActivePageBean activePage;
    /**
     * 0 means no bet chosen yet; changeBet then starts at the page's minimum.
     */
    private int betAmount;
    /**
     * Holds a draw's reply from its arrival until the wheel lands; while it is set draw returns at
     * once, and while it is null a wheel selection changes nothing.
     */
    private TaskDrawBean pendingDraw;
    private boolean barragePaused;
    private CallBack callBack;

    public TaskHeaderView(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.view_task_header, this);
        title = findViewById(R.id.tv_header_title);
        rule = findViewById(R.id.tv_header_rule);
        barrage = findViewById(R.id.barrage_view);
        wheel = findViewById(R.id.wheel_view);
        betAmountText = findViewById(R.id.tv_bet_amount);
        betInfo = findViewById(R.id.tv_bet_info);
        drawButton = findViewById(R.id.tv_draw);
        drawResult = findViewById(R.id.tv_draw_result);
        drawTask = findViewById(R.id.tv_draw_task);
        // Only a draw turns the wheel
        wheel.setEnabled(false);
        wheel.setOnWheelScrollListener(new OnWheelScrollListener() {
            @Override
            public void onRunningChanged(boolean running) {
            }

            @Override
            public void onItemSelected(WheelView wheelView, int item) {
                // Every selection comes here; onDrawLanded acts only if a draw is pending.
                onDrawLanded();
            }
        });
        findViewById(R.id.tv_header_detail).setOnClickListener(v -> RouterManger.route("/ellatia/gold_info"));
        // Without page config the step is 0, and changeBet returns unchanged in that case anyway.
        findViewById(R.id.tv_bet_minus).setOnClickListener(v -> changeBet(activePage == null ? 0 : -activePage.getSub_btn_amount()));
        findViewById(R.id.tv_bet_plus).setOnClickListener(v -> changeBet(activePage == null ? 0 : activePage.getAdd_btn_amount()));
        drawButton.setOnClickListener(v -> draw());
        drawTask.setOnClickListener(v -> {
            // The tag holds the task offered by the last draw; instanceof is false when none was
            // offered and the tag is null.
            if (callBack != null && drawTask.getTag() instanceof TaskIndexBean.TaskListBean) {
                callBack.onTask((TaskIndexBean.TaskListBean) drawTask.getTag());
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** 动态配置: title, rules, the awards on the wheel and the bet's bounds. */
    public void setActivePage(TaskIndexBean.PageConfBean.ActivePageBean page) {
        activePage = page;
        title.setText(page.getSub_title());
        rule.setText(page.getRule_text());
        List<String> texts = new ArrayList<>();
        if (page.getRule_awards() != null) {
            for (TaskIndexBean.PageConfBean.ActivePageBean.RuleAwardsBean award : page.getRule_awards()) {
                texts.add(award.getText());
            }
        }
        // List.equals compares texts in order, so the wheel's adapter is replaced only when the
        // awards differ.
        if (!texts.equals(awards)) {
            awards = texts;
            wheel.setAdapter(new WheelDataAdapter() {
                @Override
                public int getCount() {
                    return texts.size();
                }

                @Override
                public Object getItem(int position) {
                    return texts.get(position);
                }
            });
        }
        // Re-clamps the current bet to the new bounds, or sets the minimum when no bet was chosen
        // yet.
        changeBet(0);
    }

    /** 开奖数据: the balance and today's draws. */
    public void setBetData(BetData betData) {
        betInfo.setText(getContext().getString(R.string.task_draw_info, betData.getBalance(), betData.getToday_times(),
                betData.getToday_max_times()));
    }

    /** The list's first row: the barrage runs while this header (row 0) is in view. */
    public void setTaskPosition(int position) {
        // Positions above 0 pause it; 0, the header, and NO_POSITION resume it.
        if (position > 0) {
            pauseBarrage();
        } else {
            resumeBarrage();
        }
    }

    public void pauseBarrage() {
        barragePaused = true;
    }

    public void resumeBarrage() {
        barragePaused = false;
    }

    public void addBarrage(Context context, String html) {
        // While paused, a message is dropped, not queued.
        if (!barragePaused) {
            barrage.addBarrage(context, html);
        }
    }

    private void changeBet(int step) {
        if (activePage == null) {
            return;
        }
        // With min 10, max 100 and steps of 10: the first press gives 10 whatever the step, 90
        // plus 10 gives 100, 100 plus 10 is clamped to 100, and 10 minus 10 is raised back to 10.
        int amount = betAmount == 0 ? activePage.getBet_amount_min() : betAmount + step;
        betAmount = Math.max(activePage.getBet_amount_min(), Math.min(activePage.getBet_amount_max(), amount));
        betAmountText.setText(String.valueOf(betAmount));
    }

    /** 抽奖: the server picks the award; the wheel then turns to it. */
    private void draw() {
        if (pendingDraw != null || activePage == null) {
            return;
        }
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("bet_amount", betAmount));
        // Disabled until a failed reply or onDrawLanded re-enables it.
        drawButton.setEnabled(false);
        HttpClient.getInstance().request(TaskDrawBean.class, "/task/draw", params, new ResponseCallback<TaskDrawBean>() {
            @Override
            public void onResponse(int code, String message, String result, TaskDrawBean drawBean) {
                if (code != 0 || drawBean == null) {
                    drawButton.setEnabled(true);
                    return;
                }
                pendingDraw = drawBean;
                // The last result and offered task are cleared before the new spin.
                drawResult.setText("");
                drawTask.setVisibility(View.GONE);
                // The reply's type is the wheel row to land on; when the wheel already rests
                // there, landing is handled at once instead of scrolling.
                if (wheel.getCurrentItem() == drawBean.getType()) {
                    onDrawLanded();
                } else {
                    wheel.smoothScrollTo(drawBean.getType(), 1500);
                }
            }
        });
    }

    /** The wheel stopped: the award of a draw shows, with the new balance and a task for more coins. */
    private void onDrawLanded() {
        TaskDrawBean drawBean = pendingDraw;
        if (drawBean == null) {
            return;
        }
        // Cleared first, so a further selection finds nothing pending and the button can start a
        // new draw.
        pendingDraw = null;
        drawButton.setEnabled(true);
        // With send_coins 0 or less the no-win text shows.
        drawResult.setText(drawBean.getSend_coins() > 0
                ? getContext().getString(R.string.task_draw_result, drawBean.getSend_coins())
                : getContext().getString(R.string.task_draw_nothing));
        if (drawBean.getBet_data() != null) {
            setBetData(drawBean.getBet_data());
        }
        TaskIndexBean.TaskListBean task = drawBean.getCollect_data();
        drawTask.setTag(task);
        // The offered task is kept as the tag for the click handler, and the view is hidden when
        // the reply has none.
        drawTask.setVisibility(task == null ? View.GONE : View.VISIBLE);
        if (task != null) {
            drawTask.setText(task.getTitle());
        }
    }
}
