/*
 * Loads the user shown on a single ended-auction item and hands it to that item's view. loadUser
 * records the requested id and asks GeneralService for the user. A reply reaches the view only
 * while the view is set, the request succeeded, and the user still matches the last requested id.
 */
package com.nd.social.auction.module.myauction.presenter;

import com.nd.smartcan.accountclient.core.User;
import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.model.GeneralService;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.module.myauction.view.IAuctionEndItemView;

///////////////////////////////////////////////////////////////////////////
// 竞拍结束单项适配器上presenter
///////////////////////////////////////////////////////////////////////////
public class EndItemPresenter extends BasePresenter {
    /**View*/
    private IAuctionEndItemView mView;
    /**请求用户id*/
    private long mUid;

    public EndItemPresenter(IAuctionEndItemView view) {
        mView = view;
    }

    public void loadUser(long uid) {
        // A uid of zero or less returns at once and leaves the previously recorded mUid as it was.
        if (uid <= 0) {
            return;
        }
        // Keeping the id lets the callback drop a stale reply, e.g. a reply for uid 12 arriving
        // after loadUser(34) has been called.
        mUid = uid;
        GeneralService.getInstance().getUser(uid, new IRequestCallback<User>() {
            @Override
            public void onCompleted(boolean isSuccess, User data, Exception e) {
                if (null != mView && isSuccess && null != data && mUid == data.getUid()) {
                    mView.setUser(data);
                }
            }
        });
    }
}
