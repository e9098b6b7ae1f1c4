/*
 * Publishes a new draft note by POSTing it to the drafts path and returning the decoded note.
 */
package com.nd.sdp.social3.conference.repository.http.note;

import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.repository.http.dao.BasicRestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 发布动态，对应动态草稿箱
 */
public class SaveNoteDao extends BasicRestDao<Note> {
    private static final String TAG = SaveNoteDao.class.getSimpleName();

    public Note publish(String ext, Note note) throws DaoException {
        // This post overload takes no URI argument, and null path parameters suit a path without
        // placeholders.
        return super.post(note, null, Note.class, getOptions(ext));
    }

    @Override
    protected String getPath() {
        return "/drafts";
    }
}
