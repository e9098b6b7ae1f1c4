/*
 * Gives a lazily created, process-wide instance whose getPrivileges forwards to the privilege
 * service from RewardcenterServiceFactory. That service builds a new PrivilegeItemCacheDao for
 * each call. This class holds no state besides its own instance.
 */
package com.nd.android.rewardcentersdk.helper;

import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.android.rewardcentersdk.service.RewardcenterServiceFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 权限管理帮助类
 */
public class PrivilegeServiceHelper {
    private static PrivilegeServiceHelper mInstance;

    public static PrivilegeServiceHelper getInstance() {
        // Locking on the class object on every call keeps creation to a single instance across
        // threads, at the cost of taking the lock even after creation.
        synchronized (PrivilegeServiceHelper.class) {
            if (null == mInstance) {
                mInstance = new PrivilegeServiceHelper();
            }
            return mInstance;
        }
    }

    /**
     * 清空数据
     */
    public static void clearData() {

    }

    /**
     * 获取对应功能的权限
     * @param forceRefresh 是否刷新
     * @return 权限列表
     */
    public List<PrivilegeItem> getPrivileges(String function_id, boolean forceRefresh) throws DaoException {
        // Any DaoException from the cache DAO reaches the caller unchanged.
        return RewardcenterServiceFactory.getInstance().getPrivilegeItemService().getPrivilegeItem(function_id, forceRefresh);
    }
}
