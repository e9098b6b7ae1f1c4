/*
 * Creates a group through the sub action that CreateGroupSubActionFactory picks from the params
 * and the "group_tag" value, running it on the network scheduler. Before the action runs, the
 * params get this presenter's UUID; if the result is a Group, its gid is added. A copy of the
 * params goes to the view on the main thread, and the pending indicator is dismissed on success or
 * failure. After destroy the subscription is cancelled and the view is detached, so later
 * callbacks do nothing.
 */
package com.nd.module_im.group.presenter.impl;

import android.app.Activity;

import com.nd.android.im.extend_group.CreateGroupSubActionFactory;
import com.nd.android.im.extend_group.ICreateGroupSubAction;
import com.nd.module_im.group.presenter.ICreateGroupJoinBasePresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CreateGroupJoinBasePresenter implements ICreateGroupJoinBasePresenter {

    /**
     * Generated once per presenter, so every createGroup call from this instance sends the same
     * "uuid".
     */
    private String mUUID;
    private ICreateGroupJoinBasePresenter.IView mView;
    /**
     * Holds the subscription of the latest createGroup call; destroy unsubscribes it.
     */
    private Subscription mCreateOldGroupSubscription;

    public CreateGroupJoinBasePresenter(ICreateGroupJoinBasePresenter.IView view) {
        mUUID = UUID.randomUUID().toString();
        mView = view;
    }

    @Override
    public void createGroup(final Activity activity, final ArrayList<String> uris, final Map<String, Object> params, final int index) {
        // mView is null after destroy, so every view call is guarded.
        if (mView != null) {
            mView.showPending();
        }
        mCreateOldGroupSubscription = Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                // Defaults to the GROUP tag when "group_tag" is missing or not an Integer;
                // unboxing null or casting another type throws, and the catch below keeps this
                // default.
                int groupTag = GroupTag.GROUP.getValue();
                try {
                    groupTag = (int) params.get("group_tag");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                ICreateGroupSubAction nextAction = CreateGroupSubActionFactory.getNext(params, groupTag);
                if (nextAction == null) {
                    // No matching sub action is reported as an IllegalArgumentException; the
                    // onCompleted after it has no effect, because the subscriber's onCompleted is
                    // empty.
                    subscriber.onError(new IllegalArgumentException("can't find final action for creating group"));
                    subscriber.onCompleted();
                } else {
                    try {
                        // The caller's map is changed in place; the uuid is added before the
                        // action runs so the action can read it.
                        params.put("uuid", mUUID);
                        Object createResult;
                        createResult = nextAction.onAction(activity, uris, params, 0);
                        if (createResult instanceof Group) {
                            // The gid is added only when the action returns a Group; any other
                            // result is passed on without it.
                            params.put("gid", ((Group) createResult).getGid());
                        }
                        // A copy is emitted, so later changes to the caller's map do not change
                        // the map given to the view.
                        subscriber.onNext(new HashMap<>(params));
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception from the action or from writing to params, for example a
                        // map that cannot be modified, becomes a createGroupFailed call.
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have been detached by destroy before this callback ran.
                        if (mView != null) {
                            mView.dismissPending();
                            mView.createGroupFailed(e);
                        }
                    }

                    @Override
                    public void onNext(Map<String, Object> params) {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.createGroupSuccess(params);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Nulling mView after unsubscribing turns any callback already queued on the main thread
        // into a no-op.
        RxJavaUtils.doUnsubscribe(mCreateOldGroupSubscription);
        mView = null;
    }
}
