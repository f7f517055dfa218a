/*
 * A seek bar that keeps its parent from taking over a drag and turns each down into an extra move
 * first.
 */
package com.solmera.homepage.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class SolmeraPlayerSeekBar extends AppCompatSeekBar {

    public SolmeraPlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Requested on every event, so an enclosing scrolling parent cannot intercept the drag.
        getParent().requestDisallowInterceptTouchEvent(true);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 关键：模拟一次 MOVE 事件
            MotionEvent moveEvent = MotionEvent.obtain(event);
            moveEvent.setAction(MotionEvent.ACTION_MOVE);
            // The synthetic move is dispatched and recycled before the down reaches super.
            dispatchTouchEvent(moveEvent);
            moveEvent.recycle();
        }

        return super.onTouchEvent(event);
    }
}
