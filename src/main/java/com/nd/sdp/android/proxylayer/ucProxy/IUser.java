package com.nd.sdp.android.proxylayer.ucProxy;

/**
 * The signed-in user as the IM SDK sees it.
 */
public interface IUser {
    String getUri();

    String getName();

    String getOrgId();
}
