package O;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.List;

/**
 * A Room database as the DAOs use it: b() refuses the main thread, c() begins a transaction, h()
 * marks it successful and f() ends it; g(query) runs a query. The field g lists the callbacks
 * told about a destructive migration (null when there are none).
 */
public final class k_2 {
    private final RoomDatabase database;
    public List g;

    public k_2(RoomDatabase database) {
        this.database = database;
    }

    public void b() {
        database.assertNotMainThread();
    }

    public void c() {
        database.beginTransaction();
    }

    /**
     * Unless h ran before this call, ending the transaction rolls its work back.
     */
    public void f() {
        database.endTransaction();
    }

    public void h() {
        database.setTransactionSuccessful();
    }

    /**
     * The returned cursor belongs to the caller, who has to close it.
     */
    public Cursor g(m_2 query) {
        return database.query(query.sql, query.args);
    }
}
