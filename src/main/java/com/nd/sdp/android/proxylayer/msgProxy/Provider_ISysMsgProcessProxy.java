/*
 * Hands the service loader a fixed list of fifty message-processing classes, spread over five
 * modules: seventeen from the friend SDK's concern, friend and friendGroup packages, twenty-eight
 * from the IM group SDK's info, member, role, verify, level and invitation packages, one from the
 * group-config module, three from the vote group-statistics module and one from the location
 * module. Nothing is instantiated here; only Class objects are returned, so creating each
 * processor is up to the caller of provide.
 */
package com.nd.sdp.android.proxylayer.msgProxy;

import com.nd.android.im.groupconfig.SMPGroupConfigChanged;
import com.nd.im.friend.sdk.concern.sysMsg.SMPAddFriendConcern;
import com.nd.im.friend.sdk.concern.sysMsg.SMPDeleteFriendConcern;
import com.nd.im.friend.sdk.friend.sysMsg.SMPBeFollowed;
import com.nd.im.friend.sdk.friend.sysMsg.SMPBeUnfollowed;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendAccepted;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendAdd;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendAdded;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendApprovalConversation;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendEdited;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendRefused;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendRemoved;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendRequestDelete;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendRequested;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendWithoutApproval;
import com.nd.im.friend.sdk.friendGroup.sysMsg.SMPFriendTagAdd;
import com.nd.im.friend.sdk.friendGroup.sysMsg.SMPFriendTagDelete;
import com.nd.im.friend.sdk.friendGroup.sysMsg.SMPFriendTagModify;
import com.nd.sdp.android.ndvote.groupstatistics.msg.StatisticsChangeMsgProcess;
import com.nd.sdp.android.ndvote.groupstatistics.msg.StatisticsCreateMsgProcess;
import com.nd.sdp.android.ndvote.groupstatistics.msg.StatisticsFinishMsgProcess;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.social.lbs.sysMsg.LocationEndSysMsgProcessProxy;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.sdk.group.level.sysMsg.SMPGroupLevelDegrade;
import nd.sdp.android.im.sdk.group.level.sysMsg.SMPGroupLevelUpgrade;
import nd.sdp.android.im.sdk.group.sysMsg.SMPNtfGroupInviteAccepted;
import nd.sdp.android.im.sdk.group.sysMsg.SMPNtfGroupInviteRefused;
import nd.sdp.android.im.sdk.group.sysMsg.SMPNtfGroupInvited;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupCreated;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupIconChanged;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupInfoChanged;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPGroupTagChange;
import nd.sdp.android.im.sdk.group.sysMsg.info.SMPNtfGroupDismissed;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberAdded;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberBatchChanged;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberChanged;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberExit;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberKfAway;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPGroupMemberRefuse;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPNtfGroupMemberDeleted;
import nd.sdp.android.im.sdk.group.sysMsg.member.SMPNtfGroupSelfExit;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupMemberGradeChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupMemberRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleNameChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRolePermChanged;
import nd.sdp.android.im.sdk.group.sysMsg.role.SMPGroupRoleReset;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequest;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequestAccepted;
import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequestRefused;

public final class Provider_ISysMsgProcessProxy implements IServiceProvider {

    /**
     * A fresh array is built on each call and wrapped with Arrays.asList, so the returned list is
     * fixed-size: callers can read or set entries, but add or remove throws
     * UnsupportedOperationException. The element type is the raw Class, so nothing checks at
     * compile time that an entry implements any particular interface.
     */
    public Collection<Class> provide() {
        // The entries are not grouped by module, so find one by name when editing. Each class
        // appears exactly once; a new processor needs both an import above and an entry here, and
        // removing an entry leaves its import unused unless that is removed too. The list keeps
        // this array order exactly.
        return Arrays.asList(new Class[]{SMPFriendTagModify.class, SMPFriendAdd.class, SMPGroupMemberChanged.class,
                SMPGroupMemberDeleted.class, StatisticsChangeMsgProcess.class,
                SMPGroupMemberAdded.class, SMPFriendRefused.class,
                SMPFriendEdited.class, SMPGroupCreated.class,
                SMPGroupMemberGradeChanged.class, SMPGroupRolePermChanged.class,
                SMPFriendRequested.class, SMPFriendAdded.class,
                SMPFriendRemoved.class, SMPGroupMemberBatchChanged.class,
                SMPNtfGroupInviteRefused.class, SMPNtfGroupMemberDeleted.class,
                SMPGroupLevelUpgrade.class, SMPGroupMemberRefuse.class,
                SMPFriendApprovalConversation.class,
                LocationEndSysMsgProcessProxy.class, SMPGroupInfoChanged.class,
                SMPFriendWithoutApproval.class, StatisticsFinishMsgProcess.class,
                SMPNtfGroupRequestRefused.class, SMPGroupRoleChanged.class,
                SMPGroupRoleReset.class, SMPNtfGroupRequestAccepted.class,
                SMPGroupRoleNameChanged.class, SMPNtfGroupDismissed.class,
                SMPNtfGroupRequest.class, SMPBeUnfollowed.class,
                SMPNtfGroupInviteAccepted.class, SMPAddFriendConcern.class,
                SMPBeFollowed.class, SMPFriendTagDelete.class,
                SMPGroupMemberKfAway.class, SMPGroupConfigChanged.class,
                SMPNtfGroupSelfExit.class, SMPFriendRequestDelete.class,
                SMPGroupIconChanged.class, SMPGroupMemberExit.class,
                SMPFriendAccepted.class, SMPNtfGroupInvited.class,
                SMPGroupMemberRoleChanged.class, SMPGroupTagChange.class,
                SMPGroupLevelDegrade.class, StatisticsCreateMsgProcess.class,
                SMPDeleteFriendConcern.class, SMPFriendTagAdd.class});
    }

}
