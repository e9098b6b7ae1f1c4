// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** The table of a SELECT, DELETE or UPDATE, before its conditions. */
public class From<T> extends Where<T> {
    From(Select select, Class<T> table) {
        super(select, table);
    }

    From(Class<T> table, boolean delete, List<SQLCondition> sets) {
        super(null, table, delete, sets);
    }

    public Where<T> where(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            group.and(condition);
        }
        return this;
    }
}
