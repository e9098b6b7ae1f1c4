package com.nd.uc.account.bean;

/**
 * A token of the content service, for uploading files such as avatars.
 */
public interface CsToken {
    String getToken();

    String getPolicy();

    String getDataTime();

    long getExpiresAt();
}
