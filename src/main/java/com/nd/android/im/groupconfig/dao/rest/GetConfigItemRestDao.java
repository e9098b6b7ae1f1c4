/*
 * Fetches one named configuration item of a group and maps the response onto GroupConfig.
 */
package com.nd.android.im.groupconfig.dao.rest;

import com.nd.android.im.groupconfig.pojo.GroupConfig;
import com.nd.sdp.android.proxylayer.ProxyException;

public class GetConfigItemRestDao extends BaseGroupConfigRestDao<GroupConfig> {
    public GetConfigItemRestDao(String gid, String configName) {
        super(gid, configName);
    }

    public GroupConfig get() throws ProxyException {
        // No query arguments are sent, because the path alone identifies the item.
        return get(getResourceUri(), null, GroupConfig.class);
    }

}
