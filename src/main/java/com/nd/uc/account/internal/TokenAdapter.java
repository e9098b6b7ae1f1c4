package com.nd.uc.account.internal;

import com.nd.uc.account.interfaces.ITokenAdapter;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;

/**
 * Holds the organisation account's latest login response and its server and client times, as
 * AuthenticationManager reports them; null after a logout.
 */
public class TokenAdapter implements ITokenAdapter {

    private LoginResponse mLoginResponse;
    private long mServiceTime;
    private long mClientTime;

    public synchronized void notifyTokenChanged(LoginResponse response) {
        mLoginResponse = response;
        if (response == null) {
            mServiceTime = 0;
            mClientTime = 0;
        }
    }

    public synchronized void notifyTokenTimeChanged(String accountType, long serviceTime, long clientTime) {
        if ("org".equals(accountType)) {
            mServiceTime = serviceTime;
            mClientTime = clientTime;
        }
    }
}
