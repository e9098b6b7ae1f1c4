/*
 * Pages through the followers or the followed users of any uid with GET requests on the
 * friendships resource. The short overloads supply -1 for the tag and the type. The two full
 * methods differ only in the path segment, "followers" or "idols". Both put the uid in the path
 * and the query, send maxId as max_fid, count as $limit and needCount as $count, then apply
 * addVirtualOrg, call get and log the elapsed time.
 */
package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class MicroblogFriendshipUserDao extends RestDao<MicroblogFriendshipUserInfo> {
	
	/**
	 * 获取某个用户的粉丝列表<BR>
	 * 
	 * @param uid
	 *            要获取的用户的UID
	 * @param maxId
	 *            返回结果的游标起始位置
	 * @param count
	 *            单页的记录总数
	 * @param needCount
	 *            是否返回总条数
	 * @throws DaoException
	 */
	public MicroblogFriendshipUserList getFansList(long uid, long maxId, int count, boolean needCount) throws DaoException
	{
		return getFansList(uid, maxId, count, needCount, -1, -1);
	}
	
	public MicroblogFriendshipUserList getFansList(long uid, long maxId, int count, boolean needCount, long virtualOrgTag, long virtualOrgType) throws DaoException{
		long startTime = System.currentTimeMillis();
		
		// Example: uid 5, maxId 0, count 20 and needCount true give
		// "${MicroBlogUrl}friendships/followers/5?uid=5&max_fid=0&$limit=20&$count=true". The
		// query string is already started, so addVirtualOrg receives a URL that contains "?". All
		// appended values are numbers or booleans, and no encoding is applied.
		StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append("followers").append("/").append(uid)
        .append("?").append("uid").append("=").append(uid).append("&").append("max_fid").append("=").append(maxId)
        .append("&").append("$limit").append("=").append(count).append("&").append("$count")
        .append("=").append(needCount);
		
		String url = VirtualOrgHelper.addVirtualOrg(uri, virtualOrgTag, virtualOrgType);
		
		// Whatever get deserializes is returned as is. A DaoException is thrown before the log
		// line runs.
		MicroblogFriendshipUserList ul = get(url, null, MicroblogFriendshipUserList.class);
		
		WeiboSdkLog.writeLog(url, startTime);
		
		return ul;
	}
	
	public MicroblogFriendshipUserList getFollowingList(long uid, long maxId, int count, boolean needCount) throws DaoException
	{
		return getFollowingList(uid, maxId, count, needCount, -1, -1);
	}
	
	/**
	 * 获取某个用户的关注列表<BR>
	 * 
	 * @param uid
	 *            要获取的用户的UID
	 * @param maxId
	 *            返回结果的游标起始位置
	 * @param count
	 *            单页的记录总数
	 * @param needCount
	 *            是否返回总条数
	 * @throws DaoException
	 */
	public MicroblogFriendshipUserList getFollowingList(long uid, long maxId, int count, boolean needCount, long virtualOrgTag, long virtualOrgType) throws DaoException{
		long startTime = System.currentTimeMillis();
		
		// This matches the getFansList query except for the "idols" segment. A parameter change in
		// one method needs the same change in the other.
		StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append("idols").append("/").append(uid)
                .append("?").append("uid").append("=").append(uid).append("&").append("max_fid").append("=").append(maxId)
                    .append("&").append("$limit").append("=").append(count).append("&").append("$count")
                .append("=").append(needCount);
		
		String url = VirtualOrgHelper.addVirtualOrg(uri, virtualOrgTag, virtualOrgType);
		
		MicroblogFriendshipUserList ul = get(url, null, MicroblogFriendshipUserList.class);
		
		WeiboSdkLog.writeLog(url, startTime);
		
		return ul;
	}


	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}friendships";
	}
}
