/*
 * Abstract base that stores TrackEvent subclasses in SQLite, with subclasses supplying the SQL,
 * open helper, executor and row mapping. All operations share one database handle through
 * openDatabase and closeDatabase, which keep a reference count. Each operation opens in its body
 * and closes in finally. addEvent buffers events per table and, once a table has been created and
 * an executor exists, schedules a task that drains every buffer into insertEvents. queryEvents and
 * deleteEvents run synchronously on the caller's thread.
 */
package com.norvarel.tracker.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.norvarel.tracker.TrackEvent;
import com.norvarel.a.a.util.DebugLog;
import com.norvarel.framework.core.thread.ThreadPoolManager;
import com.norvarel.framework.core.util.DeviceInfoProvider;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseDbManager<T extends TrackEvent> {

    private static final String TAG = "a";

    /**
     * Buffered events keyed by table name; every access synchronizes on this map.
     */
    private final HashMap<String, List<T>> pendingEvents = new HashMap<>();

    /**
     * Static, so one successful createTableAsync on any subclass instance enables flushing for all
     * of them. Events added before that stay buffered until a later addEvent.
     */
    private static volatile boolean tableReady = false;

    private SQLiteDatabase database;

    private AtomicInteger openCount = new AtomicInteger();

    protected abstract String getCreateTableSql(String table);
    protected abstract String getSelectionSql(String table, long[] ids);
    protected abstract List<T> readEvents(Cursor cursor);
    protected abstract void writeEvents(SQLiteDatabase database, String table, List<T> events);
    protected abstract String[] getIdArgs(long[] ids);
    protected abstract SQLiteOpenHelper getDbHelper();
    protected abstract String getDbName();
    protected abstract String getOrderBy();
    protected abstract String getWhereClause();
    protected abstract ExecutorService getExecutor();

    public BaseDbManager() {}

    /**
     * Only the first concurrent opener calls getWritableDatabase, and later callers reuse the
     * handle. For example, two opens bring the count to 2, the first close brings it to 1 and
     * nothing is closed.
     */
    protected synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            database = getDbHelper().getWritableDatabase();
        }
        return database;
    }

    /**
     * Closes only when the count returns to zero; the next open then brings it back to 1 and
     * reopens through the helper.
     */
    public synchronized void closeDatabase() {
        int count = openCount.decrementAndGet();
        if (count == 0) {
            if (database == null) return;
            try {
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Outside the main process the database name gets the process suffix appended
    protected String getDbName(Context context) {
        String dbName = getDbName();
        if (!DeviceInfoProvider.isMainProcess(context)) {
            String processName = DeviceInfoProvider.getProcessName(context);
            if (TextUtils.isEmpty(processName)) {
                return dbName;
            }
            // Example: a process named "com.example:push" gives suffix "push", so the name becomes
            // getDbName() + "_push".
            String suffix = extractProcessSuffix(processName);
            if (!TextUtils.isEmpty(suffix)) {
                dbName = dbName + "_" + suffix;
            }
        }
        return dbName;
    }

    private String extractProcessSuffix(String processName) {
        if (!TextUtils.isEmpty(processName) && processName.contains(":")) {
            try {
                // Takes the text after the last colon; a name with no colon yields "".
                return processName.substring(processName.lastIndexOf(":") + 1, processName.length());
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return "";
    }

    public void ensureTable(final String table) {
        createTableAsync(table);
    }

    public void createTableAsync(final String table) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // tableReady is only set when creation succeeds, so a failed create leaves
                // addEvent buffering.
                if (createTable(table)) {
                    tableReady = true;
                }
            }
        });
    }

    /**
     * Returns false for an empty table name or SQL, a closed database, or any exception.
     * openDatabase always increments the count, so the finally close balances it even on the early
     * return.
     */
    public boolean createTable(String table) {
        String createSql = getCreateTableSql(table);
        if (TextUtils.isEmpty(table) || TextUtils.isEmpty(createSql)) {
            return false;
        }
        DebugLog.debug(TAG, "Tracker: Execute Query create table sql " + createSql);
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null || !db.isOpen()) return false;
            db.execSQL(createSql);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase();
        }
        return true;
    }

    /**
     * The event is buffered before the executor and readiness checks, so it is kept when either
     * check fails and goes out with the next successful flush.
     */
    public void addEvent(String tableName, T trackEvent, FailureCallback failureCallback) {
        synchronized (pendingEvents) {
            List<T> list = pendingEvents.get(tableName);
            if (list == null) {
                list = new LinkedList<>();
                pendingEvents.put(tableName, list);
            }
            list.add(trackEvent);
        }
        ExecutorService executor = getExecutor();
        if (executor == null) return;
        if (!tableReady) return;

        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Copies and clears the buffers under the lock, then inserts outside it, so
                    // new events can accumulate during slow writes.
                    final HashMap<String, List<T>> cache;
                    synchronized (pendingEvents) {
                        // An earlier task may already have drained the buffers, leaving nothing to
                        // do.
                        if (pendingEvents.isEmpty()) return;
                        cache = new HashMap<>();
                        for (String table : pendingEvents.keySet()) {
                            List<T> list = pendingEvents.get(table);
                            cache.put(table, new LinkedList<>(list));
                        }
                        pendingEvents.clear();
                    }
                    if (cache.isEmpty()) return;
                    for (String table : cache.keySet()) {
                        List<T> list = cache.get(table);
                        insertEvents(table, list, failureCallback);
                    }
                }
            });
        } catch (Throwable ignored){}
    }

    /**
     * On failure, the batch for this table is passed to failureCallback; closeStatement(null) does
     * nothing.
     */
    private void insertEvents(String tableName, List<T> list, FailureCallback failureCallback) {
        if (list == null || list.isEmpty()) return;
        try {
            SQLiteDatabase database = openDatabase();
            if (database == null || !database.isOpen()) return;
            writeEvents(database, tableName, list);
            DebugLog.debug(TAG, "Tracker: insert new data into tableName [" + tableName + "]");
        } catch (Exception e) {
            e.printStackTrace();
            if (failureCallback != null) {
                failureCallback.onFailure(list);
            }
        } finally {
            closeStatement(null);
            closeDatabase();
        }
    }

    /**
     * A queryLimit of 0 or less means no LIMIT, and 50 becomes "50". The method returns null for
     * an empty table name or selection, a closed database, or any error.
     */
    public List<T> queryEvents(String tableName, int queryLimit, long[] ids) {
        String selection = getSelectionSql(tableName, ids);
        String orderBy = getOrderBy();
        String limitStr = queryLimit > 0 ? String.valueOf(queryLimit) : null;
        DebugLog.debug(TAG, "Tracker: Execute Query querySelection = " + selection + " queryOrderBy = " + orderBy + " queryLimit = " + limitStr);
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(selection)) {
            return null;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null || !db.isOpen()) {
                return null;
            }

            cursor = db.query(tableName, null, selection, null, null, null, orderBy, limitStr);
            return readEvents(cursor);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }
        return null;
    }

    /**
     * Runs one delete per id, using getWhereClause with the getIdArgs entry at the same index, so
     * getIdArgs must return at least ids.length entries. It returns true even when no rows
     * matched. If an exception occurs, the method returns false, and any earlier deletions in the
     * loop remain.
     */
    public boolean deleteEvents(String table, long[] ids) {
        if (ids == null || ids.length == 0) {
            return false;
        }
        try {
            SQLiteDatabase db = openDatabase();
            if (db == null || !db.isOpen()) return false;
            String[] idArgs = getIdArgs(ids);
            for (int index = 0; index < ids.length; index++){
                int deletedRows = db.delete(table, getWhereClause(), new String[]{idArgs[index]});
                DebugLog.debug("zzzzz", "delete:" + deletedRows);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug("zzzzz", "delete error : " + e.toString());
            return false;
        } finally {
            closeDatabase();
        }
        return true;
    }

    private void closeStatement(SQLiteStatement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the batch that failed to insert.
     */
    public interface FailureCallback {
        void onFailure(List list);
    }

}
