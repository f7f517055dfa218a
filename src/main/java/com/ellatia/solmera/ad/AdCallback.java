package com.ellatia.solmera.ad;

import com.elvenor.advlib.core.IMultiAdObject;

/**
 * 广告回调. CpcAdLoader reports the SDK's events through the first group; each passes on to the
 * callback the screens override (second group), so a subclass overrides whichever it needs.
 */
public class AdCallback {

    public void onLoaded(IMultiAdObject adObject) {
    }

    // 加载失败: the screens' error, and the failure the interstitial loop re-arms on
    public void onLoadError(String msg) {
        onAdError(msg);
        onAdFailed();
    }

    public void onAdFailed() {
    }

    public void onExposed() {
        onAdShow();
    }

    public void onClick() {
    }

    public void onSkip() {
        onAdSkipped();
    }

    // 开屏倒计时结束
    public void onTimeOver() {
        onAdClosed();
    }

    public void onVideoFinish() {
    }

    public void onVideoError() {
    }

    public void onReward() {
        onRewardVerify();
    }

    public void onRewardComplete() {
    }

    public void onAdShow() {
    }

    public void onAdError(String errorMsg) {
    }

    public void onAdSkipped() {
    }

    public void onAdClosed() {
    }

    public void onRewardVerify() {
    }

    // 激励视频关闭
    public void onAdClose() {
    }
}
