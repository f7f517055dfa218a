package com.innotech.innotechpush;

import android.app.Activity;

/**
 * Stand-in for the push SDK's manager (com.innotech.innotechpush), which can't be had here.
 */
public class InnotechPushManager {

    private static final InnotechPushManager instance = new InnotechPushManager();

    public static InnotechPushManager getInstance() {
        return instance;
    }

    /**
     * The SDK asks OPPO phones' push service to let the app show notifications; the host has no such service, so
     * nothing is asked.
     */
    public void requestOppoNotificationPermission(Activity activity) {
    }
}
