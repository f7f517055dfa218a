/*
 * Looks up the channel, version name and version code, and caches each in a static field after the
 * first successful lookup. On Huawei or Honor devices running one of the two qukan package names,
 * the channel comes from DeviceIdStore's stored id. Otherwise it is read with ChannelReader using
 * "d004" as the default. Version values come from PackageManager for AppContext's application.
 */
package com.norvarel.framework.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.channel.reader.core.ChannelReader;
import com.norvarel.framework.core.app.AppContext;

public class AppInfo {
    private static String channel;
    private static String versionName;
    private static int versionCode = -1;

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        if (DeviceUtils.isHuaweiDevice() && isQukanPackage(context)) {
            String storedId = DeviceIdStore.getStoredId();
            if (!TextUtils.isEmpty(storedId)) {
                channel = storedId;
                return channel;
            }
        }
        String c = "";
        try {
            c = ChannelReader.getChannel(context, "d004");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Worked example: a read value of "d1234" becomes "1234". An empty result or an exception
        // falls back to "d004", which becomes "004".
        if (TextUtils.isEmpty(c)) {
            c = "d004";
        }
        // Only one leading "d" is removed, and a channel that does not start with "d" is kept
        // unchanged.
        if (c.startsWith("d")) {
            c = c.substring(1);
        }
        channel = c;
        return channel;
    }

    private static boolean isQukanPackage(Context context) {
        if (context == null) return false;
        String pkg = context.getPackageName();
        return TextUtils.equals(pkg, "com.norvarel.qukan")
                || TextUtils.equals(pkg, "com.norvarel.qukan.debug");
    }

    public static int getVersionCode() {
        // A code of 0 or less is never treated as cached, so after a failure, which returns 0, the
        // next call queries PackageManager again.
        if (versionCode > 0) {
            return versionCode;
        }
        try {
            return versionCode = AppContext.getApplication().getPackageManager().
                    getPackageInfo(AppContext.getApplication().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            return versionName = AppContext.getApplication().getPackageManager().
                    getPackageInfo(AppContext.getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fixed fallback is returned without being cached, so the next call retries the
        // PackageManager lookup.
        return "1.0.1";
    }
}
