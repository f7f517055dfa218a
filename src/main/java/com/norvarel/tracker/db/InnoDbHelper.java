/*
 * SQLite open helper, at schema version 1, whose onCreate builds the inno_logs table. Corruption
 * handling and upgrades both take no action.
 */
package com.norvarel.tracker.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InnoDbHelper extends SQLiteOpenHelper {

    /**
     * Template with nine placeholders: the table name, then eight column names in order.
     */
    static String createTableSql =
            "CREATE TABLE %s\n" +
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

    static {
        // Formatted once at class load, so onCreate runs finished SQL.
        createTableSql = String.format(createTableSql, "inno_logs", "_id", "log_id",
                "inno", "event_time", "version_name", "version_code", "network_type", "data");
    }

    /**
     * Replaces the platform's default corruption handling with a handler that takes no action.
     */
    private static DatabaseErrorHandler errorHandler = new DatabaseErrorHandler() {
        @Override
        public void onCorruption(SQLiteDatabase dbObj) {
        }
    };

    public InnoDbHelper(Context context, String dbName) {
        // Version 1 with no cursor factory; the name comes from the caller.
        super(context, dbName, null, 1, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
