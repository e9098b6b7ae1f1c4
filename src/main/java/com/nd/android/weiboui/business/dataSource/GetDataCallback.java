package com.nd.android.weiboui.business.dataSource;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * Takes the items that a data source loaded (from its cache or the server), or its error.
 */
public interface GetDataCallback<T> {
    void getDataCallback(List<T> list, boolean isCache, DaoException e);
}
