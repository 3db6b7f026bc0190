/*
 * Stand-in for LiteOrm, which no registry serves: the conditions of one query.
 */
package com.litesuits.orm.db.assit;

/**
 * Which rows of an entity's table a query returns: an SQL condition with its ? arguments and an
 * optional window of rows.
 */
public class QueryBuilder<T> {
    private final Class<T> entityClass;
    private String where;
    private String[] whereArgs;
    private String limit;

    public QueryBuilder(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * @param where SQL condition on column names (the entity's field names), e.g. "name=?"
     * @param args  values bound to the ? placeholders, in order
     */
    public QueryBuilder<T> where(String where, String[] args) {
        this.where = where;
        this.whereArgs = args;
        return this;
    }

    /** Skips {@code start} rows and returns at most {@code length} rows. */
    public QueryBuilder<T> limit(int start, int length) {
        this.limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return entityClass;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    public String getLimit() {
        return limit;
    }
}
