package com.nd.android.rewardcentersdk.dao;

import com.nd.android.rewardcentersdk.bean.BaseDataList;
import com.nd.android.rewardcentersdk.bean.PrivilegeItem;

/**
 * 权限列表
 */
public class PrivilegeItemList extends BaseDataList<PrivilegeItem> {
}
