/*
 * Creates and checks the work database schema from one table list. n runs CREATE TABLE IF NOT
 * EXISTS for each entry of TABLES. z looks up each name in sqlite_master and fails on the first
 * one absent, or passes when all are found. Because both read TABLES, a table added there is
 * created and checked alike.
 */
package C;

import android.database.Cursor;

import androidx.room.RoomOpenHelper.ValidationResult;

/**
 * The callback of a typeface request, and the schema of the work database it opens: d is that
 * database, n(db) creates the tables and z(db) checks that they all exist.
 */
public class g_2 extends fontcallback.FontRequestCallback {
    /**
     * Each entry is {table name, column and key definitions}.
     */
    private static final String[][] TABLES = {
            {"Dependency", "work_spec_id TEXT NOT NULL, prerequisite_id TEXT NOT NULL, PRIMARY KEY(work_spec_id, prerequisite_id)"},
            {"WorkSpec", "id TEXT NOT NULL PRIMARY KEY, state INTEGER NOT NULL, worker_class_name TEXT NOT NULL"},
            {"WorkTag", "tag TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(tag, work_spec_id)"},
            {"SystemIdInfo", "work_spec_id TEXT NOT NULL PRIMARY KEY, system_id INTEGER NOT NULL"},
            {"WorkName", "name TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(name, work_spec_id)"},
            {"WorkProgress", "work_spec_id TEXT NOT NULL PRIMARY KEY, progress BLOB NOT NULL"},
            {"Preference", "`key` TEXT NOT NULL PRIMARY KEY, long_value INTEGER"}};
    public Object d;

    public static void n(S.b_2 database) {
        for (String[] table : TABLES) {
            // IF NOT EXISTS lets n run again on a database that already has some tables; existing
            // tables keep their columns.
            database.i("CREATE TABLE IF NOT EXISTS `" + table[0] + "` (" + table[1] + ")");
        }
    }

    public static ValidationResult z(S.b_2 database) {
        for (String[] table : TABLES) {
            Cursor cursor = database.o("SELECT name FROM sqlite_master WHERE type = 'table' AND name = '" + table[0] + "'");
            try {
                // No row means no such table; z stops at the first gap in TABLES order, so with
                // Dependency absent the message is "table Dependency is missing".
                if (!cursor.moveToFirst()) {
                    return new ValidationResult(false, "table " + table[0] + " is missing");
                }
            } finally {
                // Runs on the early return too, so each lookup's cursor is closed.
                cursor.close();
            }
        }
        return new ValidationResult(true, null);
    }
}
