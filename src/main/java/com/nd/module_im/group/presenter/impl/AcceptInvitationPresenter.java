/*
 * Accepts a group invitation for a group id. The blocking call runs on the network scheduler and
 * the view is told the result on the main thread. The view first gets acceptPending, then
 * onAcceptSuccess or onAcceptFaild, and clearAcceptPending in both cases.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.invitation.InvitationUtils;
import com.nd.module_im.group.presenter.IAcceptInvitationPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.string.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主动接收邀请加群
 */
public class AcceptInvitationPresenter implements IAcceptInvitationPresenter {

    private IView mView;
    /**
     * Non-null while an accept is in flight; set back to null by the terminal callbacks.
     */
    private Subscription mAcceptSub;

    public AcceptInvitationPresenter(IView view) {
        mView = view;
    }

    @Override
    public void accept(final String gid) {
        // Unsubscribing the earlier request drops its callbacks, so the view only hears about the
        // latest accept.
        if (mAcceptSub != null) {
            mAcceptSub.unsubscribe();
        }
        mView.acceptPending();
        mAcceptSub = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    InvitationUtils.acceptInvitation(StringUtils.getLong(gid));
                    // The stream is Void, so null is emitted only to signal success before
                    // completing.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        mAcceptSub = null;
                        mView.clearAcceptPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is reported before the pending state is cleared,
                        // matching the success path where onNext runs before onCompleted.
                        mAcceptSub = null;
                        mView.onAcceptFaild(e);
                        mView.clearAcceptPending();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mView.onAcceptSuccess();
                    }
                });
    }
}
