package com.nd.uc.account.internal;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.internal.bean.entity.CurrentUserInfoInternal;

import java.util.Map;

/**
 * The guest account that guestLogin signs in: it has an id and a token, and no profile.
 */
public class GuestUser extends CurrentUser {

    public GuestUser(long userId) {
        super(userId);
    }

    @Override
    public String getAccountType() {
        return "guest";
    }

    @Override
    public CurrentUserInfo getCurrentUserInfo(Map<String, Object> extInfo) throws NdUcSdkException {
        CurrentUserInfoInternal info = new CurrentUserInfoInternal(null);
        info.setCurrentUserId(getCurrentUserId());
        return info;
    }
}
