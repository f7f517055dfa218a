package com.ellatia.solmera.page.task;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

/** Keeps the task list's running countdowns, so a reload of the tasks starts from the server's times. */
public class TaskManager {

    private static TaskManager instance;
    private final List<CountDownTimer> timers = new ArrayList<>();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void add(CountDownTimer timer) {
        timers.add(timer);
        timer.start();
    }

    public void remove(CountDownTimer timer) {
        timers.remove(timer);
    }

    /** Stops every countdown of the rows now on screen; the next task list brings its own. */
    public void checkTasks() {
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
        timers.clear();
    }
}
