/*
 * Reads the relation between the current user and another user, and manages relationship groups
 * and their members on the friendships resource. Each method builds a path under getResourceUri,
 * passes it through VirtualOrgHelper.addVirtualOrg, and issues a single get, post, patch or delete
 * through the inherited RestDao. Only getRelationShipWithOther records timing with WeiboSdkLog.
 * The group methods take no uid of the current user in their path, and their group ids are plain
 * strings placed into the path.
 */
package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.relation.MicroblogAddGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogCreateGoupInfo;
import com.nd.android.weibo.bean.relation.MicroblogDeleteGroupUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogGroupUserList;
import com.nd.android.weibo.bean.relation.MicroblogModifyGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogRelation;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public class MicroblogRelationDao extends RestDao<MicroblogRelation> {

	//relation
	public MicroblogRelation getRelationShipWithOther(long uid) throws DaoException
	{
		// The -1 tag and type go to addVirtualOrg unchanged.
		return getRelationShipWithOther(uid, -1, -1);
	}
	
	/**
	 * 查找当前用户与另一用户的关系<BR>
	 * 
	 * @param uid
	 *            另一用户的UID
	 * @throws DaoException
	 */
	public MicroblogRelation getRelationShipWithOther(long uid, long merappDynamicTag, long virtualOrgType) throws DaoException{
		long startTime = System.currentTimeMillis();
		// Current uid 42 and other uid 7 give "${MicroBlogUrl}friendships/relation/42/7".
		StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append("relation").append("/")
				.append(MicroblogConfigManager.INSTANCE.getCurrentUid()).append("/").append(uid);
		
		String url = VirtualOrgHelper.addVirtualOrg(uri, merappDynamicTag, virtualOrgType);
		
		MicroblogRelation rel = get(url, null, MicroblogRelation.class);

		WeiboSdkLog.writeLog(url, startTime);
		
		return rel;
	}
	
	/**
	 * Lists groups at "${MicroBlogUrl}friendships/group" with no timing log. The same base path
	 * serves create (post) and modify (patch).
	 */
	public MicroblogGroupInfoList getRelationshipGroupList(long merappTag, long virtualOrgType) throws DaoException{
                StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append(
				"group");
                String url = VirtualOrgHelper.addVirtualOrg(uri, merappTag, virtualOrgType);
		MicroblogGroupInfoList listInfo = get(url, null, MicroblogGroupInfoList.class);
		return listInfo;
    }
	
	public MicroblogGroupInfo deleteRelationshipGroup(long merappTag, long virtualOrgType, String groupId) throws DaoException{
		StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append("group")
				.append("/").append(groupId.toString());
		String url = VirtualOrgHelper.addVirtualOrg(uri, merappTag, virtualOrgType);
		
		MicroblogGroupInfo groupInfo = delete(url, null, MicroblogGroupInfo.class);
		return groupInfo;
    }
	
	public MicroblogGroupInfo createRelationshipGroup(long merappTag, long virtualOrgType, MicroblogCreateGoupInfo info) throws DaoException{
                StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append(
				"group");
                String url = VirtualOrgHelper.addVirtualOrg(uri, merappTag, virtualOrgType);
		// The info object is the request body as given. The server's reply is deserialized as
		// MicroblogGroupInfo.
		MicroblogGroupInfo groupinfo=post(url, info,null,MicroblogGroupInfo.class);
		return groupinfo;
    }
	public MicroblogGroupInfoList modifyRelationshipGroup(long merappTag, long virtualOrgType, List<MicroblogModifyGroupInfo> items) throws DaoException{
                
		StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append("group");
		String url = VirtualOrgHelper.addVirtualOrg(uri, merappTag, virtualOrgType);
		// The list is wrapped in a MapScriptable under the key "items" and sent as the patch body.
		// The reply is read as a list of groups.
		Map<String, Object> params = new MapScriptable();
		params.put("items", items);
		MicroblogGroupInfoList groupInfolist=patch(url, params,null,MicroblogGroupInfoList.class);
		return groupInfolist;
    }
	public MicroblogGroupUserList getRelationshipGroupUserList(long merappTag, long virtualOrgType, String groupId) throws DaoException{
                // "?$count=true" is appended before addVirtualOrg, so the URL passed on already
                // carries a query string.
                StringBuilder uri = new StringBuilder().append(getResourceUri()).append(
				"/").append("group_user").append("/").append(groupId).append(
				"?$count=true");
                String url = VirtualOrgHelper.addVirtualOrg(uri, merappTag, virtualOrgType);
                MicroblogGroupUserList userList = get(url, null, MicroblogGroupUserList.class);
                 return userList;
    }
	
	public MicroblogDeleteGroupUserInfo deleteRelationshipGroupUser(long merappTag, long virtualOrgType, String groupId, long uid) throws DaoException{
          StringBuilder uri = new StringBuilder().append(getResourceUri()).append(
				"/").append("group_user").append("/").append(groupId).append(
				"/").append(uid);
          String url = VirtualOrgHelper.addVirtualOrg(uri, merappTag, virtualOrgType);
          MicroblogDeleteGroupUserInfo rlt = delete(url, null, MicroblogDeleteGroupUserInfo.class);
          return rlt;
  }
	
  public MicroblogAddGroupUserInfo addRelationshipGroupUser(long merappTag, long virtualOrgType, String groupId, List<Long> uids) throws DaoException{
	    StringBuilder uri = new StringBuilder().append(getResourceUri()).append("/").append("group_user")
			.append("/").append(groupId);
          String url = VirtualOrgHelper.addVirtualOrg(uri, merappTag, virtualOrgType);
          MicroblogAddGroupUserInfo addGroupUserInfo = new MicroblogAddGroupUserInfo();
          // Several uids are added in one post. The list is put in the body object and not in the
          // path.
          addGroupUserInfo.setUids(uids);
          MicroblogAddGroupUserInfo rlt = post(url, addGroupUserInfo, null, MicroblogAddGroupUserInfo.class);
          return rlt;
  }

	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}friendships";
	}
}
