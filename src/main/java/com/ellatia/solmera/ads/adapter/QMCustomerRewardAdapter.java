/*
 * Bridges an external ad network's rewarded video into the mediation SDK's custom reward adapter
 * contract. load stores the slot, then builds a request on a background thread. When the network
 * delivers an ad object, load keeps it in adObject and reports success, with the clamped eCPM when
 * the adapter is bidding. isReadyStatus and showAd both depend on that stored object, and
 * onDestroy clears it so later readiness checks report not ready. showAd relays each playback
 * event of the network to the matching mediation callback, and the reward item it builds reads
 * amount and name from the slot stored by load.
 */
package com.ellatia.solmera.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.qumeng.advlib.api.AiClkAdManager;
import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;

import com.ellatia.baselibrary.App;
import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.util.ThreadPoolHelper;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class QMCustomerRewardAdapter extends GMCustomRewardAdapter {
    /**
     * Written on the network's load callback thread and read from the pool thread in
     * computeReadyStatus and from showAd; volatile makes the assignment visible to those threads
     * without locking. Null means no ad is loaded yet or the adapter was destroyed.
     */
    public volatile IMultiAdObject adObject;
    /**
     * Set at the start of each load call and read back only through getRewardSlot when a reward is
     * granted, to fill in the reward amount and name.
     */
    public GMAdSlotRewardVideo rewardSlot;

    public static IMultiAdObject getAdObject(QMCustomerRewardAdapter adapter) {
        return adapter.adObject;
    }

    /**
     * Assigns the field and returns the same object, so the call can be used as an expression.
     */
    public static IMultiAdObject setAdObject(QMCustomerRewardAdapter adapter, IMultiAdObject adObject) {
        adapter.adObject = adObject;
        return adObject;
    }

    public static GMAdSlotRewardVideo getRewardSlot(QMCustomerRewardAdapter adapter) {
        return adapter.rewardSlot;
    }

    /**
     * Ready here only means an ad object has been stored; the network is not asked whether the ad
     * is still valid.
     */
    private GMAdConstant.AdIsReadyStatus computeReadyStatus() throws Exception {
        if (adObject != null) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * @return 底层广告是否是 bidding 类型
     */
    public boolean isBidding() {
        // The bidding type comes from the base class; only the value 1 counts as bidding, and
        // every other value takes the non-bidding success path in load.
        return getBiddingType() == 1;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // The check runs on the shared thread pool, and the caller waits at most 500 ms for its
        // result.
        Future future = ThreadPoolHelper.submit(() -> computeReadyStatus());

        try {
            // A timeout, an interrupted wait or an exception thrown by the task all land in the
            // catch below and are reported as not ready, so this method never throws.
            GMAdConstant.AdIsReadyStatus adIsReadyStatus = (GMAdConstant.AdIsReadyStatus) future.get(500L, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                return adIsReadyStatus;
            }
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, GMAdSlotRewardVideo adSlotRewardVideo, GMCustomServiceConfig gmCustomServiceConfig) {
        // Stored before the background work starts, so the reward item built in showAd can read it
        // later.
        rewardSlot = adSlotRewardVideo;
        // Request building and sending run off the calling thread. Every outcome is reported back
        // through callLoadSuccess or callLoadFail rather than through a return value.
        ThreadPoolHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The network slot id comes from the mediation service config; the ad type value 4
                // is passed through as it stands.
                AdRequestParam adRequestParam = new AdRequestParam.Builder()
                        .adslotID(gmCustomServiceConfig.getADNNetworkSlotId())
                        .adType(4)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject iMultiAdObject) {
                                // A null ad object is reported as a load failure.
                                if (iMultiAdObject != null) {
                                    adObject = iMultiAdObject;
                                    Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onADLoad");
                                    if (isBidding()) {
                                        // Example: a reported eCPM of -1 becomes 0 and
                                        // callLoadSuccess(0.0) is sent, so the mediation layer
                                        // never receives a negative price.
                                        double price = adObject.getECPM();
                                        if (price < 0) {
                                            price = 0;
                                        }
                                        //bidding填写外部的ecpm接口,非bidding代表使用strategy
                                        Logger.d("GMAdLoadManager_QMCustomerRewardAdapter", "ecpm: " + price + ",qmSlotId: " + gmCustomServiceConfig.getADNNetworkSlotId());
                                        callLoadSuccess(price);
                                    } else {
                                        callLoadSuccess();
                                    }
                                } else {
                                    // Every load failure in this adapter uses error code 40000,
                                    // whatever the cause.
                                    callLoadFail(new GMCustomAdError(40000, "no ad"));
                                }
                            }

                            @Override
                            public void onAdFailed(String msg) {
                                // A null message is replaced by the text "no ad", so the reported
                                // error always carries a message.
                                if (msg != null)
                                {
                                    Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onNoAD errorInfo = " + msg);
                                    callLoadFail(new GMCustomAdError(40000, msg));
                                } else
                                {
                                    Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onNoAD errorInfo = 40000，no ad");

                                    callLoadFail(new GMCustomAdError(40000, "no ad"));
                                }

                            }
                        }).build();
                IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
                // When no request object is created, nothing is sent and a load failure is
                // reported.
                if (adRequest != null)
                {
                    adRequest.invokeADV(adRequestParam);
                } else
                {
                    callLoadFail(new GMCustomAdError(40000, "no ad"));
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Clearing adObject afterwards makes isReadyStatus report not
        // ready and drops the reference to the loaded ad.
        super.onDestroy();
        Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onDestroy");
        adObject = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onResume");
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
        // Bid results are only forwarded to the base class; the adapter keeps no record of a win
        // or a loss.
        super.receiveBidResult(win, winnerPrice, lossReason, extra);
    }

    @Override
    public void showAd(Activity activity) {
        Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "showAd");
        // The ad is shown on the activity returned by App.getInstance().getCurrentActivity(), and
        // the activity argument is not used. This relies on a successful load having stored
        // adObject.
        adObject.showRewardVideo(App.getInstance().getCurrentActivity(), new AdRequestParam.ADRewardVideoListener() {
            @Override
            public void onAdClick(Bundle bundle) {
                Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onADClick");
                callRewardClick();
            }

            @Override
            public void onAdClose(Bundle bundle) {
                Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onADClose");
                callRewardedAdClosed();
            }

            @Override
            public void onAdShow(Bundle bundle) {
                Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onADShow");
                callRewardedAdShow();
            }

            @Override
            public void onReward(Bundle bundle) {
                Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onReward");
                // Every reward event from the network is reported as verified. The amount and name
                // come from the stored slot, falling back to 0 and an empty string when no slot
                // was stored.
                callRewardVerify(new RewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public float getAmount() {
                        if (getRewardSlot(QMCustomerRewardAdapter.this) != null)
                        {
                            return getRewardSlot(QMCustomerRewardAdapter.this).getRewardAmount();
                        }
                        return 0;
                    }

                    @Override
                    public String getRewardName() {
                        if (getRewardSlot(QMCustomerRewardAdapter.this) != null)
                        {
                            return getRewardSlot(QMCustomerRewardAdapter.this).getRewardName();
                        }
                        return "";
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return null;
                    }
                });
            }

            @Override
            public void onSkippedVideo(Bundle bundle) {
                Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onSkippedVideo");
                callRewardSkippedVideo();
            }

            @Override
            public void onVideoComplete(Bundle bundle) {
                Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onVideoComplete");
                callRewardVideoComplete();
            }

            @Override
            public void onVideoError(Bundle bundle) {
                Logger.log("GMAdLoadManager_QMCustomerRewardAdapter", "onVideoError");
                callRewardVideoError();
            }
        });
    }
}
