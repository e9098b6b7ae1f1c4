// Stand-in for the maker's ORM SDK (com.nd.smartcan.frame.orm.ormutil): brings a class's table up to date: creates it
// when missing, else adds the columns that the class has gained.
package com.nd.smartcan.frame.orm.ormutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public final class DatabaseTableUtils {
    private DatabaseTableUtils() {
    }

    public static void upgradeTable(SQLiteDatabase db, ConnectionSource source, Class<?> clazz) throws SQLException {
        DatabaseTableConfig<?> config = DatabaseTableConfig.fromClass(source, clazz);
        String table = config.getTableName();
        Set<String> columns = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        if (columns.isEmpty()) {
            TableUtils.createTableIfNotExists(source, clazz);
            return;
        }
        for (FieldType field : config.getFieldTypes(source.getDatabaseType())) {
            if (!field.isForeignCollection() && !columns.contains(field.getColumnName())) {
                String type = field.getSqlType() == null ? "TEXT" : sqliteType(field.getSqlType().name());
                db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `" + field.getColumnName() + "` " + type);
            }
        }
    }

    private static String sqliteType(String sqlType) {
        switch (sqlType) {
            case "BOOLEAN":
            case "BYTE":
            case "SHORT":
            case "INTEGER":
            case "LONG":
            case "DATE":
                return "INTEGER";
            case "FLOAT":
            case "DOUBLE":
                return "REAL";
            case "BYTE_ARRAY":
            case "SERIALIZABLE":
                return "BLOB";
            default:
                return "TEXT";
        }
    }
}
