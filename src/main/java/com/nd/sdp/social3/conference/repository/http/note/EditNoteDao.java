/*
 * Updates a draft note with a PUT to the draft's id path, sending the note as the body and
 * returning the note decoded from the response.
 */
package com.nd.sdp.social3.conference.repository.http.note;

import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑动态，对应动态草稿箱
 */
public class EditNoteDao extends BasicRestDao<Note> {


    public Note update(String ext, String id, Note note) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // Only this map supplies the id for the path; the note body is sent as given.
        params.put("id", id);
        Map<String, Object> options = getOptions(ext);
        return put(getResourceUri(), note, params, Note.class, options);
    }

    @Override
    protected String getPath() {
        return "/drafts/${id}";
    }
}
