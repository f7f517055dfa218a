/*
 * Wraps a plain TrackEvent in a type of its own for page events, with no added fields.
 */
package com.norvarel.tracker;

import java.util.Map;

/**
 * A page event, sent with the 3.0 protocol.
 */
public class InnoTrackEvent extends TrackEvent {

    public InnoTrackEvent(long id, String logId, String versionName, String versionCode,
                          long eventTime, String networkType, String data) {
        super(id, logId, versionName, versionCode, eventTime, networkType, data);
    }

    public static InnoTrackEvent parse(Map<String, Object> map) {
        // A null map gives null; otherwise every column is copied, and the id stays 0 because
        // fromMap always builds a new event.
        TrackEvent e = TrackEvent.fromMap(map);
        if (e == null) {
            return null;
        }
        return new InnoTrackEvent(e.getId(), e.getLogId(), e.getVersionName(), e.getVersionCode(),
                e.getEventTime(), e.getNetworkType(), e.getData());
    }
}
