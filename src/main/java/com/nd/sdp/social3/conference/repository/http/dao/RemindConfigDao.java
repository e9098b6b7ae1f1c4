/*
 * Reads and updates the remind configuration through the cache-backed base DAO, on a path with no
 * placeholders.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 提醒配置
 */
public class RemindConfigDao extends BasicCacheDao<RemindConfig> {

    public RemindConfig get(String ext,boolean forceRefresh) throws DaoException {
        return super.get(null,forceRefresh, getOptions(ext));
    }

    public RemindConfig update(String ext, RemindConfig config) throws DaoException {
        Map<String, Object> options = getOptions(ext);
        // The cache is cleared before the PUT, so it is dropped even if the request throws, and
        // the next get must go back to the server.
        clearDetailCache();
        return put(getResourceUri(), config, null, RemindConfig.class, options);
    }

    @Override
    protected String getPath() {
        return "/remind/config";
    }
}
