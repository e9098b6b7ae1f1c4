/*
 * Fetches the activity configuration for one scope through the cached get. scope_type and scope_id
 * fill the path placeholders, and the refresh flag is passed through.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取活动的配置参数
 */
public class ConfigureDao extends BasicCacheDao<Configure> {

    public Configure get(String bizContext, boolean refresh, String scopeType, String scopeId) throws DaoException{
        Map<String, Object> params = new HashMap<>();
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);

        return super.get(params, refresh, getOptions(bizContext));
    }

    /**
     * Delegates without change, so the detail definition is the same as BasicCacheDao's, including
     * mode "list" and the resource URI.
     */
    @Override
    protected DataSourceDefine newDetailDefine() {
        return super.newDetailDefine();
    }

    @Override
    protected String getPath() {
        return "/config?&scope_type=${scope_type}&scope_id=${scope_id}";
    }
}
