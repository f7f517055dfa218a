package com.norvarel.framework.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.inno.innosecure.InnoSecureMain;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One InnoSecureMain is kept per distinct (provider, p1, p2) triple and reused across calls.
 */
public class SecureCache {

    private static ConcurrentHashMap<CacheKey, InnoSecureMain> mainCache = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<CacheKey, InnoSecureMain> keyedCache = new ConcurrentHashMap<>();


    public static byte[] encryptV2(Context context, String provider, String p1, String p2, String input) {
        InnoSecureMain secureMain = getOrCreateSecureMain(context, provider, p1, p2);
        return secureMain.innoSecureEncodeV2(input);
    }


    private static InnoSecureMain getOrCreateSecureMain(Context context, String provider, String p1, String p2) {
        InnoSecureMain secureMain = null;
        // CacheKey has no equals or hashCode, so map lookup would compare identity. Matching is
        // done instead by scanning the keys and comparing fields, with nulls equal to nulls.
        Set<CacheKey> keys = keyedCache.keySet();
        for (CacheKey key : keys) {
            if (key == null) {
                continue;
            }
            if (TextUtils.equals(provider, key.primary)
                    && TextUtils.equals(p1, key.secondary)
                    && TextUtils.equals(p2, key.tertiary)) {
                secureMain = keyedCache.get(key);
                break;
            }
        }
        // With no match, a new instance is built and cached under a new key.
        if (secureMain == null) {
            CacheKey key = new CacheKey(provider, p1, p2);
            secureMain = new InnoSecureMain(context, provider, p1, p2);
            keyedCache.put(key, secureMain);
        }
        return secureMain;
    }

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
