/*
 * Stores cmd log entries in an SQLite file named per process and turns rows back into entries.
 * BaseDbManager buffers entries and calls writeEvents on this class's executor to insert them one
 * row at a time. queryEvents builds its filter with getSelectionSql, sorts with getOrderBy, and
 * has readEvents rebuild entries with a log id added to their JSON. deleteEvents removes rows one
 * _id at a time using getWhereClause and getIdArgs. The constructor is private, so getInstance
 * makes the only instance.
 */
package com.norvarel.tracker.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvarel.tracker.CmdLogEntry;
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

/**
 * Single store for cmd events. The database file name is made per process by getDbName(Context).
 */
public class CmdDatabaseManager extends BaseDbManager<CmdLogEntry> {

    private static volatile CmdDatabaseManager instance;

    private CmdDbHelper dbHelper;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable runnable) {
            // The counter starts at 1, so the first worker is named "dataTracker_cmdDb_1"; a
            // higher number appears only if the executor replaces a worker that died.
            return new Thread(runnable, "dataTracker_cmdDb_" + counter.getAndIncrement());
        }
    };

    /**
     * One worker thread, so flushes run one at a time in submission order.
     */
    public static ExecutorService executor = null;
    static {
        executor = Executors.newSingleThreadExecutor(threadFactory);
    }

    /**
     * Double-checked creation. Only the first caller's context is used.
     */
    public static CmdDatabaseManager getInstance(Context context) {
        // This fast path takes no lock; because the field is volatile, a finished instance
        // published by another thread is seen here.
        if (instance != null)
            return instance;
        synchronized (CmdDatabaseManager.class) {
            if (instance == null) {
                instance = new CmdDatabaseManager(context);
            }
        }
        return instance;
    }

    private CmdDatabaseManager(Context context) {
        // The file name is fixed here from the first context; in a process named "app:remote" it
        // becomes "cmd_data_tracker_v2.db_remote".
        dbHelper = new CmdDbHelper(context, getDbName(context));
    }

    @Override
    protected ExecutorService getExecutor() {
        return executor;
    }

    @Override
    protected SQLiteOpenHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Same columns as CmdDbHelper, but it takes the table name as a parameter and tolerates an
     * existing table.
     */
    @Override
    protected String getCreateTableSql(String table) {
        String createTable = "CREATE TABLE IF NOT EXISTS %s\n" +
                "(\n" +
                "%s INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "%s TEXT NOT NULL,\n" +
                "%s INTEGER,\n" +
                "%s LONG,\n" +
                "%s TEXT,\n" +
                "%s TEXT,\n" +
                "%s TEXT,\n" +
                "%s TEXT\n" +
                ")";
        // Nine placeholders take the table name and then eight column names in order, so adding a
        // column means adding both a placeholder and an argument.
        createTable = String.format(createTable,table, "_id", "log_id",
                "cmd", "event_time", "version_name", "version_code", "network_type", "data");
        return createTable;
    }

    @Override
    protected String getDbName() {
        return "cmd_data_tracker_v2.db";
    }

    @Override
    protected String getOrderBy() {
        // Because _id autoincrements, this ordering returns rows oldest insert first.
        return "_id";
    }

    @Override
    protected String getWhereClause() {
        // It has one placeholder, so deleteEvents binds a single id per delete call.
        return "_id = ? ";
    }

    @Override
    protected void writeEvents(SQLiteDatabase db, String table, List<CmdLogEntry> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (CmdLogEntry logEntry : list) {
            ContentValues values = new ContentValues();
            values.put("log_id", logEntry.getLogId());
            values.put("cmd", logEntry.getCmd());
            values.put("event_time", logEntry.getEventTime());
            values.put("version_name", logEntry.getVersionName());
            // Stored as text, and readEvents reads it back as a string.
            values.put("version_code", String.valueOf(logEntry.getVersionCode()));
            values.put("network_type", logEntry.getNetworkType());
            values.put("data", logEntry.getData());
            // SQLiteDatabase.insert returns -1 on a failed row instead of throwing, so that row is
            // only logged and does not reach the batch failure callback.
            long id = db.insert(table, null, values);
            DebugLog.debug("zzzzz", "CmdTrackerDatabaseManager 插入行号：" + id);
        }
    }

    // Selects rows of the lowest version_name, excluding the given ids
    @Override
    protected String getSelectionSql(String table, long[] excludedIds) {
        StringBuilder builder = new StringBuilder();
        builder.append("select").append(" ").append("version_name");
        builder.append(" from ").append(table).append(" ");

        builder.append("order by").append(" ").append("version_name");
        builder.append(" ").append("limit 1");
        // The subquery is wrapped after it is built; for table t the filter reads
        // version_name=(select version_name from t order by version_name limit 1).
        builder = builder.insert(0, new StringBuilder().append("version_name").append("=("));
        builder.append(")");

        if (excludedIds != null && excludedIds.length > 0) {
            String idstr = Arrays.toString(excludedIds);
            // Arrays.toString gives "[3, 7]"; dropping the brackets leaves "3, 7", which becomes "
            // and _id not in (3, 7)".
            String excludedStr = idstr.substring(1, idstr.length() - 1);
            builder.append(" and ").append("_id");
            builder.append(" not in (").append(excludedStr).append(")");
        }
        return builder.toString();
    }

    @Override
    protected List<CmdLogEntry> readEvents(Cursor cursor) {
        // A closed cursor or an empty result gives null rather than an empty list, and queryEvents
        // returns that null unchanged.
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
            return null;
        }
        List<CmdLogEntry> list = new ArrayList<>(32);
        do {
            // Columns are looked up by name because queryEvents selects every column.
            long eventId = cursor.getLong(cursor.getColumnIndex("_id"));
            String logId = cursor.getString(cursor.getColumnIndex("log_id"));
            int cmd = cursor.getInt(cursor.getColumnIndex("cmd"));
            long eventTime = cursor.getLong(cursor.getColumnIndex("event_time"));
            String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
            String versionCode = cursor.getString(cursor.getColumnIndex("version_code"));
            String networkType = cursor.getString(cursor.getColumnIndex("network_type"));
            String data = cursor.getString(cursor.getColumnIndex("data"));
            // The JSON in data gets a log_id of the form logId|_id. Rows with the excluded topic
            // keep their data as stored.
            String newData = attachLogId(buildLogId(logId, eventId), data);
            // The entry's logId keeps the stored value, while only its data carries the combined
            // logId|_id form.
            CmdLogEntry logEntry = new CmdLogEntry(cmd, eventId, logId, versionName, versionCode, eventTime, networkType, newData);
            list.add(logEntry);
        } while (cursor.moveToNext());
        DebugLog.debug("zzzzz", "CmdTrackerDatabaseManager 查询到埋点个数：" + list.size());
        return list;
    }

    /**
     * Returns data unchanged when it is not a JSON object.
     */
    private String attachLogId(String logId, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String topic = jsonObject.optString("topic");
            // optString yields "" for a missing topic, so such objects also get log_id, and putOpt
            // overwrites any log_id already there.
            if (!"qukan_common_link_of_application".equals(topic)) jsonObject.putOpt("log_id", logId);
            data = jsonObject.toString();
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        return data;
    }

    /**
     * For example, "abc" and 42 give "abc|42". A null logId yields "null|42".
     */
    private String buildLogId(String logId, long eventId){
        return logId + "|" + eventId;
    }

    @Override
    protected String[] getIdArgs(long[] ids) {
        String[] idArgs = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each id becomes its decimal string, so {5, 12} gives {"5", "12"}, one argument for
            // each delete.
            idArgs[i] = String.valueOf(ids[i]);
        }
        return idArgs;
    }

}
