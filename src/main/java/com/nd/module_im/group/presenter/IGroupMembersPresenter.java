package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * A group's members and roles for a member page: fetched (fresh), searched by name, kept up to date with the group's
 * changes once started (init) until cancelled.
 */
public interface IGroupMembersPresenter {
    interface View {
        void showProgressDialog();

        void dismissProgressDialog();

        void toast(String message);

        void getDataSuccess(List<GroupMember> members, List<RoleInfo> roleInfos);

        void getSearchResult(List<GroupMember> members);

        void onGroupDismiss(long groupId);

        void onRemoveGroup(long groupId);

        void onSelfRoleChanged(RoleInfo roleInfo);

        void setIsDepartMentGroup(boolean isDepartMentGroup);
    }

    void init();

    void fresh(long gid);

    void searchGroupMember(String search);

    List<RoleInfo> getRoleInfos();

    RoleInfo getMySelfRole();

    void cancelAll();
}
