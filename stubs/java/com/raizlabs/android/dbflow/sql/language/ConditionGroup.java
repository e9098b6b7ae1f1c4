// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND. */
public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder();
        for (SQLCondition condition : conditions) {
            query.append(query.length() == 0 ? "" : " AND ").append('(').append(condition.getQuery()).append(')');
        }
        return query.length() == 0 ? "1" : query.toString();
    }

    @Override
    public void appendArgs(List<String> args) {
        for (SQLCondition condition : conditions) {
            condition.appendArgs(args);
        }
    }
}
