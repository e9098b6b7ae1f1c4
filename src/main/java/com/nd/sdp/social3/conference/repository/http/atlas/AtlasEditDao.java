/*
 * Replaces the file ids and description of one activity album by PUT, sending a DentryIdList body,
 * and returns the CofAtlas the server replies with. The two editAtlas overloads build the same
 * request and differ only in the description they send.
 */
package com.nd.sdp.social3.conference.repository.http.atlas;

import com.nd.sdp.social3.conference.entity.CofAtlas;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改图集 的dao层
 *
 */
public class AtlasEditDao extends BasicRestDao<Object> {

    @Override
    protected String getPath() {
        return "/activities/${id}/images/${atlas_id}";
    }

    public CofAtlas editAtlas(String tag, String id, String atlas_id,List<String> dentry_ids) throws DaoException {
        //path
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("id", id);
        pathVar.put("atlas_id",atlas_id);
        //model
        DentryIdList dentryIdList = new DentryIdList();
        dentryIdList.setDentryIdList(dentry_ids);
        // This overload sends an empty description, not null.
        dentryIdList.setDescription("");
        //tag
        Map<String, Object> options = getOptions(tag);
        //request
        CofAtlas cofAtlasModel = put(getResourceUri(), dentryIdList, pathVar, CofAtlas.class, options);

        return cofAtlasModel;
    }

    /**
     * This works like the overload above, but the caller's description goes into the body
     * unchanged.
     */
    public CofAtlas editAtlas(String tag, String id, String atlas_id,List<String> dentry_ids,String description) throws DaoException {
        //path
        Map<String, Object> pathVar = new HashMap<>();
        pathVar.put("id", id);
        pathVar.put("atlas_id",atlas_id);
        //model
        DentryIdList dentryIdList = new DentryIdList();
        dentryIdList.setDentryIdList(dentry_ids);
        dentryIdList.setDescription(description);
        //tag
        Map<String, Object> options = getOptions(tag);
        //request
        CofAtlas cofAtlasModel = put(getResourceUri(), dentryIdList, pathVar, CofAtlas.class, options);

        return cofAtlasModel;
    }
}
