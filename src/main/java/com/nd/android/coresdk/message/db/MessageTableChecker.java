/*
 * Checks the message database with SQLite's integrity_check once per app version code and
 * schedules a repair when problems are reported. integrityCheck compares the stored version code
 * with the current one and runs startCheck on an IO thread. A failed check stores a repair flag
 * holding a clamped duration. repair later consumes that flag, starts RepairTools and resets the
 * inbox marker. QATest lets testers copy a broken database from the cache directory over a live
 * one and reset the stored version, so the next check runs again.
 */
package com.nd.android.coresdk.message.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.repair.RepairTools;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.common.tools.RxUtils;
import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.im.common.utils.storage.StorageUtils;

import java.io.File;

/**
 * 消息数据库完整性检查、修复类
 */
public class MessageTableChecker {
    /**
     * Shared-preference keys. KEY_NEED_REPAIR_DB holds the value passed to setRepairFlag, and 0
     * means no repair is pending.
     */
    public static final String KEY_COPY_BROKEN_DB = "KEY_COPY_BROKEN_DB";
    public static final String KEY_NEED_REPAIR_DB = "KEY_NEED_REPAIR_DB";
    private static final String KEY_LAST_CHECK_VERSION = "KEY_LAST_CHECK_VERSION";

    /**
     * QA测试：复制损坏的数据库，并重置检查版本以便重新检查
     */
    public static void QATest() {
        // A value of 1 copies the broken file into the current user's database and then deletes
        // the default one. Any other positive value replaces the default database. The preference
        // is reset to 0 whether or not the copy works, so the test runs once.
        int qaTestType = IMSharedPreferenceUtils.getInt(KEY_COPY_BROKEN_DB, 0);
        if (qaTestType > 0) {
            LogProxy.d("DB_REPAIR", "QA TEST");
            if (copyBrokenDb(qaTestType)) {
                Context context = IMSDKGlobalVariable.getContext();
                if (qaTestType == 1) {
                    File destination = context.getDatabasePath(IMSDKGlobalVariable.getDefaultDbName());
                    IMDbUtils.deleteDbFile(destination);
                }

                // Resetting the stored version forces the next integrityCheck to run against the
                // copied file.
                IMSharedPreferenceUtils.saveInt(KEY_LAST_CHECK_VERSION, 0);
            }
            IMSharedPreferenceUtils.saveInt(KEY_COPY_BROKEN_DB, 0);
        }
    }

    private static boolean copyBrokenDb(int qaTestType) {
        Context context = IMSDKGlobalVariable.getContext();
        File destination;
        if (qaTestType == 1) {
            destination = context.getDatabasePath(IMSDKGlobalVariable.getCurrentUri());
        } else {
            destination = context.getDatabasePath(IMSDKGlobalVariable.getDefaultDbName());
        }

        try {
            // The copy needs external storage reported present and a non-empty cache path. It also
            // needs a non-empty file named broken in the cache directory. Otherwise it logs and
            // returns false, and so does any exception.
            if (StorageUtils.isSdCardExist()) {
                String sourcePath = getPath("broken");
                if (TextUtils.isEmpty(sourcePath)) {
                    return false;
                }
                File source = new File(sourcePath);
                //源文件在，并且长度大于0才能进行恢复
                if (source.exists() && source.length() > 0) {
                    //删除原有数据库文件
                    IMDbUtils.deleteDbFile(destination);
                    LogProxy.d("DB_REPAIR", "broken db copied");
                    // The existing destination is deleted first, and the result is whatever the
                    // file copy returns.
                    return IMFileUtils.copyFile(sourcePath, destination.getAbsolutePath());
                } else {
                    LogProxy.e("DB_REPAIR", "file not exists: " + sourcePath);
                }
            } else {
                LogProxy.e("DB_REPAIR", "sd card not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static long getCompleteDuration(SQLiteDatabase db) {
        Cursor cursor = null;
        long messageTime = 0;
        try {
            // Reads the oldest message time. Its upper 32 bits are taken as seconds, to match the
            // comparison with currentTimeMillis / 1000 below.
            cursor = PlutoSqliteInstrumentation.rawQuery(db,"select time from messages order by time asc limit 1", null);
            if (cursor != null) {
                cursor.moveToFirst();
                messageTime = cursor.getLong(0) >> 32;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }

        // The oldest message's age in seconds is clamped to MessageCompleteManager's MIN..MAX
        // complete duration. If the query fails, messageTime stays 0, so the age counts from the
        // epoch and clamps to MAX.
        long diff = System.currentTimeMillis() / 1000 - messageTime;
        if (diff < MessageCompleteManager.MIN_COMPLETE_DURATION) {
            diff = MessageCompleteManager.MIN_COMPLETE_DURATION;
        } else if (diff > MessageCompleteManager.MAX_COMPLETE_DURATION) {
            diff = MessageCompleteManager.MAX_COMPLETE_DURATION;
        }

        return diff;
    }

    /**
     * Returns the path of the named file in the app cache directory. The result is an empty string when there is no context
     * or the lookup throws.
     */
    private static String getPath(String path) {
        Context context = IMSDKGlobalVariable.getContext();
        if (context != null) {
            try {
                return new File(context.getCacheDir(), path).getAbsolutePath();
            } catch (Throwable t) {
                return "";
            }
        }
        return "";
    }

    /**
     * 每个版本需要校验一次数据完整性，如果发生错误则标记为需要修复db
     */
    public static void integrityCheck(final SQLiteDatabase db) {
        final int lastVersion = IMSharedPreferenceUtils.getInt(KEY_LAST_CHECK_VERSION, 0);
        final int appVersion = SystemAndAppInfoUtil.getAppVersionCode(IMSDKGlobalVariable.getContext());
        // Skips when this version code was already checked. Only startCheck stores the version, so
        // a check that throws before storing is tried again on a later call.
        if (appVersion == lastVersion) {
            LogProxy.d("DB_REPAIR", "integrityCheck:already checked by same version code:" + appVersion);
        } else {
            RxUtils.runOnIo(new RxUtils.RxIOAction() {
                @Override
                public void call() {
                    startCheck(appVersion, db);
                }
            });
        }
    }

    public static boolean repair() {
        long duration = IMSharedPreferenceUtils.getLong(KEY_NEED_REPAIR_DB, 0);
        // A non-zero stored value means a repair is pending. The value is copied to
        // COMPLETE_DURATION, maxInboxIdLastTime is reset to 0, and the flag is cleared so the
        // repair starts once.
        if (duration != 0) {
            LogProxy.d("DB_REPAIR", "repair");
            RepairTools.startRepair();
            IMSharedPreferenceUtils.saveLong("COMPLETE_DURATION", duration);
            IMSharedPreferenceUtils.saveLong("maxInboxIdLastTime", 0);
            IMSharedPreferenceUtils.saveLong(MessageTableChecker.KEY_NEED_REPAIR_DB, 0);
            return true;
        }

        return false;
    }

    public static void setRepairFlag(long flag) {
        LogProxy.d("DB_REPAIR", "setRepairFlag:" + flag);
        // Marks the global database-error state in memory before persisting the flag.
        IMSDKGlobalVariable.setDbError(true);
        IMSharedPreferenceUtils.saveLong(KEY_NEED_REPAIR_DB, flag);
    }

    private static void startCheck(int appVerion, SQLiteDatabase db) {
        LogProxy.d("DB_REPAIR", "start integrity_check");
        Cursor cursor = null;
        try {
            StringBuilder stringBuilder = new StringBuilder("");
            // integrity_check returns a single ok row when healthy and otherwise one message per
            // row. Rows are joined with commas until ok appears.
            cursor = PlutoSqliteInstrumentation.rawQuery(db,"pragma integrity_check", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String error = cursor.getString(0);
                    if ("ok".equalsIgnoreCase(error)) {
                        break;
                    } else {
                        stringBuilder.append(error).append(",");
                    }
                }
            }

            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                String error = "integrity_check failed for user:" + IMSDKGlobalVariable.getCurrentUri()
                        + ",error:" + stringBuilder.toString();
                LogProxy.e("DB_REPAIR", error);
                ErrorUtils.uploadError("coresdk-impl", 1, error);
                // The repair flag value is the clamped age of the oldest message.
                setRepairFlag(getCompleteDuration(db));
            }

            // The version is saved even when errors were found, so each app version checks once.
            // An exception skips this save.
            IMSharedPreferenceUtils.saveInt(KEY_LAST_CHECK_VERSION, appVerion);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
    }

}
