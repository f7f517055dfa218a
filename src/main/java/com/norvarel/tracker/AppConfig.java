package com.norvarel.tracker;

import android.content.Context;

import java.util.HashMap;

/**
 * What the host app gives the tracker: its send policy, its HTTP transport and the tracker endpoints,
 * and the app's identity for the headers.
 */
public interface AppConfig {

    LogConfig getLogConfig();

    void post(String url, HashMap<String, String> headers, String body, PostCallback callback);

    /** Device events, protocol 2.0. */
    String getTrackerUrl();

    /** Command events. */
    String getReportUrl();

    /** Page events, protocol 3.0. */
    String getInnoTrackerUrl();

    String getVestName();

    boolean isTestEnv();

    String getMid();

    boolean canCollectDeviceInfo(Context context);
}
