/*
 * Implements the thread (comment) service by forwarding each call with unchanged arguments to a
 * new ForumThreadDao, so create, delete, the post and reply-to-me lists and the batch fetch all
 * keep that DAO's URL building and empty-input handling.
 */
package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.post.ForumThreadList;
import com.nd.android.forum.dao.thread.ForumThreadDao;
import com.nd.android.forum.dao.thread.bean.ForumThreadParam;
import com.nd.android.forum.service.IForumThreadService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 评论服务
 * 
 */
public class ForumThreadService implements IForumThreadService {
    
    @Override
    public ForumThreadInfo createThread(ForumThreadParam threadParam) throws DaoException{
        
        return new ForumThreadDao().createThread(threadParam);
    }
    
    @Override
    public ForumThreadInfo deleteThread(String threadId) throws DaoException{
        
        // A fresh DAO per call keeps the object id set by deleteThread from carrying into any
        // other request.
        return new ForumThreadDao().deleteThread(threadId);
    }

    @Override
    public ForumThreadList getPostThreadList(String postId, long minThreadId, int limit,
            boolean count) throws DaoException {
        
        return new ForumThreadDao().getPostThreadList(postId, minThreadId, limit, count);
    }
    
    @Override
    public ForumThreadList getPostReplyMeThreadList(long maxThreadId, int limit,
            boolean count) throws DaoException {
        
        return new ForumThreadDao().getPostReplyMeThreadList(maxThreadId, limit, count);
    }
    
    @Override
    public ForumThreadList getThreadList(List<String> threadIds) throws DaoException{
        
        // A null or empty id list yields an empty list without a request, per ForumThreadDao.
        return new ForumThreadDao().getThreadList(threadIds);
    }
}
