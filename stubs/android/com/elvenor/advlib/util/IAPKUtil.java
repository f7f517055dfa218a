package com.elvenor.advlib.util;

import android.content.Context;

/**
 * Stand-in for the ad SDK's app-package helper interface (the SDK can't be had here).
 */
public interface IAPKUtil {
    Context getContext();

    boolean checkDeeplinkSanity(Context context, String deepLink);

    String getDeeplinkPackageName(Context context, String deepLink);

    boolean checkIsValidPackageName(String packageName);
}
