// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.Arrays;

/** UPDATE of a table: its SET clauses, then its conditions. */
public class Update<T> {
    private final Class<T> table;

    public Update(Class<T> table) {
        this.table = table;
    }

    public From<T> set(SQLCondition... conditions) {
        return new From<>(table, false, Arrays.asList(conditions));
    }
}
