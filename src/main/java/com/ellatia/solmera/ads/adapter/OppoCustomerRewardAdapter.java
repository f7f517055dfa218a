/*
 * Adapts an OPPO rewarded video to the mediation SDK's custom reward adapter. load hands
 * loadRewardVideoAd to a ThreadPoolHelper worker, which builds a RewardVideoAd for the slot id
 * from the service config and starts it loading. The anonymous listener turns each ad event into
 * the matching call* callback of the base class, and load reports its outcome only through those
 * callbacks. isReadyStatus and showAd read the shared mRewardVideoAd field from other threads, so
 * they find an ad only after load has run and before onDestroy releases and clears it.
 */
package com.ellatia.solmera.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.util.ThreadPoolHelper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 穿山甲接入oppo激励自定义适配器
 */

public class OppoCustomerRewardAdapter extends GMCustomRewardAdapter {
    private static final String TAG = "GMAdLoadManager_OppoCustomerRewardAdapter";

    /**
     * Written by the load worker and read by isReadyStatus, showRewardVideoAd and onDestroy; it is
     * null before the first load and after onDestroy.
     */
    public RewardVideoAd mRewardVideoAd;

    /**
     * A bidding type of 1 makes onAdSuccess report the ad's ECPM as a price; any other value
     * reports a plain load success.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    //每次准备进行广告展示时，都会调用该方法查询广告是否已经准备好，需要判断广告是否已经准备好，并返回
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // The check runs on a pool thread and the caller waits at most 500 ms for it. A timeout,
        // an interruption or an exception inside call all land in the catch and give
        // AD_IS_NOT_READY, and the task is not cancelled when the wait gives up.
        Future<GMAdConstant.AdIsReadyStatus>  future = ThreadPoolHelper.submit(new Callable<GMAdConstant.AdIsReadyStatus>() {
            @Override
            public GMAdConstant.AdIsReadyStatus call() throws Exception {
                // Ready needs both an ad object and the ad's own isReady, so an ad that is still
                // loading or already destroyed answers not ready.
                return mRewardVideoAd != null && mRewardVideoAd.isReady() ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            GMAdConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            return status != null ? status : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }


    /**
     * 加载激励广告
     * @param context 应用上下文
     * @param adSlot 广告位
     * @param serviceConfig 填写在平台后台的广告配置
     */
    @Override
    public void load(final Context context, GMAdSlotRewardVideo adSlot, final GMCustomServiceConfig serviceConfig) {
        // Returns at once. The adSlot is captured for the reward item built in onReward, and
        // success or failure arrives later through the listener set up in loadRewardVideoAd.
        ThreadPoolHelper.execute(() -> loadRewardVideoAd(context, serviceConfig, adSlot));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        // Clearing the field after destroyAd makes later isReadyStatus calls report not ready and
        // makes a pending showRewardVideoAd do nothing.
        mRewardVideoAd = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG, "onPause");
    }

    //接收bidding实时竞价结果
    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winPrice, loseReason, extra);
    }

    /**自定义的展示*/
    @Override
    public void showAd(Activity activity) {
        Logger.info(TAG, "自定义的showAd");
        // The show is deferred through ThreadPoolHelper.post and is dropped silently if the ad is
        // missing or not ready when it runs.
        ThreadPoolHelper.post(this::showRewardVideoAd);
    }

    /**
     * @param context 一般为应用上下文
     * @param serviceConfig 填写在平台后台的广告配置
     * @param adSlot 广告位
     */
    private void loadRewardVideoAd(final Context context, final GMCustomServiceConfig serviceConfig, final GMAdSlotRewardVideo adSlot) {
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().build();
        // The field is assigned before loadAd starts, so onAdSuccess can read the ECPM from
        // mRewardVideoAd on this same instance.
        mRewardVideoAd = new RewardVideoAd(context, serviceConfig.getADNNetworkSlotId(), new IRewardVideoAdListener() {
            // An error code of -1 or an empty message is mapped to code 40000 with "no ad". For
            // example, (-1, "timeout") and (5, "") both become 40000, while (5, "busy") is passed
            // through unchanged.
            @Override
            public void onAdFailed(int errorCode, String errorMessage) {
                // 激励视频加载广告失败，返回的错误码和错误信息
                if (errorCode == -1 || TextUtils.isEmpty(errorMessage)) {
                    Logger.info(TAG, "onNoAD errorCode = 40000,no ad");
                    callLoadFail(new GMCustomAdError(40000, "no ad"));
                } else {
                    Logger.info(TAG, "onNoAD errorCode = " + errorCode + " errorMessage = " + errorMessage);
                    callLoadFail(new GMCustomAdError(errorCode, errorMessage));
                }
            }

            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onAdSuccess() {
                Logger.info(TAG, "onADLoad");
                if (isBidding()) {
                    int ecpmInt;
                    // 注意！！ rewardVideoAd为你接入的广告对象，调用它的ecpm方法获取对应的ecpm
                    ecpmInt = mRewardVideoAd.getECPM();
                    // A negative ECPM is floored to zero before it is reported as the bid, so -1
                    // becomes 0 while 350 stays 350.
                    ecpmInt = ecpmInt >= 0 ? ecpmInt : 0;
                    Logger.debug(TAG, "ecpm: " + ecpmInt + ",oppoSlotId: " + serviceConfig.getADNNetworkSlotId());
                    callLoadSuccess(ecpmInt);
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onVideoPlayStart() {
                Logger.info(TAG, "onADShow");
                callRewardedAdShow();
            }

            @Override
            public void onVideoPlayError(String s) {

            }

            @Override
            public void onVideoPlayComplete() {
                Logger.info(TAG, "onVideoComplete");
                callRewardVideoComplete();
            }

            @Override
            public void onVideoPlayClose(long l) {
                Logger.info(TAG, "onADClose");
                callRewardedAdClosed();
            }

            @Override
            public void onAdClick(long l) {
                Logger.info(TAG, "onADClick");
                callRewardClick();
            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {
                Logger.info(TAG, "onADClose");
                callRewardedAdClosed();
            }

            @Override
            public void onReward(Object... args) {
                Logger.info(TAG, "onReward");

                // The reward is always reported as verified. Amount and name come from the slot
                // passed to load and fall back to 0 and an empty name when that slot is null; no
                // custom data is attached.
                callRewardVerify(new RewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public float getAmount() {
                        return adSlot != null ? adSlot.getRewardAmount() : 0;
                    }

                    @Override
                    public String getRewardName() {
                        return adSlot != null ? adSlot.getRewardName() : "";
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }
                });

            }

        });
        // 开始请求广告
        mRewardVideoAd.loadAd(rewardVideoAdParams);
    }

    private void showRewardVideoAd() {
        // Readiness is checked again when the posted task runs, because the ad may have been
        // destroyed, or not yet loaded, since showAd was called.
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            Logger.info(TAG, "RewardVideoAd.showAd()");
            mRewardVideoAd.showAd();
        }
    }
}
