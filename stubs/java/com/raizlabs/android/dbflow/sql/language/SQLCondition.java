// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition of a WHERE clause; its values are bound as parameters. */
public interface SQLCondition {
    String getQuery();

    void appendArgs(List<String> args);
}
