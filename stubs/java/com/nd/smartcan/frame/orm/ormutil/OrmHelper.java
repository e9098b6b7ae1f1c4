// Stand-in for the maker's ORM SDK (com.nd.smartcan.frame.orm.ormutil): which database name means the app's default
// database.
package com.nd.smartcan.frame.orm.ormutil;

public final class OrmHelper {
    private OrmHelper() {
    }

    /** True for no name (null or blank): the DAO then uses the app's default database. */
    public static boolean checkIsUseDefaultDbName(String dbName) {
        return dbName == null || dbName.trim().isEmpty();
    }
}
