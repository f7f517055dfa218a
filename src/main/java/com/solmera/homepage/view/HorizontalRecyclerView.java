/*
 * Decides, for each touch gesture, whether the parent may intercept it. On touch down it asks its
 * ancestors not to intercept. On each move it compares the horizontal and vertical distance from
 * the previous raw point, and gives interception back to the parent when the horizontal distance
 * is at least as large.
 */
package com.solmera.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    public int lastRawX = 0;
    public int lastRawY = 0;


    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int rawX = (int) e.getRawX();
        int rawY = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This blocks interception from the first event, so the parent can only take the
                // gesture once a move releases it.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                break;

            case MotionEvent.ACTION_MOVE:
                int offsetX = 0, offsetY = 0;
                offsetX += Math.abs(rawX - lastRawX);
                offsetY += Math.abs(rawY - lastRawY);
                // Ties also release the parent. For example, a move of 4 px on both axes, or no
                // move at all, lets the parent intercept.
                if (offsetX >= offsetY) {
                    // 水平滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The previous raw point updates on DOWN and MOVE events.
                lastRawX = rawX;
                lastRawY = rawY;
                break;
        }

        // The event always reaches RecyclerView's own dispatch, whatever was decided above.
        return super.dispatchTouchEvent(e);
    }

}
