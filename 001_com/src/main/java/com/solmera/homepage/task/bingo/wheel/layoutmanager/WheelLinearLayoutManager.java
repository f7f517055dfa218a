package com.solmera.homepage.task.bingo.wheel.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import core.shared.app.feature.list.layout.base.AlignScheduler;

/**
 * A vertical LinearLayoutManager that also accepts AlignScheduler calls.
 */
public class WheelLinearLayoutManager extends LinearLayoutManager implements AlignScheduler {


    public WheelLinearLayoutManager(Context context) {
        super(context);
        setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void scheduleSmoothAlign(int current, int duration) {
        scheduleSmoothAlign(current, duration);
    }

    @Override
    public void scheduleAlign(int itemHeight, int offset) {
        // The offset argument is used as the adapter position and scrolled to the top edge;
        // itemHeight is not used.
        scrollToPositionWithOffset(offset, 0);
    }

    /**
     * This constructor takes orientation from attributes instead of forcing vertical.
     */
    public WheelLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
