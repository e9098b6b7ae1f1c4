package com.nd.sdp.uc.nduc.auth;

import com.nd.smartcan.accountclient.UCManagerInterface;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.util.AuthUtil;

/**
 * Hands UCManager the user signed in through the account SDK (NdUc), the header with which it signs
 * requests, and its forced logout.
 */
public class UCAManager implements UCManagerInterface {

    private static final String TAG = "UCAManager";

    @Override
    public User getLoginUser() {
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        if (currentUser == null) {
            return null;
        }
        User user = new User();
        user.setUid(currentUser.getCurrentUserId());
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
