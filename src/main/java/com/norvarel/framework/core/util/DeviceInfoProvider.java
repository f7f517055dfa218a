/*
 * Static pass-throughs: the main-process test and the process name go to AppUtils and AppContext,
 * and the device id is the current value of the androidId field of DeviceIds.
 */
package com.norvarel.framework.core.util;

import android.content.Context;

import com.ellatia.baselibrary.deviceInfo.DeviceIds;
import com.ellatia.baselibrary.util.AppUtils;
import com.norvarel.framework.core.app.AppContext;

/**
 * Process and device facts for the tracker's store names.
 */
public class DeviceInfoProvider {

    public static boolean isMainProcess(Context context) {
        return AppUtils.isMainProcess(context);
    }

    public static String getProcessName(Context context) {
        return AppContext.getProcessName(context);
    }

    public static String getDeviceId() {
        return DeviceIds.androidId;
    }
}
