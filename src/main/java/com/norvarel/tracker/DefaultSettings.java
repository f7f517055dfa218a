/*
 * A fallback AppConfig with no endpoints or identity: URLs, vest name and mid are empty, test mode
 * and device collection are off, and post fails every request.
 */
package com.norvarel.tracker;

import android.content.Context;

import java.util.HashMap;

/**
 * Used when TrackerConfig.init got no settings: no endpoints, so every send fails and the events
 * stay stored.
 */
class DefaultSettings implements AppConfig {

    @Override
    public LogConfig getLogConfig() {
        // There is no send policy here, so callers of getLogConfig must handle null.
        return null;
    }

    @Override
    public void post(String url, HashMap<String, String> headers, String body, PostCallback callback) {
        // Fails at once on the caller's thread, with no throwable; the callback must not be null.
        callback.onFailure("no tracker settings", null);
    }

    @Override
    public String getTrackerUrl() {
        return "";
    }

    @Override
    public String getReportUrl() {
        return "";
    }

    @Override
    public String getInnoTrackerUrl() {
        return "";
    }

    @Override
    public String getVestName() {
        return "";
    }

    @Override
    public boolean isTestEnv() {
        return false;
    }

    @Override
    public String getMid() {
        return "";
    }

    @Override
    public boolean canCollectDeviceInfo(Context context) {
        return false;
    }
}
