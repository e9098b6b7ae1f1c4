// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

/** A query on a table whose statement can be handed on as text. */
public abstract class BaseModelQueriable<T> {
    /** The whole statement, its values written in as SQL literals (as DBFlow gives a query's text). */
    public abstract String getQuery();
}
