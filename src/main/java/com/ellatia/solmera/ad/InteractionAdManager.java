/*
 * Schedules interstitial ads on the main screen. start waits showDelay seconds with a
 * CountDownTimer and then asks CpcAdLoader for an ad. Each exposure or failure posts a heartbeat
 * on the shared handler after loopInterval seconds, and each heartbeat requests again. A persisted
 * count of exposures is checked before the first request and before every heartbeat request, and
 * it stops the cycle once the limit is reached. If the activity is missing or its window is not
 * visible, the request is put off to the next heartbeat.
 */
package com.ellatia.solmera.ad;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.baselibrary.util.HandlerUtils;
import com.ellatia.baselibrary.util.SpUtils;
import com.ellatia.solmera.R;
import com.ellatia.solmera.main.MainActivity;

public class InteractionAdManager {

    /**
     * The HeartbeatTask reads this field when it runs, so it always uses the slot id from the
     * latest start.
     */
    private String slotId;
    private int maxRequests = 3;// 最大请求次数
    /**
     * A copy of the persisted count. It is reloaded from DeviceInfoStore on each limit check and
     * increased on each exposure.
     */
    private int requestCount;
    // 心跳任务
    private final HeartbeatTask heartbeat = new HeartbeatTask();
    private CountDownTimer countDownTimer;//定时器
    private MainActivity activity;
    private static InteractionAdManager instance = null;

    private InteractionAdManager() {
    }

    public static InteractionAdManager getInstance() {
        if (instance == null) {
            synchronized (InteractionAdManager.class) { // 加同步锁
                if (instance == null) {
                    instance = new InteractionAdManager();
                }
            }
        }
        return instance;
    }

    // 按间隔秒数安排下一次心跳
    public void scheduleHeartbeat(long delaySeconds) {
        // The heartbeat is one Runnable instance, so removeCallbacks finds the pending post and at
        // most one heartbeat waits at a time, even though run and both ad callbacks reschedule.
        try {
            // 先移除旧的回调
            HandlerUtils.getInstance().removeCallbacks(heartbeat);
            // Set before posting so that run reuses the same interval. For example, 30 becomes a
            // delay of 30000 ms.
            heartbeat.delaySeconds = delaySeconds; // 设置心跳间隔
            // 延迟指定秒数
            HandlerUtils.getInstance().postDelayed(heartbeat, delaySeconds * 1000L);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动插屏广告
     *
     * @param returnActivity 主页
     * @param showDelay    进入主页后延迟展示的秒数
     * @param showSlotId   广告位id
     * @param requestLimit 请求次数限制,最小为3
     * @param loopInterval 触发间隔心跳（秒）
     */
    public void start(MainActivity returnActivity, int showDelay, String showSlotId, int requestLimit, long loopInterval) {
        // The limit is raised to at least 3: a limit of 1 becomes 3, and 5 stays 5.
        this.activity = returnActivity;
        this.slotId = showSlotId;//广告位id
        this.maxRequests = Math.max(requestLimit, 3);
        if (TextUtils.isEmpty(this.slotId)) {
            Logger.log("插屏adv", "获取配置异常" + showSlotId);
        }
        if (isRequestLimitReached()) return;
        // The limit is checked before the timer is made. Once the limit is reached, no timer is
        // started and no heartbeat is scheduled.
        Logger.log("插屏adv", "进入主页" + showDelay + "s后出插屏");
        Logger.log(MainActivity.class.getSimpleName(), "showCountDownTime");
        // 初始化全局计时器
        countDownTimer = new CountDownTimer(showDelay * 1000L, 1000) { // 显示展示广告时间
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // 计时器触发广告请求
                requestInteractionAd(slotId, loopInterval);
            }
        }.start();
    }

    /**
     * The timer ticks every 1000 ms and onTick does nothing; only onFinish starts the first
     * request. A showDelay of 0 finishes at once.
     */
    class HeartbeatTask implements Runnable {
        public long delaySeconds; // 心跳间隔，单位秒

        @Override
        public void run() {
            Logger.log("插屏adv", "触发心跳 " + delaySeconds);
            // Returning here posts nothing more, so the heartbeat chain ends once the limit is
            // reached.
            if (isRequestLimitReached()) return;
            requestInteractionAd(slotId, delaySeconds);  // 调用广告请求方法
            // 循环时，重新安排下一次心跳(0-不循环)
            if (delaySeconds > 0) {
                // The ad callbacks also reschedule. The removal inside scheduleHeartbeat keeps
                // this to a single pending post.
                scheduleHeartbeat(delaySeconds); // 使用当前的 delaySeconds
            }
        }
    }

    // 检查重置并获取当前请求次数
    private boolean isRequestLimitReached() {
        // 首次时重置请求次数为0
        if (SpUtils.isFirstRun("AD_TYPE_INTERACTION")) {
            // The stored count goes back to 0 whenever SpUtils.isFirstRun returns true for this
            // key.
            DeviceInfoStore.putInt("ad_interaction_req_count", 0);
        }
        requestCount = DeviceInfoStore.getInt("ad_interaction_req_count");
        Logger.log("插屏adv", "ad_interaction_req_count：" + requestCount);
        // 0 would mean no limit, but start always sets at least 3.
        if (maxRequests != 0 && requestCount >= maxRequests) {
            // The count reflects exposures, not request attempts. Failed loads do not move it
            // toward the limit.
            Logger.log("插屏adv", "插屏-请求次数限制 " + requestCount);
            return true;//达到最大次数，无法请求
        }
        return false;
    }

    /**
     * When the activity is null or its decor view is not VISIBLE, the method posts a heartbeat and
     * returns without loading. The ad is loaded into a new FrameLayout under type 2, with a string
     * resource as the slot id when none is given.
     */
    private void requestInteractionAd(final String slotId, final long delaySeconds) {
        // 添加空指针检查
        if (activity == null || activity.getWindow().getDecorView().getVisibility() != View.VISIBLE) {
            Logger.log("插屏adv", "插屏-不在当前页面禁止请求广告，触发间隔心跳 " + delaySeconds);
            getInstance().scheduleHeartbeat(delaySeconds);
            return;
        }
        FrameLayout adContainer = new FrameLayout(activity);
        BiddingModel biddingModel = new BiddingModel(2, TextUtils.isEmpty(slotId) ? activity.getString(R.string.ad_slotid_id_interaction) : slotId);
        CpcAdLoader.getInstance().loadAdInto(biddingModel, adContainer, new AdCallback() {
            @Override
            public void onExposed() {
                super.onExposed();
                // The count is persisted right away, so it survives a process restart and is read
                // back by the next limit check.
                requestCount++;//已请求次数
                DeviceInfoStore.putInt("ad_interaction_req_count", requestCount);
                Logger.log("插屏adv", "插屏-展示广告触发间隔心跳 " + delaySeconds);
                if (delaySeconds > 0) {
                    getInstance().scheduleHeartbeat(delaySeconds);
                }
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                Logger.log("插屏adv", "插屏-请求广告失败触发间隔心跳 " + delaySeconds);
                // With an interval of 0, a failure or exposure schedules nothing further.
                if (delaySeconds > 0) {
                    getInstance().scheduleHeartbeat(delaySeconds);
                }
            }
        });
    }

    /**
     * 取消定时器
     */
    public void cancelCountDown() {
        // Only the initial timer is cancelled. A heartbeat that is already posted keeps running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
