// Stand-in for the maker's third-party sign-in SDK (com.nd.uc.thirdLogin), a sign-in service that is not rebuilt:
// no third-party platform is registered, so the login screen offers none, and signing out of them does nothing.
package com.nd.uc.thirdLogin;

import android.content.Context;

import com.nd.uc.thirdLogin.common.ThirdLoginParam;

import java.util.ArrayList;
import java.util.List;

public final class ThirdLoginManager {

    private static final ThirdLoginManager INSTANCE = new ThirdLoginManager();

    private final List<IThirdPlatformAuthFactory> mFactories = new ArrayList<>();
    private final OneKeyLogin mOneKeyLogin = new OneKeyLogin();

    private ThirdLoginManager() {
    }

    public static ThirdLoginManager getInstance() {
        return INSTANCE;
    }

    /** The registered platforms: none in this stand-in. */
    public List<IThirdPlatformAuthFactory> getFactorys() {
        return new ArrayList<>(mFactories);
    }

    /** Signs out of every third-party platform: there is none to sign out of. */
    public void logoutSync(Context context) {
    }

    /** Signs out of one third-party platform: none is registered here. */
    public void logoutSync(Context context, ThirdLoginParam param) {
    }

    /** One-tap sign-in through the phone's carrier. */
    public OneKeyLogin getOneKeyLogin() {
        return mOneKeyLogin;
    }
}
