/*
 * Persists TrackEvent records to a SQLite file opened through TrackerOpenHelper and reads them
 * back, filling in the schema, row mapping and clause-building hooks of BaseDbManager<TrackEvent>.
 * A single lazily built instance serves every caller. Its tasks run serially on one
 * dataTracker_db_ thread. Reads take only rows carrying the lowest version_name present, minus ids
 * passed in, and each returned event's JSON data gets a log_id field made of the stored log_id and
 * the row id.
 */
package com.norvarel.tracker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvarel.tracker.TrackEvent;
import com.norvarel.a.a.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerDatabaseManager extends BaseDbManager<TrackEvent> {

    private static volatile TrackerDatabaseManager instance;

    /**
     * Thread names count up from 1, so dataTracker_db_1 is the first; a replacement thread is only
     * created if the current one dies.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dataTracker_db_" + threadCounter.getAndIncrement());
        }
    };

    /**
     * One worker thread means queued database work runs strictly in submission order, never
     * concurrently.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);

    /**
     * The volatile field makes the unlocked check see a fully constructed object; the synchronized
     * re-check ensures only one instance is built, using the first caller's context.
     */
    public static TrackerDatabaseManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (TrackerDatabaseManager.class) {
            if (instance == null) {
                instance = new TrackerDatabaseManager(context);
            }
        }
        return instance;
    }

    private TrackerOpenHelper helper;

    private TrackerDatabaseManager(Context context) {
        helper = new TrackerOpenHelper(context, getDbName(context));
    }

    @Override
    protected String getDbName() {
        return "data_tracker_v2.db";
    }

    @Override
    protected SQLiteOpenHelper getDbHelper() {
        return helper;
    }

    @Override
    protected ExecutorService getExecutor() {
        return executor;
    }

    @Override
    protected String getOrderBy() {
        return "_id";
    }

    /**
     * IF NOT EXISTS makes this a no-op when the table is already there; the LONG type on
     * event_time gets numeric affinity in SQLite.
     */
    @Override
    protected String getCreateTableSql(String table) {
        return String.format("CREATE TABLE IF NOT EXISTS %s\n"
                        + "(\n"
                        + "%s INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                        + "%s TEXT NOT NULL,\n"
                        + "%s LONG,\n"
                        + "%s TEXT,\n"
                        + "%s TEXT,\n"
                        + "%s TEXT,\n"
                        + "%s TEXT\n"
                        + ")",
                table, "_id", "log_id", "event_time",
                "version_name", "version_code", "network_type", "data");
    }

    /**
     * Each event becomes one inserted row with an AUTOINCREMENT _id. An insert that fails returns
     * -1, which is logged, and the remaining events are still attempted. version_code is written
     * as its String.valueOf text.
     */
    @Override
    protected void writeEvents(SQLiteDatabase db, String table, List<TrackEvent> events) {
        if (events != null && !events.isEmpty()) {
            for (TrackEvent event : events) {
                ContentValues values = new ContentValues();
                values.put("log_id", event.getLogId());
                values.put("event_time", event.getEventTime());
                values.put("version_name", event.getVersionName());
                values.put("version_code", String.valueOf(event.getVersionCode()));
                values.put("network_type", event.getNetworkType());
                values.put("data", event.getData());
                long result = db.insert(table, null, values);
                DebugLog.debug("zzzzz", "TrackerDatabaseManager 插入行号：" + result);
            }
        }
    }

    /**
     * Produces only the WHERE part: rows whose version_name equals the smallest version_name in
     * the table under ascending order.
     */
    @Override
    protected String getSelectionSql(String table, long[] idArray) {
        // select version_name from <table> order by version_name limit 1
        StringBuilder subQuery = new StringBuilder();
        subQuery.append("select")
                .append(" ")
                .append("version_name")
                .append(" from ")
                .append(table)
                .append(" order by ")
                .append("version_name")
                .append(" limit 1");

        StringBuilder sqlStringBuilder = new StringBuilder();
        sqlStringBuilder.append("version_name").append("=(");
        sqlStringBuilder.append(subQuery);
        sqlStringBuilder.append(")");

        if (idArray != null && idArray.length > 0) {
            // For ids {5, 9}, "[5, 9]" loses its brackets to become "5, 9", giving "_id not in (5,
            // 9)"; with no ids, nothing is excluded.
            String idsStr = Arrays.toString(idArray);
            String idsSubStr = idsStr.substring(1, idsStr.length() - 1);
            sqlStringBuilder.append(" and ");
            sqlStringBuilder.append("_id");
            sqlStringBuilder.append(" not in (");
            sqlStringBuilder.append(idsSubStr);
            sqlStringBuilder.append(")");
        }

        return sqlStringBuilder.toString();
    }

    /**
     * A null, closed or empty cursor yields null rather than an empty list; otherwise rows are
     * mapped starting from the first.
     */
    @Override
    protected List<TrackEvent> readEvents(Cursor cursor) {
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
            return null;
        }

        List<TrackEvent> events = new ArrayList<>(32);
        do {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String logId = cursor.getString(cursor.getColumnIndex("log_id"));
            long time = cursor.getLong(cursor.getColumnIndex("event_time"));
            String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
            String versionCode = cursor.getString(cursor.getColumnIndex("version_code"));
            String network = cursor.getString(cursor.getColumnIndex("network_type"));
            String data = cursor.getString(cursor.getColumnIndex("data"));

            // Appending the row id makes the key distinct per row: log_id "evt" stored at _id 4
            // becomes "evt|4".
            String newData = attachLogId(buildLogKey(logId, id), data);
            events.add(new TrackEvent(id, logId, versionName, versionCode, time, network, newData));
        } while (cursor.moveToNext());

        DebugLog.debug("zzzzz", "TrackerDatabaseManager 查询到埋点个数：" + events.size());
        return events;
    }

    /**
     * Sets or overwrites log_id in the parsed JSON object; data that does not parse as a JSON
     * object is returned as it was.
     */
    private String attachLogId(String logId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            jsonObject.putOpt("log_id", logId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    private String buildLogKey(String logId, long id) {
        return logId + '|' + id;
    }


    /**
     * Produces one string per id, to bind to the lone placeholder in getWhereClause.
     */
    @Override
    protected String[] getIdArgs(long[] ids) {
        String[] idStrArray = new String[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            idStrArray[i] = String.valueOf(ids[i]);
        }
        return idStrArray;
    }

    @Override
    protected String getWhereClause() {
        return "_id = ? ";
    }

}
