/*
 * Wraps one LiteOrm cascade database, named by dbName, behind a singleton created when the class
 * loads, using the application context from UikitPanioSetting. Each method forwards to a single
 * LiteOrm call. Queries return entity lists, and single-object update uses the Replace conflict
 * rule.
 */
package com.netease.nim.uikit.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.netease.nim.uikit.UikitPanioSetting;

import java.util.List;

public class DataBaseManager implements SQLiteHelper.OnUpdateListener {

    // 须在 ourInstance 之前初始化，构造方法中会用到
    public static String dbName = "peilianstudent.db";
    /**
     * Created eagerly at class load, so the database is opened the first time getInstance is
     * called.
     */
    private static DataBaseManager ourInstance = new DataBaseManager();
    private static LiteOrm liteOrm;
    public Context context;
    public DataBaseManager() {
        // liteOrm is static, so each constructor call replaces the instance that every method
        // shares.
        liteOrm = LiteOrm.newCascadeInstance(UikitPanioSetting.mContext, dbName);
        liteOrm.setDebugged(true);
    }

    public static DataBaseManager getInstance() {
        return ourInstance;
    }

    public <T> long insert(T t) {
        return liteOrm.save(t);
    }


    public <T> void insertAll(List<T> list) {
        liteOrm.save(list);
    }



    public <T> long update(T t) {
        return liteOrm.update(t, ConflictAlgorithm.Replace);
    }

    public <T> long updateList(List<T> list) {
        return liteOrm.update(list);
    }

    public <T> List<T> getQueryAll(Class<T> clazz) {
        return liteOrm.query(clazz);
    }

    public <T> List<T> getQueryByWhere(Class<T> clazz, String field, String[] value) {
        // Builds the clause "field=?" and binds the values to it. The field name is joined in as
        // text, so it must be a column name.
        return liteOrm.query(new QueryBuilder<T>(clazz).where(field + "=?", value));
    }

    public <T> List<T> getQueryByWhereLength(Class<T> clazz, String field, String[] value, int start, int length) {
        // Same filter as above, with limit(start, length) for paged results.
        return liteOrm.query(new QueryBuilder<T>(clazz).where(field + "=?", value).limit(start, length));
    }

    public <T> void delete(T t) {
        liteOrm.delete(t);
    }

    public <T> void delete(Class<T> clazz) {
        // Passing a class deletes every row of that entity's table.
        liteOrm.delete(clazz);
    }

    public <T> void deleteList(List<T> list) {
        liteOrm.delete(list);
    }


    @Override
    public void onUpdate(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public void deleteDatabase() {
        liteOrm.deleteDatabase();
    }
}
