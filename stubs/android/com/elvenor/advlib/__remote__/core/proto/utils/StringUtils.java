package com.elvenor.advlib.__remote__.core.proto.utils;

import android.text.TextUtils;

import com.elvenor.advlib.util.Utils;

import java.util.List;

/**
 * Stand-in for the ad SDK's string helpers (the SDK can't be had here).
 */
public class StringUtils {
    public static String splitList(List<String> list) {
        return list == null ? "" : TextUtils.join(";", list);
    }

    public static String byteMD5(byte[] data, int off, int len) {
        return Utils.byteMD5(data, off, len);
    }
}
