// Stand-in for the Tencent VOD player SDK (com.tencent.rtmp, a renderer with native code, not on
// Maven Central): the surface a player renders into; here a black area, as no frame is decoded.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Frees the surface; the view shows nothing afterwards. */
    public void onDestroy() {
        removeAllViews();
    }
}
