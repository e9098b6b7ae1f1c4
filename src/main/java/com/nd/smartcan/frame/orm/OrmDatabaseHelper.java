/*
 * Opens an ORMLite-backed SQLite database by name, creates or upgrades tables for annotated model
 * classes when they are first registered, and hands out runtime-exception DAOs for them. getHelper
 * chooses either the default, process-specific database, shared through OpenHelperManager, or a
 * caller-named database with a new helper each time. Either way, it first moves any existing
 * database file into the storage context. registerOrmClass upgrades a class's table until one
 * upgrade succeeds on this helper, and records that success in haveRegister; releaseHelper clears
 * the map so the next registration upgrades again. onCreate and onUpgrade are empty, so table
 * schema comes only from registration.
 */
package com.nd.smartcan.frame.orm;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.helper.UploadExceptionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.BootStorageUtil;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.orm.ormutil.AnnotationUtils;
import com.nd.smartcan.frame.orm.ormutil.DatabaseTableUtils;
import com.nd.smartcan.frame.orm.ormutil.OrmHelper;
import com.nd.smartcan.frame.orm.ormutil.SQLiteMaster;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * TAG
     */
    private static final String TAG = "DatabaseHelper";
    /**
     * 数据库名字前缀
     */
    private static final String DATABASE_NAME_PREFIX = "smartcanOrmAutoCreate";
    /**
     * 数据库后缀
     */
    private static final String DATABASE_NAME_SUFFIX = ".db";
    /**
     * 数据库名称
     */
    private static String DATABASE_NAME = DATABASE_NAME_PREFIX + DATABASE_NAME_SUFFIX;
    /**
     * 数据库版本号
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Classes whose table upgrade has succeeded through this helper. registerOrmClass and
     * releaseHelper lock on this map before they use it.
     */
    private Map<Class<?>, Boolean> haveRegister = new HashMap<>();

    /**
     * Reads the static DATABASE_NAME at construction time. OpenHelperManager builds the shared
     * helper through this Context-only constructor, so it gets whatever name getHelper stored just
     * before.
     */
    public OrmDatabaseHelper(Context context) {
        super(BootStorageUtil.getStorageContext(context), DATABASE_NAME, null,
                DATABASE_VERSION);
    }

    /**
     * Uses the context exactly as given; getHelper already passes the storage context here.
     */
    public OrmDatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, DATABASE_VERSION);
    }

    /**
     * 如果dbname 不是默认名字，则使用新的数据库，否则使用旧版本的数据库名字
     *
     * @param context
     * @param dbName
     * @return
     */
    public static OrmDatabaseHelper getHelper(Context context, String dbName) {
        OrmDatabaseHelper ormDatabaseHelper;
        boolean isUseDefaultDbName = OrmHelper.checkIsUseDefaultDbName(dbName);
        Logger.d(TAG, "当前dbName ："+dbName+",是否使用默认数据库："+isUseDefaultDbName);
        if (isUseDefaultDbName){
            Logger.d("BootStorageUtil", "OrmDatabaseHelper getHelper");
            context = BootStorageUtil.getStorageContext(context);
            // The static name must be set before OpenHelperManager builds the helper, because that
            // is how the process-specific name reaches the one-argument constructor.
            DATABASE_NAME = getDefaultDbName(context);
            // The file is moved before the helper is created, so the database opened afterwards is
            // the moved one.
            BootStorageUtil.moveDatabaseFrom(context, DATABASE_NAME);
            // OpenHelperManager returns its cached shared helper if one exists, so later
            // default-name calls share the same haveRegister map.
            ormDatabaseHelper = OpenHelperManager.getHelper(context.getApplicationContext(), OrmDatabaseHelper.class);
        }else {
            Logger.d("BootStorageUtil", "OrmDatabaseHelper getHelper");
            context = BootStorageUtil.getStorageContext(context);
            BootStorageUtil.moveDatabaseFrom(context, dbName.trim());
            // Each call with a custom name builds a new helper, so its registration map starts
            // empty and tables are upgraded again on first registration.
            ormDatabaseHelper = new OrmDatabaseHelper(context,dbName.trim());
        }
        // Builds the SQLiteMaster DAO, or fetches it from ORMLite's cache, before the helper is
        // handed out.
        ormDatabaseHelper.getDaoHandler(SQLiteMaster.class);
        return ormDatabaseHelper;
    }

    /**
     * 获取默认数据库 用于兼容上一版本的数据库获取方式
     * @param context
     * @param dbName
     * @return
     */
    @Deprecated()
    public static OrmDatabaseHelper getHelper(Context context, String dbName,boolean isUseDefaultDbName ) {
        // The flag is ignored; the default-or-custom choice comes only from the name.
        return getHelper(context,dbName);
    }


    /**
     * Left empty because tables are created lazily by registerOrmClass, not when the database file
     * is created.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @SuppressWarnings("sync-override")
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /**
     * After this, the next registerOrmClass call for any class runs the table upgrade again.
     */
    public void releaseHelper(){
        logWatch(TAG, " releaseHelper()");
        if(haveRegister!=null) {
            synchronized (haveRegister) {
                haveRegister.clear();
            }
        }
    }

    /**
     * Only logs and does not call the superclass close, so this method does not close the
     * database.
     */
    @Override
    public void close() {
        logWatch(TAG, " close()");
    }

    /**
     * Logs a warning and the current stack, captured from a new Throwable, then uploads it. Any
     * exception from logging or uploading is caught, so callers of close and releaseHelper never
     * fail here.
     */
    private static void logWatch(String tag,String des){
        try {
            Logger.w(tag, "暂时增加日志，用于排查异常，排查后移除相关代码 " + des);
            //getStackTraceString 只是获取了 throwable 带有的线程堆栈，但是并没有抛出来
            String stack = Log.getStackTraceString(new Throwable());
            Logger.w(tag, stack);
            UploadExceptionUtils.uploadException("mafgradle", JsSdkError.getInstance().getCode(1017) , stack, new Exception(), null, null, null);
        }catch (Exception e){
            Logger.e(tag, e.getMessage());
        }
    }

    /**
     * 以class模型注册class,每个class只注册一次,同时创建一个dao对应的表,如果表不存在的情况下
     * @param clazz
     * @return
     */
    public <D extends RuntimeExceptionDao<T, ?>, T> D registerOrmClass(Class<T> clazz) {
        // Returns null for a null or unannotated class, so callers must check the result before
        // they use it.
        if (clazz == null || !AnnotationUtils.classHasAnnotations(clazz)) {
            Logger.e("OrmDao", "当前的类没有相应的数据库表注解或者为空");
            return null;
        }
        // upgradeTable runs only until the first successful registration. Errors inside it are
        // logged, not thrown, and the class stays unregistered so a later call tries again.
        synchronized (haveRegister) {
            if(!haveRegister.containsKey(clazz)){
                createOrUpdateTable(clazz);
            }
        }
        // The DAO is returned even if the upgrade just failed, so a caller may get a DAO for a
        // table that does not exist.
        return getDaoHandler(clazz);
    }

    /**
     * 获取对应的dao句柄
     * @param clazz
     * @param <D>
     * @param <T>
     * @return
     */
    private <D extends RuntimeExceptionDao<T, ?>, T> D getDaoHandler(Class<T> clazz) {
        D dao = getRuntimeExceptionDao(clazz);
        return dao;
    }

    /**
     * Upgrades each listed class on its own; a failure is logged and the loop moves on. It never
     * records anything in haveRegister.
     */
    private void createOrUpdateTable(List<Class<?>> datas) {
        if (datas != null) {
            for (Class<?> clazz : datas) {
                try {
                    DatabaseTableUtils.upgradeTable(getWritableDatabase(), getConnectionSource(), clazz);
                } catch (SQLException e) {
                    Logger.e(TAG, "createOrUpdateTable error " + e.getMessage());
                }
            }
        }
    }

    /**
     * Synchronized so two threads cannot upgrade tables through this helper at the same time.
     * Open, lock and corruption errors are logged and swallowed, and leave the class unregistered.
     */
    private synchronized void createOrUpdateTable(Class<?> clazz) {
        if (clazz != null) {
            try {
                DatabaseTableUtils.upgradeTable(getWritableDatabase(), getConnectionSource(), clazz);
                // Recorded only after upgradeTable returns normally, so any caught failure leaves
                // the class to be retried.
                haveRegister.put(clazz, true);
            } catch (SQLException e) {
                Logger.e(TAG, "createOrUpdateTable catch SQLException : " + e.getMessage());
            } catch (SQLiteDatabaseCorruptException e) {
                Logger.e(TAG, "createOrUpdateTable catch SQLiteDatabaseCorruptException : " + e.getMessage());
            } catch (SQLiteDatabaseLockedException e) {
                Logger.e(TAG, "createOrUpdateTable catch SQLiteDatabaseLockedException : " + e.getMessage());
            } catch (SQLiteCantOpenDatabaseException e) {
                Logger.e(TAG, "createOrUpdateTable catch SQLiteCantOpenDatabaseException : " + e.getMessage());
            }
        }
    }

    /**
     * Empty because DATABASE_VERSION is fixed at 1; schema changes go through
     * DatabaseTableUtils.upgradeTable during registration.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {

    }

    /**
     * Example with package com.example.app: process com.example.app:push gives
     * smartcanOrmAutoCreate_push.db, and process com.example.other gives
     * smartcanOrmAutoCreate_comexampleother.db. The main process keeps the current DATABASE_NAME.
     */
    private static String getDefaultDbName(Context context) {
        String processName = Tools.getCurProcessName(context);
        String packageName = context.getPackageName();
        // A process name that cannot be found is treated the same as the main process.
        if (null == processName || TextUtils.equals(processName,packageName)) {
            return DATABASE_NAME;
        } else {
            //如果processName是以 "packageName:" 开始（"packageName:" 是android系统指定的特殊前缀），去掉此前缀，然后此前缀之后的字符串（通常是 process_name）作为数据库名称后缀。
            //否则，processName里面的"."号，全部去掉，然后processName整体作为数据库名称后缀。
            if (processName.startsWith(packageName + ":")) {
                processName = processName.replace(packageName + ":", "");
            }
            // The dots are removed so the process name forms a single file-name segment.
            processName = processName.replace(".", "");

            return DATABASE_NAME_PREFIX + "_" + processName + DATABASE_NAME_SUFFIX;
        }
    }
}
