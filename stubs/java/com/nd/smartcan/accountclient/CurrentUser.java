// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): the signed-in user.
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.User;

public class CurrentUser {
    private final User user;
    private final String accountType;

    CurrentUser(User user, String accountType) {
        this.user = user;
        this.accountType = accountType;
    }

    public User getUser() {
        return user;
    }

    /** The same user: the stand-in keeps no separate detail record. */
    public User getUserInfo() throws com.nd.smartcan.frame.exception.DaoException, com.nd.smartcan.accountclient.core.AccountException {
        return user;
    }

    public long getUserId() {
        return user.getUid();
    }

    public String getAccountType() {
        return accountType;
    }
}
