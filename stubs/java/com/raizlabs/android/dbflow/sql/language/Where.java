// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement on a table with its conditions, run against the table's database: a SELECT (with its order), or a
 * DELETE or UPDATE (with its SET clauses) that execute runs.
 */
public class Where<T> extends BaseModelQueriable<T> {
    final Select select;
    final Class<T> table;
    final ConditionGroup group = ConditionGroup.clause();
    /** The SET clauses of an UPDATE; null for a SELECT or a DELETE. */
    final List<SQLCondition> sets;
    private final boolean delete;
    private final StringBuilder orderBy = new StringBuilder();

    Where(Select select, Class<T> table) {
        this(select, table, false, null);
    }

    Where(Select select, Class<T> table, boolean delete, List<SQLCondition> sets) {
        this.select = select;
        this.table = table;
        this.delete = delete;
        this.sets = sets;
    }

    public Where<T> and(SQLCondition condition) {
        group.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ",").append(property.getQuery()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    private String select() {
        return "SELECT " + select.columns() + " FROM " + FlowManager.getModelAdapter(table).getTableName() + " WHERE " + group.getQuery() + orderBy;
    }

    private Cursor query(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        group.appendArgs(args);
        return wrapper.rawQuery(select(), args.toArray(new String[0]));
    }

    @Override
    public String getQuery() {
        List<String> args = new ArrayList<>();
        group.appendArgs(args);
        StringBuilder text = new StringBuilder();
        int arg = 0;
        for (char c : select().toCharArray()) {
            text.append(c == '?' ? DatabaseUtils.sqlEscapeString(args.get(arg++)) : String.valueOf(c));
        }
        return text.toString();
    }

    private DatabaseWrapper database() {
        // the table's adapter first, so that the database has its table
        return FlowManager.getModelAdapter(table).getDatabaseDefinition().getWritableDatabase();
    }

    /** Runs the DELETE or UPDATE, its values bound as parameters. */
    public void execute(DatabaseWrapper wrapper) {
        String tableName = FlowManager.getModelAdapter(table).getTableName();
        List<String> args = new ArrayList<>();
        group.appendArgs(args);
        String[] whereArgs = args.toArray(new String[0]);
        if (delete) {
            wrapper.delete(tableName, group.getQuery(), whereArgs);
        } else if (sets != null) {
            ContentValues values = new ContentValues();
            for (SQLCondition set : sets) {
                ((Condition) set).putInto(values);
            }
            wrapper.update(tableName, values, group.getQuery(), whereArgs);
        } else {
            throw new IllegalStateException("A SELECT is queried, not executed");
        }
    }

    public void execute() {
        execute(database());
    }

    /** Runs the statement, as execute() does (a DELETE's rows go). */
    public void query() {
        execute();
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        Cursor cursor = query(database());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public T querySingle() {
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    public long count(DatabaseWrapper wrapper) {
        Cursor cursor = query(wrapper);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(database());
    }
}
