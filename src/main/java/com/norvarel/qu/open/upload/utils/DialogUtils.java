/*
 * Wraps AlertDialog.Builder so callers can show a confirm dialog with one static call and a
 * no-argument callback.
 */
package com.norvarel.qu.open.upload.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtils {


    /**
     * It takes no arguments, so the callback cannot tell which dialog fired it.
     */
    public interface CallBack{
        void onClick();
    }
    /**
     * Shows a confirm/cancel dialog. Only the positive button runs the callback, and it runs
     * before the dialog is dismissed.
     */
    public static void showDialog(Activity activity, String title, String message, CallBack callBack){

        // The activity is the builder's context, so the dialog belongs to that activity's window.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onClick();
                dialog.dismiss();
            }
        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Nothing is returned, so callers cannot dismiss the dialog themselves.
        dialog.create().show();
    }


}
