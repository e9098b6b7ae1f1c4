/*
 * Lazily creates one factory per process under a class lock. From it, the factory hands out a
 * cached PrivilegeItemServiceImpl as the IPrivilegeItemService, creating it on the first request.
 */
package com.nd.android.rewardcentersdk.service;

import com.nd.android.rewardcentersdk.service.impl.PrivilegeItemServiceImpl;

/**
 * 服务实现工厂类
 */
public class RewardcenterServiceFactory {
    private static RewardcenterServiceFactory instance;
    private IPrivilegeItemService mPrivilegeItemService;

    public static RewardcenterServiceFactory getInstance() {
        synchronized (RewardcenterServiceFactory.class) {
            if (instance == null) {
                instance = new RewardcenterServiceFactory();
            }
            return instance;
        }
    }

    private RewardcenterServiceFactory() {

    }

    /**
     * The service object has no fields, so reusing one instance only saves repeated allocation.
     */
    public IPrivilegeItemService getPrivilegeItemService() {
        if (mPrivilegeItemService == null) {
            mPrivilegeItemService = new PrivilegeItemServiceImpl();
        }
        return mPrivilegeItemService;
    }

}
