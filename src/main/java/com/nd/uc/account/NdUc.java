package com.nd.uc.account;

import com.nd.uc.account.interfaces.IAccountManager;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.interfaces.IConfiguration;
import com.nd.uc.account.interfaces.IOrgManager;
import com.nd.uc.account.interfaces.IOtherManager;
import com.nd.uc.account.interfaces.ISessionManager;
import com.nd.uc.account.internal.di.NdUcDagger;

/**
 * Entry of the account SDK: buildConfiguration() sets it up once, then each getter hands out one of
 * the managers that NdUcDagger holds.
 */
public final class NdUc {

    private NdUc() {
    }

    public static IConfiguration.IConfigurationBuilder buildConfiguration() {
        return NdUcDagger.instance.buildConfiguration();
    }

    public static IAuthenticationManager getIAuthenticationManager() {
        return NdUcDagger.instance.getIAuthenticationManager();
    }

    public static IAccountManager getIAccountManager() {
        return NdUcDagger.instance.getIAccountManager();
    }

    public static ISessionManager getISessionManager() {
        return NdUcDagger.instance.getISessionManager();
    }

    public static IOtherManager getIOtherManager() {
        return NdUcDagger.instance.getIOtherManager();
    }

    public static IOrgManager getIOrgManager() {
        return NdUcDagger.instance.getIOrgManager();
    }
}
