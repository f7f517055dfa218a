/*
 * Shows toasts while keeping only the latest in a static field, and cancels the previous one
 * before each new toast so messages replace rather than queue. Text toasts are skipped for a null
 * context or for an Activity that ActivityUtils judges invalid. The overloads without a context
 * use the App instance or its current Activity.
 */
package com.ellatia.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ellatia.baselibrary.App;

public class ToastUtils {

    private static Toast toast;


    static public void showToast(Context context, String msg) {
        if (context==null){
            return;
        }
        // Only Activity contexts are validity-checked; other contexts pass straight through.
        if (context instanceof Activity) {
            if (!ActivityUtils.isActivityValid((Activity) context)){
                return;
            }
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }



    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void show(String msg) {
        showToast(App.getInstance(), msg);
    }

    public static void showToast(String msg) {
        showToast(App.getInstance(), msg);
    }

    /** A toast showing the view, in the middle of the screen. */
    public static void showView(Context context, View view) {
        // Cancels the previous toast; context is used here without a null or validity check.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showToastInCurrentActivity (String message) {
        // The old toast is cancelled before the validity check, so an invalid current Activity
        // leaves no toast showing.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        Activity currentAct = App.getInstance().getCurrentActivity();
        if(!ActivityUtils.isActivityValid(currentAct)) {
            return;
        }
        toast = Toast.makeText(currentAct,
                message, Toast.LENGTH_SHORT);
        toast.show();
    }

}
