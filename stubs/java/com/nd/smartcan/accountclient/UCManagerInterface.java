// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): the app's own sign-in, which UCManager hands
// its current user and its forced logout to once UCManager.init has been given one.
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.User;

public interface UCManagerInterface {
    /** The user signed in through the app's sign-in, or null when none is. */
    User getLoginUser();

    /** The account type ("person" or "org") of that user. */
    String getLoginAccountType();

    /** The Authorization header with which that user signs a request (method, URL), or null. */
    String getAuthorization(String method, String url);

    /** Ends the app's sign-in session. */
    void logout();
}
