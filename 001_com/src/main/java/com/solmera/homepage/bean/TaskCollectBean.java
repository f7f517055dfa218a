package com.solmera.homepage.bean;

public class TaskCollectBean {

    private String taskStatus;
    /**
     * Held as text, not a number. Parse it before any time arithmetic, and expect null.
     */
    private String userIntervalSeconds;
    /** The balance and today's draws, as the draw's answer has them. */
    private BetData bet_data;

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getUserIntervalSeconds() {
        return userIntervalSeconds;
    }

    public BetData getBet_data() {
        return bet_data;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setUserIntervalSeconds(String userIntervalSeconds) {
        this.userIntervalSeconds = userIntervalSeconds;
    }
}
