/*
 * Base for the sdk HTTP clients, giving subclasses the request headers and the ERP API service
 * address, both read afresh on each call.
 */
package com.erp.android.sdk;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;

import java.util.Map;

public class BaseHttp {

    protected Map<String, String> getHead(){
        return CloudPersonInfoBz.getNdOfficeHeader();
    }


    /**
     * 获得ERP API的服务地址
     * @return
     */
    public  String getResourceUri(){
        return CloudConfigManager.getInstance().getErpApiService();
    }
}
