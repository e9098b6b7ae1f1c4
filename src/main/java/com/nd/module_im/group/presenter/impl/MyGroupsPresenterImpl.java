/*
 * Supplies data to a group list screen. getMyGroupsList reads the user's groups on an IO
 * scheduler, resyncs them from the server when online, no load is running and more than an hour
 * has passed, and pairs them with group-type tabs filtered by IExternalUserFunction hooks from
 * ServiceLoaderUtils. getRecentGroupList collects the local groups that have a group conversation.
 * Both deliver on the main thread and unsubscribe their own previous run; quit unsubscribes both.
 */
package com.nd.module_im.group.presenter.impl;

import android.util.Pair;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupList;
import com.nd.module_im.group.listener.IExternalUserFunction;
import com.nd.module_im.group.presenter.IMyGroupsPresenter;
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MyGroupsPresenterImpl implements IMyGroupsPresenter {

    protected IMyGroupsView mView;
    protected Subscription mGetMyGroupListSub;
    protected Subscription mGetRecentGroupListSub;
    /**
     * Static, so one sync timestamp is shared by all instances; it starts at 0, so the first
     * qualifying call syncs.
     */
    private static long syncMyGroupMillis;
    /**
     * Loaded lazily by getFilter; an empty or null lookup is replaced with an empty list, so the
     * loader is not asked again.
     */
    private List<IExternalUserFunction> filters = null ;

    public MyGroupsPresenterImpl(IMyGroupsView view) {
        mView = view;
    }

    /**
     * Called from the IO thread inside getMyGroupsList and not synchronized.
     */
    private List<IExternalUserFunction> getFilter(){
        if (filters == null) {
            //初始化
             filters = ServiceLoaderUtils.getFromServiceLoader(IExternalUserFunction.class);
            if(ListUtils.isEmpty(filters)){
                filters = new ArrayList<>();
            }
        }
        return filters;
    }
    @Override
    public void getMyGroupsList() {
        if (mGetMyGroupListSub != null) {
            mGetMyGroupListSub.unsubscribe();
        }

        mGetMyGroupListSub = Observable.create(new Observable.OnSubscribe<Pair<List<GroupTag>,List<Group>>>() {

            @Override
            public void call(Subscriber<? super Pair<List<GroupTag>,List<Group>>> subscriber) {
                // The local list is the result unless a sync runs and returns a non-null list.
                List<Group> list = _IMManager.instance.getMyGroups().getGroupList();
                try {
                    // A sync needs no load in progress, a current context from the view, and an
                    // available network.
                    if (!GroupInnerUtil.INSTANCE.isLoading() &&
                            mView.getCurrentContext() != null &&
                        (NetworkUtils.isNetworkAvaiable(mView.getCurrentContext().getApplicationContext()))) {
                        // 60 * 1000 * 60 = 3,600,000 ms, one hour since the last sync attempt.
                        if (System.currentTimeMillis() - syncMyGroupMillis > (60 * 1000 * 60)) {
                            List<Group> listTemp = GroupInnerUtil.INSTANCE.updateSynchronized(EnvironmentProxy.getContext(),
                                    GroupCore.getCurrentUri());
                            if (listTemp != null) {
                                list = listTemp;
                            }
                            // Updated even when the sync returned null; if updateSynchronized
                            // throws, this line is skipped and the next call tries again.
                            syncMyGroupMillis = System.currentTimeMillis();
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable from the sync is logged so the local list is still delivered.
                    Logger.e("MyGroupsPresenterImpl", e.getMessage());
                }
                List<GroupTag> groupTags = CompPage_GroupList.getGroupTypeTab();
                List<GroupTag> finalGroupTags = new ArrayList<>();
                List<IExternalUserFunction> filter = getFilter();
                // No tabs leaves finalGroupTags empty; no filters keeps every tab; otherwise a tab
                // is kept if any filter reports it visible for the current user. For tabs A and B,
                // where one filter hides both and another shows B, the result is B alone.
                if(!ListUtils.isEmpty(groupTags)) {
                    if (ListUtils.isEmpty(filter)) {
                        finalGroupTags = ListUtils.isEmpty(groupTags) ? new ArrayList<>() : groupTags;
                    } else {
                        for (GroupTag tag : groupTags) {
                            for ( IExternalUserFunction externalUserFunction: filter) {
                                //区分外部用户
                                if (externalUserFunction.isGroupTagVisible(tag.getValue(), IMSDKGlobalVariable.getCurrentUri())) {
                                    finalGroupTags.add(tag);
                                    // The break keeps a tab from being added twice when several
                                    // filters accept it.
                                    break;
                                }
                            }
                        }
                    }
                }
                subscriber.onNext(new Pair<>(finalGroupTags,list));
                subscriber.onCompleted();
            }

        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<List<GroupTag>,List<Group>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.w("MyGroupsPresenterImpl", "getMyGroupsList error:" + e.getMessage());
                    }

                    @Override
                    public void onNext(Pair<List<GroupTag>,List<Group>> pair) {
                        // Views implementing IMyGroupsView3 also receive the tabs; other views get
                        // only the group list.
                        if (mView instanceof IMyGroupsView3){
                            ((IMyGroupsView3) mView).setMyGroupsData(pair.first,pair.second);
                        }else {
                            mView.setMyGroupsData(pair.second);
                        }
                    }
                });
    }

    @Override
    public void getRecentGroupList() {
        if (mGetRecentGroupListSub != null) {
            mGetRecentGroupListSub.unsubscribe();
        }

        mGetRecentGroupListSub = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                List<IConversation> conversationList = _IMManager.instance.getAllConversations();
                List<Group> groups = new ArrayList<>();
                for (IConversation conversation : conversationList) {
                    // Only group-type conversations count; the chatter URI is parsed as the gid,
                    // and a conversation without a local group is logged and skipped, so order
                    // follows getAllConversations.
                    if (conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()) {
                        long gid = StringUtils.getLong(conversation.getChatterURI());
                        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
                        if (group != null) {
                            groups.add(group);
                        } else {
                            Logger.e("getRecentGroupList ", "group not exist when conv has it " + gid);
                        }
                    }
                }
                subscriber.onNext(groups);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Group>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here are only printed; the view is not told.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Group> list) {
                        mView.setMyGroupsData(list);
                    }
                });
    }

    @Override
    public void quit() {
        // The subscription fields and the view are not cleared, so a later call can start new
        // work.
        if (mGetMyGroupListSub != null) {
            mGetMyGroupListSub.unsubscribe();
        }
        if (mGetRecentGroupListSub != null) {
            mGetRecentGroupListSub.unsubscribe();
        }
    }

}
