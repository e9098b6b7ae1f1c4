/*
 * Sends a partial update for one named configuration item of a group and returns the response
 * mapped onto GroupConfig.
 */
package com.nd.android.im.groupconfig.dao.rest;

import com.nd.android.im.groupconfig.pojo.GroupConfig;
import com.nd.sdp.android.proxylayer.ProxyException;

public class PatchConfigItemRestDao extends BaseGroupConfigRestDao<GroupConfig> {
    public PatchConfigItemRestDao(String gid, String configName) {
        super(gid, configName);
    }

    public GroupConfig patch(GroupConfig pojo) throws ProxyException {
        // The given object is the request body, and no extra headers are added.
        return patch(getResourceUri(), pojo, null, GroupConfig.class);
    }

}
