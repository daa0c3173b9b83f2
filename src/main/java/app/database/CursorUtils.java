package app.database;

import android.database.Cursor;

public final class CursorUtils {

    /**
     * The column's value as a Long, or null when the value is SQL NULL.
     */
    public static Long getLong(Cursor cursor, String column) {
        // Throws IllegalArgumentException when the cursor has no column of that name.
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index));
    }
}
