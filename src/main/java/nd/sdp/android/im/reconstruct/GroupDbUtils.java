/*
 * Opens the group database for the current user uri once and hands out the shared DbUtils until
 * destroy is called. The first createDbUtil call may first copy a contact database file into the
 * group database's place, guarded by a flag kept in GroupConfig, then opens the database in WAL
 * mode at schema version 12. Upgrades are delegated to every IGroupDbUpdateListener found through
 * ServiceLoaderUtils, one version step at a time. destroy closes the handle so the next
 * createDbUtil opens a fresh one.
 */
package nd.sdp.android.im.reconstruct;

import android.content.Context;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.model.GroupConfig;

public class GroupDbUtils {
    private static final String TAG = "GroupDbUtils";
    /**
     * db文件名称
     */
    private static final String DB_NAME = "im_group_";
    /**
     * 表结构版本号
     */
    private static final int DB_VERSION = 12;
    /**
     * Serves both as the GroupConfig key marking migration as done and as the lock object guarding
     * database creation.
     */
    private static final String KEY_MIGRATE = "KEY_MIGRATE";

    /**
     * volatile so the unlocked null check in createDbUtil sees an instance fully assigned inside
     * the lock.
     */
    private volatile DbUtils mDbUtils;

    private static GroupDbUtils mGroupDbUtils = new GroupDbUtils();

    public static GroupDbUtils getInstance() {
        return mGroupDbUtils;
    }

    public DbUtils createDbUtil(Context context) {
        if (mDbUtils != null) {
            return mDbUtils;
        }
        GroupCoreUtils.checkMainThread();
        // Double-checked: a thread that waited on the lock returns the instance the first thread
        // built instead of opening the database again.
        synchronized (KEY_MIGRATE) {
            if (mDbUtils != null) {
                return mDbUtils;
            }
            if (!GroupConfig.getInstance().getBoolean(KEY_MIGRATE)) {
                LogProxy.d(TAG, "migrate group db");
                dataMigrate(context);
                // The flag is set even when dataMigrate copied nothing, so the copy is tried at
                // most once while the flag stays true.
                GroupConfig.getInstance().saveBoolean(KEY_MIGRATE, true);
            }
            LogProxy.d(TAG, "create group db");

            DbUtils dbUtils = DbUtils.createWAL(context, DB_NAME + GroupCore.getCurrentUri(), DB_VERSION, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils utils, int oldVersion, int newVersion) {
                    LogProxy.w(TAG, "onUpgrade old:" + oldVersion + " new:" + newVersion);
                    List<IGroupDbUpdateListener> list = ServiceLoaderUtils.getFromServiceLoader(IGroupDbUpdateListener.class);
                    // Calls every listener once per step with the version being left; upgrading 9
                    // to 12 passes 9, 10 and 11, for which GroupDbUpgradeListener adds add_time,
                    // _avatar_version and _avatar_path. The fixed DB_VERSION is passed as the
                    // target, not the callback's newVersion.
                    for (int version = oldVersion; version < newVersion; version++) {
                        for (IGroupDbUpdateListener listener : list) {
                            listener.onUpgrade(utils, version, DB_VERSION);
                        }
                    }
                }
            });

            dbUtils.configAllowTransaction(true);
            mDbUtils = dbUtils;
        }

        return mDbUtils;
    }

    private static void dataMigrate(Context context) {
        String currentUri = GroupCore.getCurrentUri();
        File groupDb = context.getDatabasePath(DB_NAME + currentUri + ".db");
        // An existing group database is never overwritten; migration only fills in a missing one.
        if (groupDb.exists()) {
            return;
        }
        // The source name puts the uri after the .db suffix, unlike the group file name above.
        File contactDb = context.getDatabasePath("_contact.db" + currentUri);
        if (!contactDb.exists()) {
            return;
        }
        long start = System.currentTimeMillis();
        copyFile(contactDb, groupDb);
        LogProxy.w(TAG, "dataMigrate used:" + (System.currentTimeMillis() - start) + ",file size = " + contactDb.length());
    }

    /**
     * Copies in 1024-byte chunks and deletes any existing target first. Errors are only printed,
     * and a copy interrupted partway deletes the partial file.
     */
    private static void copyFile(final File file, final File newFile){
        if(file.exists() && file.isFile()){
            if(file.canRead()){
                if(!newFile.getParentFile().exists()){
                    newFile.getParentFile().mkdirs();
                }
                if(newFile.exists()){
                    newFile.delete();
                }

                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    fis = new FileInputStream(file);
                    fos = new FileOutputStream(newFile);
                    byte[] bytes = new byte[1024];
                    int n;
                    while ((n = fis.read(bytes)) > 0){
                        fos.write(bytes,0,n);
                    }
                    fis.close();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    newFile.delete();
                }finally {
                    if(fis != null){
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void destroy() {
        if (mDbUtils != null) {
            // Clearing the field makes the next createDbUtil build a new handle, named from
            // whatever GroupCore.getCurrentUri returns at that time.
            mDbUtils.close();
            mDbUtils = null;
        }
    }

}
