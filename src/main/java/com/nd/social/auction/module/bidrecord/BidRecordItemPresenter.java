/*
 * Fetches the user for one bid record through GeneralService and passes the result to the item
 * view only if it still matches the latest uid requested.
 */
package com.nd.social.auction.module.bidrecord;

import com.nd.smartcan.accountclient.core.User;
import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.model.GeneralService;
import com.nd.social.auction.model.IRequestCallback;

public class BidRecordItemPresenter extends BasePresenter {

    private IBidRecordItemView mView;

    private long mUid;

    public BidRecordItemPresenter(IBidRecordItemView view) {
        this.mView = view;
    }

    public void loadUser(long uid){
        // A uid of zero or below triggers no request and leaves mUid unchanged.
        if (uid <= 0) {
            return ;
        }
        this.mUid = uid;
        GeneralService.getInstance().getUser(uid, new IRequestCallback<User>() {
            @Override
            public void onCompleted(boolean success, User data, Exception error) {
                if (mView == null) {
                    return ;
                }
                if (success && data != null) {
                    // Drops stale replies. For example, after loadUser(5) and then loadUser(7), a
                    // late reply for uid 5 is ignored because mUid is now 7.
                    if (mUid == data.getUid()) {
                        mView.setUser(data);
                    }
                }
            }
        });
    }

}
