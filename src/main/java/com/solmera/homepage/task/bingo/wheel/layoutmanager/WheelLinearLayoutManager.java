package com.solmera.homepage.task.bingo.wheel.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.solmera.homepage.task.bingo.wheel.AlignScheduler;

/**
 * A vertical LinearLayoutManager that also accepts AlignScheduler calls.
 */
public class WheelLinearLayoutManager extends LinearLayoutManager implements AlignScheduler {

    private final Context context;

    public WheelLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Scrolls the row of the item to the top edge (the halfCount filler rows above the items put the item itself
     * in the middle), the last stretch taking duration ms.
     */
    @Override
    public void scheduleSmoothAlign(int current, int duration) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return duration;
            }
        };
        scroller.setTargetPosition(current);
        startSmoothScroll(scroller);
    }

    /**
     * The row of the item goes to offset pixels below the top edge.
     */
    @Override
    public void scheduleAlign(int item, int offset) {
        scrollToPositionWithOffset(item, offset);
    }

    /**
     * This constructor takes orientation from attributes instead of forcing vertical.
     */
    public WheelLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }
}
