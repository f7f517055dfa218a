package com.solmera.homepage.task.bingo.wheel;

/**
 * The text a wheel row shows for its item.
 */
public interface WheelFormatter {

    String format(Object item);
}
