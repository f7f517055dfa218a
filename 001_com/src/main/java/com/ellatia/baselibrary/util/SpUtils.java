package com.ellatia.baselibrary.util;

import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily markers kept in DeviceInfoStore, for counters that start over each day.
 */
public class SpUtils {

    /** True on the first call for the key each calendar day, then false until the next day. */
    public static boolean isFirstRun(String key) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(DeviceInfoStore.getString(key, ""))) return false;
        DeviceInfoStore.putString(key, today);
        return true;
    }
}
