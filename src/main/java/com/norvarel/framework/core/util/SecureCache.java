/*
 * Encrypts a string with InnoSecureMain, keeping one instance per (secretKey, iv, packageName)
 * triple. encryptV2 gets that instance from getOrCreateSecureMain and calls its V2 encoder.
 * getOrCreateSecureMain scans keyedCache for a key whose three fields match, and constructs and
 * stores a new instance when none does.
 */
package com.norvarel.framework.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.inno.innosecure.InnoSecureMain;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One InnoSecureMain is kept per distinct (secretKey, iv, packageName) triple and reused across
 * calls.
 */
public class SecureCache {

    private static ConcurrentHashMap<CacheKey, InnoSecureMain> mainCache = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<CacheKey, InnoSecureMain> keyedCache = new ConcurrentHashMap<>();


    public static byte[] encryptV2(Context context, String secretKey, String iv, String packageName, String input) {
        InnoSecureMain secureMain = getOrCreateSecureMain(context, secretKey, iv, packageName);
        return secureMain.innoSecureEncodeV2(input);
    }


    private static InnoSecureMain getOrCreateSecureMain(Context context, String secretKey, String iv, String packageName) {
        InnoSecureMain secureMain = null;
        // CacheKey does not override equals or hashCode, so a map lookup with a newly built key
        // would never match. This linear scan, comparing each field with TextUtils.equals, is what
        // finds an existing entry. TextUtils.equals treats two nulls as equal, so null arguments
        // match a key built from nulls.
        Set<CacheKey> keys = keyedCache.keySet();
        for (CacheKey key : keys) {
            if (key == null) {
                continue;
            }
            if (TextUtils.equals(secretKey, key.primary)
                    && TextUtils.equals(iv, key.secondary)
                    && TextUtils.equals(packageName, key.tertiary)) {
                secureMain = keyedCache.get(key);
                break;
            }
        }
        // When nothing matches, the new instance is stored under a fresh key and returned, and
        // later calls with the same three strings reuse it.
        if (secureMain == null) {
            CacheKey key = new CacheKey(secretKey, iv, packageName);
            secureMain = new InnoSecureMain(context, secretKey, iv, packageName);
            keyedCache.put(key, secureMain);
        }
        return secureMain;
    }

    /**
     * Plain holder for the three strings being compared, with identity-based equality, so it works
     * only with the scan above.
     */
    private static class CacheKey {
        private String primary;
        private String secondary;
        private String tertiary;

        public CacheKey(String primary, String secondary, String tertiary) {
            this.primary = primary;
            this.secondary = secondary;
            this.tertiary = tertiary;
        }
    }

}
