// Stand-in for the maker's data-layer SDK (com.nd.smartcan.frame.model.DataSourceDefine): where a DAO's data comes
// from (an address template whose ${name} parts the request parameters fill) and how long its cache stays valid.
package com.nd.smartcan.frame.model;

import com.nd.smartcan.datalayer.cache.Api;

public class DataSourceDefine {
    private String mApi;
    private int mExpire;
    private Api mApiId;
    private String mMode;

    /** The namespace and name under which the data is cached. */
    public DataSourceDefine withApiId(Api apiId) {
        mApiId = apiId;
        return this;
    }

    /** "list" or "detail": how the data source reads its answer. */
    public DataSourceDefine withMode(String mode) {
        mMode = mode;
        return this;
    }

    public DataSourceDefine withApi(String api) {
        mApi = api;
        return this;
    }

    public String getApi() {
        return mApi;
    }

    /** Seconds that cached data stays valid; 0 or less keeps it until it is cleared. */
    public void setExpire(int expire) {
        mExpire = expire;
    }

    /** As setExpire, for chaining. */
    public DataSourceDefine withExpire(int expire) {
        setExpire(expire);
        return this;
    }

    public int getExpire() {
        return mExpire;
    }
}
