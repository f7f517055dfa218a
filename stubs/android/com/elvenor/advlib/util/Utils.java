package com.elvenor.advlib.util;

import android.text.TextUtils;

import com.elvenor.advlib.core.IDspAppInfoWrapper;

import java.security.MessageDigest;

/**
 * Stand-in for the ad SDK's small helpers (the SDK can't be had here).
 */
public class Utils {
    /** Hex MD5 of len bytes of data from off. */
    public static String byteMD5(byte[] data, int off, int len) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data, off, len);
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** How the ad is delivered: its interaction type (1 landing page, 2 download, 0 none). */
    public static int getPutType(IDspAppInfoWrapper wrapper) {
        return wrapper.getInteractionType();
    }

    /** A deep link is invalid when it is empty or has no scheme. */
    public static boolean isInvalidDp(String deepLink) {
        return TextUtils.isEmpty(deepLink) || !deepLink.contains("://");
    }

    public static boolean isMarket(String link) {
        return link != null && link.startsWith("market://");
    }
}
