package com.nd.erp.projectpool.sdk.dao;

import com.nd.brametra.common.sdk.property.CloudConfigManager;
import com.nd.smartcan.frame.dao.RestDao;

public class BaseHttpDao<T> extends RestDao<T> {
    /**
     * Every subclass appends this straight after the host, so it must keep its trailing slash.
     */
    protected String version="v0.2/";
    @Override
    protected String getResourceUri() {
        return CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo", "project_transaction_pool_host", "https://affair-pool-server.example/");
    }
}
