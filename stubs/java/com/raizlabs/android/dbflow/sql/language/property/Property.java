// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty<Property<T>> {
    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public Condition eq(T value) {
        return condition("=", value);
    }

    public Condition isNot(T value) {
        return condition("!=", value);
    }

    public Condition notEq(T value) {
        return condition("!=", value);
    }

    public Condition is(T value) {
        return eq(value);
    }

    /** The column is one of the values (none: no row). */
    public SQLCondition in(java.util.Collection<T> values) {
        return new In(getQuery(), values);
    }

    public Condition isNull() {
        return condition("=", null);
    }

    private static final class In implements SQLCondition {
        private final String column;
        private final java.util.Collection<?> values;

        In(String column, java.util.Collection<?> values) {
            this.column = column;
            this.values = values;
        }

        @Override
        public String getQuery() {
            StringBuilder query = new StringBuilder(column).append(" IN (");
            for (int i = 0; i < values.size(); i++) {
                query.append(i == 0 ? "?" : ",?");
            }
            return query.append(')').toString();
        }

        @Override
        public void appendArgs(java.util.List<String> args) {
            for (Object value : values) {
                args.add(String.valueOf(value));
            }
        }
    }
}
