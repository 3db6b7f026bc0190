/*
 * Stores download records in one SQLite table and converts them to and from DownLoadInfo objects.
 * A single shared instance opens a writable database through DLSQLiteHelper the first time it is
 * needed, and every read and write goes through the helper's static methods. Writes build
 * ContentValues from a DownLoadInfo or from separate fields. Reads turn each cursor row back into
 * a DownLoadInfo. The nested Columns class holds the SQL column names that both classes use, so a
 * column is renamed in one place.
 */
package com.sylevo.student.down.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.sylevo.student.down.content.DownLoadInfo;
import com.sylevo.student.down.util.CursorUtils;
import com.sylevo.student.down.util.LogWraper;
import com.sylevo.student.down.util.RxCursor;
import com.sylevo.student.down.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件信息数据库管理。
 */
public final class DLDatabaseManager
{
    /**
     * Passed to SQLiteOpenHelper as the schema version; raising it runs DLSQLiteHelper.onUpgrade,
     * which only logs and adds no columns.
     */
    public static final int DB_VERSION = 1;
    /**
     * File name of the database, shared with DLSQLiteHelper's constructor.
     */
    public static final String DB_NAME = "fastdownload.db";

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static DLDatabaseManager sInstance;
    private Context mContext;
    private SQLiteDatabase mDB;

    private DLDatabaseManager(Context context)
    {
        // Stored so the database can be opened later by getDB, not here in the constructor.
        mContext = context;
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances; only the
     * context from the first call is kept and later contexts are ignored.
     */
    public static synchronized DLDatabaseManager getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new DLDatabaseManager(context);
        }
        return sInstance;
    }

    /**
     * Opens the database on first use and then returns the same handle each time.
     */
    private SQLiteDatabase getDB()
    {
        if (mDB == null)
        {
            DLSQLiteHelper helper = new DLSQLiteHelper(mContext);
            try
            {
                mDB = helper.getWritableDatabase();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Leaving mDB null makes the next call try to open again. Meanwhile callers pass
                // null into the helper, whose catch blocks turn the resulting exception into -1, 0
                // or null.
                mDB = null;
            }
        }
        return mDB;
    }

    /**
     * 插入数据。
     */
    public long insert(DownLoadInfo downLoadInfo)
    {
        // CURRENTBYTES is not put here, so a new row starts at its column default of 0. Status is
        // stored as an int through Utils.status2int and turned back by Utils.int2status in
        // convertToInfoList.
        ContentValues values = new ContentValues();
        values.put(Columns.KEY, downLoadInfo.mKey);
        values.put(Columns.URL, downLoadInfo.mUrl);
        values.put(Columns.FILENAME, downLoadInfo.mFilename);
        values.put(Columns.SAVEPATH, downLoadInfo.mSavepath);
        values.put(Columns.STATUS, Utils.status2int(downLoadInfo.mStatus));
        values.put(Columns.STYLE, downLoadInfo.mDownloadStyle);
        values.put(Columns.PRIORITY, downLoadInfo.mPriority);
        values.put(Columns.TYPE, downLoadInfo.mType);
        values.put(Columns.CREATEDTIME, downLoadInfo.mCreatedtime);
        values.put(Columns.COMPLETETIME, downLoadInfo.mCompletetime);
        values.put(Columns.MANUAL, downLoadInfo.isInitiative);
        values.put(Columns.QUIET, downLoadInfo.isImplicit);
        values.put(Columns.TOTALBYTES, downLoadInfo.mTotalbytes);
        values.put(Columns.ATTRIBUTE, downLoadInfo.mAttribute);
        values.put(Columns.REFERER, downLoadInfo.mReferer);
        values.put(Columns.PROGRESS_MAP, downLoadInfo.mProgressMap);
        values.put(Columns.FROM, downLoadInfo.mDownloadType);

        // Returns the new row id, or -1 on failure; because tag is the primary key, a second
        // insert with the same mKey fails and returns -1.
        return DLSQLiteHelper.insert(getDB(), values);
    }

    /**
     * 删除数据。
     */
    public int delete(String[] args)
    {
        // args is bound to "tag=?", so it must hold exactly one element, the key. Returns the
        // number of rows removed: 0 when no row matches or an error occurs.
        return DLSQLiteHelper.delete(getDB(), args);
    }

    /**
     * 更新数据。
     */
    public int update(ContentValues values, String[] args)
    {
        // Matches one row by key just as delete does; values may carry any subset of the Columns
        // names, and this is the way the current byte count gets written.
        return DLSQLiteHelper.update(getDB(), values, args);
    }

    /**
     * Returns every stored record, or null when the table is empty, the cursor is null or the
     * query throws; callers must handle null as well as a list.
     */
    public List<DownLoadInfo> queryAll()
    {
        RxCursor c = null;
        try
        {
            c = CursorUtils.getCursor(DLSQLiteHelper.query(getDB(), null,
                    null, null, null, null, null));

            if (c != null)
            {
                // The finally block closes the cursor only after convertToInfoList has read all
                // rows, so no reads happen on a closed cursor.
                return convertToInfoList(c);
            }
        }
        catch (Exception e)
        {
            LogWraper.printStackTrace(e);
        }
        finally
        {
            if (c != null)
            {
                try
                {
                    c.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the cursor is null or an exception was caught.
        return null;
    }

    /**
     * Counts the rows whose tag equals key; since tag is the primary key, the result is 0 or 1,
     * and errors also give 0.
     */
    public int querybyKey(String key)
    {
        RxCursor c = null;
        try
        {
            c = CursorUtils.getCursor(DLSQLiteHelper.query(getDB(),
                    new String[]
                    { Columns.KEY }, Columns.KEY + "= ? ",
                    new String[]
                    { key }, null, null, null));

            if (c != null)
            {
                // The count is read before finally closes the cursor.
                return c.getCount();
            }
            else
            {
                return 0;
            }
        }
        catch (Exception e)
        {
            LogWraper.printStackTrace(e);
        }
        finally
        {
            if (c != null)
            {
                try
                {
                    c.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    private List<DownLoadInfo> convertToInfoList(Cursor c)
    {
        // An empty cursor gives null, not an empty list, which is why queryAll returns null for an
        // empty table.
        if (c == null || c.getCount() == 0)
        {
            return null;
        }
        List<DownLoadInfo> result = new ArrayList<DownLoadInfo>();

        String key;
        String url;
        String filename;
        String savepath;
        long totalbytes;
        long currentbytes;
        int status;
        String style;
        int priority;
        String type;
        long createdtime;
        long completetime;
        int manual;
        int quiet;
        String attribute;
        String referer;
        String progressmap;
        int downloadtype;

        // The cursor starts before its first row, so moveToNext visits each row once and stops
        // after the last.
        while (c.moveToNext())
        {
            key = c.getString(c.getColumnIndex(Columns.KEY));
            url = c.getString(c.getColumnIndex(Columns.URL));
            filename = c.getString(c.getColumnIndex(Columns.FILENAME));
            savepath = c.getString(c.getColumnIndex(Columns.SAVEPATH));
            totalbytes = c.getLong(c.getColumnIndex(Columns.TOTALBYTES));
            // Neither insert method writes this column, so it reads 0 unless update has since
            // stored a value.
            currentbytes = c.getLong(c.getColumnIndex(Columns.CURRENTBYTES));
            status = c.getInt(c.getColumnIndex(Columns.STATUS));
            style = c.getString(c.getColumnIndex(Columns.STYLE));
            priority = c.getInt(c.getColumnIndex(Columns.PRIORITY));
            type = c.getString(c.getColumnIndex(Columns.TYPE));
            createdtime = c.getLong(c.getColumnIndex(Columns.CREATEDTIME));
            completetime = c.getLong(c.getColumnIndex(Columns.COMPLETETIME));
            manual = c.getInt(c.getColumnIndex(Columns.MANUAL));
            quiet = c.getInt(c.getColumnIndex(Columns.QUIET));
            attribute = c.getString(c.getColumnIndex(Columns.ATTRIBUTE));
            referer = c.getString(c.getColumnIndex(Columns.REFERER));
            progressmap = c.getString(c.getColumnIndex(Columns.PROGRESS_MAP));
            downloadtype = c.getInt(c.getColumnIndex(Columns.FROM));

            // The sixth and seventh constructor arguments are always 0L and null; the fields the
            // constructor does not take are set one by one below.
            DownLoadInfo info = new DownLoadInfo(url, filename, savepath,
                    currentbytes, totalbytes, 0L, null, priority, type);
            info.mStatus = Utils.int2status(status);
            // A freshly loaded record has its previous status equal to its stored status.
            info.mLastStatus = info.mStatus;
            info.mDownloadStyle = style;
            info.mCreatedtime = createdtime;
            info.mCompletetime = completetime;
            info.isInitiative = manual;
            info.isImplicit = quiet;
            info.mKey = key;
            info.mAttribute = attribute;
            info.mReferer = referer;
            info.mProgressMap = progressmap;
            info.mDownloadType = downloadtype;

            result.add(info);
        }

        return result;
    }

    /**
     * Unlike the other insert, status is already an int and is stored as given. progressmap and
     * current are not written, so they take their defaults '' and 0.
     */
    public long insert(String key, String url, String filename,
            String savepath, int status, String style, int priority,
            String type, long created, int manual, int quiet, long completetime,
            long totalbytes, String attribute, String referer, int downloadtype)
    {
        ContentValues values = new ContentValues();
        values.put(Columns.KEY, key);
        values.put(Columns.URL, url);
        values.put(Columns.FILENAME, filename);
        values.put(Columns.SAVEPATH, savepath);
        values.put(Columns.STATUS, status);
        values.put(Columns.STYLE, style);
        values.put(Columns.PRIORITY, priority);
        values.put(Columns.TYPE, type);
        values.put(Columns.CREATEDTIME, created);
        values.put(Columns.COMPLETETIME, completetime);
        values.put(Columns.MANUAL, manual);
        values.put(Columns.QUIET, quiet);
        values.put(Columns.TOTALBYTES, totalbytes);
        values.put(Columns.ATTRIBUTE, attribute);
        values.put(Columns.REFERER, referer);
        values.put(Columns.FROM, downloadtype);

        return DLSQLiteHelper.insert(getDB(), values);
    }

    /**
     * Each constant's value is the actual SQL column name, which differs from the constant name in
     * places: KEY is "tag", QUIET is "implicit" and FROM is "channel".
     */
    public static final class Columns implements BaseColumns
    {
        public static final String KEY = "tag";// DownLoadInfo中的mKey字段，用于区分文件。
        public static final String URL = "url";
        public static final String FILENAME = "filename";
        public static final String SAVEPATH = "savepath";
        public static final String TOTALBYTES = "total";// 文件总大小。
        public static final String CURRENTBYTES = "current";// 当前已下载大小。
        public static final String STATUS = "status";
        public static final String STYLE = "style";
        public static final String PRIORITY = "priority";
        public static final String TYPE = "type";
        // 创建时间。
        public static final String CREATEDTIME = "createdtime";
        // 是否手动触发下载。
        public static final String MANUAL = "manual";
        // 安静下载。
        public static final String QUIET = "implicit";
        // 下载完成时间。
        public static final String COMPLETETIME = "completetime";
        // 下载属性。
        public static final String ATTRIBUTE = "attribute";
        public static final String REFERER = "referer";
        public static final String PROGRESS_MAP = "progressmap";
        public static final String FROM = "channel";
    }
}
