package com.sylevo.student.down.util;

import android.database.Cursor;

/**
 * Wraps query results of the download table.
 */
public final class CursorUtils {

    /**
     * The cursor as an RxCursor (itself when it is one already); null stays null, as a failed
     * query gives it.
     */
    public static RxCursor getCursor(Cursor cursor) {
        if (cursor == null || cursor instanceof RxCursor) {
            return (RxCursor) cursor;
        }
        return new RxCursor(cursor);
    }
}
