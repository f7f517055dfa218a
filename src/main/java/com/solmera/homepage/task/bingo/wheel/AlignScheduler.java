package com.solmera.homepage.task.bingo.wheel;

/**
 * What the wheel asks of its layout manager: bring a row to the wheel's middle, smoothly or at once.
 */
public interface AlignScheduler {

    void scheduleSmoothAlign(int item, int durationMs);

    void scheduleAlign(int item, int offsetPx);
}
