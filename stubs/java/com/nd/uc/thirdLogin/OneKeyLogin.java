// Stand-in for the one-tap (carrier) sign-in of the maker's third-party sign-in SDK, a sign-in service that is not
// rebuilt: no carrier answers here, so opening its page reports a failure and no sign-in result follows.
package com.nd.uc.thirdLogin;

import com.nd.uc.thirdLogin.userInterface.OneKeyLoginListener;
import com.nd.uc.thirdLogin.userInterface.OpenLoginAuthListener;

import java.util.Map;

public final class OneKeyLogin {

    /** The status with which the page reports that one-tap sign-in is not available. */
    public static final int STATUS_UNAVAILABLE = -1;

    /** The app's id at the carrier service: none here. */
    public String getAppId() {
        return "";
    }

    public void openLoginAuth(boolean finishOnDone, Map<String, Object> texts, OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(STATUS_UNAVAILABLE, "one-tap sign-in is not available");
    }
}
