/*
 * Adapts an OPPO hot splash ad to the mediation SDK's custom splash adapter. load hands
 * loadSplashAd to a ThreadPoolHelper worker, which builds a HotSplashAd for the configured slot id
 * with a listener that forwards each event to the matching call* callback. isReadyStatus, showAd
 * and onDestroy share the splashAd field with that worker, so a show does something only after the
 * worker has assigned the field and before onDestroy clears it.
 */
package com.ellatia.solmera.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.util.ThreadPoolHelper;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 穿山甲接入OPPO开屏自定义适配器
 */

public class OppoCustomerSplashAdapter extends GMCustomSplashAdapter {
    private static final String TAG = "GMAdLoadManager_OppoCustomerSplashAdapter";

    /**
     * Assigned on the load worker as soon as the HotSplashAd is built, before onAdReady fires; it
     * is null before the first load and after onDestroy.
     */
    public HotSplashAd splashAd;

    /**
     * A bidding type of 1 makes onAdReady report the ECPM as the bid price; any other value
     * reports a plain success.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    //每次准备进行广告展示时，都会调用该方法查询广告是否已经准备好，需要判断广告是否已经准备好，并返回
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // getReadyStatus runs on a pool thread and the wait for it is capped at 500 ms; a timeout
        // or any exception yields AD_IS_NOT_READY.
        Future<GMAdConstant.AdIsReadyStatus>  future = ThreadPoolHelper.submit(this::getReadyStatus);
        GMAdConstant.AdIsReadyStatus status ;
        try {
            status = future.get(500, TimeUnit.MILLISECONDS);
            return status != null ? status : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * 加载开屏广告
     * @param context 应用上下文
     * @param adSlot 广告位
     * @param serviceConfig 填写在平台后台的广告配置
     */
    @Override
    public void load(final Context context, GMAdSlotSplash adSlot, final GMCustomServiceConfig serviceConfig) {
        // The adSlot is not passed on, so nothing from the slot shapes the splash request.
        ThreadPoolHelper.execute(() -> loadSplashAd(context, serviceConfig));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        if (splashAd != null) {
            splashAd.destroyAd();
        }
        // With the field null, getReadyStatus answers not ready and a posted showSplashAd does
        // nothing.
        splashAd = null;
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

    /**自定义的展示*/
    @Override
    public void showAd(ViewGroup container) {
        Logger.info(TAG, "自定义的showAd");
        // The show is posted through ThreadPoolHelper.post rather than run inline.
        ThreadPoolHelper.post(()-> showSplashAd(container));
    }

    private  GMAdConstant.AdIsReadyStatus getReadyStatus() throws Exception {
        // Only the presence of the ad object is checked, so the status is ready from construction
        // in loadSplashAd until onDestroy, even before onAdReady has fired.
        return splashAd != null ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * @param context 一般为应用上下文
     * @param serviceConfig 填写在平台后台的广告配置
     */
    private void loadSplashAd(final Context context, final GMCustomServiceConfig serviceConfig) {
        // A Throwable raised while building the ad is logged at debug level and reported as a
        // load failure; it is not rethrown from the worker.
        try {
            // 开屏广告请求参数
            SplashAdParams adParams = new SplashAdParams.Builder()
                    // 设置是否显示预加载页面
                    .setShowPreLoadPage(false)
                    .build();
            // Apart from the catch below, the listener passed here is the only route by which load
            // reports success or failure.
            splashAd = new HotSplashAd(context, serviceConfig.getADNNetworkSlotId(), new IHotSplashListener() {
                @Override
                public void onAdReady() {
                    Logger.info(TAG, "onADLoaded");
                    if (isBidding()) {
                        int ecpm;
                        // 注意！！ splashAd为你接入的广告对象，调用它的ecpm方法获取对应的ecpm
                        ecpm = splashAd.getECPM();
                        // A negative ECPM is reported as 0, while a non-negative one such as 120
                        // is reported unchanged.
                        ecpm = ecpm >= 0 ? ecpm : 0;
                        Logger.debug(TAG, "ecpm:" + ecpm);
                        callLoadSuccess(ecpm);
                    } else {
                        callLoadSuccess();
                    }
                }

                @Override
                public void onAdShow(String s) {
                    Logger.info(TAG, "onADShow");
                    callSplashAdShow();
                }

                @Override
                public void onAdClick() {
                    Logger.info(TAG, "onObClicked");
                    callSplashAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    Logger.info(TAG, "onAdDismissed");
                    callSplashAdDismiss();
                }

                // For example, (-1, "err") and (3, "") both become 40000 with "no ad", while any
                // other pair is passed through as given.
                @Override
                public void onAdFailed(int errorCode, String errorMessage) {
                    // 开屏广告加载广告失败，返回的错误码和错误信息
                    if (errorCode == -1 || TextUtils.isEmpty(errorMessage)) {
                        Logger.info(TAG, "onNoAD errorCode = 40000,no ad");
                        callLoadFail(new GMCustomAdError(40000, "no ad"));
                    } else {
                        Logger.info(TAG, "onNoAD errorCode = " + errorCode + " errorMessage = " + errorMessage);
                        callLoadFail(new GMCustomAdError(errorCode, errorMessage));
                    }
                }
            }, adParams);
        } catch (Throwable e) {
            Logger.debug(TAG, e.getMessage());
            // String.valueOf keeps the error message non-null, so a Throwable without a message is
            // reported with the text "null".
            callLoadFail(new GMCustomAdError(40000, String.valueOf(e.getMessage())));
        }
    }

    private void showSplashAd(ViewGroup container) {
        if (splashAd != null) {
            Logger.info(TAG, "mSplashAd.showAd()");
            // The container's context must be an Activity; otherwise the cast throws
            // ClassCastException inside the posted task.
            splashAd.showAd((Activity) container.getContext());
        }
    }
}
