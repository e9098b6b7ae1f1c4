// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): the session that a sign-in request
// runs in (its id and key), and whether the server answered it normally.
package com.nd.smartcan.accountclient.model;

public abstract class SessionResult {
    public abstract String getSessionId();

    public abstract String getSessionKey();

    public abstract int getOpCount();

    public abstract boolean isNormal();
}
