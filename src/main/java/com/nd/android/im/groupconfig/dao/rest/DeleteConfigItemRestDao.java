/*
 * Deletes one named configuration item of a group.
 */
package com.nd.android.im.groupconfig.dao.rest;

import com.nd.android.im.groupconfig.pojo.GroupConfig;
import com.nd.sdp.android.proxylayer.ProxyException;

public class DeleteConfigItemRestDao extends BaseGroupConfigRestDao<GroupConfig> {
    public DeleteConfigItemRestDao(String gid, String configName) {
        super(gid, configName);
    }

    public void delete() throws ProxyException {
        // The response is read as a String and dropped, so only a ProxyException signals failure.
        delete(getResourceUri(), null, String.class);
    }

}
