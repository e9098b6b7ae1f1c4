/*
 * Static helpers for IM groups. The first set builds a colored tag label that is appended after a
 * group name. The path runs getGroupNameWithTag → generateGroupIcon → the tag maps →
 * RadiusBackgroundSpan → generateIconSpannable → display interceptors. Other helpers look up group
 * members, locally first and then from the server, and fetch department groups from the cache, the
 * database or the network depending on network and sync state. The rest check role permissions,
 * the burn message policy and whether group files are enabled. Shared state is three
 * tag-to-resource maps and an interceptor list, all static and filled lazily on first use.
 */
package com.nd.module_im.group.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.android.im.extend.factory.NameDecoratorFactory;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupList;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.util.interfaces.GroupInfoDisplayContext;
import com.nd.module_im.group.util.interfaces.IGroupInfoDisplayInterceptor;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public final class GroupUtil {

    /**
     * Maps a GroupTag to its label string resource. It stays null until initGroupLabel runs, which
     * getGroupLabel triggers on first use.
     */
    protected static Map<GroupTag, Integer> groupTagMapping;
    /**
     * Maps a GroupTag to its label border color resource. initGroupLabel fills it together with
     * the other two maps, so whichever getter runs first fills all three.
     */
    protected static Map<GroupTag, Integer> groupBorderColor;
    /**
     * Maps a GroupTag to its label text color resource, filled in the same pass as the other two
     * maps.
     */
    protected static Map<GroupTag, Integer> groupTextColor;

    /**
     * Interceptors are loaded once through ServiceLoaderUtils and then reused. When none are
     * registered, one pass-through interceptor is installed, so the list is not empty after the
     * first load.
     */
    private static List<IGroupInfoDisplayInterceptor> iGroupInfoDisplayInterceptors;

    /**
     * Same as the two-argument overload with the label shown.
     */
    public static CharSequence getGroupNameWithTag(Group group) {
        return getGroupNameWithTag(group, true);
    }

    /**
     * 带标签的群名称
     *
     * @param group
     * @return
     */
    public static CharSequence getGroupNameWithTag(Group group, boolean showLabel) {
        // A null group yields null rather than an empty name, because the name itself is read from
        // the group.
        if (group == null) {
            return null;
        }
        return getGroupNameWithTag(group.getGroupName(), group, showLabel);
    }

    /**
     * Uses a caller-supplied name, with the label shown.
     */
    public static CharSequence getGroupNameWithTag(CharSequence originName, Group group) {
        return getGroupNameWithTag(originName, group, true);
    }

    /**
     * Appends the tag label after originName. generateGroupIcon returns an empty string rather
     * than null when no tag label applies, so label is null only when showLabel is false. In that
     * case originName comes back unchanged; otherwise a builder of name plus label comes back,
     * even if the label is empty.
     */
    public static CharSequence getGroupNameWithTag(CharSequence originName, Group group, boolean showLabel) {
        if (group == null) {
            return null;
        }
        CharSequence label = null;
        if (showLabel) {
            label = generateGroupIcon(AppFactory.instance().getApplicationContext(), group);
        }
        if (label == null) {
            return originName;
        }
        // The builder keeps spans already present in originName and the span carried by the label.
        SpannableStringBuilder spannable = new SpannableStringBuilder(originName);
        spannable.append(label);
        return spannable;
    }

    /**
     * The span covers only index 1, the '#' placeholder, which the ReplacementSpan draws over. The
     * spaces at 0 and 2 pad the label from neighboring text. With SPAN_EXCLUSIVE_INCLUSIVE, text
     * inserted at the span's start is not covered but text inserted at its end is.
     */
    private static SpannableStringBuilder generateIconSpannable(ReplacementSpan spannable) {
        SpannableStringBuilder icon = new SpannableStringBuilder(" # ");
        icon.setSpan(spannable, 1, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return icon;
    }


    /**
     * 获取群标记
     *
     * @param group
     * @return
     */
    public static CharSequence generateGroupTags(Group group) {
        // Passes the application context, so the caller class name that interceptors receive is
        // the application's class.
        return generateGroupIcon(AppFactory.instance().getApplicationContext(), group);
    }

    /**
     * Every tag listed gets an entry in all three maps. Tags not listed have no entry, and the
     * color getters fall back to the normal colors for them.
     */
    private static void initGroupLabel() {
        groupTagMapping = new HashMap<>();
        groupTagMapping.put(GroupTag.GROUP, R.string.im_chat_group_tip_normal);
        groupTagMapping.put(GroupTag.DISCUSSION, R.string.im_chat_group_tip_discussion);
        groupTagMapping.put(GroupTag.DEPARTMENT, R.string.im_chat_group_tip_department);
        groupTagMapping.put(GroupTag.RECOMMEND, R.string.im_chat_group_tip_recommend);

        groupTagMapping.put(GroupTag.COURSE, R.string.im_chat_group_tip_course);
        groupTagMapping.put(GroupTag.AiService, R.string.im_chat_group_tip_aiservice);
        groupTagMapping.put(GroupTag.CLASS_GROUP, R.string.im_chat_group_tip_class);
        groupTagMapping.put(GroupTag.HOME_SCHOOL, R.string.im_chat_group_tip_home_school);
        groupTagMapping.put(GroupTag.FAMOUS_TEACHER, R.string.im_chat_group_tip_famous_teacher);
        groupTagMapping.put(GroupTag.FAMOUS_TEACHER_JY, R.string.im_chat_group_tip_famous_teacher_jy);
        groupTagMapping.put(GroupTag.STUDIO_EXPERT, R.string.im_chat_group_tip_studio_expert);

        groupBorderColor = new HashMap<>();
        groupBorderColor.put(GroupTag.GROUP, R.color.im_chat_group_tag_border_color_normal);
        groupBorderColor.put(GroupTag.DISCUSSION, R.color.im_chat_group_tag_border_color_discussion);
        groupBorderColor.put(GroupTag.DEPARTMENT, R.color.im_chat_group_tag_border_color_department);
        groupBorderColor.put(GroupTag.RECOMMEND, R.color.im_chat_group_tag_border_color_recommend);

        groupBorderColor.put(GroupTag.COURSE, R.color.im_chat_group_tag_border_color_course);
        groupBorderColor.put(GroupTag.AiService, R.color.im_chat_group_tag_border_color_aiservice);
        groupBorderColor.put(GroupTag.CLASS_GROUP, R.color.im_chat_group_tag_border_color_class);
        groupBorderColor.put(GroupTag.HOME_SCHOOL, R.color.im_chat_group_tag_border_color_school);
        groupBorderColor.put(GroupTag.FAMOUS_TEACHER, R.color.im_chat_group_tag_border_color_famous_teacher);
        groupBorderColor.put(GroupTag.FAMOUS_TEACHER_JY, R.color.im_chat_group_tag_border_color_famous_teacher_jy);
        groupBorderColor.put(GroupTag.STUDIO_EXPERT, R.color.im_chat_group_tag_border_color_studio_expert);

        groupTextColor = new HashMap<>();
        groupTextColor.put(GroupTag.GROUP, R.color.im_chat_group_tag_text_color_normal);
        groupTextColor.put(GroupTag.DISCUSSION, R.color.im_chat_group_tag_text_color_discussion);
        groupTextColor.put(GroupTag.DEPARTMENT, R.color.im_chat_group_tag_text_color_department);
        groupTextColor.put(GroupTag.RECOMMEND, R.color.im_chat_group_tag_text_color_recommend);

        groupTextColor.put(GroupTag.COURSE, R.color.im_chat_group_tag_text_color_course);
        groupTextColor.put(GroupTag.AiService, R.color.im_chat_group_tag_text_color_aiservicel);
        groupTextColor.put(GroupTag.CLASS_GROUP, R.color.im_chat_group_tag_text_color_class);
        groupTextColor.put(GroupTag.HOME_SCHOOL, R.color.im_chat_group_tag_text_color_school);
        groupTextColor.put(GroupTag.FAMOUS_TEACHER, R.color.im_chat_group_tag_text_color_famous_teacher);
        groupTextColor.put(GroupTag.FAMOUS_TEACHER_JY, R.color.im_chat_group_tag_text_color_famous_teacher_jy);
        groupTextColor.put(GroupTag.STUDIO_EXPERT, R.color.im_chat_group_tag_text_color_studio_expert);

    }

    /**
     * Works on the raw int tag and does not use the maps. It compares the value with each
     * GroupTag's getValue in turn, and unmatched values fall back to the normal group string. For
     * example, a value equal to GroupTag.COURSE.getValue() returns im_chat_group_tip_course.
     */
    public static int getTagResource(int Tag) {
        if (Tag == GroupTag.GROUP.getValue()) {
            return R.string.im_chat_group_tip_normal;
        }
        if (Tag == GroupTag.DISCUSSION.getValue()) {
            return R.string.im_chat_group_tip_discussion;
        }
        if (Tag == GroupTag.DEPARTMENT.getValue()) {
            return R.string.im_chat_group_tip_department;
        }
        if (Tag == GroupTag.RECOMMEND.getValue()) {
            return R.string.im_chat_group_tip_recommend;
        }
        if (Tag == GroupTag.COURSE.getValue()) {
            return R.string.im_chat_group_tip_course;
        }
        if (Tag == GroupTag.AiService.getValue()) {
            return R.string.im_chat_group_tip_aiservice;
        }
        if (Tag == GroupTag.CLASS_GROUP.getValue()) {
            return R.string.im_chat_group_tip_class;
        }
        if (Tag == GroupTag.HOME_SCHOOL.getValue()) {
            return R.string.im_chat_group_tip_home_school;
        }
        if (Tag == GroupTag.FAMOUS_TEACHER.getValue()) {
            return R.string.im_chat_group_tip_famous_teacher;
        }
        if (Tag == GroupTag.FAMOUS_TEACHER_JY.getValue()) {
            return R.string.im_chat_group_tip_famous_teacher_jy;
        }
        if (Tag == GroupTag.STUDIO_EXPERT.getValue()) {
            return R.string.im_chat_group_tip_studio_expert;
        }
        return R.string.im_chat_group_tip_normal;
    }

    /**
     * Resource ids are positive, so the labelId > 0 check yields "" only for a non-positive mapped
     * id.
     */
    public static CharSequence getGroupLabel(Context context, GroupTag groupTag) {
        if (groupTagMapping == null) {
            initGroupLabel();
        }
        int labelId = groupTagMapping.get(groupTag);
        CharSequence groupLabel = "";
        if (labelId > 0) {
            groupLabel = context.getResources().getString(labelId);
        }
        return groupLabel;
    }

    /**
     * Tags absent from the map get the normal border color.
     */
    public static int getGroupLabelBorderColor(GroupTag groupTag) {
        if (groupBorderColor == null) {
            initGroupLabel();
        }
        if (groupBorderColor.containsKey(groupTag)) {
            return groupBorderColor.get(groupTag);
        } else {
            return R.color.im_chat_group_tag_border_color_normal;
        }
    }

    /**
     * Tags absent from the map get the normal text color.
     */
    public static int getGroupLabelTextColor(GroupTag groupTag) {
        if (groupTextColor == null) {
            initGroupLabel();
        }
        if (groupTextColor.containsKey(groupTag)) {
            return groupTextColor.get(groupTag);
        } else {
            return R.color.im_chat_group_tag_text_color_normal;
        }
    }

    /**
     * 获取群标记
     *
     * @param context
     * @param gid
     * @return
     */
    public static CharSequence generateGroupIcon(Context context, String gid) {
        // gid must be numeric, because Long.parseLong throws NumberFormatException otherwise. Only
        // the local group store is consulted; when no group is found, the Group overload returns
        // "".
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
        return generateGroupIcon(context, group);
    }

    private static List<IGroupInfoDisplayInterceptor> getGroupInfoDisplayInterceptors() {
        // The lookup happens once. Later calls return the cached list even if it was filled with
        // the fallback.
        if (iGroupInfoDisplayInterceptors == null) {
            iGroupInfoDisplayInterceptors = ServiceLoaderUtils.getFromServiceLoader(IGroupInfoDisplayInterceptor.class);
            if (ListUtils.isEmpty(iGroupInfoDisplayInterceptors)) {
                iGroupInfoDisplayInterceptors = new ArrayList<>();
                iGroupInfoDisplayInterceptors.add(new IGroupInfoDisplayInterceptor() {
                    @Override
                    public CharSequence displayNameInterceptor(GroupInfoDisplayContext groupInfoDisplayContext, long gid, CharSequence originalName) {
                        return originalName;
                    }

                    @Override
                    public CharSequence recentMessageInterceptor(GroupInfoDisplayContext groupInfoDisplayContext, long gid, CharSequence originalMessage) {
                        return originalMessage;
                    }
                });
            }
        }
        return iGroupInfoDisplayInterceptors;
    }

    /**
     * 获取群标记
     *
     * @param context
     * @param group
     * @return
     */
    public static CharSequence generateGroupIcon(Context context, Group group) {
        if (context == null) {
            return "";
        }
        CharSequence dest = "";
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return "";
        }
        List<GroupTag> menuArray = CompPage_GroupList.getIMGroupTypeMenuArray();
        if (group != null) {
            for (GroupTag groupTag : menuArray) {
                // Tag 0 never gets a label, even if a menu entry has value 0.
                if (group.getTag() == groupTag.getValue() && group.getTag() != 0) {
                    int borderColorResId = getGroupLabelBorderColor(groupTag);
                    int borderColor = ChatPartialSkinUtils.getColor(applicationContext, borderColorResId);
                    int textColorResId = getGroupLabelTextColor(groupTag);
                    int textColor = ChatPartialSkinUtils.getColor(applicationContext, textColorResId);
                    ReplacementSpan spannable = new RadiusBackgroundSpan(applicationContext, borderColor, textColor, getGroupLabel(applicationContext, groupTag));
                    dest = generateIconSpannable(spannable);
                    //apply interceptor
                    for (IGroupInfoDisplayInterceptor iGroupInfoDisplayInterceptor : getGroupInfoDisplayInterceptors()) {
                        if (iGroupInfoDisplayInterceptor != null) {
                            try {
                                // The context's simple class name is passed so an interceptor can
                                // tell which screen asked for the label.
                                CharSequence newName = iGroupInfoDisplayInterceptor.displayNameInterceptor(new GroupInfoDisplayContext(applicationContext.getApplicationContext(), context.getClass().getSimpleName()), group.getGid(), dest);
                                if (!TextUtils.isEmpty(newName)) {
                                    dest = newName;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
            }
        }
        return dest;
    }

    /**
     * 获取群标记（静态）
     *
     * @param gid
     * @return 不会为null
     * @deprecated 请使用 CharSequence generateGroupIcon(Context context, String gid)
     */
    @Deprecated
    public static CharSequence getGroupTag(String gid) {
        // Same local lookup as generateGroupIcon(Context, String), but it uses the application
        // context and guarantees a non-null result.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
        CharSequence dest = generateGroupTags(group);
        return dest == null ? "" : dest;
    }

    /**
     * 是否已经被人主动处理过
     *
     * @param ex
     * @param ctx
     * @return
     */
    public static boolean isDealtMessage(Throwable ex, Context ctx) {
        // The check is true only when the message extracted from the exception, "" if none,
        // exactly equals the localized IMG_REQUEST_NOT_FOUND string. ctx must be non-null.
        String str = GroupExceptionUtil.getExceptionMessage(ex, "");
        String showUser = ctx.getString(R.string.IMG_REQUEST_NOT_FOUND);
        return str.equals(showUser);
    }

    /**
     * 是否是部门群
     *
     * @return
     */
    public static boolean isDepartmentGroup(long gid) {
        // Reads the local group store only, so a group not yet stored locally yields false.
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        if (group == null) {
            return false;
        }
        return group.getTag() == GroupTag.DEPARTMENT.getValue();
    }

    /**
     * 根据 群成员数 获取群列表：取对应数量
     *
     * @param gid  群ID
     * @param size 群成员数量
     * @throws Exception
     */
    public static List<GroupMember> getGroupMemberBySize(long gid, long size) throws Exception {
        // size is capped at 100 before the int casts; for example, 250 becomes 100. The group is
        // first refreshed from the network and saved locally, which may throw, and a null group
        // yields null. The first size members come from the database; if none are found,
        // getMembersByPage from offset 0 is used instead.
        List<GroupMember> results;
        if (size > 100)
            size = 100;

        Group group = _IMManager.instance.getMyGroups().getMyGroupFromNetAndSaveLocal(gid);
        if (group == null) {
            return null;
        }

        results = group.getMembersFromDb(0, (int) size);

        if (results == null || results.size() <= 0) {
            results = group.getMembersByPage(0, (int) size);
        }

        return results;
    }

    /**
     * 获取一个群成员
     *
     * @param gid 群ID
     * @param uid uid
     */
    public static GroupMember getGroupMember(long gid, String uid) {
        // An empty uid returns null without any lookup. Otherwise the local result wins, and the
        // server is asked only when it is null.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        GroupMember m;
        m = getGroupMemberFromLocal(gid, uid);
        if (m != null) {
            return m;
        } else {
            m = getGroupMemberFromServer(gid, uid);
        }

        return m;
    }

    /**
     * 从本地获取群成员
     *
     * @param gid
     * @param uid
     * @return
     */
    public static GroupMember getGroupMemberFromLocal(long gid, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        // Builds a Group from the gid alone instead of fetching it from MyGroups, then queries the
        // member by uid.
        Group group = new Group(gid);
        return group.getGroupMemberByUid(uid);
    }

    /**
     * 从服务器获取群成员
     *
     * @param gid
     * @param uid
     * @return
     */
    public static GroupMember getGroupMemberFromServer(long gid, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        GroupMember m;
        // Asks GroupMember.reflashGroupMember for the member; the result may be null.
        m = GroupMember.reflashGroupMember(gid, uid);
        return m;
    }

    /**
     * 给成员对象设拼音Sequencer
     *
     * @param groupMember
     * @param Sequencer
     */
    public static void setPinyinValue(GroupMember groupMember, String Sequencer) {
        // Only the first character decides. If it is Chinese, the whole string becomes toneless
        // pinyin with no separator; for example, "张三" becomes "zhangsan". Otherwise the value is
        // stored as-is, including null or empty.
        if (!TextUtils.isEmpty(Sequencer) && ChineseHelper.isChinese(Sequencer.charAt(0))) {
            //汉字转拼音
            String pinyin = PinyinHelper.convertToPinyinString(Sequencer, "", PinyinFormat.WITHOUT_TONE);
            groupMember.setNameSimpleSequencer(pinyin);
        } else {
            groupMember.setNameSimpleSequencer(Sequencer);
        }
    }

    /**
     * 获取成员在集合的位置
     *
     * @param groupMembers 成员集合
     * @param uri          成员uid
     * @return index
     */
    public static int uidIndexOf(List<GroupMember> groupMembers, String uri) {
        // Linear search on getUri that returns the first matching index, or -1. The list and each
        // member's uri must be non-null.
        int index = -1;
        for (int i = 0; i < groupMembers.size(); ++i) {
            GroupMember member = groupMembers.get(i);
            if (member.getUri().equals(uri)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static boolean isBurnMsgGroup(long gid) {
        // Reads only the local group store, so an unknown gid gives false.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        return group != null && group.getMsgPolicy() == GroupMsgPolicy.Burn;
    }

    public static boolean isGroupSynOk() {
        // Sync counts as done only when the cache syncer reports ok and GroupInnerUtil has
        // finished loading and succeeded.
        if (!GroupCacheManager.getInstance().isSynerOk()) {
            return false;
        }
        if (GroupInnerUtil.INSTANCE.isLoading() || !GroupInnerUtil.INSTANCE.isLoadSuccess()) {
            return false;
        }
        return true;
    }

    public static boolean inGroupList(long gid, List<Group> groups) {
        // Matches by gid only. A null or empty list gives false.
        if (ParamUtils.isListEmpty(groups)) {
            return false;
        }
        boolean ret = false;
        for (Group group : groups) {
            if (gid == group.getGid()) {
                return true;
            }
        }
        return ret;
    }


    /**
     * 从数据库找不到的时候才从网络获取
     *
     * @return
     * @throws Exception
     */
    @Deprecated
    public static List<Group> getDepartGroups() throws Exception {
        // Sources are tried in order: with no network, the local database; if the cache is synced,
        // a tag filter over the cached groups; if loading finished successfully, the database;
        // otherwise a paged network fetch that also saves locally.
        if (!NetWorkUtils.isNetworkAvaiable(AppFactory.instance().getIApfApplication().getApplicationContext())) {
            return _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
        }
        if (GroupCacheManager.getInstance().isSynerOk()) {
            List<Group> groupsResult = new ArrayList<Group>();
            List<Group> groupList = GroupCacheManager.getInstance().getMyAllGroup();
            for (Group item : groupList) {
                if (item.getTag() == GroupTag.DEPARTMENT.getValue()) {
                    groupsResult.add(item);
                }
            }
            return groupsResult;
        }
        if (!GroupInnerUtil.INSTANCE.isLoading() && GroupInnerUtil.INSTANCE.isLoadSuccess()) {
            return _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
        }
        return getAllGroupsByTagNetSaveLocal(GroupTag.DEPARTMENT);
    }

    /**
     * 从数据库找不到的时候才从网络获取
     *
     * @return
     */
    @Deprecated
    public static Observable<List<Group>> getDepartmentGroups() {
        // No scheduler is set, so getDepartGroups runs on the subscribing thread, and its
        // exceptions reach onError.
        return Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    subscriber.onNext(getDepartGroups());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取部门群信息
     * 获取部门群列表。
     * <p>
     * 无网络时从本地数据库获取，结果不可靠；
     * 群同步完成时从缓存或本地数据库获取；
     * 群同步未完成时，按需返回本地数据库结果，本地无数据时从网络获取
     *
     * @param needLocalInfoWhenGroupSyn 同步群信息过程中，是否使用本地数据。
     *                                  但 可能获取不到最新群信息
     * @return 群信息，结果可信度{@link GroupsInfo#reliable}
     * @throws Exception 可能会从网络获取群列表
     */
    public static GroupsInfo getDepartGroupsInfo(boolean needLocalInfoWhenGroupSyn) throws Exception {
        // reliable starts false and groups null. Each branch below sets both fields before
        // returning.
        GroupsInfo groupsInfo = new GroupsInfo();
        if (!NetWorkUtils.isNetworkAvaiable(AppFactory.instance().getIApfApplication().getApplicationContext())) {
            groupsInfo.reliable = false;
            groupsInfo.groups = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
            return groupsInfo;
        }
        if (GroupCacheManager.getInstance().isSynerOk()) {
            List<Group> groupsResult = new ArrayList<>();
            List<Group> groupList = GroupCacheManager.getInstance().getMyAllGroup();
            for (Group item : groupList) {
                if (item.getTag() == GroupTag.DEPARTMENT.getValue()) {
                    groupsResult.add(item);
                }
            }
            groupsInfo.reliable = true;
            groupsInfo.groups = groupsResult;
            return groupsInfo;
        }
        if (!GroupInnerUtil.INSTANCE.isLoading() && GroupInnerUtil.INSTANCE.isLoadSuccess()) {
            groupsInfo.reliable = true;
            groupsInfo.groups = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
            return groupsInfo;
        }
        // Local data is used mid-sync only when a sync revision has been stored (greater than 0)
        // and the caller opted in, and it is marked unreliable.
        if (GroupFactory.getDefaultOperator().getGroupSynRevLocal() > 0 && needLocalInfoWhenGroupSyn) {
            groupsInfo.reliable = false;
            groupsInfo.groups = _IMManager.instance.getMyGroups().getGroupByTagDb(GroupTag.DEPARTMENT);
            //同步过，新建群可能无法获取
        }
        // Reached with an empty list either because the previous step was skipped or because the
        // database returned nothing. The network result is marked reliable, and network errors
        // propagate to the caller.
        if (ParamUtils.isListEmpty(groupsInfo.groups)) {
            //本地为空，无法获取，只能从网络初始化
            groupsInfo.reliable = true;
            groupsInfo.groups = getAllGroupsByTagNetSaveLocal(GroupTag.DEPARTMENT);
        }
        return groupsInfo;
    }

    /**
     * 获取部门群信息
     * 获取部门群列表，见{@link #getDepartGroupsInfo(boolean)}
     *
     * @param needLocalInfoWhenGroupSyn 同步群信息过程中，是否使用本地数据。
     *                                  但 可能获取不到最新群信息
     * @return 群信息，结果可信度{@link GroupsInfo#reliable}
     */
    public static Observable<GroupsInfo> getDepartmentGroupsInfoObs(boolean needLocalInfoWhenGroupSyn) {
        return Observable.create(new Observable.OnSubscribe<GroupsInfo>() {
            @Override
            public void call(Subscriber<? super GroupsInfo> subscriber) {
                try {
                    // Runs on the subscribing thread, and failures go to onError after being
                    // printed.
                    subscriber.onNext(getDepartGroupsInfo(needLocalInfoWhenGroupSyn));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    public static boolean isBurnMsgGroupMsg(ISDPMessage msg) {
        // msg must be non-null. For group conversations, the chatter URI is parsed as the numeric
        // gid.
        IConversation conversation = _IMManager.instance.getConversation(msg.getConversationId());
        if (!ConversationUtils.isGroupConversation(conversation)) {
            return false;
        }
        return isBurnMsgGroup(Long.parseLong(conversation.getChatterURI()));
    }

    /**
     * 判断是否是部门群
     *
     * @param conversation
     * @return
     */
    public static boolean isDepartGroupConversation(IConversation conversation) {
        if (conversation == null) {
            return false;
        }
        String cid = conversation.getConversationId();
        MyGroups myGroups = MyGroups.getInstance();
        // The group is resolved by conversation id, and an unknown conversation or group gives
        // false.
        Group group = myGroups.getGroupByConversationId(cid);
        if (group == null) {
            return false;
        }
        return group.getTag() == GroupTag.DEPARTMENT.getValue();
    }

    /**
     * Fetches in pages of 100 and stops once a page returns fewer than 100. For example, 230
     * groups take 3 calls (100, 100, 30), and exactly 200 also take 3 calls, the last one empty. A
     * failing page is printed and ends the loop, so the groups collected so far are returned.
     */
    public static List<Group> getAllGroupsByTagNet(GroupTag groupTag) {
        List<Group> list = new ArrayList<>();
        int offset = 0;
        List<Group> subList;
        do {
            subList = null;
            try {
                subList = MyGroups.INSTANCE.getGroupsByTagNet(offset, 100, groupTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (subList != null) {
                list.addAll(subList);
            }
            offset += 100;
        } while (subList != null && subList.size() >= 100);
        return list;
    }

    /**
     * Same paging as getAllGroupsByTagNet, but any page failure propagates and the groups already
     * collected are discarded.
     */
    public static List<Group> getAllGroupsByTagNetSaveLocal(GroupTag groupTag) throws Exception {
        List<Group> list = new ArrayList<>();
        int offset = 0;
        List<Group> subList;
        do {
            subList = MyGroups.INSTANCE.getGroupsByTagNetSaveLocal(offset, 100, groupTag);
            if (subList != null) {
                list.addAll(subList);
            }
            offset += 100;
        } while (subList != null && subList.size() >= 100);
        return list;
    }

    public static String getGroupFileServiceName(String gId) {
        String serviceName = GroupFileTransmitConfig.getGroupServiceName(gId);
        // A null or empty configured name falls back to the fixed name fake_share.
        if (TextUtils.isEmpty(serviceName)) {
            serviceName = "fake_share";
        }
        return serviceName;
    }

    private static RoleInfo getRoleInfo(Group group) {
        // Prefers the role info held by the group. Otherwise it asks GroupRoleManager using the
        // gid as a string and the group's role id, and it logs when both sources give null.
        RoleInfo roleInfo = group.getMyRoleInfo();
        if (roleInfo == null) {
            roleInfo = GroupRoleManager.INSTANCE.getRoleById(AppFactory.instance().getIApfApplication().getApplicationContext(), group.getGid() + "", group.getRoleID());
        }
        if (roleInfo == null) {
            Logger.e("isPermissAllowCheck", "roleinfo is null " + group.getGid());
        }
        return roleInfo;
    }


    /**
     * 是否有权限
     *
     * @param permissionList 权限列表
     * @param group          获取群信息
     * @return true为有权限
     */
    public static boolean hasPermssionInGroup(List<String> permissionList, Group group) {
        // An empty or null requirement list grants access. Otherwise any single match is enough;
        // for example, required [a, b] with own [b] gives true. A missing role or empty own list
        // gives false.
        if (permissionList == null || permissionList.isEmpty()) {
            return true;
        }
        RoleInfo roleInfo = getRoleInfo(group);
        if (roleInfo == null) {
            return false;
        }
        List<String> myPemissionList = roleInfo.getPermList();
        if (myPemissionList == null || myPemissionList.isEmpty()) {
            return false;
        }
        for (String permission : permissionList) {
            if (myPemissionList.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取群等级和等级图标
     *
     * @param context
     * @param gid                群id
     * @param drawableLeftPadding 图片左边间距
     * @return
     */
    public static Observable<CharSequence> getGroupLevelIconSpannableString(final Context context, final String gid, final int drawableLeftPadding, final int drawableHeight, final boolean isShowLevelName) {
        // Subscribers first get "" from Observable.just, synchronously on the subscribing thread.
        // The decorated text follows later on the main thread, after NameDecoratorFactory runs on
        // the network scheduler. The three display options are handed to the decorators as a map.
        return Observable.merge(Observable.just(""), Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("drawableLeftPadding", drawableLeftPadding);
                paramMap.put("isShowLevelName", isShowLevelName);
                paramMap.put("drawableHeight", drawableHeight);
                List<CharSequence> stringList =
                        NameDecoratorFactory.decorate(context, EntityGroupType.GROUP.getValue(), gid, paramMap);
                // The decorated pieces are concatenated in the order returned, keeping their
                // spans.
                SpannableStringBuilder sb = new SpannableStringBuilder();
                for (CharSequence item : stringList) {
                    sb.append(item);
                }
                subscriber.onNext(sb);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    public static boolean isGroupShareValid(ISDPMessage msg) {
        // A null message is invalid, but a message whose conversation cannot be found is treated
        // as valid.
        if (msg == null) {
            return false;
        }
        String conversationId = msg.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null) {
            return true;
        }
        return isGroupShareValid(conversation);
    }

    /**
     * 判断群文件是否可用
     * 此方法只适用于群类型，如果根据群ID有关的方法需另外自己实现
     *
     * @param conversation
     * @return
     */
    public static boolean isGroupShareValid(IConversation conversation) {
        // Only entity group type values 1 and 6 are checked, against the group's tag and the
        // ENABLE_GROUP_FILE business switch in GroupCore. Other types, or a group not found by
        // conversation id, return true.
        if (conversation == null) {
            return false;
        }
        int entityGroupType = conversation.getEntityGroupTypeValue();
        if (entityGroupType == 1 || entityGroupType == 6) {
            String cId = conversation.getConversationId();
            Group group = MyGroupsProxy.getInstance().getGroupByConversationId(cId);
            if (group != null) {
                return GroupCore.isBusinessValid(group.getTag(), "ENABLE_GROUP_FILE");
            }
        }
        return true;
    }


    /**
     * 群信息类
     */
    public static class GroupsInfo {
        public boolean reliable;//数据可靠性
        public List<Group> groups;//群列表
    }

}
