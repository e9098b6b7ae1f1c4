/*
 * Fetches role data from the URL given at construction through an AppRolesDao, in the same pattern
 * as the app-list command: a new DAO per retrieveData call, an expiry of 7200, and headers built
 * from the business context id.
 */
package com.nd.android.sdp.extend.appbox_ui.command;

import com.nd.android.appbox.dao.AppRolesDao;
import com.nd.android.sdp.extend.appbox_ui.utils.ApplistAddUrlHeaderUtil;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

/**
 * 批量同步网络获取role命令类
 */
public class SyncRolesDataCmd extends RetrieveDataCommand<IDataRetrieveListener> {

    private final String mRolesUrl;
    private String mBizContextId;

    public SyncRolesDataCmd(String rolesUrl, String bizContextId) {
        this.mRolesUrl = rolesUrl;
        this.mBizContextId = bizContextId;
    }

    @Override
    public void retrieveData(IDataRetrieveListener listener, Map<String, Object> stringObjectMap, boolean isForce) {
        AppRolesDao dao = new AppRolesDao(mRolesUrl);
        dao.setExpireTime(2 * 60 * 60); // 过期时间为两小时
        // The listener, parameter map and force flag pass straight through to the DAO's get.
        dao.get(listener, stringObjectMap, isForce, ApplistAddUrlHeaderUtil.getHeaderMap(mBizContextId));
    }
}
