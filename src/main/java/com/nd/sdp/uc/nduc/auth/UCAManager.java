package com.nd.sdp.uc.nduc.auth;

import com.nd.smartcan.accountclient.UCManagerInterface;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.util.AuthUtil;

/**
 * Hands UCManager the user signed in through the account SDK (NdUc), the header with which it signs
 * requests, and its forced logout.
 */
public class UCAManager implements UCManagerInterface {

    private static final String TAG = "UCAManager";

    /** The signed-in user as UCManager was last given it, with the names that the account SDK knows. */
    private volatile User mUser;

    @Override
    public User getLoginUser() {
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        if (currentUser == null) {
            return null;
        }
        User user = mUser;
        if (user != null && user.getUid() == currentUser.getCurrentUserId()) {
            return user;
        }
        user = new User();
        user.setUid(currentUser.getCurrentUserId());
        // a call while the user's data is read gets the user without it
        mUser = user;
        try {
            CurrentUserInfo info = currentUser.getCurrentUserInfo();
            user.setNickName(info.getNickName());
            user.setRealName(info.getRealName());
            user.setMobile(info.getMobile());
            user.getOrgNode().setOrgId(info.getOrgId());
        } catch (NdUcSdkException e) {
            Logger.w(TAG, "getLoginUser: " + e.getMessage());
            mUser = null;
        }
        return user;
    }

    @Override
    public String getLoginAccountType() {
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        return currentUser == null ? null : currentUser.getAccountType();
    }

    @Override
    public String getAuthorization(String method, String url) {
        return AuthUtil.getCurrentAuthorization(method, url);
    }

    @Override
    public void logout() {
        try {
            NdUc.getIAuthenticationManager().logout();
        } catch (NdUcSdkException e) {
            Logger.w(TAG, "logout: " + e.getMessage());
        }
    }
}
