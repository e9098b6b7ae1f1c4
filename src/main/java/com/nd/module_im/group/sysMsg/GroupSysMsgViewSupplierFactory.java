/*
 * Builds the lookup from a group system-message command to the view-supplier class that renders
 * it. Each call returns a new HashMap filled by four helpers, one per kind of message: group info,
 * roles, join requests and membership changes. The 19 keys are all distinct, so the order of the
 * helper calls changes nothing. A duplicate key added by a later helper would silently replace the
 * earlier class.
 */
package com.nd.module_im.group.sysMsg;

import com.nd.module_im.group.sysMsg.viewSupplier.info.GroupCreatedViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.info.GroupInfoChangeViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.info.NtfGroupDismissedViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.info.NtfGroupTagChangeViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.member.GroupMemberAddViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.member.GroupMemberExitedViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.member.GroupMemberKfAwaySupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.member.GroupMemberRefuseViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.member.GroupMemberRemovedViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.member.GroupSelfBeenKickedViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.member.GroupSelfExitViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.role.GroupMemberGradeChangedViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.role.GroupMemberRoleChangedViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.role.GroupRoleNameChangedViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.role.GroupRolePermChangedViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.role.GroupRoleResetViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.verify.NtfGroupJoinAcceptViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.verify.NtfGroupJoinRefusedViewSupplier;
import com.nd.module_im.group.sysMsg.viewSupplier.verify.NtfGroupJoinRequestedViewSupplier;

import java.util.HashMap;
import java.util.Map;

public class GroupSysMsgViewSupplierFactory {
    /**
     * Values are raw Class objects, so nothing at compile time checks that an entry is a supplier
     * type. Invitation commands such as NTF_GRP_INVITE are not among the keys; the creator classes
     * in this package pair those with their suppliers.
     */
    public static Map<String, Class> getSysMsgViewSupplierMap() {
        // A fresh mutable map on each call, so one caller may add or remove entries without
        // affecting another.
        Map<String, Class> map = new HashMap<>();

        // Adds four info entries, then five role, three join and seven member entries.
        initInfoSupplier(map);
        initRoleSupplier(map);
        initJoinGroupSupplier(map);
        initMemberSupplier(map);

        return map;
    }

    /**
     * 群基础信息类系统消息supplier初始化
     *
     * @param map 原始消息类型和supplier映射表
     */
    private static void initInfoSupplier(Map<String, Class> map) {
        ///////////
        // 部分群信息消息
        ///////////
        map.put("GRP_CREATED", GroupCreatedViewSupplier.class);
        // Keys are the raw command strings carried by the messages; HashMap lookups on them are
        // exact and case-sensitive.
        map.put("GRP_INFO_CHANGED", GroupInfoChangeViewSupplier.class);
        // Dismissal is keyed by the NTF_-prefixed form of the command, unlike the other entries in
        // this helper.
        map.put("NTF_GRP_DISMISSED", NtfGroupDismissedViewSupplier.class);
        // The key decides the lookup, not the supplier's class name, which here carries an Ntf
        // prefix the key lacks.
        map.put("GRP_TAG_CHANGED", NtfGroupTagChangeViewSupplier.class);
    }

    /**
     * 群成员类系统消息supplier初始化
     *
     * @param map 原始消息类型和supplier映射表
     */
    private static void initMemberSupplier(Map<String, Class> map) {
        ///////////
        // 部分群成员信息
        ///////////
        // 群成员变更，精确地说是添加群成员
        map.put("GRP_MB_ADDED", GroupMemberAddViewSupplier.class);
        // 群成员变更，精确地说是删除群成员
        map.put("GRP_MB_DELETED", GroupMemberRemovedViewSupplier.class);
        // 群成员变更，精确地说是主动退出群聊
        map.put("GRP_MB_EXIT", GroupMemberExitedViewSupplier.class);
        // 自己被踢出
        map.put("NTF_GRP_MB_DELETED", GroupSelfBeenKickedViewSupplier.class);
        // 自己主动退出成功
        map.put("NTF_GRP_MB_EXIT", GroupSelfExitViewSupplier.class);
        // 客服不在线
        map.put("AI_CONV_NO_KF", GroupMemberKfAwaySupplier.class);
        // 成员拒绝自己加群
        map.put("GRP_ADD_MB_REFUSE", GroupMemberRefuseViewSupplier.class);
    }

    /**
     * 群角色类系统消息supplier初始化
     *
     * @param map 原始消息类型和supplier映射表
     */
    private static void initRoleSupplier(Map<String, Class> map) {
        ///////////
        // 部分群角色信息
        ///////////
        // 角色信息重置
        map.put("GRP_ROLE_RESET", GroupRoleResetViewSupplier.class);
        // 群角色名变更
        map.put("GRP_ROLE_NAME_CHANGED", GroupRoleNameChangedViewSupplier.class);
        // 群角色权限变更
        map.put("GRP_ROLE_PERM_CHANGED", GroupRolePermChangedViewSupplier.class);
        // 群成员角色变更
        map.put("GRP_MB_ROLE_CHANGED", GroupMemberRoleChangedViewSupplier.class);
        // 群成员等级变更
        map.put("GRP_MB_GRD_CHANGED", GroupMemberGradeChangedViewSupplier.class);
    }

    /**
     * 加群事件相关类系统消息supplier初始化
     *
     * @param map 原始消息类型和supplier映射表
     */
    private static void initJoinGroupSupplier(Map<String, Class> map) {
        ///////////
        // 加群验证流程消息
        ///////////
        // 申请被拒
        map.put("NTF_GRP_REQUEST_REFUSED", NtfGroupJoinRefusedViewSupplier.class);
        // 申请被接受，进群
        map.put("NTF_GRP_REQUEST_ACCEPTED", NtfGroupJoinAcceptViewSupplier.class);
        // 收到一条加群申请
        map.put("NTF_GRP_REQUEST", NtfGroupJoinRequestedViewSupplier.class);
    }
}
