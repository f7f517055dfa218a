package com.norvarel.tracker;

import com.norvarel.a.a.util.DeviceParams;
import com.norvarel.framework.core.util.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * One event: the caller's map as JSON (data, which is what gets uploaded) and the columns the
 * stores keep beside it. Events read back from a store carry their row id.
 */
public class TrackEvent {
    private final long id;
    private final String logId;
    private final String versionName;
    private final String versionCode;
    private final long eventTime;
    private final String networkType;
    private final String data;

    public TrackEvent(long id, String logId, String versionName, String versionCode, long eventTime,
                      String networkType, String data) {
        this.id = id;
        this.logId = logId;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.eventTime = eventTime;
        this.networkType = networkType;
        this.data = data;
    }

    /**
     * A new event from the caller's map, stamped with a log id, the time, the app version, the
     * network and the session and pages of TrackerConfig. Null for a null map.
     */
    public static TrackEvent fromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        String logId = UUID.randomUUID().toString().replace("-", "");
        long time = System.currentTimeMillis();
        String versionName = AppInfo.getVersionName();
        String network = DeviceParams.getNetworkType().getLabel();
        TrackerConfig config = TrackerConfig.getInstance();
        JSONObject json = new JSONObject(map);
        try {
            json.put("log_id", logId);
            json.put("event_time", time);
            json.put("version_name", versionName);
            json.put("network_type", network);
            json.put("session_id", config.getSessionId());
            json.put("page", config.getCurrentPage());
            json.put("last_page", config.getPreviousPage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new TrackEvent(0, logId, versionName, String.valueOf(AppInfo.getVersionCode()), time,
                network, json.toString());
    }

    public Object get(String key) {
        try {
            return new JSONObject(data).opt(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        return data;
    }

    public String getMid() {
        return TrackerConfig.getInstance().getSettings().getMid();
    }

    public String getLocalId() {
        return logId;
    }

    public long getId() {
        return id;
    }

    public String getLogId() {
        return logId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getData() {
        return data;
    }
}
