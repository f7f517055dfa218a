package com.elvenor.advlib.__remote__.core.proto.utils;

/**
 * Stand-in for the ad SDK's package-name check (the SDK can't be had here).
 */
public class APKUtils {
    /** A Java package name with at least two parts, e.g. com.example.app. */
    public static boolean checkIsValidPackageName(String packageName) {
        return packageName != null && packageName.matches("[a-zA-Z][\\w]*(\\.[a-zA-Z][\\w]*)+");
    }
}
