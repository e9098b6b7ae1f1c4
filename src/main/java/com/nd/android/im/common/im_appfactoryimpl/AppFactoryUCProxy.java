package com.nd.android.im.common.im_appfactoryimpl;

import android.content.Context;

import com.nd.sdp.android.proxylayer.ucProxy.IUCProxy;
import com.nd.sdp.android.proxylayer.ucProxy.IUser;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.smartcan.accountclient.UCManager;

/**
 * The IM SDK's account: the user signed in to the app (or the guest that a user provider names).
 */
public class AppFactoryUCProxy implements IUCProxy {

    @Override
    public IUser getCurrentUser() {
        if (UCManager.getInstance().isGuest() && UCProxy.getUserProvider() == null) {
            return null;
        }
        return new UcUser();
    }

    @Override
    public long getServerTime() {
        return System.currentTimeMillis();
    }

    /** The sign-in service is a stand-in: it gives the IM server no login data of its own. */
    @Override
    public String genLoginInfoData(Context context) {
        return "";
    }

    @Override
    public String genLoginAuthData(Context context) {
        return "";
    }

    @Override
    public OnAuthListener getOnAuthListener() {
        return null;
    }

    @Override
    public boolean isUCLogin() {
        return !UCManager.getInstance().isGuest();
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
