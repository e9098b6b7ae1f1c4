/*
 * Implements the post service by handing each call straight to a newly created DAO: ForumPostDao
 * for create, detail, delete, batch details and counters, ForumReportDao for reports, ForumTopDao
 * for pinning, ForumRecommandDao for recommendation, and ForumPostTimeLineDao for the list
 * queries. Nothing is cached or shared between calls, and every DaoException from a DAO reaches
 * the caller unchanged.
 */
package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.counter.ForumPostCounterList;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumPostList;
import com.nd.android.forum.bean.report.ForumReportInfo;
import com.nd.android.forum.dao.post.ForumPostDao;
import com.nd.android.forum.dao.post.ForumPostTimeLineDao;
import com.nd.android.forum.dao.post.bean.ForumPostParam;
import com.nd.android.forum.dao.recommand.ForumRecommandDao;
import com.nd.android.forum.dao.report.ForumReportDao;
import com.nd.android.forum.dao.report.bean.ForumReportParam;
import com.nd.android.forum.dao.top.ForumTopDao;
import com.nd.android.forum.service.IForumPostService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 帖子服务
 * 
 */
public class ForumPostService implements IForumPostService {

    /**
     * A new DAO is built on every call, so no DAO instance is reused across requests.
     */
    @Override
	public ForumPostInfo createPost(ForumPostParam param) throws DaoException {
		
		return new ForumPostDao().createPost(param);
	}

	@Override
	public ForumPostInfo getPostDetail(String postId) throws DaoException {

		return new ForumPostDao().getPostDetail(postId);
	}
	
	@Override
	public ForumPostInfo deletePost(String postId) throws DaoException {
		
		return new ForumPostDao().deletePost(postId);
	}
	
	@Override
	public ForumPostList getPostDetailList(List<String> postIds) throws DaoException{
	    
	    return new ForumPostDao().getPostDetailList(postIds);
	}
	
	@Override
	public ForumPostCounterList getPostCounterList(List<String> postIds) throws DaoException{
	    
	    return new ForumPostDao().getPostCounterList(postIds);
	}
	
	/**
	 * Reporting goes through its own DAO rather than ForumPostDao and returns the report record
	 * instead of the post.
	 */
	@Override
    public ForumReportInfo reportPost(ForumReportParam param) throws DaoException {
        
        return new ForumReportDao().reportPost(param);
    }
	
	/**
	 * Pinning and unpinning both return the resulting post, via ForumTopDao.
	 */
	@Override
	public ForumPostInfo topPost(String postId) throws DaoException {
	    
	    return new ForumTopDao().topPost(postId);
	}
	
	@Override
	public ForumPostInfo cancelTopPost(String postId) throws DaoException {
	    
	    return new ForumTopDao().cancelTopPost(postId);
	}
	
	/**
	 * Recommendation goes through ForumRecommandDao; the cancel call below mirrors it.
	 */
	@Override
	public ForumPostInfo recommandPost(String postId) throws DaoException {
	    
	    return new ForumRecommandDao().recommandPost(postId);
	}
	
	@Override
	public ForumPostInfo cancelRecommandPost(String postId) throws DaoException {
	    
	    return new ForumRecommandDao().cancelRecommandPost(postId);
	}
	
	//////////////////////////////////////////////////////
    // 帖子列表相关
    //////////////////////////////////////////////////////
	@Override
    public ForumPostList getSectionPostList(String sectionId, long startPostId, int limit, boolean count) throws DaoException {
        
        // Section and city lists page by a start post id, while the "my" lists below page by a
        // numeric offset; the caller must pass the matching kind of cursor.
        return new ForumPostTimeLineDao().getSectionPostList(sectionId, startPostId, limit, count);
    }
    
    @Override
    public ForumPostList getMyRssPostList(long startPostId, int limit, boolean count) throws DaoException {
        
        return new ForumPostTimeLineDao().getMyRssPostList(startPostId, limit, count);
    }
    
    @Override
    public ForumPostList getMyPostList(int offset, int limit, boolean count) throws DaoException {
        
        // limit and count are forwarded unchanged; count asks whether the total should be returned
        // as well.
        return new ForumPostTimeLineDao().getMyPostList(offset, limit, count);
    }
    
    @Override
    public ForumPostList getMyThreadJoinPostList(int offset, int limit, boolean count) throws DaoException {
        
        return new ForumPostTimeLineDao().getMyThreadJoinPostList(offset, limit, count);
    }
    
    @Override
    public ForumPostList getCityPostList(String latitude, String longitude, long startPostId,
            int limit, boolean count) throws DaoException {
        
        // Latitude and longitude are passed through as strings without any parsing here.
        return new ForumPostTimeLineDao().getCityPostList(latitude, longitude, startPostId, limit, count);
    }
}
