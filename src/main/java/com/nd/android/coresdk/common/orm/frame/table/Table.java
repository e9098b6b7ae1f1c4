package com.nd.android.coresdk.common.orm.frame.table;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;

/**
 * Tables of entity classes.
 */
public final class Table {

    private Table() {
    }

    /** Drops the entity's table (or the one given). */
    public static void remove(DbUtils db, Class<?> entityType, String tableName) throws DbException {
        db.execNonQuery("DROP TABLE IF EXISTS " + TableInfo.get(entityType).tableName(tableName));
        db.forgetTable(TableInfo.get(entityType).tableName(tableName));
    }
}
