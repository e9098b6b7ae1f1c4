// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: how the requests of a transfer prove the
// caller's right: a token for each request from the caller's token provider, or the caller's session.
package com.nd.smartcan.content.obj.auth;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class Authorization {
    private final IGetToken mTokenProvider;
    private final IGetSession mSession;

    public Authorization(IGetToken tokenProvider) {
        mTokenProvider = tokenProvider;
        mSession = null;
    }

    public Authorization(IGetSession session) {
        mTokenProvider = null;
        mSession = session;
    }

    public boolean isToken() {
        return mTokenProvider != null;
    }

    public boolean isSession() {
        return mSession != null;
    }

    public IGetSession getSession() {
        return mSession;
    }

    /** A token for a request of that type on path (or on the entry that params name). */
    public TokenInfo getTokenInfo(IGetToken.TokenType type, String path, String appId, String params) throws Exception {
        return mTokenProvider.getToken(type, path, appId, params);
    }
}
