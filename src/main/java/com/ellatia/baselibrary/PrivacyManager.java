package com.ellatia.baselibrary;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.ellatia.baselibrary.deviceInfo.DeviceIdAcquirer;
import com.ellatia.baselibrary.deviceInfo.DeviceInfoStore;

/**
 * The user's consent to the user agreement and privacy policy, kept in DeviceInfoStore: nothing that
 * collects data starts before it.
 */
public class PrivacyManager {

    private static final String KEY_AGREED = "privacy_agreed";

    private static volatile PrivacyManager instance;

    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    public boolean hasAgreed() {
        return DeviceInfoStore.getBoolean(KEY_AGREED, false);
    }

    public void setAgreed() {
        DeviceInfoStore.putBoolean(KEY_AGREED, true);
    }

    /**
     * The phone-state permission granted after consent: the device ids are read with it.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED && hasAgreed()) {
                DeviceIdAcquirer.acquire(activity.getApplicationContext(), DeviceInfoStore.getOaid());
            }
        }
    }
}
