/*
 * Stores tracking events in a local SQLite database and reads them back, supplying the schema, row
 * mapping and selection clauses that BaseDbManager<InnoTrackEvent> calls. One lazily created
 * instance owns an InnoDbHelper. All work handed out through getExecutor runs in order on one
 * named background thread. Reads return only rows that share the lowest version_name in the table,
 * skipping ids the caller passes in. Each row's JSON data is rewritten so that its log_id field
 * holds the stored log_id joined to the row id.
 */
package com.norvarel.tracker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvarel.tracker.InnoTrackEvent;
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

public class InnoTrackerDatabaseManager extends BaseDbManager<InnoTrackEvent> {

    private static volatile InnoTrackerDatabaseManager instance;

    /**
     * Numbers threads from 1, so the first is dataTracker_innoDb_1; a single-thread executor only
     * asks for another if its thread dies.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dataTracker_innoDb_" + threadCounter.getAndIncrement());
        }
    };

    /**
     * With a single worker, submitted database tasks run one at a time in the order they were
     * submitted, so writes and reads never overlap.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);

    /**
     * Double-checked locking: the volatile field lets the unsynchronized fast path see a fully
     * built instance, and the lock lets only one constructor call win, so the first caller's
     * context is the one kept.
     */
    public static InnoTrackerDatabaseManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (InnoTrackerDatabaseManager.class) {
            if (instance == null) {
                instance = new InnoTrackerDatabaseManager(context);
            }
        }
        return instance;
    }

    private InnoDbHelper helper;

    private InnoTrackerDatabaseManager(Context context) {
        helper = new InnoDbHelper(context, getDbName(context));
    }

    @Override
    protected String getDbName() {
        return "inno_data_tracker_v3.db";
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
     * IF NOT EXISTS lets this run against a table that already exists without error; event_time is
     * declared LONG, which SQLite gives numeric affinity.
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
     * Inserts each event as its own row, and _id comes from AUTOINCREMENT. A failed insert returns
     * -1, which is only logged, and the loop goes on. A null or empty list writes nothing.
     * version_code is stored as text via String.valueOf.
     */
    @Override
    protected void writeEvents(SQLiteDatabase db, String table, List<InnoTrackEvent> events) {
        if (events != null && !events.isEmpty()) {
            for (InnoTrackEvent event : events) {
                ContentValues values = new ContentValues();
                values.put("log_id", event.getLogId());
                values.put("event_time", event.getEventTime());
                values.put("version_name", event.getVersionName());
                values.put("version_code", String.valueOf(event.getVersionCode()));
                values.put("network_type", event.getNetworkType());
                values.put("data", event.getData());
                long result = db.insert(table, null, values);
                DebugLog.debug("zzzzz", "InnoTrackerDatabaseManager 插入行号：" + result);
            }
        }
    }

    /**
     * Returns a WHERE clause, not a full statement, matching rows whose version_name equals the
     * lowest version_name in the table by ascending text sort.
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
            // For ids {3, 7}, Arrays.toString gives "[3, 7]"; dropping the brackets leaves "3, 7",
            // so the clause ends in "_id not in (3, 7)". A null or empty array adds no exclusion.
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
     * Returns null, not an empty list, when the cursor is null, closed or has no rows; otherwise
     * every row from the first one is mapped.
     */
    @Override
    protected List<InnoTrackEvent> readEvents(Cursor cursor) {
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
            return null;
        }

        List<InnoTrackEvent> events = new ArrayList<>(32);
        do {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String logId = cursor.getString(cursor.getColumnIndex("log_id"));
            long time = cursor.getLong(cursor.getColumnIndex("event_time"));
            String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
            String versionCode = cursor.getString(cursor.getColumnIndex("version_code"));
            String network = cursor.getString(cursor.getColumnIndex("network_type"));
            String data = cursor.getString(cursor.getColumnIndex("data"));

            // Joining the row id keeps the key unique per row even when log_id repeats: log_id
            // "abc" at _id 12 gives "abc|12".
            String newData = attachLogId(buildLogKey(logId, id), data);
            events.add(new InnoTrackEvent(id, logId, versionName, versionCode, time, network, newData));
        } while (cursor.moveToNext());

        DebugLog.debug("zzzzz", "InnoTrackerDatabaseManager 查询到埋点个数：" + events.size());
        return events;
    }

    /**
     * Parses data as a JSON object and sets or replaces its log_id; if data is not a JSON object,
     * the original string comes back unchanged.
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
     * Builds one string per id, each meant for the single placeholder in getWhereClause.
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
