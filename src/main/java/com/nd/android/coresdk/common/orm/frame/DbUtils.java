package com.nd.android.coresdk.common.orm.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.SqlInfo;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.orm.frame.table.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A database of the app (under its database folder) that stores entity classes in tables, one row an object; the
 * tables are made on first use, and a table name given to a call stores the class in that table instead of its own.
 */
public class DbUtils {

    /**
     * Told when an existing database is opened at a newer version.
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private final String dbName;
    private final Set<String> knownTables = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase database, String dbName) {
        this.database = database;
        this.dbName = dbName;
    }

    public static DbUtils create(Context context, String dbName) {
        return create(context, dbName, 1, null);
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return open(context, dbName, dbVersion, listener, null, false);
    }

    /**
     * Opens the database in write-ahead-log mode; a corrupt file or one that can't be opened goes to the handler,
     * and the open is tried once more.
     */
    public static DbUtils createWAL(Context context, String dbName, int dbVersion, DbUpgradeListener listener,
                                    IMDbErrorHandler errorHandler) {
        return open(context, dbName, dbVersion, listener, errorHandler, true);
    }

    /** Opens the database in write-ahead-log mode, with no handler of a corrupt file. */
    public static DbUtils createWAL(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return open(context, dbName, dbVersion, listener, null, true);
    }

    private static DbUtils open(Context context, String dbName, int dbVersion, DbUpgradeListener listener,
                                final IMDbErrorHandler errorHandler, boolean wal) {
        java.io.File file = context.getDatabasePath(dbName);
        file.getParentFile().mkdirs();
        DatabaseErrorHandler handler = errorHandler == null ? null : new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                errorHandler.onCorruption(dbObj);
            }
        };
        int mode = Context.MODE_PRIVATE | (wal ? Context.MODE_ENABLE_WRITE_AHEAD_LOGGING : 0);
        SQLiteDatabase database;
        try {
            database = context.openOrCreateDatabase(dbName, mode, null, handler);
        } catch (RuntimeException e) {
            if (errorHandler == null) {
                throw e;
            }
            errorHandler.onException(e, file.getAbsolutePath());
            database = context.openOrCreateDatabase(dbName, mode, null, handler);
        }
        DbUtils db = new DbUtils(database, dbName);
        int oldVersion = database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            database.setVersion(dbVersion);
        }
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public String getDbName() {
        return dbName;
    }

    public void close() {
        database.close();
    }

    public void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    public void setTransactionSuccessful() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    public void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(String sql, String[] bindArgs) throws DbException {
        try {
            database.execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        return execQuery(sql, null);
    }

    public Cursor execQuery(String sql, String[] bindArgs) throws DbException {
        try {
            return database.rawQuery(sql, bindArgs);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Whether the table of the class (or the one given) is in the database. */
    public boolean tableIsExist(Class<?> entityType, String tableName) throws DbException {
        String table = TableInfo.get(entityType).tableName(tableName);
        if (knownTables.contains(table)) {
            return true;
        }
        Cursor cursor = execQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            if (exists) {
                knownTables.add(table);
            }
            return exists;
        } finally {
            cursor.close();
        }
    }

    /** Creates the table of the class under the name given, unless it is there. */
    public void createTableIfNotExist(Class<?> entityType, String tableName, boolean checkExist) throws DbException {
        ensureTable(entityType, tableName);
    }

    /** Forgets that the table was seen, after it is dropped. */
    public void forgetTable(String table) {
        knownTables.remove(table);
    }

    private String ensureTable(Class<?> entityType, String tableName) throws DbException {
        TableInfo info = TableInfo.get(entityType);
        String table = info.tableName(tableName);
        if (!tableIsExist(entityType, table)) {
            execNonQuery(info.createSql(table));
            String after = info.afterCreateSql(table);
            if (after != null) {
                for (String statement : after.split(";")) {
                    try {
                        execNonQuery(statement);
                    } catch (DbException e) {
                        // the index is there already (it names another table)
                    }
                }
            }
            knownTables.add(table);
        }
        return table;
    }

    public void saveOrUpdate(Object entity, String tableName) throws DbException {
        beginTransaction();
        try {
            saveOrUpdateWithNoTransaction(entity, tableName);
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Inserts the object, or replaces the row of its key; a new auto-increment key is written back to the object.
     */
    public void saveOrUpdateWithNoTransaction(Object entity, String tableName) throws DbException {
        if (entity == null) {
            return;
        }
        TableInfo info = TableInfo.get(entity.getClass());
        String table = ensureTable(entity.getClass(), tableName);
        ContentValues values = new ContentValues();
        for (TableInfo.ColumnInfo column : info.columns) {
            put(values, column.name, column.get(entity));
        }
        TableInfo.ColumnInfo id = info.id;
        Object key = id == null ? null : id.get(entity);
        boolean newKey = id != null && id.autoIncrement && (key == null || ((Number) key).longValue() <= 0);
        if (id != null && !newKey) {
            put(values, id.name, key);
        }
        try {
            long rowId = database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId == -1) {
                throw new DbException("can't save " + entity + " in " + table);
            }
            if (newKey) {
                Class<?> t = id.field.getType();
                id.field.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Integer) {
            values.put(name, (Integer) value);
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else if (value instanceof Short) {
            values.put(name, (Short) value);
        } else if (value instanceof Byte) {
            values.put(name, (Byte) value);
        } else if (value instanceof Float) {
            values.put(name, (Float) value);
        } else if (value instanceof Double) {
            values.put(name, (Double) value);
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        } else {
            values.put(name, value.toString());
        }
    }

    /** Saves (or replaces) the objects in one transaction. */
    public void saveOrUpdateAll(List<?> entities, String tableName) throws DbException {
        saveAllAndReturnSuccess(entities, tableName);
    }

    /** Saves (or replaces) the objects in one transaction; the number saved. */
    public int saveAllAndReturnSuccess(List<?> entities, String tableName) throws DbException {
        if (entities == null) {
            return 0;
        }
        int saved = 0;
        beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdateWithNoTransaction(entity, tableName);
                saved++;
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
        return saved;
    }

    /** Updates the given columns (all where none are given) of the rows that the clause selects. */
    public void update(Object entity, WhereBuilder whereBuilder, String... columnNames) throws DbException {
        if (entity == null) {
            return;
        }
        TableInfo info = TableInfo.get(entity.getClass());
        String table = ensureTable(entity.getClass(), null);
        ContentValues values = new ContentValues();
        for (TableInfo.ColumnInfo column : info.columns) {
            if (columnNames == null || columnNames.length == 0 || java.util.Arrays.asList(columnNames).contains(column.name)) {
                put(values, column.name, column.get(entity));
            }
        }
        if (values.size() == 0) {
            return;
        }
        String where = whereBuilder == null || whereBuilder.getWhereItemSize() == 0 ? null : whereBuilder.toString();
        try {
            database.update(table, values, where, where == null ? null : args(whereBuilder.getArgs()));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static String[] args(List<Object> list) {
        String[] args = new String[list.size()];
        for (int i = 0; i < args.length; i++) {
            Object arg = list.get(i);
            args[i] = arg == null ? null : arg.toString();
        }
        return args;
    }

    /** Deletes the object's row, found by its key. */
    public void delete(Object entity, String tableName) throws DbException {
        if (entity == null) {
            return;
        }
        TableInfo info = TableInfo.get(entity.getClass());
        if (info.id == null || !tableIsExist(entity.getClass(), tableName)) {
            return;
        }
        Object key = info.id.get(entity);
        execNonQuery("DELETE FROM " + info.tableName(tableName) + " WHERE \"" + info.id.name + "\" = ?",
                new String[]{String.valueOf(key)});
    }

    /** Deletes the rows that the clause selects; all of them without a clause. */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder, String tableName) throws DbException {
        if (!tableIsExist(entityType, tableName)) {
            return;
        }
        String table = TableInfo.get(entityType).tableName(tableName);
        if (whereBuilder == null || whereBuilder.getWhereItemSize() == 0) {
            execNonQuery("DELETE FROM " + table);
        } else {
            execNonQuery("DELETE FROM " + table + " WHERE " + whereBuilder, args(whereBuilder.getArgs()));
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity, null);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public <T> List<T> findAll(Class<T> entityType, String tableName) throws DbException {
        return findAll(Selector.from(entityType, tableName), tableName);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector, String tableName) throws DbException {
        List<T> result = new ArrayList<>();
        Class<?> entityType = selector.getEntityType();
        String table = TableInfo.get(entityType).tableName(tableName != null ? tableName : selector.getTableName());
        if (!tableIsExist(entityType, table)) {
            return result;
        }
        SqlInfo sql = selector.toSqlInfo(table, "*");
        Cursor cursor = execQuery(sql.getSql(), sql.getBindArgsAsStrArray());
        try {
            TableInfo info = TableInfo.get(entityType);
            while (cursor.moveToNext()) {
                result.add((T) toEntity(info, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return findAll(selector, null);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        return findFirst(selector, null);
    }

    public <T> T findFirst(Selector selector, String tableName) throws DbException {
        List<T> list = findAll(selector.limit(1), tableName);
        return list.isEmpty() ? null : list.get(0);
    }

    public long count(Selector selector, String tableName) throws DbException {
        Class<?> entityType = selector.getEntityType();
        String table = TableInfo.get(entityType).tableName(tableName != null ? tableName : selector.getTableName());
        if (!tableIsExist(entityType, table)) {
            return 0;
        }
        SqlInfo sql = selector.toSqlInfo(table, "COUNT(*)");
        Cursor cursor = execQuery(sql.getSql(), sql.getBindArgsAsStrArray());
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static Object toEntity(TableInfo info, Cursor cursor) throws DbException {
        Object entity = com.nd.sdp.im.common.utils.reflect.ReflectUtils.createNoArgumentInstanceFromClass(info.entityType);
        if (entity == null) {
            throw new DbException("can't create " + info.entityType.getName());
        }
        if (info.id != null) {
            int index = cursor.getColumnIndex(info.id.name);
            if (index >= 0) {
                info.id.set(entity, cursor, index);
            }
        }
        for (TableInfo.ColumnInfo column : info.columns) {
            int index = cursor.getColumnIndex(column.name);
            if (index >= 0) {
                column.set(entity, cursor, index);
            }
        }
        return entity;
    }
}
