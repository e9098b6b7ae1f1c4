/*
 * Implements NdUcCmp by wiring each of its seven managers to a module factory wrapped in
 * ScopedProvider. The first call to a getter builds that manager through NdUcModule, and later
 * calls on the same component return the same instance. Builder holds the module, creates a
 * default one when none was given, and passes it to the private constructor, which fills every
 * provider before any getter can run. Separate component instances keep separate managers.
 */
package com.nd.uc.account.internal.di;

import com.nd.uc.account.internal.AccountManager;
import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.ComponentConfigManager;
import com.nd.uc.account.internal.OrgManager;
import com.nd.uc.account.internal.OtherManager;
import com.nd.uc.account.internal.PersonAccountManager;
import com.nd.uc.account.internal.SessionManager;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerNdUcCmp implements NdUcCmp {
  private Provider<OrgManager> getOrgManagerProvider;

  private Provider<AccountManager> getAccountManagerProvider;

  private Provider<AuthenticationManager> getAuthenticationManagerProvider;

  private Provider<SessionManager> getSessionManagerProvider;

  private Provider<OtherManager> getOtherManagerProvider;

  private Provider<ComponentConfigManager> getComponentConfigManagerProvider;

  private Provider<PersonAccountManager> getPersonAccountManagerProvider;

  private DaggerNdUcCmp(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build() with a default NdUcModule.
   */
  public static NdUcCmp create() {
    return new Builder().build();
  }

  /**
   * Every provider shares builder.ndUcModule, which build() guarantees is non-null by this point.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getOrgManagerProvider =
        ScopedProvider.create(
            NdUcModule_GetOrgManagerFactory
                .create(builder.ndUcModule));

    this.getAccountManagerProvider =
        ScopedProvider.create(
            NdUcModule_GetAccountManagerFactory
                .create(builder.ndUcModule));

    this.getAuthenticationManagerProvider =
        ScopedProvider.create(
            NdUcModule_GetAuthenticationManagerFactory
                .create(builder.ndUcModule));

    this.getSessionManagerProvider =
        ScopedProvider.create(
            NdUcModule_GetSessionManagerFactory
                .create(builder.ndUcModule));

    this.getOtherManagerProvider =
        ScopedProvider.create(
            NdUcModule_GetOtherManagerFactory
                .create(builder.ndUcModule));

    this.getComponentConfigManagerProvider =
        ScopedProvider.create(
            NdUcModule_GetComponentConfigManagerFactory
                .create(builder.ndUcModule));

    this.getPersonAccountManagerProvider =
        ScopedProvider.create(
            NdUcModule_GetPersonAccountManagerFactory
                .create(builder.ndUcModule));
  }

  /**
   * Each getter below creates its manager on first use and then returns the cached one.
   */
  @Override
  public OrgManager getOrgManager() {
    return getOrgManagerProvider.get();
  }

  @Override
  public AccountManager getAccountManager() {
    return getAccountManagerProvider.get();
  }

  @Override
  public AuthenticationManager getAuthenticationManager() {
    return getAuthenticationManagerProvider.get();
  }

  @Override
  public SessionManager getSessionManager() {
    return getSessionManagerProvider.get();
  }

  @Override
  public OtherManager getOtherManager() {
    return getOtherManagerProvider.get();
  }

  @Override
  public ComponentConfigManager getComponentConfigManager() {
    return getComponentConfigManagerProvider.get();
  }

  @Override
  public PersonAccountManager getPersonAccountManager() {
    return getPersonAccountManagerProvider.get();
  }

  public static final class Builder {
    private NdUcModule ndUcModule;

    private Builder() {
    }

    /**
     * Falls back to a fresh NdUcModule when ndUcModule was never called.
     */
    public NdUcCmp build() {
      if (ndUcModule == null) {
        this.ndUcModule = new NdUcModule();
      }
      return new DaggerNdUcCmp(this);
    }

    /**
     * Lets a caller supply its own module instance; null is rejected with an exception at once.
     */
    public Builder ndUcModule(NdUcModule ndUcModule) {
      this.ndUcModule = Preconditions.checkNotNull(ndUcModule);
      return this;
    }
  }
}
