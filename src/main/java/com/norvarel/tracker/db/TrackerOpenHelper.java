/*
 * Opens the SQLite file it is given at schema version 1 and, when the file is first created,
 * builds a logs table with the same columns that TrackerDatabaseManager writes and reads.
 */
package com.norvarel.tracker.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class TrackerOpenHelper extends SQLiteOpenHelper {

    /**
     * Has no IF NOT EXISTS, since onCreate only runs for a new database, where this table cannot
     * exist yet.
     */
    static String createTableSql = String.format("CREATE TABLE %s\n"
                    + "(\n"
                    + "%s INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                    + "%s TEXT NOT NULL,\n"
                    + "%s LONG,\n"
                    + "%s TEXT,\n"
                    + "%s TEXT,\n"
                    + "%s TEXT,\n"
                    + "%s TEXT\n"
                    + ")",
            "logs", "_id", "log_id", "event_time",
            "version_name", "version_code", "network_type", "data");

    /**
     * Passing this handler replaces SQLite's default corruption handling, which deletes the
     * database file; here a corrupt database is left as is.
     */
    private static DatabaseErrorHandler errorHandler = new DatabaseErrorHandler() {
        @Override
        public void onCorruption(SQLiteDatabase dbObj) {

        }
    };

    public TrackerOpenHelper(Context context, String name) {
        super(context, name, null, 1, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
