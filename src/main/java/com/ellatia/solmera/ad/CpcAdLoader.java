/*
 * Loads an ad for a BiddingModel through the SDK factory, shows it in the form its ad type calls
 * for, and forwards SDK events to an AdCallback. init must run first to create the factory. Each
 * load builds the request Bundle, may show a shared loading dialog, and wraps the SDK listener in
 * an RxJava Observable that it subscribes to at once. On success the dialog is dismissed and
 * onLoaded fires; then type 6 is shown as a splash view, type 4 as a reward video, and every other
 * type is bound to the container. On failure the dialog is dismissed and onLoadError is called.
 */
package com.ellatia.solmera.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.CpcConfig;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.ellatia.baselibrary.App;
import com.ellatia.baselibrary.Logger;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;
import com.ellatia.baselibrary.util.ActivityUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * 聚合广告加载和展示
 */
public class CpcAdLoader {
    /**
     * Null until init runs; requestAd dereferences it.
     */
    private ICliFactory cliFactory;
    private static CpcAdLoader instance;

    /**
     * A synchronized lazy singleton. Every load goes through this one instance and shares its
     * loading dialog field.
     */
    public static synchronized CpcAdLoader getInstance() {
        if (instance == null) {
            instance = new CpcAdLoader();
        }
        return instance;
    }

    /**
     * Reads the device value from DeviceInfoStore at call time. Calling init again replaces the
     * factory.
     */
    public void init(Context context) {
        CpcConfig cpcConfig = new CpcConfig();
        cpcConfig.setDtu(DeviceInfoStore.getDtu());
        cliFactory = ICliFactory.obtainInstance(context, cpcConfig);
    }

    private ICliFactory getCliFactory() {
        return cliFactory;
    }

    /**
     * 加载广告
     */
    public void loadAd(BiddingModel biddingModel, boolean showLoadingDialog, AdCallback adCallback) {
        // Passes no container. Type 6 then returns right after onLoaded, type 4 needs no
        // container, and other types hand null to bindView.
        loadAdAndShow(biddingModel, null, showLoadingDialog, adCallback);
    }

    /**
     * 加载广告,并填充到当前布局
     */
    public void loadAdInto(BiddingModel biddingModel, ViewGroup container, AdCallback adCallback) {
        // Never shows the loading dialog.
        loadAdAndShow(biddingModel, container, false, adCallback);
    }

    /**
     * 加载广告并展示到View
     */
    public void loadAdAndShow(BiddingModel biddingModel, ViewGroup container, boolean showLoadingDialog, AdCallback adCallback) {
        String slotId = biddingModel.getSlotId();
        int adType = biddingModel.getAdType();
        Bundle extraBundle = biddingModel.toBundle();
        // The dialog is shown before subscribing so that it is visible while the request is
        // pending.
        if (showLoadingDialog) showLoadingDialog();
        // No scheduler is set, so the request starts on the calling thread during subscribe.
        // Results arrive on whatever thread the SDK uses to call its load listener.
        createAdObservable(slotId, adType, extraBundle).subscribe(multiAdObject -> onAdLoaded(adCallback, biddingModel, container, multiAdObject), throwable -> onAdLoadError(adCallback, throwable));
    }

    private void onAdLoaded(AdCallback adCallback, BiddingModel biddingModel, ViewGroup rootView, IMultiAdObject multiAdObject) throws Throwable {
        // Dismissed before any callback, so onLoaded can show its own UI without the dialog on
        // top.
        dismissLoadingDialog();
        if (adCallback != null) adCallback.onLoaded(multiAdObject);
        switch (biddingModel.getAdType()) {
            case 6: // 开屏
                // A splash needs a view to draw into. Without one the ad is loaded and reported
                // but not shown.
                if (rootView == null) return;
                showSplashAd(multiAdObject, rootView, adCallback);
                break;
            case 4: // 激励视频
                // With enabled false the video is loaded and onLoaded fires, but nothing is shown.
                if (!biddingModel.isEnabled()) return;
                showRewardVideoAd(biddingModel, multiAdObject, adCallback);
                break;
            default:
                // Type 2, used by InteractionAdManager, and every type other than 4 and 6 end up
                // here.
                bindNativeAd(rootView, multiAdObject, adCallback);
                break;
        }
    }

    private void onAdLoadError(AdCallback adCallback, Throwable throwable) throws Throwable {
        dismissLoadingDialog();
        // The throwable, including the SDK's failure message, is not passed on; the callback
        // receives null.
        if (adCallback != null) adCallback.onLoadError(null);
    }

    private Observable<IMultiAdObject> createAdObservable(String slotId, int adType, Bundle extra) {
        // Observable.create runs requestAd once for each subscription, so each subscribe makes a
        // new SDK request. RxJava catches anything requestAd throws, for example when init has not
        // run and the factory is null, and delivers it as onError, which reaches onAdLoadError.
        return Observable.create(emitter -> requestAd(slotId, adType, extra, emitter));
    }

    private void requestAd(String slotId, int adType, Bundle extra, ObservableEmitter<IMultiAdObject> emitter) throws Throwable {
        IMultiAdRequest iMultiAdRequest = getCliFactory().createNativeMultiAdRequest();
        AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(slotId).adType(adType).adLoadListener(new AdRequestParam.ADLoadListener() {
            @Override
            public void onADLoaded(IMultiAdObject ad) {
                Logger.info("广告加载 " + slotId + " onADLoaded");
                // onNext is followed at once by onComplete, so one request yields at most one ad.
                emitter.onNext(ad);
                emitter.onComplete();
            }

            @Override
            public void onAdFailed(String msg) {
                Logger.info("广告加载 " + slotId + " onAdFailed:" + msg);
                // The SDK's message is wrapped in an Exception so that it travels through RxJava's
                // error path.
                emitter.onError(new Exception(msg));
            }
        }).extraBundle(extra).build();
        // If the factory returns no request, nothing is emitted. Neither onAdLoaded nor
        // onAdLoadError runs, and a dialog shown by loadAdAndShow is not dismissed here.
        if (iMultiAdRequest != null) iMultiAdRequest.invokeADV(adRequestParam);
    }

    // 处理广告绑定到容器
    private void bindNativeAd(ViewGroup container, IMultiAdObject multiAdObject, AdCallback adCallback) {
        // Maps the SDK's click, exposure and failure events one to one onto the callback.
        multiAdObject.bindView(container, new IMultiAdObject.ADEventListener() {
            @Override
            public void onAdClick() {
                Logger.log("广告处理 CpcAdLoadManager: adv-onObClicked");
                if (adCallback != null) adCallback.onClick();
            }

            @Override
            public void onADExposed() {
                Logger.log("广告处理 CpcAdLoadManager: adv-onADExposed");
                if (adCallback != null) adCallback.onExposed();
            }

            @Override
            public void onAdFailed(String msg) {
                Logger.log("广告处理 CpcAdLoadManager: adv-onAdFailed");
                if (adCallback != null) adCallback.onAdFailed();
            }
        });
    }

    // 处理开屏广告
    private void showSplashAd(IMultiAdObject multiAdObject, ViewGroup rootView, AdCallback adCallback) {
        // With a null ad object nothing is shown and no splash event reaches the callback.
        if (multiAdObject != null) {
            multiAdObject.showSplashView(rootView, new IMultiAdObject.SplashEventListener() {
                @Override
                public void onObClicked() {
                    Logger.log("广告处理 CpcAdLoadManager: 开屏adv-onObClicked");
                    if (adCallback != null) adCallback.onClick();
                }

                @Override
                public void onObShow() {
                    Logger.log("广告处理 CpcAdLoadManager: 开屏adv-onObShow");
                    if (adCallback != null) adCallback.onExposed();
                }

                @Override
                public void onObSkip() {
                    Logger.log("广告处理 CpcAdLoadManager: 开屏adv-onObSkip");
                    if (adCallback != null) adCallback.onSkip();
                }

                @Override
                public void onObTimeOver() {
                    Logger.log("广告处理 CpcAdLoadManager: 开屏adv-onObTimeOver");
                    if (adCallback != null) adCallback.onTimeOver();
                }
            });
        }
    }

    // 处理激励视频广告
    private void showRewardVideoAd(BiddingModel biddingModel, IMultiAdObject multiAdObject, AdCallback adCallback) {
        // A one-element array lets the listener flip the flag. Either onVideoComplete or onReward
        // sets it; onAdClose then fires onRewardComplete once and clears it. Every close ends with
        // onAdClose.
        final boolean[] onVideoComplete = new boolean[1];
        // The video is shown on whichever activity App reports as current when the ad arrives,
        // which may differ from the one that started the load.
        Activity activity = App.getInstance().getCurrentActivity();
        // The Bundle is built a second time here; when an extra bundle is set, the same object has
        // its keys written again.
        multiAdObject.showRewardVideo(activity, biddingModel.toBundle(), new AdRequestParam.ADRewardVideoListener() {
            @Override
            public void onAdShow(Bundle extras) {
                Logger.log("激励视频adv onADShow: " + biddingModel.getSlotId());
                if (adCallback != null) adCallback.onExposed();
            }

            @Override
            public void onAdClick(Bundle extras) {
                Logger.log("激励视频adv onAdClick: " + biddingModel.getSlotId());
                if (adCallback != null) adCallback.onClick();
            }

            @Override
            public void onAdClose(Bundle extras) {
                Logger.log("激励视频adv onAdClose: " + biddingModel.getSlotId());
                if (adCallback != null) {
                    if (onVideoComplete[0]) {
                        onVideoComplete[0] = false;
                        adCallback.onRewardComplete();// 完成奖励回调
                    }
                    // Runs after the reward callback, so a listener sees onRewardComplete before
                    // onAdClose.
                    adCallback.onAdClose();
                }
            }

            @Override
            public void onVideoComplete(Bundle extras) {
                Logger.log("激励视频adv onVideoComplete: " + biddingModel.getSlotId());
                onVideoComplete[0] = true;
                if (adCallback != null) adCallback.onVideoFinish();
            }

            @Override
            public void onVideoError(Bundle extras) {
                Logger.log("激励视频adv onVideoError: " + biddingModel.getSlotId());
                if (adCallback != null) adCallback.onVideoError();
            }

            @Override
            public void onReward(Bundle extras) {
                Logger.log("激励视频adv onReward: " + biddingModel.getSlotId());
                onVideoComplete[0] = true;
                if (adCallback != null) adCallback.onReward();
            }

            @Override
            public void onSkippedVideo(Bundle extras) {
                Logger.log("激励视频adv onSkippedVideo: " + biddingModel.getSlotId());
                if (adCallback != null) adCallback.onSkip();
            }
        });
    }

    /**
     * A single field on the singleton. Overlapping loads share it, and the first load to finish
     * dismisses the dialog for all of them.
     */
    private LoadingDialog loadingDialog;

    private void showLoadingDialog() {
        Activity activity = App.getInstance().getCurrentActivity();
        // With no live activity no dialog is created, and a later dismiss finds null and does
        // nothing.
        if (!ActivityUtils.isAlive(activity)) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
        // Cleared so that the next show builds a new dialog for the activity current at that time
        // instead of reusing one tied to an earlier activity.
        loadingDialog = null;
    }
}
