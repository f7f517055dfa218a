/*
 * Builds a command event by first building a plain event from the map, then copying each of its
 * columns into a new entry along with the map's cmd value.
 */
package com.norvarel.tracker;

import java.util.Map;

/**
 * A command event: a TrackEvent with the command number the map carries under "cmd".
 */
public class CmdLogEntry extends TrackEvent {
    private final int cmd;

    public CmdLogEntry(int cmd, long id, String logId, String versionName, String versionCode,
                       long eventTime, String networkType, String data) {
        super(id, logId, versionName, versionCode, eventTime, networkType, data);
        this.cmd = cmd;
    }

    public static CmdLogEntry fromMap(Map<String, Object> map) {
        TrackEvent e = TrackEvent.fromMap(map);
        // A null map gives a null entry, because fromMap returns null for it.
        if (e == null) {
            return null;
        }
        // A missing or non-numeric cmd becomes 0; a Number is truncated by intValue, so 3.7
        // becomes 3.
        Object cmd = map.get("cmd");
        return new CmdLogEntry(cmd instanceof Number ? ((Number) cmd).intValue() : 0, e.getId(),
                e.getLogId(), e.getVersionName(), e.getVersionCode(), e.getEventTime(),
                e.getNetworkType(), e.getData());
    }

    public int getCmd() {
        return cmd;
    }
}
