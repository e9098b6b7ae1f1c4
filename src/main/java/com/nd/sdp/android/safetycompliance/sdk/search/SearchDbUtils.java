package com.nd.sdp.android.safetycompliance.sdk.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * The search table's SQL: creating it from its columns, and inserting, updating, deleting and querying rows.
 */
final class SearchDbUtils {

    private SearchDbUtils() {
    }

    /** CREATE TABLE IF NOT EXISTS with each column and its type. */
    static void createTable(SQLiteDatabase db, String table, Map<String, String> fields) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(field.getKey()).append(' ').append(field.getValue());
        }
        db.execSQL(sql.append(')').toString());
    }

    static int delete(SQLiteDatabase db, String table, String where, String[] args) {
        return db.delete(table, where, args);
    }

    static long insert(SQLiteDatabase db, String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    static int update(SQLiteDatabase db, String table, ContentValues values, String where, String[] args) {
        return db.update(table, values, where, args);
    }

    /** A query; with a limit, the rows from the offset on (offset alone is ignored). */
    static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] args,
                        String groupBy, String orderBy, String offset, String limit) {
        String range = limit == null ? null : (offset == null ? limit : offset + "," + limit);
        return db.query(table, columns, selection, args, groupBy, null, orderBy, range);
    }
}
