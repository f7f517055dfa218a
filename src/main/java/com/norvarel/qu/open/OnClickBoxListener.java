package com.norvarel.qu.open;

import android.view.View;

/**
 * Told of a tap on a floating view (BaseFlowView) and of where its move towards the edge ended.
 */
public interface OnClickBoxListener {

    void onClick(View view);

    void moveEnd(float x, float y);
}
