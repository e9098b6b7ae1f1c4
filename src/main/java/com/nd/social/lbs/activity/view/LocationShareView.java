package com.nd.social.lbs.activity.view;

import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;

/**
 * What ShareLocationPresenter tells the screen of a location share.
 */
public interface LocationShareView {
    void updateShareStatus(String conversationId, ShareStatus shareStatus);

    void joinShare(String conversationId, ShareInfo shareInfo);

    void joinShareError(String conversationId);

    void reportLocationSuccess(String conversationId, ShareLocationInfo locationInfo);

    void exitShare(String conversationId, UserStatus status);

    void hasBeenDisconnectedShare(String conversationId);
}
