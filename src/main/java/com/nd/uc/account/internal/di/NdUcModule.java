/*
 * Supplies the seven managers to the Dagger graph, each created with its no-argument constructor.
 * @Singleton on every method lets the component keep one instance of each. The generated factories
 * call these package-private methods, and the public constructor lets DaggerNdUcCmp.Builder create
 * a default module.
 */
package com.nd.uc.account.internal.di;

import com.nd.uc.account.internal.AccountManager;
import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.ComponentConfigManager;
import com.nd.uc.account.internal.OrgManager;
import com.nd.uc.account.internal.OtherManager;
import com.nd.uc.account.internal.PersonAccountManager;
import com.nd.uc.account.internal.SessionManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class NdUcModule {

    public NdUcModule() {
    }

    /**
     * Each provider method must return non-null, since its factory rejects a null result.
     */
    @Provides
    @Singleton
    OrgManager getOrgManager() {
        return new OrgManager();
    }

    @Provides
    @Singleton
    AccountManager getAccountManager() {
        return new AccountManager();
    }

    @Provides
    @Singleton
    AuthenticationManager getAuthenticationManager() {
        return new AuthenticationManager();
    }

    @Provides
    @Singleton
    SessionManager getSessionManager() {
        return new SessionManager();
    }

    @Provides
    @Singleton
    OtherManager getOtherManager() {
        return new OtherManager();
    }

    @Provides
    @Singleton
    ComponentConfigManager getComponentConfigManager() {
        return new ComponentConfigManager();
    }

    @Provides
    @Singleton
    PersonAccountManager getPersonAccountManager() {
        return new PersonAccountManager();
    }
}
