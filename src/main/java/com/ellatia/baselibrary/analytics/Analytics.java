package com.ellatia.baselibrary.analytics;

import android.app.Application;

import com.ellatia.baselibrary.Logger;
import com.norvarel.a.a.cache.EventStoreManager;
import com.norvarel.tracker.DataCallback;
import com.norvarel.tracker.TrackerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event reporting, on the tracker pipeline of com.norvarel. An event goes as a map (its
 * topic, its id, the caller's params) to the persistent device tracker, which stores it and uploads
 * it in batches; a page goes to the page tracker, which sends at once and stores what fails; a
 * command (ReportUtil) goes to the persistent command tracker. Calls before init are dropped.
 */
public class Analytics {

    static final String TOPIC_EVENT = "app_event";
    static final String TOPIC_PAGE = "app_page";
    static final String TOPIC_CMD = "app_cmd";

    private static EventStoreManager stores;

    /**
     * Starts the pipeline for the app; later calls do nothing.
     */
    public static synchronized void init(Application application) {
        if (stores != null) {
            return;
        }
        AnalyticsConfig config = new AnalyticsConfig(application);
        TrackerConfig.init(application, config);
        stores = new EventStoreManager(application, config.getLogConfig());
    }

    public static void track(String eventId, String action, Map<String, ?> params) {
        record(stores == null ? null : stores.getDeviceCache(), TOPIC_EVENT, "event_id", eventId, action, params);
    }

    public static void track(String eventId, Map<String, ?> params) {
        track(eventId, null, params);
    }

    public static void onEvent(String eventId, Map<String, ?> params) {
        track(eventId, null, params);
    }

    public static void logEvent(String eventId, Map<String, ?> params) {
        track(eventId, null, params);
    }

    public static void sendEvent(String eventId, Map<String, ?> params) {
        track(eventId, null, params);
    }

    public static void trackEvent(String eventId, Map<String, ?> params) {
        track(eventId, null, params);
    }

    public static void report(String eventId, Map<String, ?> params) {
        track(eventId, null, params);
    }

    public static void reportEvent(String eventId, Map<String, ?> params) {
        track(eventId, null, params);
    }

    /**
     * The back key pressed on a page.
     */
    public static void sendBackEvent(String eventId, Map<String, ?> params) {
        track(eventId, "back", params);
    }

    public static void trackPage(String pageId, Map<String, ?> params) {
        record(stores == null ? null : stores.getPageStore(), TOPIC_PAGE, "event_id", pageId, null, params);
    }

    public static void reportCmd(int cmd, Map<String, ?> params) {
        record(stores == null ? null : stores.getEventCache(), TOPIC_CMD, "cmd", cmd, null, params);
    }

    private static void record(DataCallback tracker, String topic, String idKey, Object id, String action,
                               Map<String, ?> params) {
        if (tracker == null) {
            Logger.log("Analytics", "tracker not started, dropped " + topic + " " + id);
            return;
        }
        Map<String, Object> event = new HashMap<>();
        if (params != null) {
            event.putAll(params);
        }
        event.put("topic", topic);
        event.put(idKey, id);
        if (action != null) {
            event.put("action", action);
        }
        tracker.onResultReady(event);
    }
}
