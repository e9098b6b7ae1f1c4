/*
 * Fetches a scope list from an address the caller supplies and logs that address with the start
 * time of the request.
 */
package com.nd.android.weibo.dao.user;

import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 微博范围列表
 */
public class MicroblogScopeDao extends RestDao<MicroblogScopeList> {

    @Override
    protected String getResourceUri() {
        return null;
    }

    /**
     * 获取微博范围列表
     *
     * @param userId 请求的资源地址
     */
    public MicroblogScopeList getMicroblogScopeList(String userId) throws DaoException {
        final long date = System.currentTimeMillis();
        // getResourceUri returns null, so the userId argument is used as the whole request
        // address, as its javadoc describes.
        MicroblogScopeList result = get(userId, null, MicroblogScopeList.class);
        WeiboSdkLog.writeLog(userId, date);
        return result;
    }
}
