package com.nd.ele.android.exp.data.util;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/** The exam player's queries of its tables on the device. */
public final class SqlUtil {

    private SqlUtil() {
    }

    /** A DELETE of the table's rows that its conditions give. */
    public static <T> From<T> delete(Class<T> table) {
        return SQLite.delete(table);
    }
}
