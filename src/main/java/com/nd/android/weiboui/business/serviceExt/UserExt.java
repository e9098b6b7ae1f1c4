/*
 * Resolves user ids into MicroblogUser display objects through UserAdapterHelper. When no display
 * name is found, it falls back to a supplied default name or the uid as text.
 * getMicroblogUserByExtOption either resolves a user at once or returns a placeholder and queues
 * the uid in the option's userIdList. getUserListFromCache and getMicroblogUserListFromNet then
 * resolve queued uids, cache first, leaving cache misses in the list for the network path.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取用户信息的类集合
 */
public class UserExt {
	private final static String TAG = "UserExt";
	
	public static UserInfo getUserFromUc(long uid, boolean isCache) {
		return UserAdapterHelper.getUser(uid);
	}
	
	
	
	/**
	 * 按uid列表批量获取用户，只返回查到的用户
	 */
	public static Map<Long, MicroblogUser> getMicroblogUsersByUidListInGuestMode(List<Long> uids){
		// Returns an empty map when either list is null. Uids with no matching UserInfo are left
		// out, and duplicate uids collapse into one key.
		List<UserInfo> userInfos = UserAdapterHelper.getUsers(uids);
		Map<Long, MicroblogUser> microblogUserMap = new HashMap<Long, MicroblogUser>();
		if (userInfos == null || uids == null) {
			return microblogUserMap;
		}
		
		for (Long uid : uids) {
			for (int i = 0, count = userInfos.size(); i < count; i++) {
				if (uid == userInfos.get(i).getUid()) {
					microblogUserMap.put(uid, getMicroblogUser(userInfos.get(i)));
					break;
				}
			}
		}
		
		return microblogUserMap;
	}
	 
	public static MicroblogUser getMicroblogUserByUid(long uid, boolean isCache){
	   return getMicroblogUserByUid(uid, isCache, null);
	}
	
    public static MicroblogUser getMicroblogUserByUid(long uid, boolean isCache, String defaultName){
	   MicroblogUser microblogUser = new MicroblogUser();
	   microblogUser.setUid(uid);
	   // A uid of 0 skips the lookup and falls through to the default name or "0".
	   if (uid !=0) {
		   UserInfo userInfo= getUserFromUc(uid, isCache);
		   if (userInfo != null) {
			   microblogUser.setNickname(getNickName(userInfo));
		   }
	   }
	   // For example, uid 12345 with no name found and a null defaultName gets the nickname
	   // "12345".
	   if (TextUtils.isEmpty(microblogUser.getNickname())) {
		   if (TextUtils.isEmpty(defaultName)) {
			   microblogUser.setNickname(uid + "");
		    }else {
		    	microblogUser.setNickname(defaultName);
		    }
	   }
	   return microblogUser;
    }

	public static String getNickName(long uid, boolean isCache) {
		return getNickName(getUserFromUc(uid, isCache));
	}
	/**
	 * 直接用公共接口得到的显示到界面上的名字
	 */
	public static String getNickName( UserInfo userInfo){
		return UserAdapterHelper.getDisplayName(userInfo);
	}
	
	public static MicroblogUser getMicroblogUserByExtOption(long uid, String defaultName, ObjectExtOption objectExtOption) {
		MicroblogUser userExt = null;
		// objectExtOption must be non-null. Only list-mode options with deferred users return a
		// placeholder, and the contains check keeps each uid queued once.
		if (!objectExtOption.isSingle && objectExtOption.isAsyncGetUser) {
			userExt = getEmulateMicroblogUser(uid, defaultName);
			if (!objectExtOption.userIdList.contains(uid))
				objectExtOption.userIdList.add(uid);
		} 
		else {
			 userExt = getMicroblogUserByUid(uid, false, defaultName);
		}
		return userExt;
	}

	
	/**
	 * 用于异步下载数据时用uid拼装出user
	 */
	public static HashMap<Long,MicroblogUser> getMicroblogUserListFromNet(List<Long> userIdList) {
		// userIdList must be non-null and contain no null elements. Every uid gets an entry,
		// because getMicroblogUserByUid always returns a user, falling back to the uid as the
		// name.
		int count = userIdList.size();
		HashMap<Long, MicroblogUser> userList = new HashMap<Long, MicroblogUser>(count);
		for (int index = 0; index < count; index++) {
		   Long uid = userIdList.get(index);
		   MicroblogUser microblogUser = getMicroblogUserByUid(uid, true);
		   userList.put(uid, microblogUser);
		}
		return userList;
	}
	
	
	/**
	 * 用uid和默认昵称拼装一个MicroblogUser，没有昵称时用uid
	 */
	public static MicroblogUser getEmulateMicroblogUser(long uid, String defaultNickName) {
		MicroblogUser microblogUser = new MicroblogUser();
		microblogUser.setUid(uid);
		if (TextUtils.isEmpty(defaultNickName)) {
			microblogUser.setNickname(String.valueOf(uid));
		} else {
			microblogUser.setNickname(defaultNickName);
		}
		return microblogUser;
	}

	public static MicroblogUser getMicroblogUser(UserInfo userInfo) {
		// A null input returns null rather than a placeholder, unlike the uid-based methods.
		if (userInfo == null) {
		    return null;	
		}
		MicroblogUser microblogUser = new MicroblogUser();
		microblogUser.setUid(userInfo.getUid());
		String nickName = getNickName(userInfo);
		if (TextUtils.isEmpty(nickName)) {
			nickName = userInfo.getUid() + "";
		}
		microblogUser.setNickname( nickName );
		return microblogUser;
	}
	
	public static MicroblogUser getCurMicroblogUser() {
		MicroblogUser curUser = new MicroblogUser();
		curUser.setNickname(GlobalSetting.getCurrentUserDisplayName());
		curUser.setUid(GlobalSetting.getUid());
		return curUser;
	}
	
    // 从缓存中取出用户信息，未命中的uid留在userIdList中
    public static HashMap<Long,UserInfo> getUserListFromCache(ObjectExtOption objectExtOption) {
    	// Returns null, leaving userIdList untouched, when the option or list is empty, when a
    	// cache read throws, or when no uid is cached. Otherwise it returns the hits and replaces
    	// userIdList with the misses in their original order. For example, [1, 2, 3] with only 2
    	// cached returns {2} and leaves [1, 3].
    	if (objectExtOption != null && objectExtOption.userIdList != null && !objectExtOption.userIdList.isEmpty()) {
	    	List<Long> userIdList = objectExtOption.userIdList;
			List<UserInfo> userInfoCacheList = null;
	    	int size = userIdList.size();
	    	boolean isCacheExistsEmpty = false;
	    	userInfoCacheList = new ArrayList<UserInfo>();
	    	try {
				for (Long userid : userIdList) {
					UserInfo infoDetail = UserAdapterHelper.getUserInfoFromCache(userid);
					if (infoDetail != null) {
						userInfoCacheList.add(infoDetail);
					}
				}
				isCacheExistsEmpty = userInfoCacheList.isEmpty();
			} catch (Exception e) {
				WeiboLogTool.d(UserExt.TAG,
						"User.getUserInfoDetailCacheList Exception :"
								+ e.getMessage());
				return null;
			}
	    	if (!isCacheExistsEmpty) {
	    		HashMap<Long, UserInfo> userCacheMap = new HashMap<Long, UserInfo>(userInfoCacheList.size());
				List<Long> uidResulList = new ArrayList<Long>(size);
	    		for (Long userId : userIdList) {
	    			boolean hasId = false;
	    			for (UserInfo useInfo :userInfoCacheList) {
	    				if (useInfo.getUid() == userId) {
	    					userCacheMap.put(userId, useInfo);
	    					hasId = true;
	    					break;
	    				}
	    			}
	    			if (!hasId) {
	    				uidResulList.add(userId);
	    			}	
	    		}
	    		objectExtOption.userIdList = uidResulList;
	    		return userCacheMap;
	    	}
		   }
    	return null;
	}
	

}
