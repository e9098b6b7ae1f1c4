/*
 * Loads the app list for one role through an AppListDao, as a retrieve-data command whose
 * retrieveData builds a fresh DAO on every call. The cache key and role given at construction
 * choose the DAO, and the business context id becomes request headers through
 * ApplistAddUrlHeaderUtil.
 */
package com.nd.android.sdp.extend.appbox_ui.command;

import com.nd.android.appbox.dao.AppListDao;
import com.nd.android.sdp.extend.appbox_ui.utils.ApplistAddUrlHeaderUtil;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * 批量同步网络获取AppList命令类
 */
public class SyncAppDataCmd extends RetrieveDataCommand<IDataRetrieveListener> {

    private AppListDao.CacheExtraKey mCacheExtraKey;
    private String mRole;
    private String mBizContextId;

    public SyncAppDataCmd(AppListDao.CacheExtraKey cacheExtraKey, String role, String bizContextId) {
        this.mCacheExtraKey = cacheExtraKey;
        this.mRole = role;
        this.mBizContextId = bizContextId;
    }

    @Override
    public void retrieveData(IDataRetrieveListener listener,
                                Map<String, Object> stringObjectMap,
                                boolean isForce) {
        AppListDao appListDao = new AppListDao(mCacheExtraKey, mRole);
        // 60 * 60 * 2 is 7200, the same expiry value SyncRolesDataCmd sets on its DAO.
        appListDao.setExpireTime(60 * 60 * 2);
        appListDao.get(listener, stringObjectMap, isForce, ApplistAddUrlHeaderUtil.getHeaderMap(mBizContextId));
    }
}
