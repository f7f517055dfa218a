/*
 * Singleton facade over MMKV in which each namespace maps to one MMKV instance, opened in
 * multi-process mode and kept in a concurrent map. An empty or null namespace means the "qk_app"
 * store. Every typed getter and putter first resolves the namespace and then delegates, and the
 * putters return this so calls can be chained. The singleton is built on the first getInstance
 * call, which opens qk_app, so MMKV must already be initialized by then.
 */
package com.norvarel.framework.core.util;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

public class KvStore {

    private MMKV defaultMmkv;
    private ConcurrentHashMap<String, MMKV> mmkvCache = new ConcurrentHashMap<>();


    private KvStore() {
        defaultMmkv = MMKV.mmkvWithID("qk_app", MMKV.MULTI_PROCESS_MODE);
        // Seeding the map means that asking for "qk_app" by name returns the same instance as the
        // default store.
        mmkvCache.put("qk_app", defaultMmkv);
    }

    public static KvStore getInstance() {
        return KvStoreHolder.instance;
    }


    private MMKV getMmkv(String namespace) {
        if (TextUtils.isEmpty(namespace)) {
            return defaultMmkv;
        }

        MMKV mmkv;
        // A namespace is opened once and the cached instance is reused on later calls.
        if (mmkvCache.containsKey(namespace)) {
            mmkv = mmkvCache.get(namespace);
        } else {
            mmkv = MMKV.mmkvWithID(namespace, MMKV.MULTI_PROCESS_MODE);
            mmkvCache.put(namespace, mmkv);
        }
        return mmkv;
    }

    public boolean getBoolean(String namespace, String key, boolean defaultValue) {
        // A missing key yields defaultValue, as MMKV's getters do. The other getters follow the
        // same rule.
        return getMmkv(namespace).getBoolean(key, defaultValue);
    }

    public String getString(String namespace, String key, String defaultValue) {
        return getMmkv(namespace).getString(key, defaultValue);
    }

    public int getInt(String namespace, String key, int defaultValue) {
        return getMmkv(namespace).getInt(key, defaultValue);
    }

    public float getFloat(String namespace, String key, float defaultValue) {
        return getMmkv(namespace).getFloat(key, defaultValue);
    }

    public long getLong(String namespace, String key, long defaultValue) {
        return getMmkv(namespace).getLong(key, defaultValue);
    }

    public KvStore putString(String namespace, String key, String value) {
        // The value is written straight to MMKV, with no separate commit or apply step.
        getMmkv(namespace).putString(key, value);
        return this;
    }

    public KvStore putInt(String namespace, String key, int value) {
        getMmkv(namespace).putInt(key, value);
        return this;
    }

    public KvStore putFloat(String namespace, String key, float value) {
        getMmkv(namespace).putFloat(key, value);

        return this;
    }

    public KvStore putLong(String namespace, String key, long value) {
        getMmkv(namespace).putLong(key, value);

        return this;
    }

    public KvStore putBoolean(String namespace, String key, boolean value) {
        getMmkv(namespace).putBoolean(key, value);

        return this;
    }


    private static class KvStoreHolder {
        private final static KvStore instance = new KvStore();
    }

}
