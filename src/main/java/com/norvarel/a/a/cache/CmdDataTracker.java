/*
 * Persists command log entries in a CmdDatabaseManager table and lets BaseTracker upload them in
 * batches from there. The table name and the preferences key for pending deletions both get a
 * suffix with the process name outside the main process, and another with the send policy when it
 * differs from the global one, so each process and policy keeps its own store. loadBatch reads up
 * to the batch size from the table, and after a successful post deletePosted removes those rows.
 * Ids whose deletion failed are kept as a comma-separated string in SharedPreferences and retried
 * with the next deletion. Entries the database fails to add are forwarded to the next listener.
 */
package com.norvarel.a.a.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norvarel.a.a.util.DebugLog;
import com.norvarel.a.a.util.DeviceParams;
import com.norvarel.framework.core.util.DeviceInfoProvider;
import com.norvarel.tracker.AppConfig;
import com.norvarel.tracker.CmdLogEntry;
import com.norvarel.tracker.DataCallback;
import com.norvarel.tracker.LogConfig;
import com.norvarel.tracker.TrackerConfig;
import com.norvarel.tracker.TrackerSettings;
import com.norvarel.tracker.db.BaseDbManager;
import com.norvarel.tracker.db.CmdDatabaseManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;

public class CmdDataTracker extends BaseTracker<CmdLogEntry> {

    /**
     * Table name used for every add, query and delete on CmdDatabaseManager.
     */
    private final String logsKey;
    /**
     * SharedPreferences key holding ids whose deletion failed, stored in the form "4,7,".
     */
    private final String eventIdsKey;
    private static final String TAG = "b";
    private SharedPreferences preferences;

    public CmdDataTracker(Context context, LogConfig config, DataCallback callback) {
        // super runs first and may schedule the periodic upload before these fields are set; that
        // schedule's first run waits a full period.
        super(context, config, callback);
        preferences = context.getSharedPreferences("cmd_data_tracker_shared_preferences",
                Context.MODE_PRIVATE);
        String baseCmdKey = "cmd_logs";
        logsKey = buildStorageKey(context, config, baseCmdKey);
        baseCmdKey = "key_cmd_tracker_event";
        eventIdsKey = buildStorageKey(context, config, baseCmdKey);
        // Called with logsKey before this instance stores or queries anything.
        CmdDatabaseManager.getInstance(context).ensureTable(logsKey);
    }

    /**
     * In process app:push, with a policy of max 50, period 30 and batch 20 that differs from the
     * global one, "cmd_logs" becomes "cmd_logs_push_max50_period30_batch20"; in the main process
     * with the global policy it stays "cmd_logs".
     */
    private String buildStorageKey(Context context, LogConfig config, String base) {
        if (!DeviceInfoProvider.isMainProcess(context)) {
            String currentProcess = lastSegment(DeviceInfoProvider.getProcessName(context));
            if (!TextUtils.isEmpty(currentProcess)) {
                base += "_" + currentProcess;
            }
        }
        if (config != null && !isSameConfig(config)) {
            long period = config.getPeriod();
            int count = config.getMaxEvents();
            int batchSize = config.getBatchSize();
            base += ("_max" + count);
            base += ("_period" + period);
            base += ("_batch" + batchSize);
        }
        return base;
    }

    /**
     * Compares against the LogConfig from the global settings, or DefaultSendPolicy when none is
     * set; max events, period and batch size must all match.
     */
    private boolean isSameConfig(LogConfig config) {
        if (config == null) {
            return false;
        }
        AppConfig settings = TrackerConfig.getInstance().getSettings();
        LogConfig logConfig = null;
        if (settings != null) {
            logConfig = settings.getLogConfig();
        }
        if (logConfig == null) {
            logConfig = new DefaultSendPolicy();
        }
        if (logConfig.getMaxEvents() != config.getMaxEvents()) {
            return false;
        }
        if (logConfig.getPeriod() != config.getPeriod()) {
            return false;
        }
        return logConfig.getBatchSize() == config.getBatchSize();
    }

    @Override
    protected boolean isEncryptionEnabled() {
        return false;
    }

    @Override
    protected String getUrl() {
        return DeviceParams.getSessionConfig().getReportUrl();
    }

    @Override
    protected HashMap<String, String> buildHeaders(String mid, String localId) {
        return DeviceParams.buildLogParams(mid, localId);
    }

    @Override
    protected HashMap<String, String> buildHeaders(String mid, String localId, boolean encrypt) {
        // The encrypt flag is ignored; both forms build the same headers.
        return DeviceParams.buildLogParams(mid, localId);
    }

    @Override
    protected ExecutorService getExecutor() {
        // Uploads, deletes and batch reloads run on the database manager's shared executor,
        // alongside any other work submitted to it.
        return CmdDatabaseManager.executor;
    }

    @Override
    protected boolean store(CmdLogEntry event) {
        CmdDatabaseManager.getInstance(context).addEvent(logsKey, event,
                new BaseDbManager.FailureCallback() {
                    @Override
                    public void onFailure(List items) {
                        DataCallback listener = getNextListener();
                        if (listener == null) {
                            return;
                        }
                        listener.onItemsReady(items);
                    }
                });
        return true;
    }

    @Override
    protected List<CmdLogEntry> loadBatch(int maxCount) {
        // Ids still awaiting deletion are passed to queryEvents together with the limit.
        long[] redundancyIds = readSavedIds();
        if (TrackerSettings.isDebug()) {
            DebugLog.debug(TAG, "cmd delay tracker get batch track events and redundancy ids = " + Arrays.toString(redundancyIds));
        }
        return CmdDatabaseManager.getInstance(context).queryEvents(
                logsKey, maxCount, redundancyIds
        );
    }

    // Deletes the posted events together with ids whose earlier deletion failed
    @Override
    protected boolean deletePosted(List events) {
        // Empty or all-null input yields no ids and returns false without touching the saved list.
        List<Long> handledEventIds = extractIds(events);
        if (handledEventIds == null || handledEventIds.size() == 0) {
            return false;
        }

        List<Long> pendingEventIds = readSavedIdList();
        if (pendingEventIds != null && !pendingEventIds.isEmpty()) {
            // For example, posted ids 10 and 11 with saved "7," give a delete of [10, 11, 7]; if
            // it fails, "10,11,7," replaces the saved value, so retried ids are carried forward.
            handledEventIds.addAll(pendingEventIds);
        }

        long[] arrayOfIds = toIdArray(handledEventIds);
        if (TrackerSettings.isDebug()) {
            DebugLog.debug(TAG, "cmd delay tracker clear track events ids = " + Arrays.toString(arrayOfIds));
        }
        boolean removed = CmdDatabaseManager.getInstance(context).deleteEvents(logsKey, arrayOfIds);
        if (removed) {
            clearIds();
        } else {
            saveIds(arrayOfIds);
        }
        return removed;
    }

    protected CmdLogEntry toEvent(Map<String, Object> result) {
        return CmdLogEntry.fromMap(result);
    }

    @Override
    protected CmdLogEntry createEvent(Map<String, Object> result) {
        return toEvent(result);
    }

    /**
     * Returns null for a null or empty list, otherwise a same-order unboxed copy.
     */
    private long[] toIdArray(List<Long> eventIds) {
        if (eventIds == null || eventIds.isEmpty()) {
            return null;
        }
        int size = eventIds.size();
        long[] redundancyIds = new long[size];
        for (int i = 0; i < size; i++) {
            redundancyIds[i] = eventIds.get(i);
        }
        return redundancyIds;
    }

    /**
     * Null events are skipped; the returned list is a new ArrayList that deletePosted appends to.
     */
    private ArrayList<Long> extractIds(List<CmdLogEntry> events) {
        if (events == null || events.isEmpty()) {
            return null;
        }
        ArrayList<Long> ids = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            CmdLogEntry event = events.get(i);
            if (event == null) {
                continue;
            }
            ids.add(event.getId());
        }
        return ids;
    }

    /**
     * Reopens the same preferences file if the field is null; returns null only when context is
     * also null.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null && context != null) {
            preferences = context.getSharedPreferences("cmd_data_tracker_shared_preferences",
                    Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * StringTokenizer skips empty tokens, so the trailing comma left by saveIds adds nothing:
     * "4,7," gives [4, 7]. Any unparsable token makes the whole result null rather than a partial
     * array.
     */
    private long[] readSavedIds() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return null;
        }
        String eventIds = preferences.getString(eventIdsKey, "");
        if (TextUtils.isEmpty(eventIds)) {
            return null;
        }
        long[] redundancyIds = null;
        StringTokenizer tokenizer = new StringTokenizer(eventIds, ",");
        try {
            int size = tokenizer.countTokens();
            long[] parsedIds = new long[size];
            int index = 0;
            while (tokenizer.hasMoreElements()) {
                String eventId = tokenizer.nextToken();
                parsedIds[index++] = Long.parseLong(eventId);
            }
            redundancyIds = parsedIds;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return redundancyIds;
    }

    /**
     * Same format and rules as readSavedIds, returned as a list that deletePosted can append to.
     */
    private ArrayList<Long> readSavedIdList() {
        // As with readSavedIds, a bad token makes the result null, so deletePosted then deletes
        // only the posted ids.
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return null;
        }
        String eventIds = preferences.getString(eventIdsKey, "");
        if (TextUtils.isEmpty(eventIds)) {
            return null;
        }
        ArrayList<Long> redundancyIds = null;
        StringTokenizer tokenizer = new StringTokenizer(eventIds, ",");
        try {
            ArrayList<Long> parsedIds = new ArrayList<>();
            while (tokenizer.hasMoreElements()) {
                String eventId = tokenizer.nextToken();
                parsedIds.add(Long.parseLong(eventId));
            }
            redundancyIds = parsedIds;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return redundancyIds;
    }

    /**
     * Skips the write when nothing is saved; commit writes synchronously, so a later read on this
     * thread sees the empty value.
     */
    private void clearIds() {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        String eventIds = preferences.getString(eventIdsKey, "");
        if (TextUtils.isEmpty(eventIds)) {
            return;
        }
        preferences.edit().putString(eventIdsKey, "").commit();
    }

    /**
     * Writes each id followed by a comma and overwrites any earlier value: [10, 11] gives
     * "10,11,".
     */
    private void saveIds(long[] eventIds) {
        if (eventIds == null || eventIds.length == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < eventIds.length; i++) {
            builder.append(eventIds[i]);
            builder.append(",");
        }
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        preferences.edit().putString(eventIdsKey, builder.toString()).commit();
    }

}
