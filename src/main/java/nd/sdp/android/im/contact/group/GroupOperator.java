package nd.sdp.android.im.contact.group;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.model.BatchModifyGroupNickParam;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.GroupUserConf;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSynInfoRev;
import nd.sdp.android.im.contact.group.model.ResultGroupSynRev;
import nd.sdp.android.im.contact.group.model.ResultSearchGroupList;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.contact.group.model.UserConfirmGroupInviteesCont;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.InterestGroup;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;

/**
 * Contract for group operations. Per the method docs, names starting with db work on the local
 * database and declare DbException, while backend calls declare GroupException for request errors.
 * Several methods declare plain Exception, so callers must catch broadly there.
 */
public interface GroupOperator {

    /**
     * Read side of saveGroupLevelSynTime. It has its own getter and setter pair, apart from
     * getGroupSynTime and saveGroupSynTime.
     */
    long getGroupLevelSynTime();

    /**
     * Counterpart of getGroupLevelSynTime. It declares no exception, so a failed store cannot be
     * reported to the caller through this call.
     */
    void saveGroupLevelSynTime(long time);

    /**
     * Reads every group from the local database. It declares plain Exception rather than
     * DbException, so callers cannot narrow the catch to ORM errors.
     */
    List<Group> getAllGroupDb() throws Exception;

    /**
     * 根据标签获取与用户的群
     *
     * @param tag 群标签
     * @return 符合条件的群
     * @throws Exception
     */
    List<Group> getGroupByTagDb(GroupTag tag) throws Exception;

    /**
     * 根据conversationID获取监听群
     *
     * @return 监听的群
     * @throws Exception
     */
    Group getListenGroupByConversationID(String conversationID) throws Exception;

    /**
     * 获取群详情服务端等级监听信息
     *
     * @param gid 群ID
     * @return 群详情信息
     * @throws GroupException 电信SDK异常
     */
    Map<String, Object> getGroupDetail(long gid) throws GroupException;

    /**
     * 获取指定群的homePage信息
     *
     * @param gid 群gid
     * @return json串， 包含{gscode, page, avatarUrl}
     * @throws GroupException common exception
     */
    Map<String, Object> getGCodeTemplate(String gid) throws GroupException;

    /**
     * 改群的时候取gid，扫群码的时候需要用code换gid，所以是两个不同的场景，需要两个方法
     * 根据群码获取群的详情
     *
     * @param code 群码
     * @return 群详情信息
     * @throws GroupException 电信SDK异常
     */
    GroupDetail getGroupByCode(String code) throws GroupException;

    /**
     * 保存表
     */
    void saveGroupSynTime(long time);

    /**
     * 获取群拓展信息监听同步标志
     *
     * @return 群拓展信息同步标志
     */
    long getGroupSynTime();

    /**
     * 获取群详情监听标志
     *
     * @return 群详情监听标志
     */
    long getGroupSynRevLocal();

    /**
     * 修改群详情GROUP_SYN_REV_KEY标记
     *
     * @param rev 群详情监听标记
     */
    void saveGroupSynRev(long rev);

    /***
     * 获取最新的监听 这里只包括 grpInfo, grpSetting, creator
     *
     * @param gid 群ID
     * @return observable with the group detail map
     */
    Observable<Map<String, Object>> getGroupDetailObservable(long gid);

    /**
     * 获取群成员的group-member监听标记
     *
     * @param gid 获取群监听标记的群gid
     * @return 群监听标记
     */
    long getGroupMemberSynRevLocal(long gid);

    /**
     * 更新群成员的群监听标记
     *
     * @param gid 群gid
     * @param rev 群监听标记
     */
    void saveGroupMemberSynRev(long gid, long rev);

    /**
     * 获取群成员变更拓展信息监听标记
     *
     * @return ResultGroupSynRev
     * @throws GroupException 后台请求
     */
    ResultGroupSynRev getGroupSynRev(String gid) throws GroupException;

    /**
     * 同步指定群的group-member 根据gmtmodify
     *
     * @param gid    群gid
     * @param offset 偏移量
     * @param limit  请求条目数
     * @return ResultGroupMemberSyn
     * @throws GroupException
     */
    ResultGroupMemberSyn getGroupMemberSyn(long gid, long offset, long limit) throws GroupException;

    /**
     * 获取群成员基本了信息监听标记
     *
     * @param gid 群成员ID
     * @return ResultGroupSynInfoRev
     * @throws GroupException 后台请求错误
     */
    ResultGroupSynInfoRev getGroupSynInfoRev(String gid) throws GroupException;

    /**
     * 根据群rev更新GRP_INFO GRP_CTACTTIME GRP_SETTING 一般这里只处理GRP_INFO
     *
     * @param gid             群gid
     * @param rev             群信息监听标志
     * @param lastGetTimeNano 群同步信息接口最晚被调用时间
     * @return ResultGroupSyn
     */
    ResultGroupSyn getGroupSyn(String gid, long rev, long lastGetTimeNano) throws GroupException;

    /**
     * 从后台获取群列表并将同步到本地数据库中
     *
     * @param page unuserd
     * @param pageSize unused
     * @return 群列表
     * @throws GroupException
     */
    List<Group> netGetGroupList(int page, int pageSize) throws GroupException;

    /**
     * 搜索群，根据 {@link GroupTag}
     *
     * @param tag     根据群的TAG查找群
     * @param page     页码
     * @param pageSize 页大小
     * @return 符合条件的群
     */
    List<Group> dbSearchGroup(GroupTag tag, String searchKey, int page, int pageSize) throws DbException;

    /**
     * 搜索群，会根据群名，或者dailyNumber进行搜索
     *
     * @param searchKey 搜索关键字
     * @param page      页码
     * @param pageSize  页大小
     * @return 符合条件的群
     */
    List<Group> dbSearchGroup(String searchKey, int page, int pageSize) throws DbException;

    /**
     * 修改群的名称
     *
     * @param group 群bean
     */
    void dbModGroupName(Group group);

    /**
     * 分页获取群列表
     *
     * @param currentPage 第几页
     * @param pageSize    每页多少条数据
     * @return 符合条件的群
     */
    List<Group> dbGetGroupList(int currentPage, int pageSize);

    /**
     * 根据群ID获取群
     *
     * @param gid 群ID
     * @return Group
     */
    Group dbGetGroup(String gid);

    /**
     * 根据群ID获取群
     *
     * @param gid 群ID
     * @return Group
     */
    Group dbGetGroup(long gid);

    /***
     * 根据群iD获取群
     *
     * @param gid 群ID
     * @return Group
     */
    Group dbGetGroupListByGid(long gid);

    /**
     * 根据群ID和群成员的uid获取cache中成员
     *
     * @param gid 群ID
     * @param uri 群成员uri
     * @return 群成员
     */
    GroupMember dbGetGroupMemberByUri(long gid, String uri);

    /**
     * 根据群ID获取群成员
     *
     * @param gid 群ID
     * @return 该群的群成员列表
     */
    List<GroupMember> dbGetGroupMembers(long gid);

    /**
     * 分页获取群成员
     *
     * @param gid         群ID
     * @param currentPage 第几页开始
     * @param pageSize    每页多少条数据
     * @return 群成员列表
     */
    List<GroupMember> getGroupMemberListDb(long gid, int currentPage, int pageSize);

    /**
     * 批量存储或更新群到数据库中
     *
     * @param groups 群列表
     * @throws DbException
     */
    void dbUpdateGroupOrSave(final List<Group> groups) throws DbException;

    /**
     * 存群
     *
     * @throws DbException orm error, see {@link DbException}
     */
    void dbSaveGroup(Group group) throws DbException;

    /**
     * 删除群
     *
     * @throws DbException orm error, see {@link DbException}
     */
    void dbDeleteGroup(long gid) throws DbException;

    /**
     * 修改群消息屏蔽设置，
     *
     * @param gid 群ID
     * @param msgConf 修改后的屏蔽设置
     */
    void dbModGroupMessageConf(long gid, GroupMessageConfig msgConf);

    /**
     * 在后台修改群消息屏蔽设置
     *
     * @param gid     群ID
     * @param uid     用户ID
     * @param msgConf 修改后的屏蔽设置
     * @return 操作结果
     */
    boolean netModGroupMessageConfig(long gid, String uid, GroupMessageConfig msgConf);

    /**
     * 修改群用户信息
     *
     * @param newGroupUserInfo 需要修改的群成员信息
     */
    void dbModGroupMember(GroupMember newGroupUserInfo);

    /**
     * 保存一群成员进数据库
     *
     * @param groupMember 需要存储到数据库中的群成员
     * @throws DbException
     */
    void dbSaveOrUpdateGroupMember(GroupMember groupMember) throws DbException;

    /**
     * 保存一个群的群成员列表到数据库中
     *
     * @param gid        该群的群ID
     * @param memberList 该群的群成员列表
     * @throws DbException
     */
    void dbSaveGroupMemberList(long gid, List<GroupMember> memberList) throws DbException;

    /**
     * 根据用户Id删除群成员
     *
     * @param gid 群ID
     * @param uid 用户ID
     * @throws DbException
     */
    void dbDeleteGroupMember(long gid, String uid) throws DbException;

    /**
     * 删除群的成员列表
     *
     * @param gid      群ID
     * @param userList 群成员列表
     */
    void dbDeleteGroupMemberList(long gid, List<Long> userList);

    /**
     * Returns the group synchronously, so the calling thread waits for the request; keep it off
     * the Android main thread. It declares plain Exception.
     */
    Group getGroupFromNet(long gid) throws Exception;

    /**
     * Observable form of getGroupFromNet. It declares no checked exception, so request failures
     * can only reach the caller through the stream's error signal.
     */
    Observable<Group> getGroupObservableFromNet(long gid);

    /**
     * 从网络读取用户群配置
     *
     * @param gid 群ID
     * @return GroupUserConf
     */
    GroupUserConf getGroupUserConf(String gid);

    /**
     * 更新用户群配置
     *
     * @param gid  群ID
     * @param conf 群配置
     * @throws GroupException 后台请求错误
     */
    void putGroupUserConf(String gid, GroupUserConf conf) throws GroupException;

    /**
     * 获取群公告
     *
     * @param gid      群ID
     * @param page     页数
     * @param pageSize 每页大小
     * @return 群公告
     */
    ResultGetGroupNoticeList getGroupNoticeList(long gid, int page, int pageSize);

    /**
     * post一条群公告
     *
     * @param gid 群ID
     * @param msg 公告内容
     * @return 创建的群公告
     * @throws GroupException 后台请求错误
     */
    GroupNotice postGroupNotice(long gid, PostGroupNotice msg) throws GroupException;

    /**
     * 修改一条群公告
     *
     * @param gid      群ID
     * @param noticeId 公告ID
     * @param msg      公告内容
     * @throws GroupException 后台请求错误
     */
    void modifyGroupNotice(long gid, long noticeId, PostGroupNotice msg) throws GroupException;

    /**
     * 删除一条群公告
     *
     * @param gid      群ID
     * @param noticeId 公告ID
     * @param msg      公告内容
     * @return 群公告
     * @throws GroupException 后台请求错误
     */
    GroupNotice deleteGroupNotice(long gid, long noticeId, PostGroupNotice msg) throws GroupException;

    /**
     * 新建一个群
     *
     * @param groupName  群名
     * @param groupDscp  群描述
     * @param userIdList 群成员列表
     * @param type       群类型
     * @param msgPolicy  群消息策略 see {@link GroupMsgPolicy}
     * @return 新建群的详情
     * @throws Exception 后台请求错误
     */
    @Deprecated
    GroupDetail createGroup(String groupName, String groupDscp, List<String> userIdList, int type,
                            GroupMsgPolicy msgPolicy, Map<String, Object> ext, String logo) throws Exception;

    /**
     * Same arguments as the deprecated first createGroup overload, plus putMethod. glogoSrc and
     * putMethod are both String and adjacent, so swapping them still compiles; pass them in this
     * order.
     */
    GroupDetail createGroup(String groupName, String groupDscp, List<String> userIdList, int type,
        GroupMsgPolicy msgPolicy, Map<String, Object> ext, String glogoSrc, String putMethod) throws Exception;

    /**
     * 新建一个群
     *
     * @param groupName  群名
     * @param groupDscp  群描述
     * @param joinPolicy 入群策略
     * @param userIdList 群成员列表
     * @param type       群类型
     * @param msgPolicy  群消息策略 see {@link GroupMsgPolicy}
     * @return 新建群的详情
     * @throws Exception 后台请求错误
     */
    @Deprecated
    GroupDetail createGroup(String groupName, String groupDscp, GroupJoinRequestPolicy joinPolicy,
                            List<String> userIdList, int type, GroupMsgPolicy msgPolicy, String photoKey) throws Exception;

    /**
     * Same arguments as the deprecated joinPolicy overload, plus putMethod. Here putMethod comes
     * before photoKey, but in the other overload it comes after the logo argument. Both are
     * String, so a wrong order is not caught by the compiler.
     */
    GroupDetail createGroup(String groupName, String groupDscp, GroupJoinRequestPolicy joinPolicy,
        List<String> userIdList, int type, GroupMsgPolicy msgPolicy, String putMethod, String photoKey)
        throws Exception;

    /**
     * 修改群组信息
     *
     * @param gid    群ID
     * @param newGrp 新的群属性
     * @return 更新后的Group
     * @throws GroupException 后台请求错误
     */
    Map<String, Object> modifyGroupDetail(long gid, Map<String, Object> newGrp)
            throws GroupException;

    /**
     * 修改群成员群内信息
     *
     * @param gid    群ID
     * @param uid    被修改用户ID
     * @param upUser 修改的信息内容
     */
    boolean modGroupMemberInfo(long gid, String uid, Map<String, Object> upUser) throws GroupException;

    /**
     * 用户主动退群
     *
     * @param gid 群ID
     * @param uid 用户ID
     * @throws GroupException 后台请求错误
     */
    void userQuitGroup(long gid, String uid) throws GroupException;

    /**
     * uids is varargs, so inviteGroup(gid) compiles and passes an empty array. The outcome comes
     * back as ResultGroupInvite, and request errors come as GroupException.
     */
    ResultGroupInvite inviteGroup(long gid, String... uids) throws GroupException;

    /**
     * 群主批准群加群请求，可以添加人
     *
     * @param gid 群ID
     * @param cm  被操作的群成员
     * @throws GroupException 后台请求错误
     */
    void approveGroup(String actId, long gid, PatchGroupApproveCont cm) throws GroupException;

    /**
     * Sends a join request with a reason. The outcome is returned as GroupJoinResult rather than
     * void, so callers should read it instead of treating a normal return alone as success.
     */
    GroupJoinResult userJoinGroupReq(long gid, String reason) throws GroupException;

    /**
     * 用户主动加入群
     *
     * @param gid   群ID
     * @param token 被邀请用户token
     * @throws GroupException 后台请求错误
     */
    void userConfirmGroupInvitees(long gid, UserConfirmGroupInviteesCont token) throws GroupException;

    /**
     * 群主删除群
     *
     * @param gid 群ID
     * @throws GroupException 后台请求错误
     */
    void dissolveGroup(long gid) throws GroupException;

    /**
     * 群主转让群
     *
     * @param gid    群ID
     * @param newUid 新群主ID
     * @return 操作结果
     * @throws GroupException 后台请求错误
     */
    boolean transferGroup(long gid, String newUid) throws GroupException;

    /**
     * 指定群成员为管理员
     *
     * @param gid             群ID
     * @param aimUidList      需要指定为管理员的群成员
     * @return 操作结果
     * @throws GroupException 后台请求错误
     */
    boolean addGroupAdmin(long gid, String... aimUidList) throws GroupException;

    /**
     * 取消群成员管理员身份
     *
     * @param gid    群ID
     * @param aimUid 需要取消管理员身份的群成员ID
     * @return 操作结果
     * @throws GroupException 后台请求错误
     */
    boolean cancelGroupAdmin(long gid, String aimUid) throws GroupException;

    /**
     * Search returning ResultSearchGroupList. Unlike searchGroupByKeyword, it declares no checked
     * exception, so a failure cannot surface as GroupException from this call. The first
     * parameter, didit, is passed as it stands.
     */
    ResultSearchGroupList userSearchGroup(int didit, String query, int currentPage, int pageSize);

    /**
     * Keyword search that declares GroupException. The tag-filtered variant below documents that
     * its results are also written to the local database.
     */
    List<Group> searchGroupByKeyword(String keyword, int startPage, int pageSize) throws GroupException;

    /**
     * webapi提供的根据群的名称和tag搜索群，会将搜索的结果同步到本地数据库中
     */
    List<Group> searchGroupByKeywordWithTag(String keyword, int tag, int startPage, int pageSize) throws GroupException;

    /**
     * 根据群ID搜索群，群直接同步到数据库中
     *
     * @param gid 群ID
     * @return 该群ID对应的Group
     * @throws GroupException 后台请求错误
     */
    Group searchGroup(long gid) throws GroupException;

    /**
     * 按数量获取热门群，会将网络请求到的数据同步到本地
     */
    List<Group> getHotGroupList(long startPage, long pageSize) throws GroupException;

    /**
     * 根据用户ID批量修改群成员群内信息
     *
     * @param actId   群ID
     * @param groupId 被操作的群成员信息
     */
    @Deprecated
    void patchAvatarUpdate(String actId, BatchModifyGroupNickParam groupId) throws GroupException;

    /**
     * Same signature as the deprecated two-argument patchAvatarUpdate. Do not confuse it with the
     * three-argument patchAvatarUpdate below, which also takes a gid and is not deprecated.
     */
    void batchModGroupMemberInfo(String actId, BatchModifyGroupNickParam groupId) throws GroupException;

    /**
     * 更新群头像，注意本函数不会同步数据库中的数据
     *
     * @param gid       群ID
     * @param groupMeta 修改群信息List
     */
    void patchAvatarUpdate(String actId, String gid, BatchModifyGroupNickParam groupMeta)
        throws GroupException;

    /**
     * 根据群的gid获取外链码
     * 
     * @param gid    群ID
     * @param tryRev 是否重新生成外链码
     * @return 外链码信息
     * @throws GroupException
     */
    Map<String, Object> getGroupCode(String gid, boolean tryRev) throws GroupException;

    /**
     * Takes rev alongside interestGroupId. Both are long, so swapping them compiles without
     * warning.
     */
    ResultUserReq userJoinInterestGroupReq(long interestGroupId, long rev) throws GroupException;

    /**
     * Pages by offset and limit, not by page number and page size as most list methods here do.
     * Passing a page index as offset asks for a different slice.
     */
    List<InterestGroup> getInterestGroupList(long offset, long limit) throws GroupException;

    /***
     * 获取群通知列表，按时间逆序
     *
     * @param grpId 群ID
     * @param start 页起始，从0开始
     * @param count 每页数量
     * @return List of {@link GroupRequest}
     */
    List<GroupRequest> getGroupJoinRequestListByPage(long grpId, int start, int count);

    /**
     * 移除群成员
     *
     * @param gid 群组ID
     * @param uid 群成员ID
     * @return 是否操作成功
     */
    boolean removeGroupMember(long gid, String uid) throws GroupException;

    /**
     * 同步群成员
     *
     * @param gid      群ID
     * @param page     页码
     * @param pageSize 页数量
     * @param force    是否强制接口成功并保存至数据库，false为使用缓存数据不请求后台填充至数据库，且全为异步
     * @return Group成员列表
     */
    ResultGetGroupMemberList getGroupMemberList(long gid, int page, int pageSize, boolean force) throws GroupException;

    /**
     * Overload without the force flag; the four-argument version documents what force controls.
     * Which value applies here is left to the implementation.
     */
    ResultGetGroupMemberList getGroupMemberList(long gid, int page, int pageSize) throws GroupException;

    /**
     * 同一获取成员信息的方法
     *
     * @param gid 群组ID
     * @param cm  群成员ID
     * @return 群成员详细信息
     */
    Map<String, Object> getGroupMemberDetail(long gid, String cm);
}
