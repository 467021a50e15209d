// Stand-in for LiteOrm's com.litesuits.orm.db.model.ConflictAlgorithm (SQLite ORM): the OR clause of an UPDATE.
package com.litesuits.orm.db.model;

public enum ConflictAlgorithm {
    None("");

    public final String sql;

    ConflictAlgorithm(String sql) {
        this.sql = sql;
    }
}
