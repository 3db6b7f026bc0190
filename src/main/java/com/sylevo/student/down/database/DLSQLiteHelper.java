/*
 * Defines the download table and wraps SQLiteDatabase calls on it, so that errors are printed and
 * returned as -1, 0 or null instead of thrown. An instance opens the file named and versioned by
 * DLDatabaseManager and creates the table on first open. The static insert, delete, update and
 * query methods take a database that is already open. delete and update build their where clause
 * as the key column plus "=?", so their argument array holds just the key.
 */
package com.sylevo.student.down.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylevo.student.down.util.CursorUtils;
import com.sylevo.student.down.util.LogWraper;

public class DLSQLiteHelper extends SQLiteOpenHelper
{

    /**
     * The one table that all static methods read and write.
     */
    private static final String TABLE_NAME = "downloadtable";
    /**
     * Joined to the key column name to give "tag=?" for delete and update.
     */
    private static final String SUFFIX = "=?";

    public DLSQLiteHelper(Context context)
    {
        super(context, DLDatabaseManager.DB_NAME, null,
                DLDatabaseManager.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Runs only when the database file is first created.
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Only logs the versions, so existing tables keep their columns when DB_VERSION rises.
        LogWraper.d("soar", "oldversion: " + oldVersion + " new version: "
                + newVersion);
    }

    private void converttable1to2(SQLiteDatabase db)
    {
        String sql = "ALTER TABLE downloadtable ADD COLUMN progressmap TEXT DEFAULT '';";
        LogWraper.e("soar", "execute sql: " + sql);
        db.execSQL(sql);
    }

    private void createTable(SQLiteDatabase db)
    {
        StringBuilder builder = new StringBuilder();
        // IF NOT EXISTS makes running this again on an existing table do nothing instead of
        // failing.
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(TABLE_NAME);
        builder.append(" (" + " ");
        builder.append(DLDatabaseManager.Columns.KEY);
        // Primary key on tag: inserting a second row with the same key is rejected, so insert
        // returns -1.
        builder.append(" TEXT PRIMARY KEY NOT NULL,");
        builder.append(DLDatabaseManager.Columns.URL);
        // url, filename and savepath are NOT NULL, so inserting a record with any of them null
        // fails and returns -1.
        builder.append(" TEXT NOT NULL, ");
        builder.append(DLDatabaseManager.Columns.FILENAME);
        builder.append(" TEXT NOT NULL, ");
        builder.append(DLDatabaseManager.Columns.SAVEPATH);
        builder.append(" TEXT NOT NULL, ");
        builder.append(DLDatabaseManager.Columns.TOTALBYTES);
        builder.append(" BIGINT DEFAULT 0, ");
        builder.append(DLDatabaseManager.Columns.CURRENTBYTES);
        builder.append(" BIGINT DEFAULT 0, ");
        builder.append(DLDatabaseManager.Columns.STATUS);
        builder.append(" INTEGER DEFAULT 3, ");
        builder.append(DLDatabaseManager.Columns.STYLE);
        builder.append(" TEXT DEFAULT 'http', ");
        builder.append(DLDatabaseManager.Columns.PRIORITY);
        builder.append(" INTEGER DEFAULT 1, ");
        builder.append(DLDatabaseManager.Columns.TYPE);
        builder.append(" TEXT DEFAULT 'normal', ");
        builder.append(DLDatabaseManager.Columns.CREATEDTIME);
        builder.append(" BIGINT DEFAULT 0, ");
        builder.append(DLDatabaseManager.Columns.COMPLETETIME);
        builder.append(" BIGINT DEFAULT 0, ");
        builder.append(DLDatabaseManager.Columns.MANUAL);
        builder.append(" INTEGER DEFAULT 0, ");
        builder.append(DLDatabaseManager.Columns.QUIET);
        builder.append(" INTEGER DEFAULT 0, ");
        builder.append(DLDatabaseManager.Columns.REFERER);
        builder.append(" TEXT DEFAULT '', ");
        builder.append(DLDatabaseManager.Columns.ATTRIBUTE);
        builder.append(" TEXT DEFAULT 'normal', ");
        builder.append(DLDatabaseManager.Columns.FROM);
        builder.append(" INTEGER DEFAULT 3, ");
        builder.append(DLDatabaseManager.Columns.PROGRESS_MAP);
        builder.append(" TEXT DEFAULT '' ");
        builder.append(");");

        try
        {
            // A failure here is only printed; the table may then be missing, and later calls
            // return their error values.
            db.execSQL(builder.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static long insert(SQLiteDatabase db, ContentValues values)
    {
        try
        {
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert is rejected.
            return db.insert(TABLE_NAME, null, values);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return -1L;
        }
    }

    public static int delete(SQLiteDatabase db, String[] args)
    {
        try
        {
            // Returns the number of rows deleted, at most 1 because tag is unique.
            return db.delete(TABLE_NAME, DLDatabaseManager.Columns.KEY + SUFFIX, args);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    public static int update(SQLiteDatabase db, ContentValues values,
            String[] args)
    {
        try
        {
            return db.update(TABLE_NAME, values, DLDatabaseManager.Columns.KEY + SUFFIX, args);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    public static Cursor query(SQLiteDatabase db, String[] columns,
            String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy)
    {
        Cursor c = null;
        try
        {
            c = db.query(TABLE_NAME, columns, selection, selectionArgs,
                    groupBy, having, orderBy);
            // Returns the cursor wrapped by CursorUtils; the caller must close it. Null is
            // returned when the query throws.
            return CursorUtils.getCursor(c);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
