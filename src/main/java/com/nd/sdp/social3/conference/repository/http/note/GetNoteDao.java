/*
 * Loads one draft note by id through the cache-backed base DAO.
 */
package com.nd.sdp.social3.conference.repository.http.note;

import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.http.dao.BasicCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取动态详情，对应动态草稿箱
 */
public class GetNoteDao extends BasicCacheDao<Note> {

    public Note get(String ext, String id) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> options = getOptions(ext);
        // true sits in the argument position that RemindConfigDao fills with its forceRefresh
        // flag, so every call here passes that flag as set.
        return super.get(params, true, options);
    }

    @Override
    protected String getPath() {
        return "/drafts/${id}";
    }
}
