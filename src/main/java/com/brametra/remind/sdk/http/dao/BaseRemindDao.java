/*
 * Base class for the reminder DAOs. It supplies the host that each subclass puts in front of its
 * path. The host is read from cloud configuration under the key set in the constructor, with a
 * fixed address passed as the third argument.
 */
package com.brametra.remind.sdk.http.dao;

import com.nd.brametra.common.sdk.property.CloudConfigManager;
import com.nd.smartcan.frame.dao.RestDao;

public class BaseRemindDao<T> extends RestDao<T> {
    private final String key;

    public BaseRemindDao(){
        key = "AIManagerHost";
    }

    /**
     * 获取域名
     *
     * @return String
     */
    @Override
    protected String getResourceUri() {
        return CloudConfigManager.getInstance().getServiceProperty("com.nd.social.ERP", key, "http://service.example");
    }
}
