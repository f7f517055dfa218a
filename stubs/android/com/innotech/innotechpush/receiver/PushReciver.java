package com.innotech.innotechpush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.innotech.innotechpush.bean.InnotechMessage;

/**
 * Stand-in for the push SDK's receiver (com.innotech.innotechpush), which can't be had here. The push service hands
 * each message to the app as a broadcast {@link #ACTION_MESSAGE} (the app's subclass is registered for it in the
 * manifest); the extra {@link #EXTRA_TYPE} says whether it is a pass-through message, a notification that arrived or
 * one the user tapped.
 */
public abstract class PushReciver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.innotech.innotechpush.action.MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_CALLBACK = "callback";

    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_CLICKED = "clicked";

    public abstract void onReceivePassThroughMessage(Context context, InnotechMessage message, String callbackString);

    public abstract void onNotificationMessageArrived(Context context, InnotechMessage message, String callbackString);

    public abstract void onNotificationMessageClicked(Context context, InnotechMessage message, String callbackString);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_MESSAGE.equals(intent.getAction())) {
            return;
        }
        InnotechMessage message = new InnotechMessage(intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_DATA));
        String callback = intent.getStringExtra(EXTRA_CALLBACK);
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, message, callback);
        } else if (TYPE_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, message, callback);
        } else {
            onReceivePassThroughMessage(context, message, callback);
        }
    }
}
