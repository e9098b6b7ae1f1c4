/*
 * Builds a group's member list from local storage for the member screen. On the I/O scheduler it
 * loads all stored members, keeps those matching a role filter, sorts them by role id, and emits
 * the count with the list. On the main thread the type decides whether the view gets refresh or
 * load-more callbacks.
 */
package com.nd.module_im.group.activity.group_contact.presenter;

import androidx.core.util.Pair;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GroupMemberPresenter implements IGroupMemberPresenter {

    private IView mView;
    private long gid;

    public GroupMemberPresenter(IView view, long gid) {
        mView = view;
        this.gid = gid;
    }

    @Override
    public void refreshMemberList(final int type, final List<RoleInfo> roleInfoList, final boolean grade) {
        Observable.create(new Observable.OnSubscribe<Pair<Integer, List<GroupMember>>>() {
            @Override
            public void call(Subscriber<? super Pair<Integer, List<GroupMember>>> subscriber) {
                try {
                    // A group missing from local storage throws here and ends in the error path,
                    // which reports the failure to the view.
                    List<GroupMember> groupMembers = MyGroups.getInstance().getLocalGroupByGid(gid).getMembersAllFromDb();
                    List<GroupMember> result = new ArrayList<>();
                    // A null or empty role list leaves the result empty, so the view gets a count
                    // of 0.
                    if (!ListUtils.isEmpty(roleInfoList)) {
                        // The managed role id is taken as the number of roles; with three roles,
                        // members with role id 3 are selected.
                        int manageRoleId = roleInfoList.size();
                        if (grade) {
                            for (GroupMember groupMember : groupMembers) {
                                if (groupMember.getRoleId() != manageRoleId) {
                                    result.add(groupMember);
                                }
                            }
                        } else{
                            for (GroupMember groupMember : groupMembers) {
                                if (groupMember.getRoleId() == manageRoleId) {
                                    result.add(groupMember);
                                }
                            }
                        }
                    }
                    if(ListUtils.isEmpty(result)){
                        result = new ArrayList<>();
                    }
                    // Ascending role id keeps same-role members together, which
                    // GroupMemberRecyclerViewAdapter needs so that it shows one header per role.
                    Collections.sort(result, new MemberComparable());
                    // The count is the size of the filtered list, not of all group members.
                    subscriber.onNext(new Pair<>(result.size(), result));
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Integer, List<GroupMember>>>() {
                    @Override
                    public void call(Pair<Integer, List<GroupMember>> integerListPair) {
                        if (mView != null) {
                            // Type 0 goes to the refresh callbacks; any other value goes to the
                            // load-more ones, on both the success and error paths.
                            if (type == 0) {
                                mView.onMemberRefreshSuccess(integerListPair.first, integerListPair.second);
                            } else {
                                mView.onMemberLoadMoreSuccess(integerListPair.first, integerListPair.second);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            if (type == 0) {
                                mView.onMemberRefreshFail(throwable);
                            } else {
                                mView.onMemberLoadFail(throwable);
                            }
                        }
                    }
                });
    }

    private static class MemberComparable implements Comparator<GroupMember>{

        @Override
        public int compare(GroupMember object1, GroupMember object2) {
            // Orders by role id, smallest first: a negative result means the first member's role
            // id is smaller.
            return object1.getRoleId() - object2.getRoleId();
        }
    }
}
