/*
 * Receives callbacks from the innotech push SDK for pass-through messages, notification arrivals
 * and notification clicks, and only logs each message. All three overrides pass through logMessage
 * with their own callback name. Their context and callbackString arguments are not used.
 */
package com.ellatia.solmera.push;

import android.content.Context;

import com.innotech.innotechpush.bean.InnotechMessage;
import com.innotech.innotechpush.receiver.PushReciver;
import com.ellatia.baselibrary.Logger;

public class PushMessageReceiver extends PushReciver {

    @Override
    public void onReceivePassThroughMessage(Context context, InnotechMessage message, String callbackString) {
        logMessage(context, "onReceivePassThroughMessage", message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, InnotechMessage message, String callbackString) {
        logMessage(context, "onNotificationMessageArrived", message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, InnotechMessage message, String callbackString) {
        logMessage(context, "onNotificationMessageClicked", message);
    }


    /**
     * Reads the content once and appends it at both contentStr positions. A null message throws
     * NullPointerException at the first getter.
     */
    private void logMessage(Context context, String methodName, InnotechMessage message) {
        String content = message.getContent();
        String text = " ==app== " + "contentStr:" + content
                + " titleStr:" + message.getTitle()
                + " contentStr:" + content
                + " data:" + message.getData();

        Logger.log(PushMessageReceiver.class.getSimpleName(), "metodName:" + methodName + text);
    }
}
