/*
 * Contract for loading a group's filtered member list, returning the count and members through
 * IView.
 */
package com.nd.module_im.group.activity.group_contact.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群成员管理
 */
public interface IGroupMemberPresenter {

    /**
     * Type 0 means refresh and other values mean load-more; grade picks between members outside
     * the managed role and members holding it.
     */
    void refreshMemberList(int type, List<RoleInfo> roleInfoList, boolean grade);

    interface IView{

        void onMemberRefreshSuccess(int count, List<GroupMember> roles);

        void onMemberLoadMoreSuccess(int count, List<GroupMember> loadMember);

        void onMemberRefreshFail(Throwable throwable);

        void onMemberLoadFail(Throwable throwable);
    }
}
