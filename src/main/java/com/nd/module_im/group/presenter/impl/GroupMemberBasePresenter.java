package com.nd.module_im.group.presenter.impl;

import android.content.Context;

import com.nd.module_im.group.presenter.IGroupMemberBasePresenter;
import com.nd.module_im.group.presenter.IGroupMembersPresenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The member pages' presenter: GroupMembersPresenter's members, roles and search; a search that finds no one tells the
 * page so (getNoResult).
 */
public class GroupMemberBasePresenter extends GroupMembersPresenter implements IGroupMemberBasePresenter {

    public GroupMemberBasePresenter(Context context, IGroupMemberBasePresenter.View view) {
        super(new PageView(view), context);
    }

    /** The first commit holds no member provider to sort by: the group's members come in their own order. */
    @Override
    public void fresh(long gid, String sortProviderName) {
        fresh(gid);
    }

    /** Hands the page what the presenter finds, a search without result as getNoResult. */
    private static class PageView implements IGroupMembersPresenter.View {
        private final IGroupMemberBasePresenter.View mPage;

        PageView(IGroupMemberBasePresenter.View page) {
            mPage = page;
        }

        @Override
        public void getSearchResult(List<GroupMember> members) {
            if (members == null || members.isEmpty()) {
                mPage.getNoResult();
            } else {
                mPage.getSearchResult(members);
            }
        }

        @Override
        public void showProgressDialog() {
            mPage.showProgressDialog();
        }

        @Override
        public void dismissProgressDialog() {
            mPage.dismissProgressDialog();
        }

        @Override
        public void toast(String message) {
            mPage.toast(message);
        }

        @Override
        public void getDataSuccess(List<GroupMember> members, List<RoleInfo> roleInfos) {
            mPage.getDataSuccess(members, roleInfos);
        }

        @Override
        public void onGroupDismiss(long groupId) {
            mPage.onGroupDismiss(groupId);
        }

        @Override
        public void onRemoveGroup(long groupId) {
            mPage.onRemoveGroup(groupId);
        }

        @Override
        public void onSelfRoleChanged(RoleInfo roleInfo) {
            mPage.onSelfRoleChanged(roleInfo);
        }

        @Override
        public void setIsDepartMentGroup(boolean isDepartMentGroup) {
            mPage.setIsDepartMentGroup(isDepartMentGroup);
        }
    }
}
