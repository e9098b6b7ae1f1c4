package com.nd.module_im.group.presenter.impl;

import android.util.Pair;

import com.nd.module_im.group.presenter.ISearchGroupDetailPresenter;

import java.util.Map;

import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Gets a group's detail from the group server for the detail page, with whether the user is a member (the group is
 * among the user's groups); the page shows that it waits meanwhile.
 */
public class SearchGroupDetailPresenterImpl implements ISearchGroupDetailPresenter {
    private ISearchGroupDetailView mView;
    private Subscription mSubscription;

    public SearchGroupDetailPresenterImpl(ISearchGroupDetailView view) {
        mView = view;
    }

    @Override
    public void getGroupDetail(long gid) {
        release();
        mView.showPending();
        mSubscription = MyGroups.getInstance().getDetailObservable(gid)
                .map(detail -> {
                    detail.put("gid", gid);
                    return new Pair<Boolean, Map<String, Object>>(MyGroups.getInstance().getLocalGroupByGid(gid) != null, detail);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    mView.dismissPending();
                    mView.setDetailToView(detail);
                }, throwable -> {
                    mView.dismissPending();
                    mView.onGetGroupDetailError(throwable);
                });
    }

    @Override
    public void release() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
