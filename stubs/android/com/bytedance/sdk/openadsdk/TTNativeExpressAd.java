package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the Pangle ad SDK's template-rendered ad (the SDK can't be had here; the stand-in serves none).
 */
public interface TTNativeExpressAd {
    void destroy();

    Map<String, Object> getMediaExtraInfo();

    int getImageMode();

    int getInteractionType();

    void setExpressInteractionListener(AdInteractionListener listener);

    void render();

    void showInteractionExpressAd(Activity activity);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
