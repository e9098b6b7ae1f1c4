// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;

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

    /** As the SET clause of an UPDATE: the column takes the value. */
    void putInto(ContentValues values) {
        String key = column.replace("`", "");
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    @Override
    public void appendArgs(List<String> args) {
        if (value != null) {
            args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        }
    }
}
