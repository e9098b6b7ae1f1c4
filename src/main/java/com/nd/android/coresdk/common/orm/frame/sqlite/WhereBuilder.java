package com.nd.android.coresdk.common.orm.frame.sqlite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A where clause of conditions "column op value" joined by and/or; the values are placeholders. "in" and "not in"
 * take a collection or an array.
 */
public class WhereBuilder {

    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append(clause.length() == 0 ? null : "AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append(clause.length() == 0 ? null : "OR", columnName, op, value);
    }

    /** A raw condition, joined by and. */
    public WhereBuilder expr(String expr) {
        if (clause.length() > 0) {
            clause.append(" AND ");
        }
        clause.append('(').append(expr).append(')');
        return this;
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (join != null) {
            clause.append(' ').append(join).append(' ');
        }
        clause.append(columnName).append(' ');
        String operator = op.trim().toUpperCase();
        if (value == null) {
            clause.append("=".equals(operator) ? "IS NULL" : "IS NOT NULL");
            return this;
        }
        if ("IN".equals(operator) || "NOT IN".equals(operator)) {
            List<Object> values = new ArrayList<>();
            if (value instanceof Collection) {
                values.addAll((Collection<?>) value);
            } else if (value.getClass().isArray()) {
                for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                    values.add(java.lang.reflect.Array.get(value, i));
                }
            } else {
                values.add(value);
            }
            clause.append(operator).append(" (");
            for (int i = 0; i < values.size(); i++) {
                clause.append(i == 0 ? "?" : ",?");
                args.add(toArg(values.get(i)));
            }
            clause.append(')');
            return this;
        }
        clause.append(operator).append(" ?");
        args.add(toArg(value));
        return this;
    }

    static Object toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        return value;
    }

    public int getWhereItemSize() {
        return clause.length() == 0 ? 0 : 1;
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return clause.toString();
    }
}
