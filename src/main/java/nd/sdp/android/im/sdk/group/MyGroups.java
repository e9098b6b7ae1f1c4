package nd.sdp.android.im.sdk.group;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.contact.group.model.BatchModifyGroupNickParam;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupCreatorFactory;
import nd.sdp.android.im.reconstruct.interfaces.IGroup;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupPrivacy;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;

/**
 * 暴露mygroup给client使用
 */
public enum MyGroups {

	/**
	 * Enum singleton, also reachable through getInstance(). It keeps no state of its own; every
	 * call is forwarded to MyGroupsProxy.getInstance(), so behaviour and threading follow the
	 * proxy.
	 */
	INSTANCE;

	/**
	 * 讨论组最多人数
	 */
	public static final int DISCUSSION_MEMBER_MAX_COUNT = 30;
	/**群组最多人数**/
	public static final int GROUP_MEMBER_MAX_COUNT = 500;
	/** 群名字最大长度*/
	public static final int GROUP_NAME_MAX_LENGTH = 64;
	/**群成员邀请时，每次最多邀请的人数**/
	public static final int INVIATE_GROUP_MEMBER_MAX_COUNT_PER_FRAME = 500;

	/**
	 * Adding goes through the proxy's method, but removal works directly on the proxy's
	 * groupChangedListeners collection. An observer is only removed if that collection holds an
	 * equal instance.
	 */
	public void addGroupChangedObserver(IGroupChangedObserver observer) {
		MyGroupsProxy.getInstance().addGroupChangedObserver(observer);
	}

	public void removeGroupChangedObserver(IGroupChangedObserver observer) {
		MyGroupsProxy.getInstance().groupChangedListeners.remove(observer);
	}

	/**
	 * Member observers are added to and removed from the proxy's groupMemberChangedListeners
	 * collection directly, with no proxy method in between.
	 */
	public void addGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
		MyGroupsProxy.getInstance().groupMemberChangedListeners.add(observer);
	}

	public void removeGroupMemberChangedObserver(IGroupMemberChangedObserver observer) {
		MyGroupsProxy.getInstance().groupMemberChangedListeners.remove(observer);
	}

	public static MyGroups getInstance() {
		return INSTANCE;
	}

	// region Mygroups
	/********************************************************************************
	 ********												**************************
	 ******** 							 Mygroups     					**************************
	 ********												**************************
	 ********************************************************************************
	 */
	/**
	 * 获取群隐私设置
	 * @return 隐私权限设置
	 */
	public GroupPrivacy getMyGroupsPrivacy() {
		return MyGroupsProxy.getInstance().getMyGroupsPrivacy();
	}

	/**
	 *
	 * @param groupPrivacy 隐私权限
	 * @return 隐私权限设置
	 */
	public GroupPrivacy setMyGroupsPrivacy(GroupPrivacy groupPrivacy) throws GroupException {
		return MyGroupsProxy.getInstance().setMyGroupsPrivacy(groupPrivacy);
	}

	/**
	 *  获取群列表数据
	 * @return 群列表
	 */
	public List<Group> getGroupList() {
		return MyGroupsProxy.getInstance().getGroupList();
	}

	/**
	 * Each Group is wrapped by GroupCreatorFactory into a new list. Groups the factory returns
	 * null for are left out, so this list can be shorter than getGroupList(). It is empty when
	 * there are no groups.
	 */
	public List<IGroup> getIGroupList() {
		List<Group> list = getGroupList();
		List<IGroup> group_list = new ArrayList<IGroup>();
		for (Group group : list) {
			IGroup item = GroupCreatorFactory.createGroup(group);
			if (item != null)
				group_list.add(item);
		}
		return group_list;
	}

	public Group getGroupByConversationId(String conversationId) {
		return MyGroupsProxy.getInstance().getGroupByConversationId(conversationId);
	}

	/**
	 *  通过会话Id获取群信息
	 * @param conversationId 会话id
	 * @return 群信息
	 */
	public IGroup getIGroupByConversationId(String conversationId) {
		// Unlike getIGroupList, there is no null check here. Whatever the factory returns for the
		// lookup result is handed back as is.
		return GroupCreatorFactory.createGroup(MyGroupsProxy.getInstance().getGroupByConversationId(conversationId));
	}

	//endregion

	// region Create & join Group
	/********************************************************************************
	 ********												**************************
	 ********							Create/Join Group					**************************
	 ********												**************************
	 ********************************************************************************
	 */

	/**
	 * 创建群
	 * @param groupName 群名称
	 * @param subGroupNames 子群名称
	 * @param joinPolicy 入群策略
	 * @param memberIds 成员列表
	 * @param spokenPolicy 发言权限
	 * @param avatarId 头像id
	 * @return 创建成功后返回群信息
	 */
	public Group createGroup(String groupName, String subGroupNames, GroupJoinRequestPolicy joinPolicy, List<String> memberIds,
							 GroupMsgPolicy spokenPolicy, String avatarId) throws Exception {
		return MyGroupsProxy.getInstance().createGroup(groupName, subGroupNames, joinPolicy, memberIds, spokenPolicy, avatarId);
	}

	/**
	 * 创建群2<p/>
	 * @param groupName 群名字
	 * @param groupLabel 群标签
	 * @param memberIds 群成员
	 * @param spokenPolicy 发言策略
	 * @param selfCustomAttrs 群自定义字段  Map类型
	 * @param avatarId  群头像
	 * @param interestGroupId 兴趣组id
	 * @return 创建成功后返回群信息
	 */
	public Group createGroup(String groupName, String groupLabel, List<String> memberIds,
							 GroupMsgPolicy spokenPolicy, Map<String, Object> selfCustomAttrs, String avatarId, String interestGroupId) throws Exception {
		// Unlike the first overload, this one takes a label, custom attributes and an interest
		// group id, but no join policy or subgroup names. Both pass their arguments to the proxy
		// unchanged.
		return MyGroupsProxy.getInstance().createGroup(groupName, groupLabel, memberIds, spokenPolicy, selfCustomAttrs, avatarId, interestGroupId);
	}

	/**
	 * 加入群
	 * @param gid 群Id
	 * @param message 加入理由
	 * @return 加群结果
	 */
	public GroupJoinResult joinGroup(long gid, String message) throws Exception {
		return MyGroupsProxy.getInstance().joinGroup(gid, message);
	}

	/**
	 * Returns nothing, so a failure can only show up as an exception.
	 */
	public void joinInterestGroup(long gid, long interestId) throws Exception {
		MyGroupsProxy.getInstance().joinInterestGroup(gid, interestId);
	}

	/**
	 * 批准加群请求
	 * @param gid 群id
	 * @param userId 通知发起者的uid
	 * @param isAgree 是否同意
	 * @return 是否成功
	 * @throws GroupException 错误码
	 * 
	 */
	public boolean approveGroupInvitation(long gid, String userId, boolean isAgree) throws GroupException {
		return MyGroupsProxy.getInstance().approveGroupInvitation(gid, userId, isAgree);
	}

	//endregion

	// region Dismiss & quit Group
	/********************************************************************************
	 ********												**************************
	 ********						 Dismiss/Quit Group					**************************
	 ********												**************************
	 ********************************************************************************
	 */

	/**
	 * 解散群
	 * @param gid 群 id
	 * @return 是否解除成功
	 * @throws Exception 错误码
	 */
	public boolean dismissGroup(long gid) throws Exception {
		return MyGroupsProxy.getInstance().dismissGroup(gid);
	}

	/**
	 * 退群
	 * @param gid 群Id
	 * @return 是否退群成功
	 */
	public boolean quitGroup(long gid) {
		return MyGroupsProxy.getInstance().quitGroup(gid);
	}

	/**
	 * 
	 * 退群
	 * 
	 * */
	public void quitGroupWithException(long gid) throws Exception {
		// Declares a checked Exception, whereas quitGroup only reports its outcome through the
		// boolean result.
		MyGroupsProxy.getInstance().quitGroupWithException(gid);
	}

	/**
	 * 获取临听群组的详情
	 * @param cid 会话id
	 * @return 返回临听群组的详情
	 */
	public Group getListenGroup(String cid) {
		// This lookup goes through ContactGroupOperator, not through MyGroupsProxy like the other
		// lookups in this class.
		return ContactGroupOperator.getListenGroup(cid);
	}
	//endregion

	// region getGroup
	/********************************************************************************
	 ********												**************************
	 ********								getGroup					**************************
	 ********												**************************
	 ********************************************************************************
	 */

	/**
	 *
	 * @param gid 群id
	 * @return 群信息，出错时返回null
	 */
	@Deprecated
	public Group getGroup(long gid) {
		// Any exception from the proxy is printed and swallowed, so a null result may mean a
		// failure as well as a missing group. Use getGroupEx when the two cases must be told
		// apart.
		try {
			return MyGroupsProxy.getInstance().getGroup(gid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same lookup as getGroup, but any exception reaches the caller.
	 */
	public Group getGroupEx(long gid) throws Exception {
		return MyGroupsProxy.getInstance().getGroup(gid);
	}

	public IGroup getIGroup(long gid) {
		// Failures are dropped here without even a stack trace, so null covers both a missing
		// group and an error. getIGroupEx lets the exception through instead.
		try {
			return GroupCreatorFactory.createGroup(MyGroupsProxy.getInstance().getGroup(gid));
		} catch (Exception e) {
			// ignore
		}
		return null;
	}

	public IGroup getIGroupEx(long gid) throws Exception {
		return GroupCreatorFactory.createGroup(MyGroupsProxy.getInstance().getGroup(gid));
	}

	/**
	 * 从网络获取群设置，并保存到本地
	 * @param gid 群id
	 * @return 群 设置
	 * @throws Exception 错误码
	 */
	public Group getMyGroupFromNetAndSaveLocal(long gid) throws Exception {
		return MyGroupsProxy.getInstance().getMyGroupFromNetAndSaveLocal(gid);
	}

	/**
	 * 搜索群。
	 *
	 * @param searchType 搜索群的方式
	 * @param keyWord  关键字
	 * @param pageIndex 当前页码
	 * @param pageSize  每一页的行数
	 * @return 群 对象 List数组
	 * @throws GroupException 错误码
	 */
	public List<Group> searchGroup(
			GroupSearchType searchType,
			String keyWord, int pageIndex, int pageSize) throws GroupException, DbException {
		return MyGroupsProxy.getInstance().searchGroup(searchType, keyWord, pageIndex, pageSize);
	}

	/**
	 * 搜索特定类型的群。
	 *
	 * @param searchType 搜索方式
	 * @param keyWord  关键字
	 * @param pageIndex 当前页码
	 * @param pageSize  每一页的行数
	 * @param groupTag 群组类型
	 * @return 群 对象 List数组
	 * @throws GroupException 错误码
	 */
	public List<Group> searchGroupWithTag(GroupSearchType searchType, String keyWord, int pageIndex, int pageSize, int groupTag) throws GroupException, DbException {
		// groupTag is the raw int code, as given by GroupTag.getValue(), not the enum itself.
		return MyGroupsProxy.getInstance().searchGroup(searchType, keyWord, pageIndex, pageSize, groupTag);
	}
	//endregion

	// region getLocalGroup
	/********************************************************************************
	 ********												**************************
	 ********								getLocalGroup					**************************
	 ********												**************************
	 ********************************************************************************
	 */

	/**
	 * 根据id获取本地群
	 * @param groupId 群Id
	 * @return 返回id对应群的详情
	 */
	public Group getLocalGroupByGid(long groupId) {
		return MyGroupsProxy.getInstance().getLocalGroupByGid(groupId);
	}

	public IGroup getLocalIGroupByGid(long groupId) {
		return GroupCreatorFactory.createGroup(MyGroupsProxy.getInstance().getLocalGroupByGid(groupId));
	}

	/**
	 * 根据群组id批量获取本地群信息
	 *
	 * @param list 群id的集合
	 * @return 传入的群id对应的群信息
	 */
	public List<Group> getGroupsByGroupIds(List<Long> list) {
		return MyGroupsProxy.getInstance().getGroupsByGroupIds(list);
	}
	//endregion

	// region getNetGroup

	/**
	 * 获取热门群
	 * @param pageIndex 当前页码
	 * @param pageSize  每一页的行数
	 * @return 热门群列表
	 * @throws GroupException 错误码
	 */
	public List<Group> getHotGroup(long pageIndex, long pageSize) throws GroupException {
		// Paging arguments are long here but int in the search and tag methods.
		return MyGroupsProxy.getInstance().getHotGroup(pageIndex, pageSize);
	}

	/**
	 * 搜索兴趣群
	 * @param pageIndex 当前页码
	 * @param pageSize  每一页的行数
	 * @return 返回兴趣群列表
	 * @throws GroupException 错误码
	 */
	public List<InterestGroup> getInterestGroup(long pageIndex, long pageSize) throws GroupException {
		return MyGroupsProxy.getInstance().getInterestGroup(pageIndex, pageSize);
	}

	//endregion

	// region Observable
	/********************************************************************************
	 ********												**************************
	 ********									Observable					**************************
	 ********												**************************
	 ********************************************************************************
	 */
	/***
	 * 群详情
	 * @param gid 群Id
	 * @return 返回群详情
	 */
	public Observable<Map<String, Object>> getDetailObservable(long gid) {
		return MyGroupsProxy.getInstance().getDetailObservable(gid);
	}

	/**
	 * 获取指定群的详情的Observer对象
	 * @param gid 群Id
	 * @return 返回群设置Observer对象
	 */
	public Observable<Group> getGroupObservable(long gid) {
		return MyGroupsProxy.getInstance().getGroupObservable(gid);
	}


	/**
	 * 更改群消息设置的Observer对象
	 * @param gid 群Id
	 * @return 被更改的群设置
	 */
	public Observable<Map<String, Object>> getModificationObservable(long gid, String key, String gv) {
		return MyGroupsProxy.getInstance().getModificationObservable(gid, key, gv);
	}

	/**
	 * 同步群成员
	 * @param gid 群id
	 * @throws Exception 错误吗
	 */
	public void updateGroupMember(long gid) throws Exception {
		MyGroupsProxy.getInstance().updateGroupMember(gid);
	}
	//endregion

	// region  GroupTag
	/********************************************************************************
	 ********												**************************
	 ********										GroupTag				**************************
	 ********												**************************
	 ********************************************************************************
	 */
	/**
	 * 获取本地群组列表
	 * @param groupTag 群组标签
	 * @return 群组列表
	 * @throws Exception 错误码
	 */
	public List<Group> getGroupByTagDb(GroupTag groupTag) throws Exception {
		return MyGroupsProxy.getInstance().getGroupByTagDb(groupTag);
	}

	public List<Group> getAllGroupDb() throws Exception {
		return MyGroupsProxy.getInstance().getAllGroupDb();
	}


	/**
	 * 获取网络群组列表
	 *
	 * @param pageIndex 页码
	 * @param pageSize  页面大小
	 * @param groupTag  群组标签
	 */
	public List<Group> getGroupsByTagNet(int pageIndex, int pageSize, GroupTag groupTag) throws Exception {
		return MyGroupsProxy.getInstance().getGroupsByTagNet(pageIndex, pageSize, groupTag);
	}

	/**
	 * 获取网络群组列表并保存数据
	 *
	 * @param pageIndex 页码
	 * @param pageSize  页面大小
	 * @param groupTag  群组标签
	 */
	public List<Group> getGroupsByTagNetSaveLocal(int pageIndex, int pageSize, GroupTag groupTag) throws
			GroupException, DbException {
		return MyGroupsProxy.getInstance().getGroupsByTagNetSaveLocal(pageIndex, pageSize, groupTag);
	}



	//endregion

	//region  修改群信息
	/********************************************************************************
	 ********												**************************
	 ********				修改群信息	 					**************************
	 ********												**************************
	 ********************************************************************************
	 */

	/**
	 * 批量修改群信息
	 * @param groupId 群Id
	 * @param param 群属性实体
	 * @throws GroupException 错误码
	 */
	public void batchModGroupMemberInfo(String groupId, BatchModifyGroupNickParam param) throws GroupException {
		MyGroupsProxy.getInstance().batchModGroupMemberInfo(groupId, param);
	}

	//endregion
	/**
	 * 清理mygroups
	 */
	public void clear() {
		MyGroupsProxy.getInstance().clear();
	}

	/**
	 * 初始化mygroups
	 */
	public void init() {
		MyGroupsProxy.getInstance().init();
	}

	/**
	 * 保存同步时间
	 *
	 * @param time 同步时间
	 */
	public void saveGroupLevelSynTime(long time) {
		MyGroupsProxy.getInstance().saveGroupLevelSynTime(time);
	}

	/**保存更新头像
	 * @param headers 群headerid
	 * @param avatar 群avatarid
	 * @param param 群参数
	 * @throws GroupException 错误码
	 */
	public void patchAvatarUpdate(String headers, String avatar, BatchModifyGroupNickParam param) throws GroupException {
		MyGroupsProxy.getInstance().patchAvatarUpdate(headers, avatar, param);
	}

	/**
	 * Same as the three-argument overload without the headers value; the proxy chooses the
	 * behaviour.
	 */
	public void patchAvatarUpdate(String avatar, BatchModifyGroupNickParam param) throws GroupException {
		MyGroupsProxy.getInstance().patchAvatarUpdate(avatar, param);
	}

	/**
	 * 通过群二维码参数，获取群组信息
	 * @param param 二维码参数，群号
	 * @return 群组信息
	 * @throws GroupException 错误码
	 */
	public GroupDetail getGroupByCode(String param) throws GroupException {
		return MyGroupsProxy.getInstance().getGroupByCode(param);
	}

	/**
	 * 获取群二维码template
	 *
	 * @param groupId 群id
	 * @return 二维码模板
	 * @throws GroupException 错误码
	 */
	public Map<String, Object> getGCodeTemplate(String groupId) throws GroupException {
		return MyGroupsProxy.getInstance().getGCodeTemplate(groupId);
	}

	/**
	 * 获取群二维码
	 * @param param 群id
	 * @return 二维码
	 * @throws GroupException 错误码
	 */
	public Map<String, Object> getGroupCode(String param, boolean flush) throws GroupException {
		return MyGroupsProxy.getInstance().getGroupCode(param, flush);
	}
}
