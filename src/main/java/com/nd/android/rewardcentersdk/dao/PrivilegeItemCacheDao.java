/*
 * Fetches the current user's privileges for one function, or for all functions when no id is
 * given, through the framework's cached detail data layer. getResourceUri builds a URL template
 * with ${user_id} and ${function_id} placeholders, and getDefaultDetailDefine attaches it with an
 * expiry. getPrivilegeItem supplies values under the same names as the placeholders, then calls
 * get.
 */
package com.nd.android.rewardcentersdk.dao;

import android.text.TextUtils;

import com.nd.android.rewardcentersdk.RewardcenterSdkComponent;
import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取用户权限，单个或者所有
 */
public class PrivilegeItemCacheDao extends CacheDao<PrivilegeItemList>{
    //获取用户权限，单个 path
    private static final String PAHT_QUERY_USER_PRIVILEGE = "/function/actions/query";
    //用户标识
    private static final String USER_ID = "user_id";
    //用户查询的权限功能标识
    private static final String FUNCTION_ID = "function_id";

    /**
     * 获取使用的地址串
     * @return
     */
    @Override
    protected String getResourceUri() {
        // The function_id placeholder sits directly after the path with no separator, so its value
        // must carry its own query string. For example, "?function_id=abc" yields
        // .../function/actions/query?function_id=abc, and an empty value leaves the bare path.
        return RewardcenterSdkComponent.getServerUrl("rewardcenter_url") + "/api/users/${" + USER_ID + "}" + PAHT_QUERY_USER_PRIVILEGE + "${" + FUNCTION_ID + "}";
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Starts from the base detail define, then swaps in this DAO's templated URI and the fixed
        // expiry value 43200.
        return super.getDefaultDetailDefine().withApi(getResourceUri()).withExpire(43200);
    }

    /**
     * 获取对应功能的权限
     * @param forceRefresh 是否刷新数据
     * @return 权限列表
     */
    public List<PrivilegeItem> getPrivilegeItem (String function_id, final boolean forceRefresh) throws DaoException {
        Map<String, String> params = new HashMap<>();
        // Concatenating "" turns the current user id into the string the params map needs.
        params.put(USER_ID, UCManager.getInstance().getCurrentUserId() + "");
        // TextUtils.isEmpty covers both null and "", and either one sends an empty placeholder
        // value, so no query string is added.
        if (!TextUtils.isEmpty(function_id)) {
            params.put(FUNCTION_ID, "?" + FUNCTION_ID + "=" + function_id);
        }else {
            params.put(FUNCTION_ID, "");
        }
        // forceRefresh goes straight to the cache layer's get, and the response's getItems list is
        // returned as it is.
        return get(getDefaultDetailDataLayer(), params, forceRefresh).getItems();
    }
}
