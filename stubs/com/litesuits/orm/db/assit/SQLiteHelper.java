/*
 * Stand-in for LiteOrm, which no registry serves: the open helper of a LiteOrm database file.
 */
package com.litesuits.orm.db.assit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file. Tables are made by LiteOrm when an entity class is first used, so a
 * new file starts empty.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Told when the file was written by an older schema version. The stand-in's files stay at
     * version 1, so it is never called.
     */
    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public SQLiteHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
