package com.solmera.homepage.task.bingo.wheel;

import com.solmera.homepage.task.bingo.view.WheelView;

/**
 * The wheel's scroll: it starts or stops running, and the row it settles on.
 */
public interface OnWheelScrollListener {

    void onRunningChanged(boolean running);

    void onItemSelected(WheelView wheelView, int item);
}
