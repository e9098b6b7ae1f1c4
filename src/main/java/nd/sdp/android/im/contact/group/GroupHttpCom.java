/*
 * Wraps the group storage service's REST endpoints. Each method builds a URL from the base address
 * given by GroupFactory.getBaseUrl(), or GroupDaoConfig.getGroupRecommendUrl() for the
 * interest-group calls, fills path placeholders such as _gid_ and _uri_, and issues one GET, POST,
 * PATCH, PUT or DELETE through a new ClientResource. Results come back as model objects or raw
 * maps. Some methods copy per-member fields from a GroupNode onto its Group, or set the group id
 * on parsed members, before returning. The only shared state is the lazily created singleton, so
 * calls need no particular order; failure handling differs per method (log and return null, log
 * and rethrow, or let GroupException propagate).
 */
package nd.sdp.android.im.contact.group;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.sdp.android.im.contact.group.dao.ClientResource;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.contact.group.http_post_param.ApplyGroupMemberCont;
import nd.sdp.android.im.contact.group.http_post_param.CreateGroupCont;
import nd.sdp.android.im.contact.group.http_post_param.JoinInterestGroupCont;
import nd.sdp.android.im.contact.group.http_post_param.UriDefCont;
import nd.sdp.android.im.contact.group.http_post_param.UriListCont;
import nd.sdp.android.im.contact.group.model.BatchModifyGroupNickParam;
import nd.sdp.android.im.contact.group.model.GroupAvatarToken;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupMemberSyn;
import nd.sdp.android.im.contact.group.model.GroupNode;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupSyn;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGetInterestGroupList;
import nd.sdp.android.im.contact.group.model.ResultGetRecomGroupList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupRequestList;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.SGroupSyncTime;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupDaoConfig;
import nd.sdp.android.im.reconstruct.GroupLogUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过http访问群存储服务
 */
public final class GroupHttpCom {
	/**
	 * Created on the first getInstance call and only assigned there.
	 */
	private static GroupHttpCom INSTANCE;

	private static final String TAG = "GroupHttpCom";

	private GroupHttpCom() {

	}

	/**
	 * Synchronized on the class so two threads making the first call cannot each create an
	 * instance; later calls return the stored one.
	 */
	public synchronized static GroupHttpCom getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GroupHttpCom();
		}
		return INSTANCE;
	}

	/**
	 * A method call binds tighter than +, so replaceAll only touches the path literal, never the
	 * base URL: uri "u1" gives base + "/entities/u1/configs". Any GroupException is logged with
	 * its code and message and turned into a null return, so callers must handle null.
	 */
	GroupUserConf getGroupUserConf(String uri) {
		String url = GroupFactory.getBaseUrl() + "/entities/_uri_/configs".replaceAll("_uri_", uri);
		ClientResource resource = new ClientResource(url);
		try {
			return resource.get(GroupUserConf.class);
		} catch (GroupException e) {
			e.printStackTrace();
			LogProxy.e(TAG, "im-group-android:getGroupUserConf fail " + "url = " + url + ","
					+ "error=" + e.getMessage() + ", code=" + e.getCode());
			return null;
		}
	}

	/**
	 * Sends the configuration as a PATCH to the same configs path that getGroupUserConf reads; the
	 * String reply is discarded and failures reach the caller as GroupException.
	 */
	void putGroupUserConf(String uri, GroupUserConf groupUserConf) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/entities/_uri_/configs".replaceAll("_uri_", uri);
		ClientResource clientResource = new ClientResource(url);
		clientResource.patch(groupUserConf, String.class);
	}

	/**
	 * Builds the creation body from all arguments, with the join policy sent as its numeric value;
	 * policy must be non-null because getValue is called on it before the request. A non-empty
	 * uuid becomes the only query parameter, e.g. "abc" gives base + "/groups?uuid=abc". On
	 * failure the parameters, URL, code and message are logged, then the same exception is
	 * rethrown.
	 */
	GroupDetail createGroup(String groupName, String groupIntro, GroupJoinRequestPolicy policy, List<String> memberList,
                            int tag, int policyMsg, String roleTemplateID, String uuid) throws GroupException {
		CreateGroupCont contract = new CreateGroupCont();
		contract.setIntroduction(groupIntro);
		contract.setGroupName(groupName);
		contract.setRequestPolicy(policy.getValue());
		contract.setTag(tag);
		contract.setMembers(memberList);
		contract.setMsgPolicy(policyMsg);
        contract.setRoleTemplateID(roleTemplateID);
		
		String url = GroupFactory.getBaseUrl() + "/groups";
		if (!TextUtils.isEmpty(uuid)) {
			url = url + "?uuid=" + uuid;
		}
		ClientResource clientResource = new ClientResource(url);
		try {
			return clientResource.post(contract, GroupDetail.class);
		} catch (GroupException e) {
			e.printStackTrace();
			// An exception code of 0 and a null message are both logged as "blank", so the format
			// string always receives text.
			String cancatCode = e.getCode()==0?"blank" : "" + e.getCode();
			String cancatMsg = e.getMessage() != null ? e.getMessage() : "blank";
			GroupLogUtils.e(TAG, String.format("CreateParam:{introduction:%s,name:%s,policy:%s,tag:%s},URL:%s,Exception:{code:%s,msg:%s}",
					groupIntro, groupName, policy.getValue(), tag, url, cancatCode, cancatMsg));
			throw e;
		}
	}

	/**
	 * Same endpoint and uuid handling as the policy overload, but no request policy is set and the
	 * extra actions map is merged into the body through addParam. Errors are neither caught nor
	 * logged here.
	 */
	GroupDetail createGroup(String groupName, String groupIntro,
                            List<String> memberList, int tag, int policyMsg,
                            Map<String, Object> extActions, String roleTemplateID, String uuid) throws Exception {
		CreateGroupCont contract = new CreateGroupCont();
		contract.setIntroduction(groupIntro);
		contract.setGroupName(groupName);
		contract.setTag(tag);
		contract.setMembers(memberList);
		contract.setMsgPolicy(policyMsg);
        contract.setRoleTemplateID(roleTemplateID);
		contract.addParam(extActions);

		String url = GroupFactory.getBaseUrl() + "/groups";
		
		if (!TextUtils.isEmpty(uuid)) {
			url = url + "?uuid=" + uuid;
		}

		ClientResource clientResource = new ClientResource(url);
		return clientResource.post(contract, GroupDetail.class);
	}

	/**
	 * Returns the response as a raw map. When the parsed "gid" is an Integer it is replaced by a
	 * long parsed from its text, e.g. Integer 42 becomes 42L, so callers reading gid get a long in
	 * that case. Failures are logged with gid and URL, then rethrown.
	 */
	Map<String, Object> getGroupDetail(long groupId) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_".replaceAll("_gid_",
				String.valueOf(groupId));
		ClientResource clientResource = new ClientResource(url);
		try {
			Map<String, Object> map = (Map<String, Object>) clientResource.get(Map.class);
			Object group_id = map.get("gid");
			if (group_id instanceof Integer) {
				long gid = StringUtils.getLong(group_id.toString());
				map.put("gid", gid);
			}
			return map;
		} catch (GroupException e) {
			e.printStackTrace();
			String cancatCode = e.getCode()==0?"blank" : "" + e.getCode();
			String cancatMsg = e.getMessage() != null ? e.getMessage() : "blank";
			GroupLogUtils.e(TAG, String.format(Locale.getDefault(), "GetGroupDetailParam:{gid:%d},URL:%s,Exception:{code:%s,msg:%s}",
					groupId, url, cancatCode, cancatMsg));
			throw e;
		}
	}

	/**
	 * Paging is sent only when offset or limit is positive: (0, 0) requests the bare notices path,
	 * (0, 20) adds "?$offset=0&$limit=20". Failures are logged and yield null.
	 */
	ResultGetGroupNoticeList getGroupNoticeList(long gid, int offset, int limit) {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices".replaceAll("_gid_",
				String.valueOf(gid));
		if (offset > 0 || limit > 0) {
			url = url + "?$offset=" + offset + "&$limit=" + limit;
		}

		ClientResource clientResource = new ClientResource(url);
		try {
			return clientResource.get(ResultGetGroupNoticeList.class);
		} catch (GroupException e) {
			e.printStackTrace();
			LogProxy.e(TAG, "im-group-android:getGroupNoticeList fail " + "url = " + url + ","
					+ "gid = " + gid + ", " + "error=" + e.getMessage() + ", code="
					+ e.getCode());
			return null;
		}

	}

	/**
	 * start and size are always sent. The path placeholder is filled by replaceAll, then the
	 * paging placeholders by plain replace: uid "u1", start 0, size 50 gives base +
	 * "/entities/u1/groups?$offset=0&$limit=50".
	 */
	ResultGetGroupList getGroupList(String uid, int start, int size) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/entities/_uri_/groups?$offset=_offset_&$limit=_limit_"
				.replaceAll("_uri_", uid);
		url = url.replace("_offset_", String.valueOf(start)).replace("_limit_", String.valueOf(size));

		final ClientResource clientResource = new ClientResource(url);
		return clientResource.get(ResultGetGroupList.class);
	}

	/**
	 * The response is a GroupNode. The caller gets its inner Group, with the member grade, role id
	 * and message config copied onto it from the node, so the Group also carries the path entity's
	 * membership data. Failures are logged and rethrown.
	 */
	Group getGroup(String uri, long gid) throws Exception {
		String url = GroupFactory.getBaseUrl() + "/entities/_uri_/groups/_gid_".replaceAll(
				"_gid_", String.valueOf(gid)).replaceAll("_uri_", uri);

		ClientResource clientResource = new ClientResource(url);
		try {
			GroupNode node = clientResource.get(GroupNode.class);
			Group group = node.getGroup_info();
			group.grade = node.getMember_grade() ;
            group.setRoleID(node.getMember_role_id());
            group.setGroupMessageConfig(node.getGroupMessageConfig());
            
            return group;
		} catch (GroupException e) {
			e.printStackTrace();
			LogProxy.e(TAG, "im-group-android:getGroup fail " + "url = " + url + ","
					+ "gid = " + gid + ", " + "error=" + e.getMessage() + ", code="
					+ e.getCode());
			throw e;
		}
	}

	/**
	 * Delegates with needGrade false, so no grade flag is sent.
	 */
	ResultGetGroupMemberList getGroupMemberList(long gid, int offset, int size)
			throws GroupException {
		return getGroupMemberList(gid, offset, size, false);
	}

	/**
	 * Uses the same positive offset-or-size rule as the notice list. The grade flag then joins
	 * with "&" if a query already exists, or starts one with "?". Example: offset 0, size 0,
	 * needGrade true gives ".../members?grade"; offset 10, size 20 gives
	 * "?$offset=10&$limit=20&grade".
	 */
	ResultGetGroupMemberList getGroupMemberList(long gid, int offset, int size, boolean needGrade)
			throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members".replaceAll("_gid_",
				String.valueOf(gid));
		if (offset > 0 || size > 0) {
			url = url + "?$offset=" + offset + "&$limit=" + size;
		}

		if (needGrade) {
			url = url + ((offset > 0 || size > 0) ? "&grade" : "?grade");
		}

		ClientResource clientResource = new ClientResource(url);
		ResultGetGroupMemberList result = clientResource.get(ResultGetGroupMemberList.class);
		// The parsed result receives the gid through createIds before it is returned.
		result.createIds(gid);
		return result;
	}

	/**
	 * Returns the member's fields as a raw map, or null after logging when the request fails.
	 */
	Map getGroupMemberDetail(long gid, String uri) {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members/_uri_".replaceAll(
				"_gid_", String.valueOf(gid)).replaceAll("_uri_", uri);

		ClientResource clientResource = new ClientResource(url);
		try {
			return clientResource.get(Map.class);
		} catch (GroupException e) {
			e.printStackTrace();
			LogProxy.e(TAG, "im-group-android:getGroupMemberDetail fail " + "url = "
					+ url + "," + "gid = " + gid + ", " + "error=" + e.getMessage() + ", code="
					+ e.getCode());
			return null;
		}
	}

	/**
	 * Sends only the supplied fields as a PATCH on the group and returns the server's reply as a
	 * map; errors propagate.
	 */
	Map<String, Object> patchGroupInfo(long gid, java.util.Map<String, Object> mapParams)
			throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_".replaceAll("_gid_",
				String.valueOf(gid));

		ClientResource clientResource = new ClientResource(url);
		return clientResource.patch(mapParams, java.util.Map.class);
	}

	/**
	 * Posts a new notice and returns the created notice as parsed from the response.
	 */
	GroupNotice postGroupNotice(long gid, PostGroupNotice notice) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices".replaceAll("_gid_",
				String.valueOf(gid));
		ClientResource clientResource = new ClientResource(url);
		return clientResource.post(notice, GroupNotice.class);
	}

	/**
	 * Patches the notice addressed by gid and nid; the parsed reply is not returned to the caller.
	 */
	void modifyGroupNotice(long gid, long nid, PostGroupNotice notice) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices/_nid_".replaceAll(
				"_gid_", String.valueOf(gid)).replaceAll("_nid_", String.valueOf(nid));
		
		ClientResource clientResource = new ClientResource(url);
		clientResource.patch(notice, GroupNotice.class);
	}

	/**
	 * Deletes the notice, then builds a new GroupNotice holding only the notice text from the
	 * delete response; its other fields stay at their defaults.
	 */
	GroupNotice deleteGroupNotice(long gid, long nid, PostGroupNotice notice)
			throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/notices/_nid_".replaceAll(
				"_gid_", String.valueOf(gid)).replaceAll("_nid_", String.valueOf(nid));
		
		ClientResource clientResource = new ClientResource(url);
		PostGroupNotice notice2 = clientResource.delete(PostGroupNotice.class);
		GroupNotice notice3 = new GroupNotice();
		notice3.setContent(notice2.getNotice());
		return notice3;
	}

	/**
	 * Ownership moves by a PUT to the owner path, whose body carries the new owner's uid as its
	 * uri.
	 */
	void transferGroup(long gid, String uid) throws GroupException {
		UriDefCont uri = new UriDefCont();
		uri.setUri(uid);
		
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/owner".replaceAll("_gid_",
				String.valueOf(gid));
		ClientResource clientResource = new ClientResource(url);
		clientResource.put(uri);
	}

	/**
	 * Deletes the whole group resource; no body is sent and errors propagate.
	 */
	void dissolveGroup(long gid) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_".replaceAll("_gid_",
				String.valueOf(gid));
		final ClientResource clientResource = new ClientResource(url);
		clientResource.delete();
	}

	/**
	 * Returns true whenever the PATCH completes; a failure surfaces as GroupException, so false is
	 * never returned.
	 */
	boolean modGroupMemberInfo(long gid, String uid, Map<String, Object> memberInfo)
			throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members/_uid_".replaceAll(
				"_gid_", String.valueOf(gid)).replaceAll("_uid_", String.valueOf(uid));

		final ClientResource clientResource = new ClientResource(url);
		clientResource.patch(memberInfo);
		return true;
	}
	
	/**
	 * Updates many members in one PATCH to the batch_update action path; the gid string is
	 * inserted as given.
	 */
	public void batchModGroupMemberInfo(String gid, BatchModifyGroupNickParam batchGroupNick) throws GroupException {
		String url = GroupFactory.getBaseUrl() + 
				"/groups/_gid_/members/actions/batch_update".replaceAll("_gid_", String.valueOf(gid));

		final ClientResource clientResource = new ClientResource(url);
		clientResource.patch(batchGroupNick);
	}
	
	/**
	 * The token goes into the name query parameter, e.g. gid "7" and token "t" give
	 * ".../groups/7/avatar_uploadOk?name=t". Both values pass through replaceAll as replacement
	 * text, so "$" or "\" in them act as replacement escapes rather than literal characters.
	 */
	public void patchAvatarUpdateOk(String gid, String token, 
			BatchModifyGroupNickParam batchGroupNick) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/avatar_uploadOk?name=_name_".
				replaceAll("_gid_", String.valueOf(gid)).replaceAll("_name_", token);
		final ClientResource clientResource = new ClientResource(url);
		clientResource.patch(batchGroupNick);
	}
	
	/**
	 * Same notification PATCH, without the name query parameter.
	 */
	public void patchAvatarUpdateOk(String gid, BatchModifyGroupNickParam batchGroupNick) 
			throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/avatar_uploadOk"
				.replaceAll("_gid_", String.valueOf(gid));
		final ClientResource clientResource = new ClientResource(url);
		clientResource.patch(batchGroupNick);
	}

	/**
	 * Removes a member by deleting the group-scoped member resource; userQuitGroup instead deletes
	 * the entity-scoped group link.
	 */
	void removeGroupMember(long gid, String uid) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/members/_uri_".replaceAll(
				"_gid_", String.valueOf(gid)).replaceAll("_uri_", String.valueOf(uid));

		final ClientResource clientResource = new ClientResource(url);
		clientResource.delete();
	}

	/**
	 * All ids go out in one POST body, and calling with no ids posts an empty list. The String
	 * reply is ignored.
	 */
	void addGroupAdmin(long gid, String... uids) throws GroupException {
		UriListCont uris = new UriListCont();
		for (String id : uids) {
			uris.getUris().add(id);
		}

		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/admins".replaceAll("_gid_",
				String.valueOf(gid));

		final ClientResource clientResource = new ClientResource(url);
		clientResource.post(uris, String.class);
	}

	/**
	 * Revokes admin rights for a single uid by deleting its admin entry.
	 */
	void cancelGroupAdmin(long gid, String uid) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/admins/_uid_".replaceAll(
				"_gid_", String.valueOf(gid)).replaceAll("_uid_", String.valueOf(uid));
    	final ClientResource clientResource = new ClientResource(url);
		clientResource.delete();
	}

	/**
	 * Deletes the membership from the user's side; returns true on success and throws otherwise.
	 */
	boolean userQuitGroup(long gid, String uid) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/entities/_uri_/groups/_gid_".replaceAll(
				"_gid_", String.valueOf(gid)).replaceAll("_uri_", String.valueOf(uid));
		final ClientResource clientResource = new ClientResource(url);
		clientResource.delete();
		return true;
	}

	/**
	 * Every uid is added to a single invite body. On failure the uids are logged back to back with
	 * no separator, followed by URL, code and message, and the original exception is rethrown.
	 */
	ResultGroupInvite inviteGroup(long gid, String... uids) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/invitees".replaceAll("_gid_",
				String.valueOf(gid));
		
		UriListCont contract = new UriListCont();

		for (String uid : uids) {
			contract.addUid(uid);
		}


		ClientResource clientResource = new ClientResource(url);
		try {
			return clientResource.post(contract, ResultGroupInvite.class);
		} catch (GroupException e) {
			e.printStackTrace();
			String cancatCode = e.getCode()==0?"blank" : "" + e.getCode() ;
			String cancatMsg = e.getMessage() != null ? e.getMessage() : "blank";
			StringBuilder sb = new StringBuilder();
			sb.append("InviteMemberParam:");
			for (String uid : uids){
				sb.append(uid);
			}
			sb.append(String.format(",URL:%s,Exception:{code:%s,msg:%s}", url, cancatCode, cancatMsg));
			// Logging is guarded so that an error while logging cannot replace the GroupException
			// rethrown below.
			try{
				GroupLogUtils.e(TAG, sb.toString());
			} catch(Exception e1){//避免format 字符串,还是容易出错,保证不要异常
				e1.printStackTrace();
			}
			throw e;
		}

	}

	/**
	 * Returns null on failure, without logging. start is appended whenever it is nonzero, negative
	 * values included, and size only when positive. Example: empty content, tag 3, start 0, size
	 * 20 gives base + "/api/groups?cateid=3&size=20".
	 */
	ResultSearchGroupList userSearchGroup(int tag, String content, int start, int size) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(GroupFactory.getBaseUrl());
		urlBuilder.append("/api/groups");
		// An empty keyword switches the search to a category query by tag. Otherwise the
		// percent-encoded content is sent as the key.
		if (TextUtils.isEmpty(content)) {
			urlBuilder.append("?cateid=");
			urlBuilder.append(tag);
		} else {
			urlBuilder.append("?key=");
			urlBuilder.append(Uri.encode(content));
		}

		if (start != 0) {
			urlBuilder.append("&start=");
			urlBuilder.append(start);
		}
		
		if (size > 0) {
			urlBuilder.append("&size=");
			urlBuilder.append(size);
		}

		ClientResource clientResource = new ClientResource(urlBuilder.toString());
		try {
			return clientResource.get(ResultSearchGroupList.class);
		} catch (GroupException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts the note as a join request and parses the reply as the subtype of ResultUserReq that
	 * the caller chooses.
	 */
	public <T extends ResultUserReq> T userJoinGroupReq(long gid, String reqInfo,
                                                        Class<T> bodyType) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/requests".replaceAll("_gid_",
				String.valueOf(gid));
		ClientResource clientResource = new ClientResource(url);
		ApplyGroupMemberCont contract = new ApplyGroupMemberCont();
		contract.setNote(reqInfo);
		return clientResource.post(contract, bodyType);
	}
	
	<T extends ResultUserReq> T userJoinInterestGroupReq(long gid, long interestID, Class<T> bodyType) throws GroupException {
		// This call goes to the recommendation service base URL rather than the group store. A
		// positive interestID is sent in a JoinInterestGroupCont body; zero or a negative id sends
		// the POST with a null body.
		String url = GroupDaoConfig.getGroupRecommendUrl() + "/groups/_gid_/actions/join".
				replaceAll("_gid_", String.valueOf(gid));
		ClientResource clientResource = new ClientResource(url);
		if (interestID > 0) {
			JoinInterestGroupCont contract = new JoinInterestGroupCont(interestID);
			return clientResource.post(contract, bodyType);
		}
		else{
			return clientResource.post(null, bodyType);
		}
	}

	/**
	 * Patches the invitees path with the user's confirmation body; true on success, otherwise
	 * throws.
	 */
	boolean userConfirmGroupInvitees(long gid, UserConfirmGroupInviteesCont contract)
			throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/invitees".replaceAll("_gid_",
				String.valueOf(gid));
		final ClientResource clientResource = new ClientResource(url);
		clientResource.patch(contract);
		return true;
	}

	/**
	 * The request is addressed by the assignor id in the path, and the approval body is patched
	 * onto it; true on success, otherwise throws.
	 */
	boolean approveGroup(String assignorId, long gid, PatchGroupApproveCont contract)
			throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/requests/_uri_".replaceAll(
				"_gid_", String.valueOf(gid)).replaceAll("_uri_", assignorId);
		final ClientResource clientResource = new ClientResource(url);
		clientResource.patch(contract);
		return true;
	}

	/**
	 * Unlike the other list calls here, paging needs both values positive and uses the unprefixed
	 * names offset and limit. Offset 0 with limit 20 therefore sends no paging at all. Failures
	 * return null without logging.
	 */
	ResultGroupRequestList getGroupJoinRequestListByPage(long gid, int offset, int limit) {
		StringBuilder builder = new StringBuilder();
		builder.append(GroupFactory.getBaseUrl());
		builder.append("/groups/_gid_/requests".replaceAll("_gid_", String.valueOf(gid)));

		if (offset > 0 && limit>0) {
			builder.append("?offset=");
			builder.append(offset);
			builder.append("&limit=");
			builder.append(limit);
		}

		ClientResource clientResource = new ClientResource(builder.toString());
		try {
			return clientResource.get(ResultGroupRequestList.class);
		} catch (GroupException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Looks groups up by their number through the gno query; errors propagate.
	 */
	ResultSearchGroupList searchGroup(long gno) throws GroupException {
		StringBuilder builder = new StringBuilder();
		builder.append(GroupFactory.getBaseUrl());
		builder.append("/groups?gno=" + gno);

		final ClientResource clientResource = new ClientResource(builder.toString());
		return clientResource.get(ResultSearchGroupList.class);
	}

	/**
	 * Opens a gshare session with an empty POST; returns null on failure.
	 */
	public GroupFileSession getGroupsContentSession(long gid) {
		String url = GroupFactory.getBaseUrl() + "/groups/" + gid + "/sessions/gshare";
		ClientResource clientResource = new ClientResource(url);
		try {
			return clientResource.post(null, GroupFileSession.class);
		} catch (GroupException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same empty POST, but for the avatar session, and failures are thrown instead of mapped to
	 * null.
	 */
	public GroupFileSession getGroupsAvatarSession(long gid) throws GroupException {
		ClientResource clientResource = new ClientResource(GroupFactory.getBaseUrl()
				+ "/groups/" + gid + "/sessions/avatar");
		return clientResource.post(null, GroupFileSession.class);
	}
	
	/**
	 * The body is the JSON text {"type": key, "params": resId}. A JSONException from put is only
	 * printed, and the request still goes out with whatever the object holds. The reply is parsed
	 * as TokenInfo.
	 */
	public TokenInfo getGroupsAvatarToken(long gid, String key, String resId) 
			throws GroupException {
		ClientResource clientResource = new ClientResource(GroupFactory.getBaseUrl()
				+ "/groups/" + gid + "/upload_token/avatar");
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("type", key);
			jsonobj.put("params", resId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return clientResource.post(jsonobj.toString(), TokenInfo.class);
	}
	
	/**
	 * Same endpoint and body as getGroupsAvatarToken; only the reply type differs.
	 */
	public GroupAvatarToken getGroupAvatarToken(long gid, String key, String resId) 
			throws GroupException {
		ClientResource clientResource = new ClientResource(GroupFactory.getBaseUrl()
				+ "/groups/" + gid + "/upload_token/avatar");
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("type", key);
			jsonobj.put("params", resId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return clientResource.post(jsonobj.toString(), GroupAvatarToken.class);
	}
	
	/**
	 * Passes tag -1, which searchGroupByKeywordWithTag treats as no tag filter.
	 */
	ResultSearchGroupList searchGroupByKeyword(String keyword, int offset, int limit) throws GroupException {
		return searchGroupByKeywordWithTag(keyword, -1, offset, limit);
	}

	/**
	 * The keyword is percent-encoded; tag is added only when zero or greater, while offset and
	 * limit are always sent. Example: "a b", tag -1, offset 0, limit 10 gives base +
	 * "/groups?keyword=a%20b&$offset=0&$limit=10".
	 */
	ResultSearchGroupList searchGroupByKeywordWithTag(String keyword, int tag, int offset, int limit) throws GroupException {
		StringBuilder sb = new StringBuilder();
		String _keyword = Uri.encode(keyword);
		sb.append(GroupFactory.getBaseUrl());
		sb.append("/groups");
		sb.append("?keyword=");
		sb.append(_keyword);
		if (tag >= 0){
			sb.append("&tag=").append(tag);
		}
		sb.append("&$offset=").append(offset).append("&$limit=").append(limit);

		ClientResource clientResource = new ClientResource(sb.toString());
		return clientResource.get(ResultSearchGroupList.class);
	}

	/**
	 * Fetches the entity record at /entities/{id} and parses it into SGroupSyncTime; the id is
	 * appended without encoding.
	 */
	SGroupSyncTime getListSyncTime(String assignorId) throws GroupException {
		StringBuilder builder = new StringBuilder();
		builder.append(GroupFactory.getBaseUrl());
		builder.append("/entities/" + assignorId);

		final ClientResource clientResource = new ClientResource(builder.toString());
		return clientResource.get(SGroupSyncTime.class);
	}

	/**
	 * Fetches the entity's revision data from the sync path under /sync/entities.
	 */
	ResultGroupSynRev getGroupSynRev(String assignorId) throws GroupException {
		StringBuilder builder = new StringBuilder();
		builder.append(GroupFactory.getBaseUrl());
		builder.append("/sync/entities/" + assignorId);

		final ClientResource clientResource = new ClientResource(builder.toString());
		return clientResource.get(ResultGroupSynRev.class);
	}

	/**
	 * 最小50 最大100
	 */
	ResultGroupSyn getGroupSyn(String uri, long rev, long limit) throws GroupException {
		// Clamps limit to the range 50..100 before the request: 10 becomes 50, 500 becomes 100,
		// and 80 stays 80.
		if (limit < 50) {
			limit = 50;
		}
		if (limit > 100) {
			limit = 100;
		}

		StringBuilder builder = new StringBuilder();
		builder.append(GroupFactory.getBaseUrl());
		builder.append("/sync/entities/" + uri + "/groups" + "?rev=" + rev + "&$limit=" + limit);

		final ClientResource clientResource = new ClientResource(builder.toString());
		ResultGroupSyn result = clientResource.get(ResultGroupSyn.class);

		// Each entry carrying group info gets the same per-member copy as getGroup, so its Group
		// holds grade, role id and message config; entries without info are left unchanged.
		if (result != null) {
			if (result.groupSyns != null) {
				for (GroupSyn groupSyn : result.groupSyns) {
					if (groupSyn.info != null) {
						GroupNode node = groupSyn.info;
						Group group = node.getGroup_info();
						group.grade = node.getMember_grade() ;
						group.setRoleID(node.getMember_role_id());
						group.setGroupMessageConfig(node.getGroupMessageConfig());
					}
				}
			}
		}
		
		// Logs the requested rev and the number of entries, or "null" when there is no result or
		// no list.
		LogProxy.w(TAG, "im-group-android:getGroupSyn = " + rev + "-" + (result==null||result.groupSyns==null?"null":result.groupSyns.size()));
		return result;
	}

	/**
	 * Reads the revision data for one group from the /sync/groups path.
	 */
	ResultGroupSynInfoRev getGroupInfoRev(String uri) throws GroupException {
		String url = GroupFactory.getBaseUrl() + "/sync/groups/" + uri;

		final ClientResource clientResource = new ClientResource(url);
		ResultGroupSynInfoRev result = clientResource.get(ResultGroupSynInfoRev.class);
		return result;
	}

	/**
	 * 最小50, 最大值100
	 */
	ResultGroupMemberSyn getGroupMemberSyn(long gid, long rev, long limit)
			throws GroupException {

		// Same 50..100 clamp as getGroupSyn.
		if (limit < 50) {
			limit = 50;
		}
		if (limit > 100) {
			limit = 100;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(GroupFactory.getBaseUrl());
		builder.append("/sync/groups/" + gid + "/members" + "?rev=" + rev + "&$limit=" + limit);

		final ClientResource clientResource = new ClientResource(builder.toString());
		ResultGroupMemberSyn result = clientResource.get(ResultGroupMemberSyn.class);


		// For each member entry with info, gid is assigned first and createId is called after it
		// on the same entry.
		if (result != null) {
			if (result.groupMemberSyns != null) {
				for (GroupMemberSyn groupMemberSyn : result.groupMemberSyns) {
					if (groupMemberSyn.info != null) {
						groupMemberSyn.info.gid = gid;
						groupMemberSyn.info.createId();
					}
				}
			}
		}

		return result;
	}
    @SuppressWarnings("SpellCheckingInspection")
	public ResultGetRecomGroupList getRecomGroupList(long offset, long limit)
			throws GroupException {
		// Clamps limit to 20..100, e.g. 5 becomes 20 and 150 becomes 100; offset is sent
		// unchanged.
		if (limit > 100) {
			limit = 100;
		}
		if (limit < 20) {
			limit = 20;
		}

		StringBuilder builder = new StringBuilder();
		builder.append(GroupFactory.getBaseUrl());
		builder.append("/recom/groups" + "?$offset=" + offset + "&$limit=" + limit);

		final ClientResource clientResource = new ClientResource(builder.toString());
		ResultGetRecomGroupList result = clientResource.get(ResultGetRecomGroupList.class);
		return result;
	}
    @SuppressWarnings("SpellCheckingInspection")
	public ResultGetInterestGroupList getInterestGroupList(long offset, long limit) throws GroupException {
		// Same 20..100 clamp, but against the recommendation service base URL.
		if (limit > 100) {
			limit = 100;
		}
		if (limit < 20) {
			limit = 20;
		}

		StringBuilder builder = new StringBuilder();
		builder.append(GroupDaoConfig.getGroupRecommendUrl());
		builder.append("/groups/interest" + "?$offset=" + offset + "&$limit=" + limit);

		final ClientResource clientResource = new ClientResource(builder.toString());
		ResultGetInterestGroupList result = clientResource.get(ResultGetInterestGroupList.class);
		return result;
	}
    @SuppressWarnings("SpellCheckingInspection")
	public GroupDetail getGroupByCode(String strGroupCode) throws GroupException {

		// The group code is placed into the path with replaceAll; exceptions are rethrown
		// unchanged.
		String url = GroupFactory.getBaseUrl() + ("/group_code/_groupCode_/actions/" +
                "get_group_detail").replaceAll("_groupCode_", strGroupCode);
		ClientResource clientResource = new ClientResource(url);
		try {
			GroupDetail groupDetail = clientResource.get(GroupDetail.class);
			return groupDetail;
		} catch (GroupException e) {
			throw e;
		}

	}

	boolean netModGroupMessageConfig(long groupId, String uid, GroupMessageConfig groupMessageConfig ){
        return false;
	}
	
	public Map<String, Object> getGCodeTemplate(String strGroupID) throws GroupException {

		// Returns the invite template response as a raw map; the group id string is inserted into
		// the path as given.
		String url = GroupFactory.getBaseUrl() + "/groups/_gid_/invite_templates".replaceAll("_gid_", strGroupID);
		ClientResource clientResource = new ClientResource(url);
		try {
			Map<String, Object> map = clientResource.get(Map.class);
			return map;
		} catch (GroupException e) {
			throw e;
		}
	}
	
	public Map<String, Object> getGroupCode(String strGroupID, boolean bAddIfNotExist) throws GroupException {
		
		// With bAddIfNotExist the query set_gcode=1 is added, e.g. gid "9" gives
		// ".../groups/9/group_code?set_gcode=1"; otherwise the bare path is requested.
		String strAddIfNotExist = "";
		if (bAddIfNotExist)
			strAddIfNotExist = "?set_gcode=1";
		
		String url = GroupFactory.getBaseUrl() + ("/groups/_gid_/group_code".replaceAll("_gid_", strGroupID) + "" + strAddIfNotExist);
		ClientResource clientResource = new ClientResource(url);
		try {
			Map<String, Object> map = clientResource.get(Map.class);
			return map;
		} catch (GroupException e) {
			throw e;
		}
	}
}
