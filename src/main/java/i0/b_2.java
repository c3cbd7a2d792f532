package i0;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

/**
 * Inserts rows into one table of the work database. The variant picks the table, in the order
 * Dependency, WorkSpec, WorkTag, SystemIdInfo, WorkName, WorkProgress, Preference.
 */
public final class b_2 {
    /**
     * The constructor's variant indexes this array: 0 is Dependency, 6 Preference; any other value
     * throws.
     */
    private static final String[] TABLES = {
            "Dependency", "WorkSpec", "WorkTag", "SystemIdInfo", "WorkName", "WorkProgress", "Preference"};
    private final RoomDatabase database;
    private final String table;

    public b_2(RoomDatabase database, int variant) {
        this.database = database;
        this.table = TABLES[variant];
    }

    /** Inserts the row, replacing any row with the same key. */
    public void e(c_2 row) {
        // CONFLICT_REPLACE drops a row clashing on a unique key first.
        database.getOpenHelper().getWritableDatabase().insert(table, SQLiteDatabase.CONFLICT_REPLACE, row.values);
    }
}
