/*
 * REST access for the virtual-org sync, rooted at the mobile IOA address from CloudConfigManager.
 */
package com.nd.brametra.common.sdk.virtual.dao;

import com.nd.brametra.common.sdk.property.CloudConfigManager;
import com.nd.brametra.common.sdk.virtual.bean.VirtualBean;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 *VirtualOrg
 */

public class VirtualOrgDao extends RestDao<VirtualBean> {

    @Override
    protected String getResourceUri() {
        return CloudConfigManager.getInstance().getMobileIoa();
    }

    /**
     * 按当前用户uid同步人员
     */
    public VirtualBean syncUser() throws DaoException {
        // The path is appended directly to the configured base, so that base must end with a
        // separator for the url to be well formed.
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("ServiceHost/Initial/json/CheckTenant?uid=${uid}");

        Map<String, Object> params = new HashMap<String, Object>();
        // The value stored under "uid" pairs with the ${uid} placeholder in the path.
        params.put("uid", UCManager.getInstance().getCurrentUserId());

        VirtualBean virtualBean = get(url.toString(), params, VirtualBean.class);
        return virtualBean;
    }
}
