package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Changes a group's members on the group server: a member removed from the group, made an administrator or no more
 * one; the page's list follows and the page is told, or shown the server's error.
 */
public class GroupMemberChangePresenter implements IGroupMemberChangePresenter {
    private final View mView;
    private final long mGroupId;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public GroupMemberChangePresenter(View view, long groupId) {
        mView = view;
        mGroupId = groupId;
    }

    private interface Change {
        boolean apply(Group group) throws Exception;
    }

    private void change(Change change, int failure, Runnable done) {
        mSubscriptions.add(Observable.fromCallable(() -> {
            Group group = ContactSdkUtil.getGroupByGid(mGroupId);
            if (group == null || !change.apply(group)) {
                throw new IllegalStateException();
            }
            return true;
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    done.run();
                    mView.changeSuccess();
                }, e -> mView.toast(GroupExceptionUtil.getExceptionMessage(e, failure))));
    }

    @Override
    public void grantAdministration(GroupMember groupMember, List<GroupMember> administratorLst) {
        change(group -> group.addAdmins(groupMember.getUri()), R.string.im_chat_operation_failed,
                () -> administratorLst.add(groupMember));
    }

    @Override
    public void removeTheMemberOutOfGroup(GroupMember groupMember, List<GroupMember> removeMemberLst) {
        change(group -> group.removeMember(groupMember.getUri()), R.string.im_chat_operation_failed,
                () -> removeMemberLst.remove(groupMember));
    }

    @Override
    public void revokeAdministration(GroupMember member, List<GroupMember> administratorLst) {
        change(group -> group.removeAdmin(member.getUri()), R.string.im_chat_operation_failed,
                () -> administratorLst.remove(member));
    }

    @Override
    public void cancelAll() {
        mSubscriptions.clear();
    }
}
