package i0;

import android.content.ContentValues;

/**
 * A row of the work database, column by column.
 */
public final class c_2 {
    /**
     * Keys are column names; b_2.e inserts them into its table as given.
     */
    public final ContentValues values = new ContentValues();
}
