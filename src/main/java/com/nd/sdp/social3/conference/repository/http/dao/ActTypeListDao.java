package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建活动获取活动类型集，注意：需要业务方传入scopeType和scopeId
 */
public class ActTypeListDao extends BasicCacheDao<ActType> {

    /**
     * scopeType and scopeId must be supplied by the caller, because they fill the scope
     * placeholders of the path.
     */
    public List<ActType> query(String bizContext, int offset, int limit, boolean isCount, boolean refresh, String scopeType, String scopeId)
            throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("count", isCount);
        params.put("scope_type", scopeType);
        params.put("scope_id", scopeId);

        // Goes through the cache base's list, whose list definition carries the 60 * 24 expiry.
        // The refresh flag is passed through unchanged.
        return list(params, refresh, getOptions(bizContext));
    }

    @Override
    protected String getPath() {
        return "/activities/types?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}";
    }
}
