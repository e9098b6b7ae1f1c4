/*
 * Declares the singleton-scoped Dagger component over NdUcModule, with one accessor per manager.
 * DaggerNdUcCmp implements it, and the scope gives one instance of each manager per component
 * instance.
 */
package com.nd.uc.account.internal.di;

import com.nd.uc.account.internal.AccountManager;
import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.ComponentConfigManager;
import com.nd.uc.account.internal.OrgManager;
import com.nd.uc.account.internal.OtherManager;
import com.nd.uc.account.internal.PersonAccountManager;
import com.nd.uc.account.internal.SessionManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                NdUcModule.class
        }
)
public interface NdUcCmp {

    OrgManager getOrgManager();

    AccountManager getAccountManager();

    AuthenticationManager getAuthenticationManager();

    SessionManager getSessionManager();

    OtherManager getOtherManager();

    ComponentConfigManager getComponentConfigManager();

    PersonAccountManager getPersonAccountManager();
}
