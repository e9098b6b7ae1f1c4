package com.nd.android.coresdk.common.orm.frame.table;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The columns of an entity class: its fields of a stored type (numbers, booleans, text, bytes, dates) that are
 * neither static, transient nor Transient, the class's own first; the Id field (or one named id) is the key.
 */
public final class TableInfo {

    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    public final Class<?> entityType;
    public final String defaultTableName;
    public final String execAfterTableCreated;
    public final List<ColumnInfo> columns;
    public final ColumnInfo id;

    /**
     * A stored field and its column.
     */
    public static final class ColumnInfo {
        public final Field field;
        public final String name;
        public final boolean notNull;
        public final boolean autoIncrement;

        ColumnInfo(Field field, String name, boolean notNull, boolean autoIncrement) {
            this.field = field;
            this.name = name;
            this.notNull = notNull;
            this.autoIncrement = autoIncrement;
            field.setAccessible(true);
        }

        public String sqlType() {
            Class<?> t = field.getType();
            if (t == String.class || t == char.class || t == Character.class) {
                return "TEXT";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            return "INTEGER";
        }

        public Object get(Object entity) {
            try {
                Object value = field.get(entity);
                if (value instanceof Boolean) {
                    return (Boolean) value ? 1 : 0;
                }
                if (value instanceof java.util.Date) {
                    return ((java.util.Date) value).getTime();
                }
                if (value instanceof Character) {
                    return value.toString();
                }
                return value;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        public void set(Object entity, android.database.Cursor cursor, int index) {
            Class<?> t = field.getType();
            try {
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        field.set(entity, null);
                    }
                    return;
                }
                if (t == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (t == byte[].class) {
                    field.set(entity, cursor.getBlob(index));
                } else if (t == java.util.Date.class) {
                    field.set(entity, new java.util.Date(cursor.getLong(index)));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    field.set(entity, s.isEmpty() ? '\0' : s.charAt(0));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private TableInfo(Class<?> entityType) {
        this.entityType = entityType;
        com.nd.android.coresdk.common.orm.frame.annotation.Table table =
                entityType.getAnnotation(com.nd.android.coresdk.common.orm.frame.annotation.Table.class);
        defaultTableName = table != null && !table.name().isEmpty() ? table.name() : entityType.getName().replace('.', '_');
        execAfterTableCreated = table == null ? "" : table.execAfterTableCreated();
        List<ColumnInfo> list = new ArrayList<>();
        ColumnInfo key = null;
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isAnnotationPresent(Transient.class)
                        || !isStoredType(field.getType())) {
                    continue;
                }
                Id id = field.getAnnotation(Id.class);
                Column column = field.getAnnotation(Column.class);
                String name = id != null && !id.column().isEmpty() ? id.column()
                        : column != null && !column.column().isEmpty() ? column.column() : field.getName();
                boolean isKey = id != null || (key == null && ("id".equals(field.getName()) || "_id".equals(field.getName())));
                Class<?> t = field.getType();
                boolean integer = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                ColumnInfo info = new ColumnInfo(field, name, field.isAnnotationPresent(NotNull.class),
                        isKey && integer && !field.isAnnotationPresent(NoAutoIncrement.class));
                if (isKey && (key == null || id != null)) {
                    if (key != null) {
                        list.add(key);
                    }
                    key = info;
                } else {
                    list.add(info);
                }
            }
        }
        columns = list;
        id = key;
    }

    private static boolean isStoredType(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class || t == Short.class
                || t == Byte.class || t == Boolean.class || t == Float.class || t == Double.class
                || t == Character.class || t == byte[].class || t == java.util.Date.class;
    }

    public static TableInfo get(Class<?> entityType) {
        TableInfo info = CACHE.get(entityType);
        if (info == null) {
            info = new TableInfo(entityType);
            CACHE.put(entityType, info);
        }
        return info;
    }

    public String tableName(String tableName) {
        return tableName == null || tableName.isEmpty() ? defaultTableName : tableName;
    }

    /** The statement that creates the table. */
    public String createSql(String table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        if (id != null) {
            sql.append('"').append(id.name).append("\" ").append(id.sqlType()).append(" PRIMARY KEY")
                    .append(id.autoIncrement ? " AUTOINCREMENT" : "");
            first = false;
        }
        for (ColumnInfo column : columns) {
            sql.append(first ? "" : ", ").append('"').append(column.name).append("\" ").append(column.sqlType())
                    .append(column.notNull ? " NOT NULL" : "");
            first = false;
        }
        return sql.append(')').toString();
    }

    /** The SQL to run once the table is made, with the table's name for each %s. */
    public String afterCreateSql(String table) {
        if (execAfterTableCreated.isEmpty()) {
            return null;
        }
        return execAfterTableCreated.contains("%s") ? execAfterTableCreated.replace("%s", table) : execAfterTableCreated;
    }

    /** Adds to the table the columns of the entity class that it lacks (an older table). */
    public static void addMissingColumns(com.nd.android.coresdk.common.orm.frame.DbUtils db, Class<?> entityType,
                                         String tableName) {
        TableInfo info = get(entityType);
        String table = info.tableName(tableName);
        android.database.sqlite.SQLiteDatabase database = db.getDatabase();
        if (!com.nd.android.coresdk.common.orm.IMDbUtils.isTableExist(database, table)) {
            return;
        }
        for (ColumnInfo column : info.columns) {
            com.nd.android.coresdk.common.orm.IMDbUtils.alertColumn(database, table, column.name, column.sqlType());
        }
    }
}
