// Stand-in for the maker's DAO SDK (com.nd.smartcan.frame.smtDao.cache): what a cached DAO's get hands its data to,
// on the handler that the listener gives: the cached data first (where asked for and kept), then the server's, then
// done.
package com.nd.smartcan.frame.smtDao.cache;

import android.os.Handler;

public interface IDataRetrieveListener<T> {
    void onCacheDataRetrieve(T data, boolean isValid);

    void onServerDataRetrieve(T data);

    void onException(Exception e);

    void done();

    Handler getCallBackLooperHandler();
}
