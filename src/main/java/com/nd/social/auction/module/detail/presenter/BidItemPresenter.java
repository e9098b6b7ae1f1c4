/*
 * Loads the account profile for one bid record row and hands it to that row's view. Responses are
 * dropped when they belong to a uid other than the one most recently requested.
 */
package com.nd.social.auction.module.detail.presenter;

import com.nd.smartcan.accountclient.core.User;
import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.model.GeneralService;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.module.detail.view.bidrecord.IBidItemView;

public class BidItemPresenter extends BasePresenter {

    private IBidItemView mView;
    /**
     * Uid most recently requested. loadUser compares it with the response so that a late reply for
     * an earlier uid is not shown.
     */
    private long mUid;

    public BidItemPresenter(IBidItemView view) {
        this.mView = view;
    }



    public void loadUser(long uid) {

        // A uid of zero or below is skipped and leaves mUid unchanged.
        if (uid <= 0) {
            return;
        }
        mUid = uid;
        GeneralService.getInstance().getUser(uid, new IRequestCallback<User>() {
            @Override
            public void onCompleted(boolean success, User data, Exception e) {
                if (mView == null) {
                    return;
                }
                // Example: loadUser(5) and then loadUser(7) leave mUid at 7, so a late reply for
                // user 5 is ignored.
                if (success && data != null && mUid == data.getUid()) {
                  mView.setUser(data);
                }
            }
        });
    }
}
