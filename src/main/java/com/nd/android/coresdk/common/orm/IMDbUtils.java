/*
 * Keeps two lazily created, cached DbUtils handles: the per-account IM database, reopened whenever
 * the default database name changes, and the shared common database at version 3. createDefaultIM
 * moves a legacy database file into the current name, opens it in WAL mode at version 33, and,
 * unless MessageTableChecker.repair() returned true, attaches an error handler that reports a
 * broken database and deletes its files. The remaining methods are schema helpers used by upgrade
 * listeners: adding missing columns, checking tables and columns, building SQL strings and reading
 * cursor columns by name, plus a per-URI full-text search database.
 */
package com.nd.android.coresdk.common.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.IMDbErrorHandler;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.android.coresdk.message.db.MessageTableChecker;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class IMDbUtils {
    /**
     * Guarded by the class lock in both createDefaultIM and close.
     */
    private static volatile DbUtils imDbUtils;

    /**
     * Created once by createDefaultCommon and never cleared; close leaves it open.
     */
    private static volatile DbUtils commonDbUtils;

    private static DbUtils.DbUpgradeListener upgradeListener = Instance.get(IMDbUpgradeListener.class);
    /**
     * Adds AgentUser columns when the common database is upgraded to version 3.
     */
    private static DbUtils.DbUpgradeListener commonUpgradeListener = new IMCommonDbUpgradeListener();

    /**
     * Adds the column with no default clause; see the five-argument overload.
     */
    public static void alertColumn(SQLiteDatabase db, String tableName,
                                   String columnName, String columnType) {
        alertColumn(db, tableName, columnName, columnType, null);
    }

    /**
     * Prints the error, logs it under DB_REPAIR and uploads it with level 2.
     */
    private static void reportBrokenDb(Exception e) {
        e.printStackTrace();
        LogProxy.e("DB_REPAIR", "db is broken:" + e.getMessage());
        ErrorUtils.uploadError("im db", 2, "db is broken", e);
    }

    /**
     * Closes only the IM database; the next createDefaultIM opens a fresh handle.
     */
    public static void close() {
        synchronized (IMDbUtils.class) {
            if (imDbUtils != null) {
                imDbUtils.close();
                imDbUtils = null;
            }
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            PlutoSqliteInstrumentation.cursorClose(cursor);
        }
    }

    /**
     * The update has no where clause, so every row's destName gets that row's srcName value; all
     * names are concatenated into the SQL as given.
     */
    public static void copyColumnValue(SQLiteDatabase db, String tableName,
                                       String destName, String srcName) {
        String sql = "update " + tableName + " set " + destName + " = " + srcName;
        LogProxy.i("IMDbUtils", sql);
        PlutoSqliteInstrumentation.execSQL(db, sql);
    }

    /**
     * Synchronized, so concurrent first calls create a single handle; checkMainThread runs only on
     * that first creation.
     */
    public static synchronized DbUtils createDefaultCommon() {
        if (commonDbUtils != null) {
            return commonDbUtils;
        }
        SystemAndAppInfoUtil.checkMainThread();
        commonDbUtils = DbUtils.create(IMSDKGlobalVariable.getContext(), "common", 3, commonUpgradeListener);
        if (commonDbUtils != null) {
            commonDbUtils.configAllowTransaction(true);
        }
        return commonDbUtils;
    }

    public static synchronized DbUtils createDefaultIM() {
        // 创建默认消息数据库
        String dbName = IMSDKGlobalVariable.getDefaultDbName();
        // A cached handle is reused only while it was opened under the current default name; once
        // the name differs, a new handle replaces it.
        if (imDbUtils != null && dbName.equals(imDbUtils.getDbName())) {
            return imDbUtils;
        }
        ChatLog.d("MessageCompleteManager", "createDefaultIM: ");
        // When repair() returns true the database is opened with no error handler.
        if (MessageTableChecker.repair()) {
            openImDb(dbName, null);
        } else {
            IMDbErrorHandler errorHandler = new IMDbErrorHandler() {
                @Override
                public void onCorruption(SQLiteDatabase db) {
                    IMDbUtils.reportBrokenDb(new Exception("db is broken"));
                    MessageTableChecker.setRepairFlag(MessageCompleteManager.MIN_COMPLETE_DURATION);
                }

                @Override
                public void onException(Exception exception, String dbFileName) {
                    // Deletes the database file with its sidecar files, then resets the stored
                    // inbox id and repair flag to 0.
                    IMDbUtils.deleteDbFile(new File(dbFileName));
                    IMDbUtils.reportBrokenDb(exception);
                    IMSDKGlobalVariable.setDbError(false);
                    IMSharedPreferenceUtils.saveLong("maxInboxIdLastTime", 0L);
                    IMSharedPreferenceUtils.saveLong("KEY_NEED_REPAIR_DB", 0L);
                }
            };
            MessageTableChecker.QATest();
            openImDb(dbName, errorHandler);
            // The integrity check runs only on the handle opened with the error handler.
            if (imDbUtils != null) {
                MessageTableChecker.integrityCheck(imDbUtils.getDatabase());
            }
        }
        return imDbUtils;
    }



    /**
     * Not cached: each call opens a new handle on the database named after the current URI,
     * creating the fts4 search table if it is missing.
     */
    public static synchronized DbUtils createMessageIndex() {
        DbUtils db = DbUtils.create(IMSDKGlobalVariable.getContext(), "message_index_" + IMSDKGlobalVariable.getCurrentUri());
        if (db != null) {
            db.configAllowTransaction(true);
            if (!IMDbUtils.isTableExist(db.getDatabase(), "search")) {
                try {
                    db.execNonQuery("CREATE VIRTUAL TABLE search USING fts4(msg_id,conv_id, content,time)");
                } catch (DbException e) {
                    e.printStackTrace();
                    ErrorUtils.uploadError("fts db", 1, e.getMessage());
                }
            }
        }
        return db;
    }

    /**
     * Removes the database file and the -shm, -wal and -journal files beside it, e.g. im.db also
     * removes im.db-wal; failed deletes are ignored.
     */
    public static void deleteDbFile(File file) {
        if (file == null) {
            return;
        }
        file.delete();
        File file_shm = new File(file.getAbsolutePath() + "-shm");
        if (file_shm.exists())
            file_shm.delete();
        File file_wal = new File(file.getAbsolutePath() + "-wal");
        if (file_wal.exists())
            file_wal.delete();
        File file_jrnl = new File(file.getAbsolutePath() + "-journal");
        if (file_jrnl.exists())
            file_jrnl.delete();

    }

    /**
     * Null or empty lists are a no-op, but lists of different sizes throw
     * IllegalArgumentException.
     */
    public static void doAlertColumns(DbUtils db, ArrayList<String> columnNames, ArrayList<String> columnTypes) {
        if ((columnNames == null) || (columnTypes == null)) {
            return;
        }
        if ((columnNames.isEmpty()) || (columnTypes.isEmpty())) {
            return;
        }
        if (columnNames.size() != columnTypes.size()) {
            throw new IllegalArgumentException("columns not matched types");
        }
        Cursor cursor = PlutoSqliteInstrumentation.rawQuery(db.getDatabase(), "select name from sqlite_master where type='table' order by name", null);
        if (cursor == null)
            return;
        int size = columnNames.size();
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            // Case-sensitive substring match: every table whose name contains message gets each
            // missing pair, e.g. names [a, b] with types [TEXT, INTEGER] add a TEXT and b INTEGER.
            if (name.contains("message")) {
                for (int i = 0; i < size; i++) {
                    alertColumn(db.getDatabase(), name,
                            columnNames.get(i), columnTypes.get(i));
                }
            }
        }
        if (!cursor.isClosed()) {
            PlutoSqliteInstrumentation.cursorClose(cursor);
        }
    }

    /**
     * For (t, c, TEXT) this gives alter table t add c TEXT.
     */
    public static String getAlterColumnString(String tableName,
                                              String columnName, String columnType) {
        return "alter table " + tableName + " add " + columnName + " " + columnType;
    }

    /**
     * Returns null for null arrays, an empty table name or arrays of different lengths; for (t,
     * [a, b], [TEXT, INTEGER]) the loop builds create table t (a TEXT ,b INTEGER ).
     */
    public static String getCreateTableString(String tableName,
                                              String[] columnNames, String[] types) {
        if ((types == null) || (columnNames == null) || (TextUtils.isEmpty(tableName))) {
            return null;
        }

        int typeCount = types.length;
        int columnCount = columnNames.length;

        if (typeCount != columnCount) {
            return null;
        }
        String tmp = "create table " + tableName + " (";
        StringBuffer sb = new StringBuffer(tmp);
        for (int i = 0; i < typeCount; i++) {
            if (i == typeCount - 1) {
                sb.append(columnNames[i] + " " + types[i] + " )");
            } else {
                sb.append(columnNames[i] + " " + types[i] + " ,");
            }
        }
        return sb.toString();
    }

    /**
     * Reads from the cursor's current row, so the cursor must already be moved onto a row; a null
     * cursor, a null name or a missing column gives 0.
     */
    public static int getIntFromCursor(Cursor cursor, String columnName) {
        if ((cursor == null) || (columnName == null)) {
            return 0;
        }
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            return 0;
        }
        return cursor.getInt(columnIndex);
    }

    /**
     * Same rules as getIntFromCursor, with 0L as the fallback.
     */
    public static long getLongFromCursor(Cursor cursor, String columnName) {
        if ((cursor == null) || (columnName == null)) {
            return 0L;
        }
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            return 0L;
        }
        return cursor.getLong(columnIndex);
    }

    /**
     * Same rules as getIntFromCursor, with an empty string as the fallback.
     */
    public static String getStringFromCursor(Cursor cursor, String columnName) {
        if ((cursor == null) || (columnName == null)) {
            return "";
        }
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            return "";
        }
        return cursor.getString(columnIndex);
    }

    public static boolean isExistColumn(SQLiteDatabase db, String tableName,
                                        String columnName) {
        Cursor cursor = null;
        try {
            String sql = "pragma table_info(" + tableName + ")";
            cursor = PlutoSqliteInstrumentation.rawQuery(db, sql, null);
            if (cursor == null) {
                return false;
            }

            while (cursor.moveToNext()) {
                String currentName = cursor.getString(cursor
                        .getColumnIndex("name"));
                if (currentName.equalsIgnoreCase(columnName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IMDbUtils.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Counts sqlite_master table entries with exactly this name, bound as a parameter; an
     * Exception is uploaded with code 0 and an Error with code 1, and both give false.
     */
    public static boolean isTableExist(SQLiteDatabase db, String table) {
        String sql = "select count(*) as number from sqlite_master where type='table' and name=?";
        boolean result = true;
        Cursor cursor = null;
        try {
            cursor = PlutoSqliteInstrumentation.rawQuery(db, sql, new String[]{table});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursor.getInt(0) > 0;
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.uploadError(IMDbUtils.class.getSimpleName()
                    , 0, e.getMessage(), e);
            result = false;
        } catch (Error e) {
            e.printStackTrace();
            ErrorUtils.uploadError(IMDbUtils.class.getSimpleName()
                    , 1, e.getMessage(), e);
            result = false;
        } finally {
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
        return result;
    }

    /**
     * When no file exists under dbName, an older database is moved into it: first a file named by
     * the MD5 of the current URI, then one named by the raw URI.
     */
    private static void openImDb(String dbName, IMDbErrorHandler errorHandler) {
        final Context context = IMSDKGlobalVariable.getContext();
        File newDb = context.getDatabasePath(dbName);
        if (!newDb.exists()) {
            try {
                //将老数据库更名
                String oldDbName = IMSDKGlobalVariable.getCurrentUri();
                String hahedName = MD5ArithmeticUtils.getMd5(oldDbName);
                File fhDb = context.getDatabasePath(hahedName);
                if (fhDb.exists()) { //已经更名
                    // If the rename fails, dbName switches to the hashed name so that file is
                    // opened where it is.
                    if (!fhDb.renameTo(newDb))
                        dbName = hahedName;
                } else {
                    File oldDb = context.getDatabasePath(oldDbName);
                    if (oldDb.exists()) {
                        //更名并删除
                        if (oldDb.renameTo(newDb)) {
                            IMDbUtils.deleteDbFile(oldDb);
                        } else
                            dbName = hahedName;
                    }
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        // Opens at schema version 33 with upgradeListener and the given error handler, which may
        // be null.
        imDbUtils = DbUtils.createWAL(context, dbName, 33, upgradeListener, errorHandler);
        if (imDbUtils != null) {
            imDbUtils.configAllowTransaction(true);
        }
        IMLogger.i("MessageCompleteManager", "createDb: " + dbName + ",sDbUtils=" + imDbUtils);
    }


    /**
     * Adds the column only if isExistColumn does not find it; a non-empty defValue is appended in
     * quotes, e.g. (T, c, INTEGER, 0) gives alter table T add c INTEGER default '0'.
     */
    public static void alertColumn(SQLiteDatabase db, String tableName,
                                   String columnName, String columnType, String defValue) {
        if (!isExistColumn(db, tableName, columnName)) {
            String sql = getAlterColumnString(tableName, columnName, columnType);
            if (!TextUtils.isEmpty(defValue)) {
                sql += " default '" + defValue + "'";
            }
            LogProxy.i("IMDbUtils", sql);
            PlutoSqliteInstrumentation.execSQL(db, sql);
        }
    }
}
