/*
 * Looks up the user who placed a bid through GeneralService and, once the lookup succeeds, sends
 * that user's display name to the IAuctionBidView; a failed lookup or a null user leaves the view
 * unchanged.
 */
package com.nd.social.auction.module.main.presenter;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.model.GeneralService;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.module.main.view.IAuctionBidView;

/**
 * 出价回滚列表Presenter
 *
 */

public class BidViewPresenter extends BasePresenter {
    private IAuctionBidView mView;
    /**
     * Uid of the most recent loadUser call, checked in the callback so a lookup that finishes late
     * cannot overwrite the name. For example, after loadUser(5) then loadUser(8), a late result
     * for 5 is dropped.
     */
    private long mUid;


    public BidViewPresenter(IAuctionBidView view) {
        mView = view;
    }

    /**
     * 根据竞拍UserId获取用户信息，并更新数据
     */
    public void loadUser(long uid) {
        mUid = uid;
        GeneralService.getInstance().getUser(uid, new IRequestCallback<User>() {
            @Override
            public void onCompleted(boolean flag, User user, Exception e) {
                if (mView != null) {
                    if (flag && user != null) {
                        //防止异步回调更新错误数据的UI（当给两个不同的人出价的时候）
                        if (mUid == user.getUid()) {
                            mView.setUserName(UserHelper.getUserDisplayName(user));
                        }
                    }
                }
            }
        });
    }
}
