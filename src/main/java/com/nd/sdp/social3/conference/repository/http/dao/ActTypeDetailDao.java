/*
 * Looks up one activity type by id through the cached DAO base, with typeId filling ${type_id}. No
 * business-context options are passed.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class ActTypeDetailDao extends BasicCacheDao<ActType> {
    public ActType queryType(String typeId) throws DaoException{
        Map<String, Object> params = new HashMap<>();
        params.put("type_id", typeId);
        return get(getResourceUri(), params, ActType.class);
    }

    @Override
    protected String getPath() {
        return "/activities/types/${type_id}";
    }
}
