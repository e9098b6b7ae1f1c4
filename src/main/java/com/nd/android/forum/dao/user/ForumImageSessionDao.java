/*
 * Fetches the image upload session with a GET to "${ForumUrl}images/sessions", built from
 * getResourceUri plus a path separator, and maps the reply to ForumImageSession.
 */
package com.nd.android.forum.dao.user;

import com.nd.android.forum.bean.user.ForumImageSession;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

/**
 * 图片上传session
 * 
 */
public class ForumImageSessionDao extends RestDao<ForumImageSession>{

    @Override
    protected String getResourceUri() {
        String uri = "${ForumUrl}images";
        return uri;
    }
    
    /**
     * 获取当前图片servlet的session
     */
    public ForumImageSession getImageSession() throws DaoException{
        // File.separator is "/" on Android, giving the path images/sessions.
        StringBuilder requestUrl = new StringBuilder(getResourceUri())
            .append(File.separator)
            .append("sessions");
        
        return get(requestUrl.toString(), null, ForumImageSession.class);
    }
}
