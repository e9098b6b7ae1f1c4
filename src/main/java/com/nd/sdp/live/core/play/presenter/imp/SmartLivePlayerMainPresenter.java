package com.nd.sdp.live.core.play.presenter.imp;

import android.os.Bundle;

import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerMainContract;
import com.nd.sdp.live.core.rbac.RbacFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Checks the viewer's chat permissions (close_send_message, close_receive_message: a code that the RBAC check
 * passes allows it) and hands them to the page; a failed check allows neither.
 */
public class SmartLivePlayerMainPresenter implements ISmartLivePlayerMainContract.Presenter {
    private final ISmartLivePlayerMainContract.View view;
    private Subscription subscription;

    public SmartLivePlayerMainPresenter(ISmartLivePlayerMainContract.View view) {
        this.view = view;
    }

    @Override
    public void rbacChatFragment(final Bundle saveState) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Observable.zip(RbacFactory.Instance.check(RbacFactory.Instance.close_send_message),
                RbacFactory.Instance.check(RbacFactory.Instance.close_receive_message), new Func2<Boolean, Boolean, boolean[]>() {
                    @Override
                    public boolean[] call(Boolean send, Boolean receive) {
                        return new boolean[]{send, receive};
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<boolean[]>() {
            @Override
            public void call(boolean[] allowed) {
                if (view.canOperateView()) {
                    view.onCreateChatFragment(saveState, allowed[0], allowed[1]);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view.canOperateView()) {
                    view.onCreateChatFragment(saveState, false, false);
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
