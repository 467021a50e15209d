// Stand-in for LiteOrm's com.litesuits.orm.db.assit.SQLStatement (SQLite ORM): one SQL text with its
// arguments, bound by type (null, integer, real, text) and run on a SQLiteDatabase.
package com.litesuits.orm.db.assit;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class SQLStatement {

    private final String sql;
    private final Object[] args;

    public SQLStatement(String sql, Object[] args) {
        this.sql = sql;
        this.args = args;
    }

    /**
     * The first column of the first row, 0 when there is no row or the value is NULL. A table that
     * was never created (nothing of that model saved yet) also gives 0.
     */
    public long queryForLong(SQLiteDatabase db) {
        try (SQLiteStatement st = db.compileStatement(sql)) {
            bind(st);
            return st.simpleQueryForLong();
        } catch (SQLiteDoneException e) {
            return 0;
        } catch (SQLiteException e) {
            Log.w("LiteOrm", sql + ": " + e.getMessage());
            return 0;
        }
    }

    public int execUpdateDelete(SQLiteDatabase db) {
        try (SQLiteStatement st = db.compileStatement(sql)) {
            bind(st);
            return st.executeUpdateDelete();
        }
    }

    public long execInsert(SQLiteDatabase db) {
        try (SQLiteStatement st = db.compileStatement(sql)) {
            bind(st);
            return st.executeInsert();
        }
    }

    public Cursor query(SQLiteDatabase db) {
        return db.rawQueryWithFactory((d, driver, table, query) -> {
            bind(query);
            return new SQLiteCursor(driver, table, query);
        }, sql, null, null);
    }

    private void bind(SQLiteProgram p) {
        if (args == null) return;
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            if (v == null) {
                p.bindNull(i + 1);
            } else if (v instanceof Boolean) {
                p.bindLong(i + 1, (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                p.bindDouble(i + 1, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                p.bindLong(i + 1, ((Number) v).longValue());
            } else {
                p.bindString(i + 1, v.toString());
            }
        }
    }
}
