// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

/** A DELETE of every row of a table. */
public class Delete {

    public <T> Table<T> from(Class<T> table) {
        return new Table<>(table);
    }

    public static class Table<T> {
        private final Class<T> table;

        Table(Class<T> table) {
            this.table = table;
        }

        public void execute() {
            FlowManager.getDatabaseForTable(table).getWritableDatabase()
                    .delete(FlowManager.getModelAdapter(table).getTableName(), null, null);
        }
    }
}
