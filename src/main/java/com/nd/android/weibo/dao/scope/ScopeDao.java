/*
 * Fetches the details of one BestSignScopes by numeric id with a single GET on the scopes
 * resource. Unlike the relation DAOs, it records no timing log and adds no virtual-organization
 * part to the URL.
 */
package com.nd.android.weibo.dao.scope;

import com.nd.android.weibo.bean.scope.BestSignScopes;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

public class ScopeDao extends RestDao<BestSignScopes>{

    /**
     * 获取签名范围详细接口
     * @param scopeId 签名范围ID
     * @throws DaoException
     */
    public BestSignScopes getBestSignScopes(int scopeId) throws DaoException{
        // File.separator is "/" on Android, so scopeId 3 gives "${MicroBlogUrl}scopes/3".
        String url = new StringBuilder().append(getResourceUri()).append(File.separator).append(scopeId).toString();
        return get(url, null, BestSignScopes.class);
    }
    
    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}scopes";
    }

}
