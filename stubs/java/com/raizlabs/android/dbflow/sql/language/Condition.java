// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column operator ?, with the value bound as a parameter (a null value compares with IS / IS NOT). */
public class Condition implements SQLCondition {
    private final String column;
    private final String operator;
    private final Object value;

    public Condition(String column, String operator, Object value) {
        this.column = column;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public String getQuery() {
        if (value == null) {
            return column + ("=".equals(operator) ? " IS NULL" : " IS NOT NULL");
        }
        return column + operator + "?";
    }

    @Override
    public void appendArgs(List<String> args) {
        if (value != null) {
            args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        }
    }
}
