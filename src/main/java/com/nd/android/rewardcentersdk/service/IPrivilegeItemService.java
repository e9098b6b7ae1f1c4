package com.nd.android.rewardcentersdk.service;

import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 用户权限服务
 */
public interface IPrivilegeItemService {
    List<PrivilegeItem> getPrivilegeItem(String function_id, boolean forceRefresh) throws DaoException;
}
