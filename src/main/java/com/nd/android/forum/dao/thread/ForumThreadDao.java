/*
 * Sends forum thread (comment) requests through the inherited RestDao calls, all rooted at the
 * "${ForumUrl}threads" resource URI returned by getResourceUri. Create and batch fetch POST a
 * body, the two list queries GET a URL built by concatenation with paging arguments in the query
 * string, and delete works on the object id stored on the DAO instance. Responses are mapped to
 * ForumThreadInfo or ForumThreadList.
 */
package com.nd.android.forum.dao.thread;

import com.nd.android.forum.ForumConfigManager;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.android.forum.bean.post.ForumThreadList;
import com.nd.android.forum.dao.thread.bean.ForumTheadIds;
import com.nd.android.forum.dao.thread.bean.ForumThreadParam;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帖子评论
 * 
 */
public class ForumThreadDao  extends RestDao<ForumThreadParam>{

    @Override
    protected String getResourceUri() {
        String uri = "${ForumUrl}threads";
        return uri;
    }
    
    /**
     * 发表帖子评论
     * 
     * @param threadParam
     */
    public ForumThreadInfo createThread(ForumThreadParam threadParam) throws DaoException{
        
          // No extra request arguments are bound; the thread parameter object alone forms the POST
          // body.
          Map<String, Object> params = null;
          
          return post(threadParam, params, ForumThreadInfo.class);
    }
    
    /**
     * 删除帖子评论
     * 
     * @param threadId
     */
    public ForumThreadInfo deleteThread(String threadId) throws DaoException{
        
        // delete takes no id argument and works on the object id stored here, so the id has to be
        // set on this instance before the call.
        setObjId(threadId);
        
        return delete(null, ForumThreadInfo.class);
    }
    
    /**
     * 拉取某帖子评论列表
     * 
     * @param postId 帖子ID
     * @param minThreadId 最小的评论ID
     * @param limit 拉取数量
     * @param count 是否返回总数量
     */
    public ForumThreadList getPostThreadList(String postId, long minThreadId, int limit,
            boolean count) throws DaoException {
        
        String url = getResourceUri();
        
        // File.separator is "/" on Android, so for postId "p1", minThreadId 100, limit 20 and
        // count true this gives
        // "${ForumUrl}threads/posts/p1?min_thread_id=100&$limit=20&$count=true"; postId is
        // appended without URL encoding.
        StringBuilder requestUrl = new StringBuilder(url)
            .append(File.separator)
            .append("posts")
            .append(File.separator)
            .append(postId)
            .append("?")
            .append("min_thread_id")
            .append("=")
            .append(minThreadId)
            .append("&")
            .append("$limit")
            .append("=")
            .append(limit)
            .append("&")
            .append("$count")
            .append("=")
            .append(count);
        
        return get(requestUrl.toString(), null, ForumThreadList.class);
    }
    
    /**
     * 获取我收到的帖子回帖列表
     * 
     * @param maxThreadId 最大的评论ID
     * @param limit 拉取数量
     * @param count 是否返回总数量
     */
    public ForumThreadList getPostReplyMeThreadList(long maxThreadId, int limit,
            boolean count) throws DaoException {
        
        String url = getResourceUri();
        
        // Same shape as the post list query but keyed on the current user's id from
        // ForumConfigManager and bounded by max_thread_id, e.g.
        // "${ForumUrl}threads/user/<uid>?max_thread_id=0&$limit=20&$count=false".
        StringBuilder requestUrl = new StringBuilder(url)
            .append(File.separator)
            .append("user")
            .append(File.separator)
            .append(ForumConfigManager.INSTANCE.getCurrentUid())
            .append("?")
            .append("max_thread_id")
            .append("=")
            .append(maxThreadId)
            .append("&")
            .append("$limit")
            .append("=")
            .append(limit)
            .append("&")
            .append("$count")
            .append("=")
            .append(count);
        
        return get(requestUrl.toString(), null, ForumThreadList.class);
    }
    
    /**
     * 根据帖子评论ID列表获取帖子评论
     * 
     * @param threadIds
     */
    public ForumThreadList getThreadList(List<String> threadIds) throws DaoException{
        
        ForumThreadList threadList = null;
        
        // A null or empty id list returns an empty, non-null item list without sending any
        // request, so callers can iterate the result directly.
        if(threadIds == null || threadIds.isEmpty()){
            
            threadList = new ForumThreadList();
            
            threadList.setItems(new ArrayList<ForumThreadInfo>());
            
            return threadList;
        }
        
        //资源URI
        StringBuilder url = new StringBuilder(getResourceUri())
            .append("/list");
         
        // The ids travel in the POST body to "${ForumUrl}threads/list" rather than in the URL.
        ForumTheadIds ids = new ForumTheadIds();
        
        ids.setObjectIds(threadIds);
        
        return post(url.toString(), ids, null, ForumThreadList.class);
    }
}
