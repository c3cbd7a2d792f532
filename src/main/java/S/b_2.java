package S;

import android.database.Cursor;

/**
 * A SQLite database as migrations see it: o(sql) runs a query, i(sql) runs a statement.
 */
public interface b_2 {
    /**
     * The caller has to close the returned cursor, as z in C.g_2 does.
     */
    Cursor o(String sql);

    void i(String sql);
}
