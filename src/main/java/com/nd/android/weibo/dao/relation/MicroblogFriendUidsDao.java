/*
 * Follows and unfollows users for the current user through the friendships REST resource. Each
 * short overload passes -1 for the tag and the type and delegates to the full overload. The
 * single-uid follow wraps the uid in a one-element list, reuses the batch follow, and unwraps the
 * first item of the reply. Every full request builds a path from getResourceUri and the current
 * uid from MicroblogConfigManager, runs it through VirtualOrgHelper.addVirtualOrg, and sends it
 * with the inherited RestDao post or delete. It then logs the URL and start time with WeiboSdkLog.
 */
package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.dao.relation.bean.MicroblogFriendUids;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class MicroblogFriendUidsDao extends RestDao<MicroblogFriendUids> {
	/**
	 * 关注一个用户<BR>
	 *
	 * @param uid 关注的用户UID
	 * @throws DaoException
	 */
	public MicroblogIdol followUser(long uid) throws DaoException {
		// Both -1 values reach VirtualOrgHelper.addVirtualOrg unchanged.
		return followUser(uid, -1, -1);
	}
	
	
	/**
     * 关注一个用户<BR>
     *
     * @param uid 关注的用户UID
     * @throws DaoException
     */
    public MicroblogIdol followUser(long uid, long merappDynamicTag, long virtualOrgType) throws DaoException{
        List<Long> uids = new ArrayList<Long>();
        uids.add(uid);
        // Going through the batch method means single and batch follows send the same "idol_uids"
        // body.
        MicroblogIdolList list = followUser(uids, merappDynamicTag, virtualOrgType);
        if (list == null) {
            return null;
        }
        List<MicroblogIdol> idolList = list.getItems();
        MicroblogIdol result = null;
        // A null reply, a null item list or an empty item list all give null. Otherwise only the
        // first item is returned, so a reply holding [A, B] yields A.
        if (idolList != null && !idolList.isEmpty()) {
            result = idolList.get(0);
        }
        return result;
    }

	/**
	 * 批量关注用户<BR>
	 * 
	 * @param uids
	 *            要关注的用户UID列表
	 * @throws DaoException
	 */
	public MicroblogIdolList followUser(List<Long> uids) throws DaoException{
		return followUser(uids, -1, -1);
	}
	
	public MicroblogIdolList followUser(List<Long> uids, long merappDynamicTag, long virtualOrgType) throws DaoException
	{
		long startTime = System.currentTimeMillis();
		// The path holds the current uid but not the target uids. With current uid 42 it is
		// "${MicroBlogUrl}friendships/42", and the targets travel in the body.
		StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append(MicroblogConfigManager.INSTANCE.getCurrentUid());
		
		MicroblogFriendUids uidS = new MicroblogFriendUids();
		// The caller's list is assigned by reference and serialized under "idol_uids".
		uidS.setIdolUids(uids);
		
		String url = VirtualOrgHelper.addVirtualOrg(uri, merappDynamicTag, virtualOrgType);
			
		MicroblogIdolList list = post(url, uidS, null, MicroblogIdolList.class);
		
		// The log is written only after post returns. A DaoException skips it and reaches the
		// caller.
		WeiboSdkLog.writeLog(url, startTime);
		
		return list;
	}

/**
 * 取消关注某一个用户<BR>
 * 
 * @param uid
 *            取消的uid
 * @throws DaoException
 */
public MicroblogIdol unFollowUser(long uid) throws DaoException{
	return unFollowUser(uid, -1,-1);
}

/**
 * 取消关注某一个用户<BR>
 * 
 * @param uid
 *            取消的uid
 * @throws DaoException
 */
public MicroblogIdol unFollowUser(long uid, long merappDynamicTag, long virtualOrgType) throws DaoException{
	long startTime = System.currentTimeMillis();
	// Unlike follow, the target uid is a path segment: current uid 42 and target 7 give
	// "${MicroBlogUrl}friendships/42/7".
	StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append(MicroblogConfigManager.INSTANCE.getCurrentUid()).append("/").append(uid);
	
	String url = VirtualOrgHelper.addVirtualOrg(uri, merappDynamicTag, virtualOrgType);
	
	MicroblogIdol idol = delete(url, null, MicroblogIdol.class);
	
	WeiboSdkLog.writeLog(url, startTime);
	
	return idol;
}



@Override
protected String getResourceUri() {
	return "${MicroBlogUrl}friendships";
}
}
