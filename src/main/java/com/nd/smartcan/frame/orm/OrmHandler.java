package com.nd.smartcan.frame.orm;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The app's default ORM database, as the DAOs that query it themselves take it.
 */
public final class OrmHandler {
    private OrmHandler() {
    }

    /** The helper of the app's default ORM database. */
    public static OrmDatabaseHelper getOrmDatabaseHelper() {
        return OrmDatabaseHelper.getHelper(AppContextUtils.getContext(), null);
    }
}
