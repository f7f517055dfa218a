/*
 * Holds a task status and an interval in seconds, both kept as strings, so the interval must be
 * parsed before any arithmetic, and nothing here checks its format.
 */
package com.solmera.homepage.bean;

public class TaskCollectBean {

    private String taskStatus;
    private String userIntervalSeconds;

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getUserIntervalSeconds() {
        return userIntervalSeconds;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setUserIntervalSeconds(String userIntervalSeconds) {
        this.userIntervalSeconds = userIntervalSeconds;
    }
}
