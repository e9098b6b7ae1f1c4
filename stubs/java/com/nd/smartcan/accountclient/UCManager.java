// Stand-in for the maker's sign-in SDK (com.nd.smartcan.accountclient.UCManager). Sign-in services are not rebuilt:
// this keeps one signed-in user (uid 10000) so that the app's code can run, or a guest when guest mode is set; once init
// hands it the app's own sign-in (UCManagerConfiguration), a user signed in there is the current user.
// It grants no licence or payment.
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.User;

public final class UCManager {
    /** The uid of the stand-in's signed-in user. */
    public static final long DEFAULT_UID = 10000L;

    private static final UCManager INSTANCE = new UCManager();

    private CurrentUser currentUser;
    private boolean guestMode;
    private UCManagerConfiguration configuration;
    private String csSessionUrl;
    private String csAvatarInstance;

    private UCManager() {
        User user = new User();
        user.setUid(DEFAULT_UID);
        user.setNickName("user" + DEFAULT_UID);
        currentUser = new CurrentUser(user, "person");
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    /** Hands the stand-in the app's own sign-in: from then on its signed-in user is the current user. */
    public synchronized void init(UCManagerConfiguration configuration) {
        this.configuration = configuration;
    }

    public synchronized void setCSSessionUrl(String url) {
        csSessionUrl = url;
    }

    public synchronized void setCSAvatarInstance(String instance) {
        csAvatarInstance = instance;
    }

    public synchronized void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
    }

    /** True when no user is signed in (guest mode, or after logoutForce). */
    public boolean isGuest() {
        return getCurrentUser() == null;
    }

    /**
     * The signed-in user, or null for a guest: in guest mode only a user signed in through the app's own
     * sign-in counts, not the stand-in's. The app's sign-in is asked outside the lock: it may read the user's
     * data from its server, whose requests ask for the user too.
     */
    public CurrentUser getCurrentUser() {
        UCManagerInterface signIn;
        synchronized (this) {
            signIn = configuration == null ? null : configuration.ucManagerInterface;
        }
        User user = signIn == null ? null : signIn.getLoginUser();
        if (user != null) {
            return new CurrentUser(user, signIn.getLoginAccountType());
        }
        synchronized (this) {
            return guestMode ? null : currentUser;
        }
    }

    /** The signed-in user's uid, or 0 for a guest. */
    public long getCurrentUserId() {
        CurrentUser user = getCurrentUser();
        return user == null ? 0L : user.getUserId();
    }

    /** The address of a user's avatar: the stand-in keeps no avatars, so it is empty and callers show their placeholder. */
    public String getAvatarWithUid(long uid, String dentryId, int size) {
        return "";
    }

    /** The Authorization header of the app's signed-in user for a request, or null when none is signed in. */
    public String getAuthorization(String method, String url) {
        UCManagerInterface signIn;
        synchronized (this) {
            signIn = configuration == null ? null : configuration.ucManagerInterface;
        }
        return signIn == null ? null : signIn.getAuthorization(method, url);
    }

    /** Signs the current user out. */
    public synchronized void logoutForce() {
        currentUser = null;
        if (configuration != null && configuration.ucManagerInterface != null) {
            configuration.ucManagerInterface.logout();
        }
    }

    /** A user's profile: the stand-in knows only the signed-in user's; null for any other uid. */
    public User getUserById(long uid, String realm, boolean refresh) {
        return User.getUserInfoFromCache(uid);
    }

    /** A user's profile in a realm (as the three-argument form, without refreshing). */
    public User getUserById(long uid, String realm) {
        return getUserById(uid, realm, false);
    }

    /**
     * The MAC signature of a request as JSON (access_token, nonce, mac), taken from the Authorization header
     * that the app's sign-in gives the request (the stand-in's own user signs with its uid); null for a guest.
     */
    public String getMACContent(com.nd.smartcan.core.security.IRequestDelegate delegate, boolean refresh) {
        String[] methods = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
        int m = delegate.getMethod();
        String auth = getAuthorization(m >= 0 && m < methods.length ? methods[m] : "GET",
                "https://" + delegate.getHost() + delegate.getURI());
        if (auth == null) {
            // the stand-in's own signed-in user signs with its uid and no key
            CurrentUser user = getCurrentUser();
            if (user == null) {
                return null;
            }
            auth = "MAC id=\"" + user.getUserId() + "\",nonce=\"\",mac=\"\"";
        }
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("id=\"([^\"]*)\"").matcher(auth);
        java.util.regex.Matcher nonce = java.util.regex.Pattern.compile("nonce=\"([^\"]*)\"").matcher(auth);
        java.util.regex.Matcher mac = java.util.regex.Pattern.compile("mac=\"([^\"]*)\"").matcher(auth);
        try {
            return new org.json.JSONObject().put("access_token", id.find() ? id.group(1) : "")
                    .put("nonce", nonce.find() ? nonce.group(1) : "")
                    .put("mac", mac.find() ? mac.group(1) : "").toString();
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
