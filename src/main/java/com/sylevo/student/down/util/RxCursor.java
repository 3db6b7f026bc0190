package com.sylevo.student.down.util;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor over the download table.
 */
public class RxCursor extends CursorWrapper {

    public RxCursor(Cursor cursor) {
        super(cursor);
    }
}
