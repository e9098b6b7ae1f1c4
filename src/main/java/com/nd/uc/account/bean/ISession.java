package com.nd.uc.account.bean;

/**
 * A UC session: its id, the key that encrypts credentials sent under it, and whether the server
 * wants a picture code before it sends codes or accepts logins.
 */
public interface ISession {
    String getSessionId();

    String getSessionKey();

    boolean isIdentifyCodeRequired();
}
