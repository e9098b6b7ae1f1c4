/*
 * Deletes a draft note by id with a DELETE whose path placeholder is filled from the params map.
 */
package com.nd.sdp.social3.conference.repository.http.note;

import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除动态详情，对应动态草稿箱
 */
public class DeleteNoteDao extends BasicRestDao<Void> {

    public void delete(String ext, String id) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> options = getOptions(ext);
        // Void is passed as the response type, and the method returns nothing to its caller.
        delete(getResourceUri(), params, Void.class, options);
    }

    @Override
    protected String getPath() {
        return "/drafts/${id}";
    }
}
