/*
 * Fetches BestSignScopes for IScopeService by building a new ScopeDao per call and forwarding
 * count unchanged, letting any DaoException propagate.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.scope.BestSignScopes;
import com.nd.android.weibo.dao.scope.ScopeDao;
import com.nd.android.weibo.service.IScopeService;
import com.nd.smartcan.frame.exception.DaoException;

public class ScopeService implements IScopeService {

    @Override
    public BestSignScopes getBestSignScopes(int count) throws DaoException {
        return new ScopeDao().getBestSignScopes(count);
    }

}
