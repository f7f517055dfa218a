/*
 * User scrolling of the wheel is gated on one flag, true by default and set through setCanScroll;
 * both touch entry points check it before passing the event on to RecyclerView.
 */
package com.solmera.homepage.task.bingo.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The wheel's list; while it can't scroll, touches don't move it (the code still can).
 */
public class WheelRecyclerView extends RecyclerView {

    private boolean canScroll = true;

    public WheelRecyclerView(Context context) {
        super(context);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With the flag false, super is never called, so RecyclerView's touch handling never sees
        // the event and it is reported as unhandled.
        return canScroll && super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return canScroll && super.onTouchEvent(e);
    }
}
