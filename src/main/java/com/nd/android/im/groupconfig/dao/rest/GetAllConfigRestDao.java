/*
 * Addresses all configuration items of one group rather than a single named item.
 */
package com.nd.android.im.groupconfig.dao.rest;

import com.nd.android.im.groupconfig.pojo.GroupConfig;

import java.util.List;

public class GetAllConfigRestDao extends BaseGroupConfigRestDao<List<GroupConfig>> {
    public GetAllConfigRestDao(String gid) {
        super(gid, "");
    }

    @Override
    protected String getApi() {
        // For gid g1 the path is /groups/g1/configure.
        return String.format("/groups/%s/configure", mGid);
    }
}
