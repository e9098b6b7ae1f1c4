package com.nd.module_im.group.invitation;

import android.content.Context;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The group invitation page's presenter: the group's number, then its invitation, and the group's changes for the view.
 */
public interface IGroupInvitationPresenter {
    void loadInvitation();

    void loadGroupDetail();

    void shareInvitation(Invitation invitation);

    void init();

    void destroy();

    interface View {
        Context getContext();

        void showLoading();

        void showNoData();

        void showLoadDataError(Throwable throwable);

        void showNoNetWork();

        void showInvitation(Invitation invitation);

        void getGroupNumSuccess(long num);

        void onRemoveGroup(long groupId);

        void onGroupMemberRoleChange(long groupId, List<String> memberList, RoleInfo roleInfo);

        void onGroupInfoChange(Group group, Map<String, Object> modifiedProps);
    }
}
