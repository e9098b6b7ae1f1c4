// Stand-in for the maker's DBFlow helper (com.velsavan.android.brite.dbflow), which no registry serves: transactions,
// saves and one-row queries over the DBFlow stand-in.
package com.velsavan.android.brite.dbflow;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import rx.Observable;

public class DbflowBrite {
    /** Runs the work inside one transaction of the named database. */
    public static void transaction(String databaseName, Runnable work) {
        DatabaseWrapper wrapper = FlowManager.getDatabase(databaseName).getWritableDatabase();
        wrapper.beginTransaction();
        try {
            work.run();
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    /** Saves the model in its table (inserted, or replaced where its key is there). */
    public static void save(Model model) {
        model.save();
    }

    /** A query of one table of a database, run when its observable is subscribed. */
    public static class Query<T> {
        private final String databaseName;
        private final Class<T> table;
        private String sql;

        private Query(String databaseName, Class<T> table) {
            this.databaseName = databaseName;
            this.table = table;
        }

        public static <T> Query<T> from(String databaseName, String tableName, Class<T> table) {
            return new Query<>(databaseName, table);
        }

        public Query<T> sql(String sql) {
            this.sql = sql;
            return this;
        }

        /** The first row that the statement finds, null when none. */
        public Observable<T> querySingle() {
            return Observable.defer(() -> {
                ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
                Cursor cursor = FlowManager.getDatabase(databaseName).getWritableDatabase().rawQuery(sql, null);
                try {
                    T model = null;
                    if (cursor.moveToFirst()) {
                        model = adapter.newInstance();
                        adapter.loadFromCursor(cursor, model);
                    }
                    return Observable.just(model);
                } finally {
                    cursor.close();
                }
            });
        }
    }
}
