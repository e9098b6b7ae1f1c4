/*
 * Implements the privilege service by building a fresh PrivilegeItemCacheDao on every call and
 * returning its result. Any caching therefore comes from the DAO's data layer, not from this
 * object.
 */
package com.nd.android.rewardcentersdk.service.impl;

import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.android.rewardcentersdk.dao.PrivilegeItemCacheDao;
import com.nd.android.rewardcentersdk.service.IPrivilegeItemService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 用户权限服务
 */
public class PrivilegeItemServiceImpl implements IPrivilegeItemService {

    public PrivilegeItemServiceImpl() {

    }

    @Override
    public List<PrivilegeItem> getPrivilegeItem(String function_id, final boolean forceRefresh) throws DaoException {
        return new PrivilegeItemCacheDao().getPrivilegeItem(function_id, forceRefresh);
    }
}
