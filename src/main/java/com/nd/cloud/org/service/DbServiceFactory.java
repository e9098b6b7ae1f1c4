/*
 * Singleton that hands out one department database service and one person database service. Each
 * getter creates its service on the first call and returns that same instance on later calls.
 */
package com.nd.cloud.org.service;

import com.nd.cloud.org.service.impl.DepartmentDbServiceImpl;
import com.nd.cloud.org.service.impl.PerpeoDbServiceImpl;

public class DbServiceFactory {

    private static DbServiceFactory ourInstance = new DbServiceFactory();
    private IDepartmentDbService mDepartmentDbService;
    private IPerpeoDbService mPerpeoDbService;

    public static DbServiceFactory getInstance() {
        return ourInstance;
    }

    public IDepartmentDbService getDepartmentDbService() {
        if (null == mDepartmentDbService) {
            mDepartmentDbService = new DepartmentDbServiceImpl();
        }
        return mDepartmentDbService;
    }

    public IPerpeoDbService getPerpeoDbService() {
        if (null == mPerpeoDbService) {
            mPerpeoDbService = new PerpeoDbServiceImpl();
        }
        return mPerpeoDbService;
    }
}
