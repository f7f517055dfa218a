package com.norvarel.framework.core.util;

/**
 * A channel id a vendor store may have saved on the device. This app saves none, so there is none to
 * read.
 */
public class DeviceIdStore {

    public static String getStoredId() {
        return "";
    }
}
