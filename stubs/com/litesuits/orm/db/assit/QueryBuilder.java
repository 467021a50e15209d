// Stand-in for LiteOrm's com.litesuits.orm.db.assit.QueryBuilder (SQLite ORM): a SELECT on a model's
// table. The where text goes into the SQL unchanged (it may carry ORDER BY, LIMIT and subselects);
// its values are bound as parameters.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private String where;
    private Object[] whereArgs;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where;
    }

    public Object[] getWhereArgs() {
        return whereArgs;
    }
}
