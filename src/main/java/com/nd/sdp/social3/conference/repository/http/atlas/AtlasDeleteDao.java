/*
 * Deletes one image album of an activity by sending DELETE to its path and discards the reply, so
 * success shows only as the absence of a DaoException.
 */
package com.nd.sdp.social3.conference.repository.http.atlas;

import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除图集 的dao层
 *
 */
public class AtlasDeleteDao extends BasicRestDao<Object> {

    @Override
    protected String getPath() {
        return "/activities/${id}/images/${atlas_id}";
    }

    /**
     * 删除图集
     *
     * @param tag 用来标识是否属于同一业务
     * @param id 活动id
     * @throws DaoException dao层的异常
     */
    public void deleteAtlas(String tag, String id, String atlas_id) throws DaoException {
        //path
        Map<String, Object> pathVar = new HashMap<>();
        // id fills the activity placeholder and atlas_id fills the album placeholder.
        pathVar.put("id", id);
        pathVar.put("atlas_id",atlas_id);
        //tag
        Map<String, Object> options = getOptions(tag);
        //request
        delete(getResourceUri(), pathVar, Object.class, options);
    }
}
