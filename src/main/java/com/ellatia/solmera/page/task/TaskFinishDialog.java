package com.ellatia.solmera.page.task;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.ellatia.solmera.R;

/** Asked the first time the task centre is left: stay and earn more, or leave (onLeave). */
public class TaskFinishDialog {

    private final AlertDialog dialog;

    public TaskFinishDialog(Activity activity, Runnable onLeave) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.task_finish_message)
                .setPositiveButton(R.string.task_finish_stay, null)
                .setNegativeButton(R.string.task_finish_leave, (d, which) -> onLeave.run())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
