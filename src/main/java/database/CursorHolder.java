package database;

import android.database.Cursor;

/**
 * Holds a cursor for a list. With autoRequery set, content changes requery it; requeried tells
 * whether the last requery succeeded.
 */
public class CursorHolder {
    /**
     * False by default, so a new holder does not requery.
     */
    public boolean autoRequery;
    public Cursor cursor;
    public boolean requeried;
}
