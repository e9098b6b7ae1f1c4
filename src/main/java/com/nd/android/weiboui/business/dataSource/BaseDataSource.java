package com.nd.android.weiboui.business.dataSource;

/**
 * A source of a message list, which loads from the cache or the server as its strategy says.
 */
public interface BaseDataSource {
    void setDataLoadStrategyConfig(DataLoadStrategyConfig config);

    void getData(boolean isRefresh, GetDataCallback callback);
}
