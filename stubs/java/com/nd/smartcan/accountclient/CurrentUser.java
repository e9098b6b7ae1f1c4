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

    /** The user's MAC token: its access token is the id in the Authorization that the app's sign-in gives; the stand-in holds no MAC key. */
    public MacToken getMacToken() {
        String auth = UCManager.getInstance().getAuthorization("GET", "https://localhost/");
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("id=\"([^\"]*)\"").matcher(auth == null ? "" : auth);
        return new MacToken(id.find() ? id.group(1) : "", "");
    }

    /** The access token and MAC key with which the user signs requests. */
    public static class MacToken {
        private final String accessToken;
        private final String macKey;

        MacToken(String accessToken, String macKey) {
            this.accessToken = accessToken;
            this.macKey = macKey;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getMacKey() {
            return macKey;
        }
    }
}
