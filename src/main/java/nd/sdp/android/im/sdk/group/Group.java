/*
 * Represents one chat group, as a database row through the ORM annotations, as a JSON model and as
 * a Parcelable, and forwards group operations to the GroupOperator that GroupFactory returns for
 * this gid. Member, admin, notice and detail calls go to that operator, and most of them then
 * write the result back to the local database so later reads match the server. Member lists are
 * fetched in pages of MAX_SIZE until a short page arrives. Inviting members also starts a
 * background refresh that notifies the registered member-change observers on the main thread.
 */
package nd.sdp.android.im.sdk.group;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pair;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.sdp.android.proxylayer.uploadProxy.DefaultUploadFile;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadProxy;
import com.nd.sdp.android.proxylayer.uploadProxy.UploadProxyFactory;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.model.GroupNode;
import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.GroupRequest;
import nd.sdp.android.im.contact.group.model.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.model.PostGroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.contact.group.model.ResultGroupInvite;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.reconstruct.GroupLogUtils;
import nd.sdp.android.im.sdk.group.avatar.AvatarUtils;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 群组对象
 */
@Table(name = "contack_sdk_group_list", execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group implements Parcelable {

    /**
     * Column names for the ORM table, shared by the field annotations below; GROUP_NAME is instead
     * the key read from the server response in modifyGroupDetail.
     */
    public static final String COLUMN_AVATAR_PATH = "_avatar_path";
    public static final String COLUMN_AVATAR_VERSION = "_avatar_version";
    public static final String COLUMN_CONVERSATION_ID = "_convid";
    public static final String COLUMN_DEFAULT_ROLE_SYSTEM = "_default_role_system";
    public static final String COLUMN_FULL_SEQUENCER = "_fullSequencer";
    public static final String COLUMN_GID = "_gid";
    public static final String COLUMN_GRADE = "_grade";
    public static final String COLUMN_GROUP_NAME = "_groupName";
    public static final String COLUMN_GROUP_NUMBER = "_gno";
    public static final String COLUMN_MSG_POLICY = "_msg_policy";
    public static final String COLUMN_ROLE_ID = "_role_id";
    public static final String COLUMN_ROLE_UPDATE_TIME = "_role_update_time";
    public static final String COLUMN_SEQUENCER = "_sequencer";
    public static final String COLUMN_TAG = "_tag";
    public static final String GROUP_NAME = "gname";

    /**
     * 群组ID
     */
    @Id(column = COLUMN_GID)
    @NoAutoIncrement
    @JsonProperty("gid")
    long gid;

    /**
     * 群组名字
     */
    @JsonProperty("gname")
    @Column(column = COLUMN_GROUP_NAME)
    String groupName;

    /**
     * 群号码
     */
    @Column(column = COLUMN_GROUP_NUMBER)
    String gno;

    /**
     * 应用标记
     */
    @JsonProperty("tag")
    @Column(column = COLUMN_TAG)
    int tag;

    /**
     * Role of the current user in this group, filled from GroupNode by groupNodes2Groups and used
     * by getMyRoleInfo to look up role details.
     */
    @Column(column = COLUMN_ROLE_ID)
    public int roleID;

    /**
     * Member grade of the current user in this group, copied from GroupNode.getMember_grade in
     * groupNodes2Groups.
     */
    @Column(column = COLUMN_GRADE)
    public int grade;


    /**
     * 当前URI
     */
    @Transient
    String uri;

    /**
     * 群组对应的会话ID
     */
    @JsonProperty("convid")
    @Column(column = COLUMN_CONVERSATION_ID)
    String convid;

    /**
     * 群组的消息策略
     */
    @Column(column = "_messageConfig")
    int groupMessageConfig;

    /**
     * 群组的消息策略,用于初始化群组设置的值
     */
    @JsonProperty("msg_policy")
    @Column(column = COLUMN_MSG_POLICY)
    int mMsgPolicy;

    /**
     * 群组完整的排序
     */
    @JsonProperty("full_sequencer")
    @Column(column = COLUMN_FULL_SEQUENCER)
    String fullSequencer;

    /**
     * 群组简化后的排序
     */
    @JsonProperty("simple_sequencer")
    @Column(column = COLUMN_SEQUENCER)
    String sequencer;

    /**
     * Passed with mAvatarPath to AvatarUtils so the avatar path it builds depends on the version.
     */
    @JsonProperty("avatar_version")
    @Column(column = COLUMN_AVATAR_VERSION)
    private long avatarVersion = 0;

    @JsonProperty("avatar_path")
    @Column(column = COLUMN_AVATAR_PATH)
    private String mAvatarPath;

    /**
     * Milliseconds timestamp of the last role refresh, compared against CHECK_ROLE_UPDATE_INTERVAL
     * by isRoleExpired.
     */
    @Column(column = COLUMN_ROLE_UPDATE_TIME)
    private long mRoleUpdateTime;


    /**
     * Stored as a column; it is read and written only through its getter and setter.
     */
    @Column(column = COLUMN_DEFAULT_ROLE_SYSTEM)
    private int mDefaultRoleSystem = 0;

    /**
     * Filled from the JSON key grade_id but stored under the column _level_id.
     */
    @JsonProperty("grade_id")
    @Column(column = "_level_id")
    private int mLevelID = 0;

    /**
     * Stored in its own column, next to the current level id.
     */
    @Column(column = "_last_level_id")
    private int mLastLevelID = 0;

    /**
     * Created lazily by getGroupDetail; GroupOperation fills it with the server detail values. It
     * is not written to the Parcel.
     */
    private Map<String, Object> mGroupDetail;

    /**
     * Two days in milliseconds: 2 * 24 * 60 * 60 * 1000 = 172,800,000.
     */
    private static final long CHECK_ROLE_UPDATE_INTERVAL = 2 * 24 * 60 * 60 * 1000;

    /**
     * Page size for the paged member loops; a page shorter than this ends the loop.
     */
    private static final int MAX_SIZE = 500;


    /**
     * 群组消息策略
     */
    GroupMessageConfig messageConfig;

    /**
     * Returns the current user's role id for this group.
     */
    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }


    /**
     * 构造群组对象
     */
    public Group() {
        // The owning user is taken from GroupCore when the object is built, so it reflects whoever
        // is logged in at that moment.
        uri = GroupCore.getCurrentUri();
    }

    /**
     * 构造群组对象
     *
     * @param gid 群组ID
     */
    public Group(long gid) {
        // Only gid is set; the name and other fields stay at their defaults until filled from the
        // server or the database.
        this.gid = gid;
        uri = GroupCore.getCurrentUri();
    }

    /**
     * Builds a group with a known id and name for the current user.
     */
    public Group(long gid, String groupName) {
        this.gid = gid;
        this.groupName = groupName;
        uri = GroupCore.getCurrentUri();
    }

    /**
     * 构造群组对象
     *
     * @param gid               群组ID
     * @param groupName         群组名字
     * @param groupMessageConfig 当前用户设置的群组消息策略
     */
    @Deprecated
    public Group(long gid, String groupName, GroupMessageConfig groupMessageConfig) {
        // The groupMessageConfig argument is not stored; only gid, name and uri are set.
        this.gid = gid;
        this.groupName = groupName;
        uri = GroupCore.getCurrentUri();
    }

    /**
     * 获取群组ID
     *
     * @return gid
     */
    public long getGid() {
        // Primary key of the table row and the only field compared by equals and hashCode.
        return gid;
    }

    /**
     * 获取群组名字
     *
     * @return 群组名字
     */
    public String getGroupName() {
        // Returns the display name held in the _groupName column.
        return groupName;
    }

    /**
     * 获取群组号码
     *
     * @return 群组号码
     */
    public String getGno() {
        // Returns the group number held in the _gno column.
        return gno;
    }

    /**
     * 获取群组的会话ID
     *
     * @return 群组会话ID
     */
    public String getConvid() {
        // Returns the conversation id held in the _convid column.
        return convid;
    }

    /**
     * 获取群组扩展信息
     *
     * @return Map形式的群组扩展信息
     * @throws GroupException
     */
    public Map<String, Object> getGroupExtInfo() throws GroupException {
        // Fetched through the operator on each call, unlike the cached map returned by
        // getGroupDetail.
        return GroupFactory.getGroupOperator(gid).getGroupDetail(gid);
    }

    /**
     * 获取用户组成员的列表 服务端分页获取
     *
     * @param start 开始下标（从0开始 含0）
     * @param num   数量
     * @return 群组成员的列表
     * @throws Exception
     */
    public List<GroupMember> getMembersByPage(int start, int num) throws Exception {
        // Fetches one page from the server, saves it to the database, then returns the same list.
        GroupOperator groupOperater = GroupFactory.getGroupOperator(gid);
        ResultGetGroupMemberList result = groupOperater.getGroupMemberList(gid, start, num);
        groupOperater.dbSaveGroupMemberList(gid, result.getList());
        return result.getList();
    }

    /**
     * 获取用户组成员的所有列表
     *
     * @return 群组成员的列表
     * @throws Exception
     */
    public List<GroupMember> getMembersAll() throws Exception {
        // Pages through the server at MAX_SIZE per call: with 1200 members the calls start at 0,
        // 500 and 1000, and the last returns 200 (< 500), which ends the loop. With exactly 1000
        // members a third call returns 0 entries and ends it. A null result also stops the loop,
        // keeping the pages already gathered. The combined list is saved to the database once,
        // after all pages.
        GroupOperator groupOperater = GroupFactory.getGroupOperator(gid);
        List<GroupMember> members = new ArrayList<GroupMember>();
        ResultGetGroupMemberList result;
        int start = 0;
        do {
            result = groupOperater.getGroupMemberList(gid, start, MAX_SIZE);
            if (result != null) {
                members.addAll(result.getList());
                start += MAX_SIZE;
            }
        } while (result != null && result.getList().size() >= MAX_SIZE);
        groupOperater.dbSaveGroupMemberList(gid, members);
        return members;
    }

    /**
     * Same paging as getMembersAll, but it passes getAvatarUrl to the operator and also returns
     * the server's total. totalCount comes from the last non-null page and stays 0 if the first
     * call returns null.
     */
    public Pair<Integer, List<GroupMember>> getMembers(boolean getAvatarUrl) throws Exception {
        List<GroupMember> groupMembers = new ArrayList<>();
        GroupOperator groupOperater = GroupFactory.getGroupOperator(gid);
        ResultGetGroupMemberList result;
        int start = 0;
        int totalCount = 0;
        do {
            result = groupOperater.getGroupMemberList(gid, start, MAX_SIZE, getAvatarUrl);
            if (result != null) {
                totalCount = result.getTotal();
                groupMembers.addAll(result.getList());
                start += MAX_SIZE;
            }
        } while (result != null && result.getList().size() >= MAX_SIZE);
        groupOperater.dbSaveGroupMemberList(gid, groupMembers);

        return new Pair<>(totalCount, groupMembers);
    }

    /**
     * 获取用户组成员的所有列表
     *
     * @return 群组成员的列表
     * @throws GroupException
     */
    public List<GroupMember> getMembersAllFromDb() throws GroupException {
        // Reads the local database in pages of MAX_SIZE. An empty or null page stops the loop, and
        // so does a page shorter than MAX_SIZE. It never calls the server.
        GroupOperator groupOperater = GroupFactory.getGroupOperator(gid);
        List<GroupMember> members = new ArrayList<GroupMember>();
        List<GroupMember> dbMembers;
        int start = 0;
        do {
            dbMembers = groupOperater.getGroupMemberListDb(gid, start, MAX_SIZE);
            if (dbMembers != null && dbMembers.size() > 0) {
                members.addAll(dbMembers);
                start += MAX_SIZE;
            }
        } while (dbMembers != null && dbMembers.size() >= MAX_SIZE);
        return members;
    }

    /**
     * 从DB读取群组成员列表的数据
     *
     * @param start 开始下标（从0开始 含0）
     * @param num   数量
     * @return 群组成员的列表，start小于0或者num不大于0时返回null
     * @throws GroupException
     */
    public List<GroupMember> getMembersFromDb(int start, int num) throws GroupException {
        // Invalid bounds return null without touching the database.
        if (start < 0 || num <= 0) {
            return null;
        }

        List<GroupMember> members;

        GroupOperator groupOperater = GroupFactory.getGroupOperator(gid);
        members = groupOperater.getGroupMemberListDb(gid, start, num);

        return members;
    }

    /**
     * 获取当前群的所有成员的某个用户的信息
     *
     * @param userUri 用户Uri
     * @return 该用户的GroupMember对象
     */
    public GroupMember getGroupMemberByUid(String userUri) {
        // Looks the member up in the local database only; the result is null when that user is not
        // stored for this group.
        GroupOperator groupOperater = GroupFactory.getGroupOperator(gid);
        GroupMember member = groupOperater.dbGetGroupMemberByUri(gid, userUri);
        return member;
    }

    /**
     * 添加群成员
     *
     * @param uids 被添加的用户
     * @return 各邀请结果对应的用户列表，邀请结果为空时返回null
     * @throws GroupException
     */
    public Map<GroupJoinResultType, List<String>> inviteMembers(String... uids) throws GroupException {
        // Start time for the two log lines that report the invite call's duration and the total
        // time.
        long l1= System.currentTimeMillis();
        ResultGroupInvite rs = GroupFactory.getGroupOperator(gid).inviteGroup(gid, uids);
        GroupLogUtils.i("groupdev2  invite cost:" + (System.currentTimeMillis() - l1));
        // A null invite result returns null. Otherwise the map always has three keys, and each
        // value may be null if the server left that list out.
        if (rs != null) {
            if (rs.getAdded_uids() != null) {
                // Runs in the background and does not delay the return value.
                synGroupMember(rs.getAdded_uids());
            }
            Map<GroupJoinResultType, List<String>> ret = new HashMap<>();

            ret.put(GroupJoinResultType.GroupJoinAccepted, rs.getAdded_uids());
            ret.put(GroupJoinResultType.GroupJoinPendingApprove, rs.getUnconfirmed());
            ret.put(GroupJoinResultType.GroupJoinRejected, rs.getUnaccepted_uids());
            GroupLogUtils.i("groupdev2 total:" + (System.currentTimeMillis() - l1));
            return ret;
        }
        return null;
    }

    // 后台刷新群成员后，在主线程通知新加入的成员
    private void synGroupMember(final List<String> uids) {
        // Runs on the network scheduler. It refreshes the member list from the server, then reads
        // each added uid from the database and skips any not found. The list is then delivered on
        // the Android main thread. A failed refresh is only printed, so the lookup still runs
        // against whatever the database holds.
        Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {

            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                try {
                    MyGroupsProxy.INSTANCE.updateGroupMember(gid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<GroupMember> groupMembers = new ArrayList<GroupMember>();
                for (String uid : uids) {
                    GroupMember groupMember = getGroupMemberByUid(uid);
                    if (groupMember == null) {
                        continue;
                    }
                    groupMembers.add(groupMember);
                }
                subscriber.onNext(groupMembers);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<GroupMember>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<GroupMember> result) {
                // Every listener registered with MyGroupsProxy gets the same list of newly added
                // members for this gid.
                for (IGroupMemberChangedObserver item : MyGroupsProxy.getInstance().groupMemberChangedListeners) {
                    item.onAddGroupMember(Group.this.gid, result);
                }
            }
        });
    }




    /**
     * 删除群成员
     *
     * @param uid 被删除的制定用户Uri
     * @return 操作是否成功
     * @throws GroupException
     */
    public boolean removeMember(String uid) throws GroupException {
        // Returns the operator's result; the local member list is not changed here.
        return GroupFactory.getGroupOperator(gid).removeGroupMember(gid, uid);
    }

    /**
     * 审批用户申请加群
     *
     * @param uid     用户Uri
     * @param approve true为同意申请，false为拒绝申请
     * @return 请求发送后返回true
     * @throws GroupException
     */
    public boolean approveMember(String uid, boolean approve) throws GroupException {
        // The approval flag is sent to the server as 1 for agree and 0 for refuse.
        PatchGroupApproveCont patch = new PatchGroupApproveCont();
        if (approve) {
            patch.setAgree(1);
        } else {
            patch.setAgree(0);
        }

        GroupFactory.getGroupOperator(gid).approveGroup(uid, gid, patch);
        // True means only that approveGroup returned without throwing.
        return true;
    }

    /**
     * 增加群管理员
     *
     * @param uid 被操作人uri
     * @return 操作是否成功
     * @throws GroupException
     */

    public boolean addAdmins(String... uid) throws GroupException {
        // Each uid is reloaded through GroupMember.reflashGroupMember only after the server
        // accepts the change, so its local role matches the server. On failure nothing local is
        // touched.
        if (GroupFactory.getGroupOperator(gid).addGroupAdmin(gid, uid)) {
            for (String oneid : uid) {
                GroupMember.reflashGroupMember(gid, oneid);
            }

            return true;
        }

        return false;
    }

    /**
     * 删除群管理员
     *
     * @param uid 被操作人uri
     * @return 操作是否成功
     * @throws GroupException
     */

    public boolean removeAdmin(String uid) throws GroupException {
        // On success the one member's local record is reloaded; on failure it returns false with
        // no local change.
        if (GroupFactory.getGroupOperator(gid).cancelGroupAdmin(gid, uid)) {
            GroupMember.reflashGroupMember(gid, uid);
            return true;
        }
        return false;
    }

    /**
     * 转让群
     *
     * @param uid 被操作人uri
     * @return 操作是否成功
     * @throws GroupException
     */
    public boolean transferGroupOwner(String uid) throws GroupException {

        // After a successful transfer two local records are updated. The member named by uid gets
        // role id 1. The current user's role id is read back from the server's member detail
        // rather than assumed.
        GroupOperator groupOperater = GroupFactory.getGroupOperator(gid);

        if (groupOperater.transferGroup(gid, uid)) {
            GroupMember oricreator = groupOperater.dbGetGroupMemberByUri(gid, uid);

            if (oricreator != null) {
                try {
                    // A failed save of the target member is only printed, so the current user's
                    // role is still updated.
                    oricreator.setRoleId(1);
                    groupOperater.dbSaveOrUpdateGroupMember(oricreator);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Map<String, Object> map = groupOperater.getGroupMemberDetail(gid, GroupCore.getCurrentUri());
            // The role is taken from the detail map under the key role_id and applied only if the
            // current user is in the database.
            Integer role_id = (Integer) map.get("role_id");
            GroupMember member = groupOperater.dbGetGroupMemberByUri(gid, GroupCore.getCurrentUri());

            if (member != null) {
                try {
                    member.setRoleId(role_id);
                    groupOperater.dbSaveOrUpdateGroupMember(member);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 发布群公告
     *
     * @param content 群公告内容
     * @return 发布成功后公告的内容、ID和发布者等信息
     * @throws GroupException
     */
    public GroupNotice postNotice(String content) throws GroupException {
        // Wraps the text in a PostGroupNotice body for the operator call.
        PostGroupNotice notice = new PostGroupNotice();
        notice.setNotice(content);

        return GroupFactory.getGroupOperator(gid).postGroupNotice(gid, notice);
    }

    /**
     * 修改群公告
     *
     * @param nid     群公告ID
     * @param content 群公告内容
     * @throws GroupException
     */
    public void modifyNotice(long nid, String content) throws GroupException {
        // Edits the notice nid on the server, sending the new text as the body.
        PostGroupNotice notice = new PostGroupNotice();
        notice.setNotice(content);

        GroupFactory.getGroupOperator(gid).modifyGroupNotice(gid, nid, notice);
    }

    /**
     * 删除群公告
     *
     * @param nid     群公告ID
     * @param content 群公告内容
     * @return 被删除的公告的内容、ID和发布者等信息
     * @throws GroupException
     */
    public GroupNotice deleteNotice(long nid, String content) throws GroupException {
        // The content is sent as the request body along with the notice id.
        PostGroupNotice notice = new PostGroupNotice();
        notice.setNotice(content);

        return GroupFactory.getGroupOperator(gid).deleteGroupNotice(gid, nid, notice);
    }


    /**
     * 获取群公告列表
     *
     * @param start 开始下标
     * @param num   数量
     * @return 群公告列表
     */
    public ResultGetGroupNoticeList getNoticebyPage(int start, int num) {
        // Reads one page of notices through the operator; nothing is cached locally.
        return GroupFactory.getGroupOperator(gid).getGroupNoticeList(gid, start, num);
    }

    /**
     * 修改群策略
     *
     * @param map Map{Key,Value}
     * @return Map{Key,Value}
     * @throws Exception
     */
    public Map<String, Object> modifyGroupDetail(Map<String, Object> map) throws Exception {

        GroupOperator groupOperater = GroupFactory.getGroupOperator(gid);
        // The server reply is saved as well as returned: name, full sequencer and simple sequencer
        // from the reply overwrite the stored group row.
        Map<String, Object> ret = groupOperater.modifyGroupDetail(gid, map);
        if (ret != null) {
            String name = String.valueOf(ret.get(GROUP_NAME));
            String fullSequencer = String.valueOf(ret.get("full_sequencer"));
            String simpleSequencer = String.valueOf(ret.get("simple_sequencer"));
            // Loads the stored row rather than using this instance, so fields held only on this
            // object are not saved here.
            Group group = groupOperater.dbGetGroup(gid);
            group.groupName = name;
            group.fullSequencer = fullSequencer;
            group.sequencer = simpleSequencer;
            groupOperater.dbSaveGroup(group);
        }

        return ret;
    }

    /**
     * 获取群成员入群请求列表
     *
     * @param start （分页）开始位置
     * @param num   （分页）数量
     * @return 群成员入群请求的列表
     */
    public List<GroupRequest> getGroupJoinRequestListByPage(int start, int num) {
        GroupOperator groupOperater = GroupFactory.getGroupOperator(gid);
        return groupOperater.getGroupJoinRequestListByPage(gid, start, num);
    }

    /**
     * 打包Group类对象
     *
     * @param dest  规定要把该对象存储到的 Parcel 对象。对象通过它来传递
     * @param flags 表明该对象应该如何被写入。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match the read order in CREATOR exactly. Only these eight fields
        // cross the Parcel; sequencers, policies, avatar data, levels and the detail map are lost.
        dest.writeLong(gid);
        dest.writeString(gno);
        dest.writeInt(tag);
        dest.writeInt(grade);
        dest.writeInt(roleID);
        dest.writeString(groupName);
        dest.writeString(convid);
        dest.writeString(uri);
    }


    /**
     * 解包Group类对象
     */
    public static final Parcelable.Creator<Group> CREATOR = new Creator<Group>() {

        @Override
        public Group createFromParcel(Parcel source) {

            // new Group() sets uri to the current user, but the parcelled uri read below replaces
            // it.
            Group group = new Group();

            group.gid = source.readLong();
            group.gno = source.readString();
            group.tag = source.readInt();
            group.grade = source.readInt();
            group.roleID = source.readInt();
            group.groupName = source.readString();
            group.convid = source.readString();
            group.uri = source.readString();
            return group;
        }

        @Override
        public Group[] newArray(int size) {
            // Array factory required by Parcelable.Creator.
            return new Group[size];
        }

    };

    @Override
    public int describeContents() {

        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * 获取群组消息策略
     *
     * @return 群组消息策略
     */
    public int getGroupMessageConfig() {
        // Returns the raw stored value; getMessageConfig returns the matching enum.
        return groupMessageConfig;
    }

    public void setGroupMessageConfig(int groupMessageConfig) {
        // The int and the enum are set together so that the column value and getMessageConfig stay
        // in step.
        this.groupMessageConfig = groupMessageConfig;
        this.messageConfig = GroupMessageConfig.getGroupMessageConfigByValue(groupMessageConfig);
    }

    /**
     * 获取群组消息策略
     *
     * @return 群组消息策略
     */
    public GroupMessageConfig getMessageConfig() {
        // Returns the enum set through setGroupMessageConfig; null until that setter runs.
        return messageConfig;
    }


    /**
     * 设置群组策略，不做任何修改，始终返回null
     */
    public GroupMessageConfig setMessageConfig(GroupMessageConfig messageConfig) {
        return null;
    }

    public String getFullSequencer() {
        // Full sort key received from the server as full_sequencer.
        return fullSequencer;
    }

    public String getSequencer() {
        // Short sort key received from the server as simple_sequencer.
        return sequencer;
    }


    public void setGroupAvatar(String localPath, Context context, IUploadCallback callback) throws Exception {

        // The upload file is named after the group id, for example gid 123 gives "123.jpg", and
        // carries gid as an extension value.
        String fileName = gid + ".jpg";

        DefaultUploadFile file = new DefaultUploadFile();
        file.addExt("gid", gid);
        file.setName(fileName);
        file.setLocalPath(localPath);
        // The local file is hashed before the proxy lookup, so an unreadable path fails even when
        // a proxy exists.
        file.setMd5(MD5ArithmeticUtils.getFileEncryptString(new File(localPath)));

        IUploadProxy proxy = UploadProxyFactory.getProxy("GROUP_AVATAR");

        // Throws when no upload proxy is registered under GROUP_AVATAR. Otherwise the upload
        // result arrives only through callback.
        if (proxy == null) {
            throw new GroupException("can't find upload proxy");
        }
        proxy.upload(context, file, callback);

    }

    public int getTag() {
        // Returns the application tag read from the JSON key tag.
        return tag;
    }

    /**
     * 本地缓存群组详情
     *
     * @param groupDetail 群组详情Map{Key,Value}
     */
    public void setGroupDetail(Map<String, Object> groupDetail) {
        // Replaces the cached map; the same object is then returned by getGroupDetail.
        this.mGroupDetail = groupDetail;
    }

    /**
     * 获取本地缓存群组详情，需注意这里的值是否过期
     *
     * @return 群组详情Map{Key,Value}
     */
    public Map<String, Object> getGroupDetail() {
        // Creates the map on first use, so callers such as GroupOperation can put values straight
        // into it.
        if (mGroupDetail == null) {
            mGroupDetail = new HashMap<>();
        }
        return mGroupDetail;
    }

    public GroupMsgPolicy getMsgPolicy() {
        // Converts the stored int to the enum on each call.
        return GroupMsgPolicy.getGroupMsgPolicyByValue(mMsgPolicy);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Group group = (Group) o;
        // Two groups are equal when their ids match, whatever their other fields hold.
        return gid == group.gid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits. For gid 4294967297 (0x100000001), gid >>> 32 is 1, the
        // XOR is 0x100000000, and the int cast gives 0.
        return (int) (gid ^ (gid >>> 32));
    }

    public long getRoleUpdateTime() {
        // Returns the stored timestamp; 0 when roles were never refreshed.
        return mRoleUpdateTime;
    }

    public void setRoleUpdateTime(long roleUpdateTime) {
        // Callers set this after refreshing roles, which restarts the expiry window.
        mRoleUpdateTime = roleUpdateTime;
    }

    public boolean isRoleExpired() {

        // True when more than 172,800,000 ms have passed; with the default update time of 0 it is
        // always true.
        return System.currentTimeMillis() - getRoleUpdateTime() > CHECK_ROLE_UPDATE_INTERVAL;
    }

    public int getDefaultRoleSystem() {
        // Returns the value held in the _default_role_system column.
        return mDefaultRoleSystem;
    }

    public void setDefaultRoleSystem(int defaultRoleSystem) {
        // Stores the value in the _default_role_system column.
        this.mDefaultRoleSystem = defaultRoleSystem;
    }

    public RoleInfo getMyRoleInfo() {
        // Reads only the local role table, keyed by this gid and roleID.
        return GroupRoleManager.INSTANCE.getRoleInfoByIDFromDb(GroupCore.getContext(), getGid(), getRoleID());
    }


    public int getLevelID() {
        // Current level id, filled from JSON grade_id.
        return mLevelID;
    }

    public void setLevelID(int levelID) {
        // Sets the current level id; the previous one is kept separately in mLastLevelID.
        mLevelID = levelID;
    }

    public int getLastLevelID() {
        // Returns the level id held in the _last_level_id column.
        return mLastLevelID;
    }

    public void setLastLevelID(int lastLevelID) {
        // Stores the level id in the _last_level_id column.
        mLastLevelID = lastLevelID;
    }

    /**
     * 将GroupNode转为Group对象
     */
    public static List<Group> groupNodes2Groups(List<GroupNode> nodes) {
        // Null or empty input gives an empty list, never null.
        List<Group> list = new ArrayList<>();
        if (nodes == null || nodes.isEmpty()) {
            return list;
        }

        for (GroupNode node : nodes) {
            // The Group object inside each node is modified in place and returned, not copied.
            Group group = node.getGroup_info();
            //将GroupNode中群相关配置转移到Group对象
            group.grade = node.getMember_grade();
            group.setRoleID(node.getMember_role_id());
            // Goes through the setter so the int and the enum message config are both filled.
            group.setGroupMessageConfig(node.getGroupMessageConfig());
            list.add(group);
        }
        return list;
    }

    public long getAvatarVersion() {
        // Returns the version passed to AvatarUtils when building the avatar path.
        return avatarVersion;
    }

    public void setAvatarVersion(long avatarVersion) {
        // Changing the version changes the path returned by getAvatarPath.
        this.avatarVersion = avatarVersion;
    }

    public String getAvatarPath() {
        // Default request: size 0 and webp format.
        return getAvatarPath(0, "webp");
    }

    public String getAvatarPath(int size, String format) {
        // Builds the path from the stored avatar path, the version, and the requested size and
        // format.
        return AvatarUtils.getAvatarPath(mAvatarPath, this.avatarVersion, size, format);
    }

    public void setAvatarPath(String avatarPath) {
        // Stores the base avatar path used by getAvatarPath.
        mAvatarPath = avatarPath;
    }
}
