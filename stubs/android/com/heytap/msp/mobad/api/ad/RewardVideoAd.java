package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/**
 * Stand-in for the Oppo ad SDK's reward video (the SDK can't be had here): a position id gets an ad (an empty one
 * gets none); the "video" plays for VIDEO_SECONDS, then completes, rewards and closes. Unpaid.
 */
public class RewardVideoAd {
    static final int VIDEO_SECONDS = 15;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(-1, "no ad: empty position id");
            } else {
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroyAd() {
    }

    public int getECPM() {
        return 0;
    }

    public void showAd() {
        ready = false;
        listener.onVideoPlayStart();
        MAIN.postDelayed(() -> {
            listener.onVideoPlayComplete();
            listener.onReward();
            listener.onVideoPlayClose(VIDEO_SECONDS * 1000L);
        }, VIDEO_SECONDS * 1000L);
    }
}
