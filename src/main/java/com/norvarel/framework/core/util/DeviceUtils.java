/*
 * Static device lookups: the Android ID, the screen width and height as strings, a Huawei/Honor
 * manufacturer check, a random UUID persisted through SpHelper, and the SIM subscriber ID. The
 * Android ID and subscriber ID are cached in static fields, and each has a flag that stops the
 * system query from running again after a successful attempt.
 */
package com.norvarel.framework.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.core.app.ActivityCompat;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceUtils {
    private static String androidId = "";
    /**
     * Set by the first call. Later calls return the cached value without querying, even when that
     * value is empty. It is cleared only when the query throws, so the next call retries.
     */
    private static AtomicBoolean androidIdRequested = new AtomicBoolean(false);
    private static String subscriberId;
    private static volatile boolean phoneStateChecked;
    private static volatile boolean subscriberIdRead;

    private static void markSubscriberIdRead() {
        subscriberIdRead = true;
    }

    public static synchronized String getAndroidId(Context context) {
        // Android ID
        if (androidIdRequested.compareAndSet(false, true)) {
            try {
                if (TextUtils.isEmpty(androidId)) {
                    String id = Settings.Secure.getString(context.getContentResolver(),
                            android.provider.Settings.Secure.ANDROID_ID);
                    // A null from Settings is stored as "", so callers never receive null from
                    // this method.
                    androidId = id == null ? "" : id;
                }
                return androidId;
            } catch (Exception e) {
                e.printStackTrace();
                androidIdRequested.set(false);
            }
        }
        return androidId;
    }

    public static String getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (display != null) {
            display.getMetrics(displayMetrics);
        }
        // With no display, the fresh DisplayMetrics keeps a width of 0, so "0" is returned.
        // getScreenHeight behaves the same way.
        return displayMetrics.widthPixels + "";
    }

    public static String getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (display != null) {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels + "";
    }


    public static boolean isHuaweiDevice() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getOrCreateUuid(final Context context) {
        // A new 32-hex-character UUID is generated on every call, but it is stored and returned
        // only when nothing is saved under key_uuid yet. After that, the saved value is always
        // returned.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        String local = (String) SpHelper.get(context, "key_uuid", "");
        if (TextUtils.isEmpty(local)) {
            SpHelper.put(context, "key_uuid", uuid);
            return uuid;
        } else {
            return local;
        }
    }

    public static String getSubscriberId(Context context) {
        if (!TextUtils.isEmpty(subscriberId)) {
            return subscriberId;
        }
        // From Android 10 (API 29) onward, "" is returned without asking the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return "";


        // Without READ_PHONE_STATE, "" is returned and nothing is cached, so a call after the
        // permission is granted can still succeed.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        if (context != null) {
            try {
                // Once one attempt completes without throwing, TelephonyManager is not asked
                // again, even if it returned null. A throwing attempt leaves the flag unset, so
                // the next call retries.
                if (!subscriberIdRead) {
                    subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
                }
                markSubscriberIdRead();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null result is normalized to "". Empty counts as uncached at the top of the method, so
        // later calls re-run the checks but skip the query once subscriberIdRead is set.
        if (subscriberId == null) {
            subscriberId = "";
        }
        return subscriberId;
    }

}
