/*
 * Stand-in for LiteOrm, which no registry serves: what SQLite does when a write meets a row with
 * the same key.
 */
package com.litesuits.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

public enum ConflictAlgorithm {
    /** The conflicting row is deleted and the new values are written in its place. */
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    /** The matching SQLiteDatabase CONFLICT_* constant. */
    public final int sqliteValue;

    ConflictAlgorithm(int sqliteValue) {
        this.sqliteValue = sqliteValue;
    }
}
