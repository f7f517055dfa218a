package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/**
 * Stand-in for the Oppo ad SDK's splash ad (the SDK can't be had here): loads on creation (an empty position id
 * gets no ad); shown, it covers the activity for SHOW_SECONDS and is then dismissed. Unpaid.
 */
public class HotSplashAd {
    static final int SHOW_SECONDS = 5;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final IHotSplashListener listener;

    public HotSplashAd(Context context, String posId, IHotSplashListener listener, SplashAdParams params) {
        this.listener = listener;
        MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(-1, "no ad: empty position id");
            } else {
                listener.onAdReady();
            }
        });
    }

    public void destroyAd() {
    }

    public int getECPM() {
        return 0;
    }

    public void showAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = new TextView(activity);
        view.setText("开屏广告 · Oppo");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onAdClick());
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow("");
        MAIN.postDelayed(() -> {
            content.removeView(view);
            listener.onAdDismissed();
        }, SHOW_SECONDS * 1000L);
    }
}
