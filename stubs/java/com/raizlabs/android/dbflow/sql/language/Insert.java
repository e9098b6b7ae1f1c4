// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;

/** INSERT of a row into a table: the columns take the values of the conditions given. */
public class Insert<T> {
    private final Class<T> table;
    private final ContentValues values = new ContentValues();

    Insert(Class<T> table) {
        this.table = table;
    }

    public Insert<T> columnValues(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            ((Condition) condition).putInto(values);
        }
        return this;
    }

    public long executeInsert() {
        return FlowManager.getDatabaseForTable(table).getWritableDatabase()
                .insert(FlowManager.getModelAdapter(table).getTableName(), values);
    }
}
