/*
 * Drives a group invitation detail screen. The constructor resolves the group from the local group
 * cache. loadGroupDetail fetches the group's detail map off the main thread and reads its "gno"
 * group number; when that number is positive it reports it to the view and chains into
 * loadInvitation, which fetches and shows the invitation. Each load keeps its Subscription in a
 * field that also serves as an in-flight guard and is cleared when the request ends. init
 * registers group and member observers that forward some events to the view, and destroy cancels
 * pending loads, unregisters those observers and drops the view.
 */
package com.nd.module_im.group.invitation;

import android.text.TextUtils;

import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GroupInvitationDetailPresenterImpl implements IGroupInvitationPresenter {
    private View mView = null;
    private long mGroupID = 0;
    /**
     * Never null once the constructor returns, so later methods can read its gid without checking.
     */
    private Group mGroup = null;
    /**
     * Non-null only while an invitation request is pending; loadInvitation refuses to start
     * another while it is set.
     */
    private Subscription mSubLoadInvitation;
    /**
     * Non-null only while a group detail request is pending, guarding loadGroupDetail the same
     * way.
     */
    private Subscription mSubGroupDetail;


    public GroupInvitationDetailPresenterImpl(View view, long groupID) {
        this.mView = view;
        this.mGroupID = groupID;
        // Only the local cache is consulted here, with no network fetch, so a presenter can only
        // be built for a group that is already stored locally; otherwise construction fails with
        // IllegalArgumentException.
        mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupID);
        if (mGroup == null) {
            throw new IllegalArgumentException("can not found group :" + mGroupID);
        }
    }

    /**
     * 加载邀请书
     */
    @Override
    public void loadInvitation() {
        // Repeated calls while a request is pending return silently instead of starting duplicate
        // requests.
        if (mSubLoadInvitation != null) {
            return;
        }
        // After destroy the view is null, so a late call becomes a no-op.
        if (mView == null) {
            return;
        }
        // The network check runs before showLoading, so an offline device gets only the no-network
        // state and no spinner.
        if (!NetWorkUtils.isNetworkAvaiable(mView.getContext())) {
            mView.showNoNetWork();
            return;
        }

        mView.showLoading();
        // The blocking InvitationUtils call is wrapped in an Observable so it runs on the network
        // scheduler while the callbacks below run on the Android main thread.
        mSubLoadInvitation = Observable.create(new Observable.OnSubscribe<Invitation>() {
            @Override
            public void call(Subscriber<? super Invitation> subscriber) {
                try {
                    Invitation invitation = InvitationUtils.getInvitation(mGroup.getGid());
                    subscriber.onNext(invitation);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception thrown by the fetch reaches onError and is shown as a load
                    // error.
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field lets a later loadInvitation call start a fresh
                        // request.
                        if (mSubLoadInvitation != null) {
                            mSubLoadInvitation.unsubscribe();
                            mSubLoadInvitation = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSubLoadInvitation != null) {
                            mSubLoadInvitation.unsubscribe();
                            mSubLoadInvitation = null;
                        }
                        mView.showLoadDataError(e);
                    }

                    @Override
                    public void onNext(Invitation invitation) {
                        // A null result is treated as no data rather than as an error.
                        if (invitation == null) {
                            mView.showNoData();
                            return;
                        }
                        mView.showInvitation(invitation);
                    }
                });

    }

    @Override
    public void loadGroupDetail() {
        if (mSubGroupDetail != null) {
            return;
        }
        if (mView == null) {
            return;
        }
        if (!NetWorkUtils.isNetworkAvaiable(mView.getContext())) {
            mView.showNoNetWork();
            return;
        }
        mView.showLoading();
        mSubGroupDetail = _IMManager.instance.getMyGroups().getDetailObservable(mGroupID)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                        if (null != mSubGroupDetail) {
                            mSubGroupDetail.unsubscribe();
                            mSubGroupDetail = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mSubGroupDetail) {
                            mSubGroupDetail.unsubscribe();
                            mSubGroupDetail = null;
                        }
                        mView.showLoadDataError(e);
                    }

                    @Override
                    public void onNext(Map<String, Object> stringObjectMap) {
                        long groupNum = 0;
                        // For example, "gno" = "10086" gives 10086, which is reported to the view
                        // and then triggers the invitation load. A missing key, an empty string,
                        // "abc" (NumberFormatException is caught) or "0" all leave groupNum at or
                        // below zero and show no data.
                        if(null != stringObjectMap && !stringObjectMap.isEmpty() && stringObjectMap.containsKey("gno")){
                            String groupNumStr = (String) stringObjectMap.get("gno");
                            if(!TextUtils.isEmpty(groupNumStr)){
                                try{
                                    groupNum= Long.valueOf(groupNumStr);
                                }catch (NumberFormatException e){
                                    e.printStackTrace();
                                }
                            }

                        }
                        if (groupNum <= 0) {
                            mView.showNoData();
                        } else {
                            mView.getGroupNumSuccess(groupNum);
                            // This runs inside onNext, before onCompleted clears mSubGroupDetail;
                            // loadInvitation checks only its own field, so it starts regardless
                            // and calls showLoading again.
                            loadInvitation();
                        }
                    }
                });

    }

    @Override
    public void shareInvitation(Invitation invitation) {

    }

    /**
     * Pair this with destroy, which removes the same two observer instances.
     */
    @Override
    public void init() {
        //刷新界面
        MyGroups.getInstance().addGroupChangedObserver(mGroupChageObserver);
        MyGroups.getInstance().addGroupMemberChangedObserver(mGroupMemberChageObserver);
    }

    @Override
    public void destroy() {
        // Pending requests are cancelled before the view is dropped, so their callbacks stop
        // reaching it.
        if (mSubLoadInvitation != null && !mSubLoadInvitation.isUnsubscribed()) {
            mSubLoadInvitation.unsubscribe();
            mSubLoadInvitation = null;
        }

        if (mSubGroupDetail != null && !mSubGroupDetail.isUnsubscribed()) {
            mSubGroupDetail.unsubscribe();
            mSubGroupDetail = null;
        }

        MyGroups.getInstance().removeGroupChangedObserver(mGroupChageObserver);
        MyGroups.getInstance().removeGroupMemberChangedObserver(mGroupMemberChageObserver);
        // With the view null, both load methods return early from here on.
        mView = null;
    }

    /**
     * 成员变化监听
     */
    private IGroupMemberChangedObserver mGroupMemberChageObserver = new IGroupMemberChangedObserver() {
        @Override
        public void onGroupMemberInit(long l, List<GroupMember> list) {

        }

        @Override
        public void onRemoveGroupMember(long l, List<String> list) {

        }

        @Override
        public void onAddGroupMember(long l, List<GroupMember> list) {

        }

        @Override
        public void onGroupMemberQuit(long l, String s) {

        }

        @Override
        public void onGroupMemberRoleChange(long l, List<String> list, RoleInfo roleInfo) {
            //通知View
            mView.onGroupMemberRoleChange(l, list, roleInfo);
        }

        @Override
        public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {

        }

        @Override
        public void onGroupRoleHierarchyChange(long l, List<RoleInfo> list) {

        }
    };

    /**
     * 群组变化通知
     */
    private IGroupChangedObserver mGroupChageObserver = new IGroupChangedObserver() {
        @Override
        public void onGroupListInit() {

        }

        @Override
        public void onAddGroup(Group group) {

        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {

        }

        @Override
        public void onRemoveGroup(long l) {
            mView.onRemoveGroup(l);
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {
            mView.onGroupInfoChange(group, map);
        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }

        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onGroupLevelChanged(Group group) {

        }
    };


}
