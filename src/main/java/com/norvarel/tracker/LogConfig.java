package com.norvarel.tracker;

/**
 * When a persistent tracker sends: after getMaxEvents stored events, or every getPeriod seconds, in
 * batches of getBatchSize.
 */
public interface LogConfig {

    int getMaxEvents();

    long getPeriod();

    int getBatchSize();
}
