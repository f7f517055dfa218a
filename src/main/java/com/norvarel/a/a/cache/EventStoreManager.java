/*
 * Builds three parallel tracker pipelines for device, command-event and page data. In each
 * pipeline an instant tracker forwards to a persistent tracker, which is also registered in a map
 * under a key built from the LogConfig. The constructor stores context and config before calling
 * the three init methods, because each init reads config to build its persistent tracker and its
 * key. getCache then reuses or creates page persistent trackers per configuration, and all of them
 * are fed by the one shared page instant tracker.
 */
package com.norvarel.a.a.cache;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.tracker.DataCallback;
import com.norvarel.tracker.LogConfig;

import java.util.HashMap;

public class EventStoreManager {
    private static final String EMPTY = "";
    private Context context;
    private LogConfig config;

    private InstantTrackerService deviceStore;
    private PersistentTrackerService deviceCache;
    private HashMap<String, DataCallback> deviceCacheMap;

    private CmdInstantTracker eventStore;
    private CmdDataTracker eventCache;
    private HashMap<String, DataCallback> eventCacheMap;

    private InnoInstantTrackerService pageStore;
    private InnoPersistentTrackerService pageCache;
    private HashMap<String, DataCallback> pageCacheMap;
    
    public EventStoreManager(Context context, LogConfig config) {
        this.context = context;
        this.config = config;
        initDeviceStore(context);
        initEventStore(context);
        initPageStore(context);
    }

    /**
     * Each step is guarded by a null or presence check, so a repeated call keeps the existing
     * objects and listener link instead of replacing them. The persistent tracker is built around
     * the instant tracker, and the instant tracker then forwards to it through setNextListener.
     */
    private void initDeviceStore(Context context) {
        if (deviceStore == null) {
            deviceStore = new InstantTrackerService(context);
        }
        if (deviceCache == null) {
            deviceCache = new PersistentTrackerService(context, config, deviceStore);
        }
        if (deviceStore.getNextListener() == null) {
            deviceStore.setNextListener(deviceCache);
        }
        if (deviceCacheMap == null) {
            deviceCacheMap = new HashMap<>();
        }
        // With a null config the key is null, and HashMap accepts a null key, so the default cache
        // is then stored under null.
        String cacheKey = cacheKey(config);
        if (!deviceCacheMap.containsKey(cacheKey)) {
            deviceCacheMap.put(cacheKey, deviceCache);
        }
    }

    /**
     * Same guarded wiring as the device pipeline, applied to the command-event trackers.
     */
    private void initEventStore(Context context) {
        if (eventStore == null) {
            eventStore = new CmdInstantTracker(context);
        }
        if (eventCache == null) {
            eventCache = new CmdDataTracker(context, config, eventStore);
        }
        if (eventStore.getNextListener() == null) {
            eventStore.setNextListener(eventCache);
        }
        if (eventCacheMap == null) {
            eventCacheMap = new HashMap<>();
        }
        String cacheKey = cacheKey(config);
        if (!eventCacheMap.containsKey(cacheKey)) {
            eventCacheMap.put(cacheKey, eventCache);
        }
    }

    /**
     * Returns the default page cache when the key is empty, which includes a null config.
     * Otherwise it looks up the map, and for an unseen configuration it builds a new persistent
     * tracker over the shared pageStore and stores it. Later calls with equal max events, period
     * and batch size then get that same instance. pageStore's next listener stays the default page
     * cache.
     */
    public DataCallback getCache(LogConfig config) {
        String cacheKey = cacheKey(config);
        if (TextUtils.isEmpty(cacheKey))
            return pageCache;
        if (pageCacheMap == null)
            pageCacheMap = new HashMap<>();
        DataCallback callback = pageCacheMap.get(cacheKey);
        if (callback == null) {
            callback = new InnoPersistentTrackerService(context, config, pageStore);
        }
        if (!pageCacheMap.containsKey(cacheKey)) {
            pageCacheMap.put(cacheKey, callback);
        }
        return callback;
    }

    private void initPageStore(Context context) {
        if (pageStore == null) {
            pageStore = new InnoInstantTrackerService(context);
        }
        if (pageCache == null) {
            pageCache = new InnoPersistentTrackerService(context, config, pageStore);
        }
        if (pageStore.getNextListener() == null) {
            pageStore.setNextListener(pageCache);
        }
        if (pageCacheMap == null) {
            pageCacheMap = new HashMap<>();
        }
        String cacheKey = cacheKey(config);
        if (!pageCacheMap.containsKey(cacheKey)) {
            pageCacheMap.put(cacheKey, pageCache);
        }
    }

    /**
     * Two configs share a key, and so a cache, exactly when their max events, period and batch
     * size match. For example, 500, 60 and 20 give
     * "logs_maxEventCount:500_periodSeconds:60_batchEventCount:20".
     */
    private String cacheKey(LogConfig config) {
        if (config == null) return null;
        return "logs" + "_maxEventCount:" + config.getMaxEvents() + "_periodSeconds:" + config.getPeriod() + "_batchEventCount:" + config.getBatchSize();
    }

    public DataCallback getPageStore() {
        return pageStore;
    }

    public DataCallback getDeviceCache() {
        return deviceCache;
    }

    public DataCallback getEventCache() {
        return eventCache;
    }
    
    /**
     * Returns the live map rather than a copy, so changes made by callers affect later lookups.
     */
    public HashMap<String, DataCallback> getDeviceCacheMap() {
        return deviceCacheMap;
    }

    public HashMap<String, DataCallback> getEventCacheMap() {
        return eventCacheMap;
    }

    public HashMap<String, DataCallback> getPageCacheMap() {
        return pageCacheMap;
    }
}
