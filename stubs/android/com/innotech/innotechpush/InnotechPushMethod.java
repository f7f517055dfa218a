package com.innotech.innotechpush;

import android.app.Activity;

/**
 * Stand-in for the push SDK's start call (com.innotech.innotechpush), which can't be had here. The SDK would connect
 * the app to its push service from the launcher; the host has no push service, so there is nothing to connect to:
 * messages reach the app only as the broadcasts {@link com.innotech.innotechpush.receiver.PushReciver} handles.
 */
public class InnotechPushMethod {

    public static void launcher(Activity activity) {
    }
}
