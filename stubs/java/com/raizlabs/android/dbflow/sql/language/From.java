// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> extends Where<T> {
    From(Select select, Class<T> table) {
        super(select, table);
    }

    public Where<T> where(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            group.and(condition);
        }
        return this;
    }
}
