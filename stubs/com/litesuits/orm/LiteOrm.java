/*
 * Stand-in for LiteOrm, which no registry serves: an object store over Android's SQLite. Each
 * entity class gets a table named after it, with one column per field of a simple type (String,
 * numbers, boolean); fields of other types are not stored.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Saves, updates, queries and deletes the app's entity objects by reflection on their fields.
 * A field marked {@link PrimaryKey} identifies the row; an entity without one is identified by
 * all its stored values.
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";

    private final Context context;
    private final String dbName;
    private SQLiteHelper helper;
    /** Tables already made (or brought up to date) in the open file. */
    private final Set<String> tables = new HashSet<>();
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        this.context = context.getApplicationContext();
        this.dbName = dbName;
        this.helper = new SQLiteHelper(this.context, dbName);
    }

    /** Opens (or creates) the database file {@code dbName} in the app's database folder. */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** When on, every statement is written to the log. */
    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /**
     * Inserts the entity, replacing a row with the same key. A key left null is refused with an
     * SQLException.
     *
     * @return the row id of the written row
     */
    public long save(Object entity) {
        String table = table(entity.getClass());
        log("save", table, entity);
        return helper.getWritableDatabase().insertWithOnConflict(table, null, values(entity),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Saves every entity in one transaction; returns how many rows were written. */
    public <T> int save(Collection<T> entities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : entities) {
                save(entity);
                count++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Writes the entity's values over its stored row; returns the number of rows changed. */
    public int update(Object entity, ConflictAlgorithm algorithm) {
        return update(entity, algorithm.sqliteValue);
    }

    /** Updates every entity (SQLite's default conflict handling); returns the rows changed. */
    public <T> int update(Collection<T> entities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : entities) {
                count += update(entity, SQLiteDatabase.CONFLICT_NONE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Every stored entity of the class, in insertion order. */
    public <T> ArrayList<T> query(Class<T> entityClass) {
        return query(new QueryBuilder<T>(entityClass));
    }

    /** The entities the builder's condition and window select. */
    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> entityClass = builder.getQueryClass();
        String table = table(entityClass);
        log("query", table, builder.getWhere() + " " + Arrays.toString(builder.getWhereArgs()));
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(table, null, builder.getWhere(),
                builder.getWhereArgs(), null, null, null, builder.getLimit());
        try {
            List<Field> fields = fields(entityClass);
            while (cursor.moveToNext()) {
                T entity = newInstance(entityClass);
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0 && !cursor.isNull(column)) {
                        field.set(entity, read(cursor, column, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Deletes the entity's row; returns the number of rows deleted. */
    public int delete(Object entity) {
        String table = table(entity.getClass());
        log("delete", table, entity);
        List<String> args = new ArrayList<>();
        String where = whereOf(entity, args);
        return helper.getWritableDatabase().delete(table, where, args.toArray(new String[0]));
    }

    /** Deletes every row of the class's table. */
    public <T> int delete(Class<T> entityClass) {
        String table = table(entityClass);
        log("delete all", table, "");
        return helper.getWritableDatabase().delete(table, null, null);
    }

    /** Deletes each entity's row in one transaction. */
    public <T> int delete(Collection<T> entities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : entities) {
                count += delete(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Closes and removes the database file; the next call starts a new, empty one. */
    public boolean deleteDatabase() {
        helper.close();
        tables.clear();
        boolean deleted = context.deleteDatabase(dbName);
        helper = new SQLiteHelper(context, dbName);
        return deleted;
    }

    private int update(Object entity, int conflictAlgorithm) {
        String table = table(entity.getClass());
        log("update", table, entity);
        List<String> args = new ArrayList<>();
        String where = whereOf(entity, args);
        return helper.getWritableDatabase().updateWithOnConflict(table, values(entity), where,
                args.toArray(new String[0]), conflictAlgorithm);
    }

    /**
     * The table of an entity class, made on first use; columns the class gained since the table
     * was made are added.
     */
    private synchronized String table(Class<?> entityClass) {
        String table = entityClass.getName().replace('.', '_').replace('$', '_');
        if (tables.contains(table)) {
            return table;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        List<Field> fields = fields(entityClass);
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(columnDefinition(fields.get(i)));
        }
        db.execSQL(sql.append(")").toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            existing.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        for (Field field : fields) {
            if (!existing.contains(field.getName())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " " + sqlType(field.getType()));
            }
        }
        tables.add(table);
        return table;
    }

    private static String columnDefinition(Field field) {
        String definition = field.getName() + " " + sqlType(field.getType());
        return field.isAnnotationPresent(PrimaryKey.class) ? definition + " PRIMARY KEY NOT NULL" : definition;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /** The stored fields: non-static, non-transient fields of simple types, superclasses included. */
    private static List<Field> fields(Class<?> entityClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && isSimple(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isSimple(Class<?> type) {
        return type == String.class || (type.isPrimitive() && type != char.class && type != void.class)
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class
                || type == Boolean.class || type == Float.class || type == Double.class;
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                if (value instanceof Boolean) {
                    value = (Boolean) value ? 1 : 0;
                }
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * The condition that finds the entity's row: its key when it has one, otherwise all its
     * stored values. The bound values are added to {@code args}.
     */
    private static String whereOf(Object entity, List<String> args) {
        StringBuilder where = new StringBuilder();
        List<Field> fields = fields(entity.getClass());
        for (Field field : fields) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                fields = Collections.singletonList(field);
                break;
            }
        }
        ContentValues values = values(entity);
        for (Field field : fields) {
            String value = values.getAsString(field.getName());
            if (where.length() > 0) {
                where.append(" AND ");
            }
            if (value == null) {
                where.append(field.getName()).append(" IS NULL");
            } else {
                where.append(field.getName()).append("=?");
                args.add(value);
            }
        }
        return where.toString();
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(column);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(column) != 0;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(column);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(column);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(column);
        }
        return cursor.getDouble(column);
    }

    private static <T> T newInstance(Class<T> entityClass) {
        try {
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No no-argument constructor in " + entityClass.getName(), e);
        }
    }

    private void log(String action, String table, Object detail) {
        if (debugged) {
            Log.d(TAG, action + " " + table + ": " + detail);
        }
    }
}
