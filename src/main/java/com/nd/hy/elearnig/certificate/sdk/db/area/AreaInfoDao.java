/*
 * Stores a three-level area tree (province, city, district) from a server result in the DBAreaInfo
 * table and answers lookups against it. doLocalCache is the entry point. It compares the requested
 * version with the one stored by AreaInfoVersionWrapper. updateDB then empties the table, writes
 * provinces, cities and districts, each batch in its own transaction through updateList, and saves
 * the new version. The server data carries no parent links, so city and district rows get a
 * parentId derived from their six-character id, and provinces keep null. The query methods read
 * rows back by parentId or name and copy them into AreaInfo objects, while the shared doingUpdate
 * flag blocks a second rebuild during a running one.
 */
package com.nd.hy.elearnig.certificate.sdk.db.area;

import android.content.ContentResolver;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.elearnig.certificate.sdk.db.EleCertificateDatabase;
import com.nd.hy.elearnig.certificate.sdk.module.AreaInfo;
import com.nd.hy.elearnig.certificate.sdk.module.AreaInfoResult;
import com.nd.hy.elearnig.certificate.sdk.module.AreaInfoSvr;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo;
import com.nd.hy.elearnig.certificate.sdk.module.DBAreaInfo_Table;
import com.nd.hy.elearnig.certificate.sdk.utils.AreaInfoVersionWrapper;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class AreaInfoDao {

    /**
     * Lazily created single instance returned by getInstance; all callers share its doingUpdate
     * flag and its version field.
     */
    private  static AreaInfoDao dao = null;
    
    private ContentResolver resolver = null;
    
    private SafeAsyncTask doCacheTask;
    
    private SafeAsyncTask doCacheJob;

    private boolean doingUpdate = false;

    /**
     * Checks for null once without the lock and once inside it, so a thread that loses the race
     * returns the instance created by the winner instead of creating a second one.
     */
    public static AreaInfoDao getInstance() {
        if (dao == null) {
            synchronized(AreaInfoDao.class) {
                if (dao == null) {
                    dao = new AreaInfoDao();
                }
            }
        }
        return dao;
    }

    /**
     * 查询省级组织结构列表.
     * @return - 区域信息实体列表.
     */
    public List<AreaInfo> queryProvList() {
        ConditionGroup conditionGroup = ConditionGroup.clause();
        conditionGroup.and(DBAreaInfo_Table.parentId.isNull())
        .and(DBAreaInfo_Table.areaId.notEq("1"))
        .and(DBAreaInfo_Table.areaId.notEq("2"));
        List<DBAreaInfo> dbAreaInfos = new Select().from(DBAreaInfo.class).where(conditionGroup).queryList();
        return covertCursor2AreaInfo(dbAreaInfos);
    }

    /**
     * 查询市级组织机构列表.
     * @param pid - 父级ID.
     * @return - 区域信息实体列表.
     */
    public List<AreaInfo> queryCityList(String pid) {
        String.valueOf(pid);
        ConditionGroup conditionGroup = ConditionGroup.clause();
        conditionGroup.and(DBAreaInfo_Table.parentId.eq(pid));
        List<DBAreaInfo> dbAreaInfos = new Select().from(DBAreaInfo.class).where(conditionGroup).queryList();
        return covertCursor2AreaInfo(dbAreaInfos);
    }

    /**
     * 查询区县级组织机构列表.
     * @param pid - 父级ID.
     * @return - 区域信息实体列表.
     */
    public List<AreaInfo> queryDistList(String pid) {
        ConditionGroup conditionGroup = ConditionGroup.clause();
        conditionGroup.and(DBAreaInfo_Table.parentId.eq(pid));
        List<DBAreaInfo> dbAreaInfos = new Select().from(DBAreaInfo.class).where(conditionGroup).queryList();
        return covertCursor2AreaInfo(dbAreaInfos);
    }

    /**
     * 查询组织机构ID.
     * @param areaName - 组织机构名.
     * @return - 首个匹配的组织机构ID，无匹配时为空串.
     */
    public String queryAreaId(String areaName) {
        ConditionGroup conditionGroup = ConditionGroup.clause();
        conditionGroup.and(DBAreaInfo_Table.areaName.eq(areaName));
        List<DBAreaInfo> areaInfos = new Select().from(DBAreaInfo.class).where(conditionGroup).queryList();
        List<AreaInfo> result = covertCursor2AreaInfo(areaInfos);
        return result.isEmpty() ? "" : result.get(0).getId();
    }

    /**
     * 数据库实体列表转换为区域信息实体列表.
     **/
    private List<AreaInfo> covertCursor2AreaInfo(List<DBAreaInfo> dbAreaInfos) {
        List<AreaInfo> areaInfoList = new ArrayList<>();
        for (DBAreaInfo dbAreaInfo : dbAreaInfos) {
            AreaInfo areaInfo = new AreaInfo();
            areaInfo.setAreaName(dbAreaInfo.getAreaName());
            areaInfo.setId(dbAreaInfo.getAreaId());
            areaInfo.setParentId(dbAreaInfo.getParentId());
            areaInfoList.add(areaInfo);
        }
        return areaInfoList;
    }

    /**
     * 是否正在更新数据.
     * @return - true;false *
     */
    public boolean isDoingUpdate() {
        return doingUpdate;
    }

    /**
     * Passing false cancels whichever of the two held tasks exist, with interruption, before
     * clearing the flag; passing true only sets it.
     */
    public void setDoingUpdate(boolean doingUpdate) {
        if (!doingUpdate) {
            if(doCacheTask != null) {
                doCacheTask.cancel(true);
            }
            if(doCacheJob != null) {
                doCacheJob.cancel(true);
            }
            Ln.d("AreaInfo cacheTask be caceled.");
        }
        this.doingUpdate = doingUpdate;
    }

    /**
     * Refreshed from AreaInfoVersionWrapper at the start of each doLocalCache call; it only
     * records the last version read.
     */
    long mCurrentVersion = 0L;

    /**
     * 区域组织结构本地缓存方法.
     * @param result - 远程返回的Json对象.
     * @param localVersion - 尝试缓存版本号.
     */
    public synchronized void doLocalCache(final AreaInfoResult result, long localVersion) {
        mCurrentVersion = AreaInfoVersionWrapper.INSTANCE.getCurrentVersion();
        if (mCurrentVersion >= localVersion) {
            return;
        }
        if (result.getCitySvrList().isEmpty() || result.getProvSvrList().isEmpty() || result.getDistSvrList().isEmpty()) {
            Ln.d("AreaInfo cache found exception .return data is not integrity!");
            return;
        }

        if (!doingUpdate) {
            updateDB(result ,localVersion);
            Ln.d("AreaInfo update finish.Count:[%s]", (result.getCitySvrList().size() + result.getProvSvrList().size() +
                                                     result.getDistSvrList().size()));
        } else {
            Ln.d("AreaInfo update is doing.Cacel current update.");
        }
    }

    /**
     * DBFLow更新区域组织结构表.
     * @param result - 远程返回的json对象.
     */
    private void updateDB(AreaInfoResult result,long version) {
        if (!doingUpdate) {
            doingUpdate = true;
        } else {
            return;
        }
        // The table has no unique key on areaId, so without this wipe every rebuild would add a
        // duplicate of each row.
        clearCacheData();
        try {
            // 插入省级数据.
            insertProvData(result.getProvSvrList());
            // 插入城市级别数据.
            insertCityData(result.getCitySvrList());
            // 插入区县级别数据.
            insertDistData(result.getDistSvrList());

            AreaInfoVersionWrapper.INSTANCE.saveCurrentVersion(version);

        } catch (Exception ex) {
            Ln.e("AreaInfo update catch Exception:[%s],clean data,roolBack.", ex.toString());
            clearCacheData();
            AreaInfoVersionWrapper.INSTANCE.saveCurrentVersion(0L);
        } finally {
            doingUpdate = false;
        }
    }

    /**
     * 删除处已有数据.
     */
    private void clearCacheData() {
        new Delete().from(DBAreaInfo.class).execute();
    }

    /**
     * 插入省级数据.
     */
    private void insertProvData(List<AreaInfoSvr> areaInfoList) {
        List<DBAreaInfo> dbAreaInfos = new ArrayList<>();
        for (AreaInfoSvr areaInfo : areaInfoList) {
            DBAreaInfo dbAreaInfo =new DBAreaInfo();
            dbAreaInfo.setAreaId(areaInfo.getId());
            dbAreaInfo.setAreaName(areaInfo.getName());
            dbAreaInfos.add(dbAreaInfo);
        }
        updateList(dbAreaInfos);
    }

    /**
     * 批量更新数组
     * @param dbAreaInfos
     */
    public final void updateList(List<DBAreaInfo> dbAreaInfos) {

        if (null == dbAreaInfos) {
            return;
        }
        DatabaseWrapper database = FlowManager.getDatabase(EleCertificateDatabase.class).getWritableDatabase();
        database.beginTransaction();
        try {
            for (DBAreaInfo dbAreaInfo: dbAreaInfos) {
                dbAreaInfo.save();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 插入市级数据.
     * @param areaInfoList - 区域组织结构.
     */
    private void insertCityData(List<AreaInfoSvr> areaInfoList) {
        List<DBAreaInfo> dbAreaInfos =new ArrayList<>();
        for (AreaInfoSvr areaInfo : areaInfoList)  {
            DBAreaInfo dbAreaInfo = new DBAreaInfo();
            dbAreaInfo.setAreaId(areaInfo.getId());
            dbAreaInfo.setAreaName(areaInfo.getName());
            StringBuffer sbParentId = new StringBuffer(areaInfo.getId());
            if (sbParentId.length() == 6) {
                sbParentId.replace(sbParentId.length() - 4, sbParentId.length(), "0000");
                dbAreaInfo.setParentId(sbParentId.toString());
            }
            dbAreaInfos.add(dbAreaInfo);
        }
        updateList(dbAreaInfos);
    }

    /**
     * 插入区县级数据.
     * @param areaInfoList - 区域组织结构.
     */
    private void insertDistData(List<AreaInfoSvr> areaInfoList) {
        List<DBAreaInfo> dbAreaInfos =new ArrayList<>();
        for (AreaInfoSvr areaInfo : areaInfoList) {
            DBAreaInfo dbAreaInfo =new DBAreaInfo();
            dbAreaInfo.setAreaId(areaInfo.getId());
            dbAreaInfo.setAreaName(areaInfo.getName());
            StringBuffer sbParentId = new StringBuffer(areaInfo.getId());
            if (sbParentId.length() == 6) {
                sbParentId.replace(sbParentId.length() - 2, sbParentId.length(), "00");
                dbAreaInfo.setParentId(sbParentId.toString());
            }
            dbAreaInfos.add(dbAreaInfo);
        }
        updateList(dbAreaInfos);
    }
}
