/*
 * Bridges an external ad network's splash ad into the mediation SDK's custom splash adapter
 * contract, following the same load-then-show flow as the reward adapter. load builds the request
 * on a background thread and stores the delivered ad object. It then reports success, with the
 * clamped eCPM when bidding, or reports failure with code 40000. isReadyStatus reports ready only
 * while that object is stored, and onDestroy clears it. showAd draws the stored ad into the given
 * container on the UI thread and maps the network's click, show, skip and time-over events onto
 * mediation callbacks.
 */
package com.ellatia.solmera.ads.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.qumeng.advlib.api.AiClkAdManager;
import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;

import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.util.ThreadPoolHelper;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class QMCustomerSplashAdapter extends GMCustomSplashAdapter {

    /**
     * Set from the network's load callback and read from the pool thread and the UI thread;
     * volatile keeps those reads current. Null until a load succeeds, and null again after
     * onDestroy.
     */
    public volatile IMultiAdObject adObject;

    public static IMultiAdObject getAdObject(QMCustomerSplashAdapter adapter) {
        return adapter.adObject;
    }

    public static IMultiAdObject setAdObject(QMCustomerSplashAdapter adapter, IMultiAdObject adObject) {
        adapter.adObject = adObject;
        return adObject;
    }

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
        return getBiddingType() == 1;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {

        // Readiness is computed on the shared thread pool and awaited for at most 500 ms.
        Future future = ThreadPoolHelper.submit(() -> computeReadyStatus());

        try {
            // A timeout or any exception from the wait yields AD_IS_NOT_READY, so callers always
            // get a status back.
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
    public void load(Context context, GMAdSlotSplash adSlot, GMCustomServiceConfig gmCustomServiceConfig) {
        // Unlike the reward adapter, this adapter does not keep the slot argument. Only the
        // network slot id from the service config is used, with the ad type value 6 passed as it
        // stands.
        ThreadPoolHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                AdRequestParam adRequestParam = new AdRequestParam.Builder()
                        .adslotID(gmCustomServiceConfig.getADNNetworkSlotId())
                        .adType(6)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject iMultiAdObject) {
                                // A null ad object is reported as a load failure.
                                if (iMultiAdObject != null) {
                                    adObject = iMultiAdObject;
                                    Logger.log("GM_qumeng_splash", "onADLoad");
                                    if (isBidding()) {
                                        // A negative eCPM is clamped before callLoadSuccess(price)
                                        // reports the bid; for example, -5 becomes 0.
                                        double price = adObject.getECPM();
                                        if (price < 0) {
                                            price = 0;
                                        }
                                        //bidding填写外部的ecpm接口,非bidding代表使用strategy
                                        Logger.d("GM_qumeng_splash", "ecpm: " + price + ",gdtSlotId: " + gmCustomServiceConfig.getADNNetworkSlotId());
                                        callLoadSuccess(price);
                                    } else {
                                        callLoadSuccess();
                                    }
                                    Logger.log("GM_qumeng_splash", "showAd");
                                } else {
                                    callLoadFail(new GMCustomAdError(40000, "no ad"));
                                }
                            }

                            @Override
                            public void onAdFailed(String msg) {
                                // When the network gives no message, the text "no ad" is used
                                // instead, matching the other failure paths.
                                if (msg != null) {
                                    Logger.log("GM_qumeng_splash", "onNoAD errorInfo = " + msg);
                                    callLoadFail(new GMCustomAdError(40000, msg));
                                } else
                                {
                                    callLoadFail(new GMCustomAdError(40000, "no ad"));
                                }

                            }
                        }).build();

                IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
                // Without a request object nothing is sent and a load failure is reported.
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
        super.onDestroy();
        Logger.log("GM_qumeng_splash", "onDestroy");
        // Cleared after base cleanup, so a later isReadyStatus returns not ready and showAd draws
        // nothing.
        adObject = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("GM_qumeng_splash", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("GM_qumeng_splash", "onResume");
    }

    @Override
    public void showAd(ViewGroup container) {
        // Drawing into the container is posted to the UI thread, since Android views must be
        // changed there; the method returns before the ad appears.
        ThreadPoolHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad is stored or no container is given, nothing is drawn and no splash
                // callback fires.
                if (adObject != null && container != null) {
                    // Existing children are removed first, so the splash view becomes the only
                    // content of the container.
                    container.removeAllViews();
                    //显示广告
                    adObject.showSplashView(container, new IMultiAdObject.SplashEventListener() {
                        @Override
                        public void onObClicked() {
                            Logger.log("GM_qumeng_splash", "onObClicked");
                            callSplashAdClicked();
                        }

                        @Override
                        public void onObShow() {
                            Logger.log("GM_qumeng_splash", "onADShow");
                            callSplashAdShow();
                        }

                        @Override
                        public void onObSkip() {
                            Logger.log("GM_qumeng_splash", "onObSkip");
                            callSplashAdSkip();
                        }

                        @Override
                        public void onObTimeOver() {
                            Logger.log("GM_qumeng_splash", "onObTimeOver");
                            // Running out the countdown is reported the same way as a user skip,
                            // so the mediation layer sees one kind of end event for both.
                            callSplashAdSkip();
                        }
                    });

                }
            }
        });

    }
}
