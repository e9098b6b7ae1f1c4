package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.scope.BestSignScopes;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The operations of IScopeService, which ScopeService implements.
 */
public interface IScopeService {
    BestSignScopes getBestSignScopes(int count) throws DaoException;
}
