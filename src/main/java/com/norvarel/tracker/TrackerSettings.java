package com.norvarel.tracker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracker's switches, and the session record kept across process starts.
 */
public class TrackerSettings {

    private static final TrackerSettings instance = new TrackerSettings();

    public static TrackerSettings getInstance() {
        return instance;
    }

    /**
     * Debug logging and the "test" environment header follow the app's test environment.
     */
    public static boolean isDebug() {
        try {
            return TrackerConfig.getInstance().getSettings().isTestEnv();
        } catch (IllegalArgumentException notStarted) {
            return false;
        }
    }

    /**
     * The instant trackers queue events and send at most 20 per request, one request at a time.
     */
    public static boolean isLimitEnabled() {
        return true;
    }

    /**
     * The same limit for the command tracker.
     */
    public static boolean isInstantBatchEnabled() {
        return true;
    }

    /**
     * Keeps the current session id and when it was saved (session start, or the app going to the
     * background).
     */
    public void saveSession() {
        TrackerConfig config = TrackerConfig.getInstance();
        SharedPreferences preferences = config.getContext()
                .getSharedPreferences("tracker_session", Context.MODE_PRIVATE);
        preferences.edit()
                .putString("session_id", config.getSessionId())
                .putLong("session_time", System.currentTimeMillis())
                .apply();
    }
}
