// Stand-in for LiteOrm's com.litesuits.orm.LiteOrm (SQLite ORM): maps models to tables of one
// SQLite database (android.database.sqlite). Table: @Table name, else the class name with '.' as
// '_'. Column: @Column name, else the field name. Fields of type int, long, boolean, float, double
// (boxed too) and String are stored; static and transient fields are not. A model's table is
// created the first time it is used.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLStatement;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LiteOrm {

    private static final String TAG = "LiteOrm";
    private static final Map<Class<?>, Mapping> MAPPINGS = new ConcurrentHashMap<>();

    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> created = new HashSet<>();
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public SQLStatement createSQLStatement(String sql, Object[] args) {
        log(sql);
        return new SQLStatement(sql, args);
    }

    /** Runs an UPDATE/DELETE-like statement; false when SQLite rejects it (e.g. its table does not exist yet). */
    public boolean execute(SQLiteDatabase db, SQLStatement statement) {
        try {
            statement.execUpdateDelete(db);
            return true;
        } catch (SQLiteException e) {
            Log.w(TAG, e.getMessage());
            return false;
        }
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Mapping m = table(builder.getQueryClass());
        return read(m, builder.getQueryClass(),
                statement("SELECT * FROM " + m.table + where(builder.getWhere()), builder.getWhereArgs()));
    }

    public <T> T queryById(long id, Class<T> claxx) {
        Mapping m = table(claxx);
        if (m.pk == null) return null;
        ArrayList<T> list = read(m, claxx,
                statement("SELECT * FROM " + m.table + " WHERE \"" + m.pkColumn + "\" = ?", new Object[]{id}));
        return list.isEmpty() ? null : list.get(0);
    }

    public long queryCount(QueryBuilder<?> builder) {
        Mapping m = table(builder.getQueryClass());
        return statement("SELECT COUNT(*) FROM " + m.table + where(builder.getWhere()), builder.getWhereArgs())
                .queryForLong(getReadableDatabase());
    }

    /** Inserts the row, or replaces the one with the same primary key. */
    public long save(Object entity) {
        Mapping m = table(entity.getClass());
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] values = new Object[m.fields.size()];
        for (int i = 0; i < values.length; i++) {
            cols.append(i == 0 ? "\"" : ", \"").append(m.columns.get(i)).append('"');
            marks.append(i == 0 ? "?" : ", ?");
            values[i] = get(m.fields.get(i), entity);
        }
        return statement("INSERT OR REPLACE INTO " + m.table + " (" + cols + ") VALUES (" + marks + ")", values)
                .execInsert(getWritableDatabase());
    }

    public int delete(WhereBuilder builder) {
        Mapping m = table(builder.getTableClass());
        return statement("DELETE FROM " + m.table + where(builder.getWhere()), builder.getWhereArgs())
                .execUpdateDelete(getWritableDatabase());
    }

    public int delete(Class<?> claxx) {
        return statement("DELETE FROM " + table(claxx).table, null).execUpdateDelete(getWritableDatabase());
    }

    /** Deletes the row with this entity's primary key. */
    public int delete(Object entity) {
        Mapping m = table(entity.getClass());
        if (m.pk == null) return 0;
        return statement("DELETE FROM " + m.table + " WHERE \"" + m.pkColumn + "\" = ?",
                new Object[]{get(m.pk, entity)}).execUpdateDelete(getWritableDatabase());
    }

    public int update(WhereBuilder builder, ColumnsValue cvs, ConflictAlgorithm conflict) {
        Mapping m = table(builder.getTableClass());
        StringBuilder set = new StringBuilder();
        Object[] where = builder.getWhereArgs() == null ? new Object[0] : builder.getWhereArgs();
        Object[] args = new Object[cvs.columns.length + where.length];
        for (int i = 0; i < cvs.columns.length; i++) {
            set.append(i == 0 ? "\"" : ", \"").append(cvs.columns[i]).append("\" = ?");
            args[i] = cvs.values[i];
        }
        System.arraycopy(where, 0, args, cvs.columns.length, where.length);
        String or = conflict == null || conflict.sql.isEmpty() ? "" : " OR " + conflict.sql;
        return statement("UPDATE" + or + " " + m.table + " SET " + set + where(builder.getWhere()), args)
                .execUpdateDelete(getWritableDatabase());
    }

    private SQLStatement statement(String sql, Object[] args) {
        log(sql);
        return new SQLStatement(sql, args);
    }

    private void log(String sql) {
        if (debugged) Log.d(TAG, sql);
    }

    private static String where(String where) {
        return where == null || where.trim().isEmpty() ? "" : " WHERE " + where;
    }

    /** The mapping of claxx, with its table created in this database if that was not done yet. */
    private Mapping table(Class<?> claxx) {
        Mapping m = MAPPINGS.computeIfAbsent(claxx, Mapping::new);
        synchronized (created) {
            if (!created.contains(claxx)) {
                // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a field added
                // to a model after its table was made gets no column here: read() skips it and
                // save() throws on the unknown column, while LiteOrm itself adds missing columns
                // to an existing table.
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + m.table + " (");
                for (int i = 0; i < m.fields.size(); i++) {
                    Field f = m.fields.get(i);
                    sql.append(i == 0 ? "\"" : ", \"").append(m.columns.get(i)).append("\" ")
                            .append(sqlType(f.getType())).append(f == m.pk ? " PRIMARY KEY" : "");
                }
                String ddl = sql.append(')').toString();
                log(ddl);
                getWritableDatabase().execSQL(ddl);
                created.add(claxx);
            }
        }
        return m;
    }

    private <T> ArrayList<T> read(Mapping m, Class<T> claxx, SQLStatement statement) {
        ArrayList<T> list = new ArrayList<>();
        try (Cursor c = statement.query(getReadableDatabase())) {
            while (c.moveToNext()) {
                T item = claxx.getDeclaredConstructor().newInstance();
                for (int i = 0; i < m.fields.size(); i++) {
                    int col = c.getColumnIndex(m.columns.get(i));
                    if (col >= 0) set(m.fields.get(i), item, c, col);
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + claxx.getName(), e);
        }
        return list;
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object item, Cursor c, int col) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(col)) {
            if (!t.isPrimitive()) f.set(item, null);
        } else if (t == int.class || t == Integer.class) {
            f.set(item, c.getInt(col));
        } else if (t == long.class || t == Long.class) {
            f.set(item, c.getLong(col));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(item, c.getInt(col) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(item, c.getFloat(col));
        } else if (t == double.class || t == Double.class) {
            f.set(item, c.getDouble(col));
        } else {
            f.set(item, c.getString(col));
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class) return "TEXT";
        return null;
    }

    /** Table and column names of a model class, read from its fields and annotations. */
    private static final class Mapping {

        final String table;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        Field pk;
        String pkColumn;

        Mapping(Class<?> claxx) {
            Table t = claxx.getAnnotation(Table.class);
            table = t != null ? t.value() : claxx.getName().replace('.', '_');
            for (Class<?> k = claxx; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // A field of any other type is skipped, so it is neither stored nor read back,
                    // whereas LiteOrm itself stores Serializable fields, as blobs.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null) continue;
                    f.setAccessible(true);
                    Column col = f.getAnnotation(Column.class);
                    String name = col != null ? col.value() : f.getName();
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        pk = f;
                        pkColumn = name;
                    }
                    fields.add(f);
                    columns.add(name);
                }
            }
        }
    }
}
