// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    /** The name in backticks, unless it has them already. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name.replace("`", "") + "`";
        }
        return name;
    }

    public static String stripQuotes(String name) {
        return name == null ? null : name.replace("`", "");
    }
}
