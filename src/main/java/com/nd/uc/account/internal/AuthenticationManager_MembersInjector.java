package com.nd.uc.account.internal;

import com.nd.uc.account.internal.database.handler.LoginAccountDbDao;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of AuthenticationManager (the members injector that Dagger would generate for it).
 */
public final class AuthenticationManager_MembersInjector implements MembersInjector<AuthenticationManager> {
  private final Provider<AuthenticationApiRepository> mAuthenticationApiRepositoryProvider;
  private final Provider<LoginAccountDbDao> mLoginAccountDaoProvider;

  public AuthenticationManager_MembersInjector(Provider<AuthenticationApiRepository> mAuthenticationApiRepositoryProvider, Provider<LoginAccountDbDao> mLoginAccountDaoProvider) {
    this.mAuthenticationApiRepositoryProvider = mAuthenticationApiRepositoryProvider;
    this.mLoginAccountDaoProvider = mLoginAccountDaoProvider;
  }

  public static MembersInjector<AuthenticationManager> create(Provider<AuthenticationApiRepository> mAuthenticationApiRepositoryProvider, Provider<LoginAccountDbDao> mLoginAccountDaoProvider) {
    return new AuthenticationManager_MembersInjector(mAuthenticationApiRepositoryProvider, mLoginAccountDaoProvider);
  }

  @Override
  public void injectMembers(AuthenticationManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAuthenticationApiRepository = mAuthenticationApiRepositoryProvider.get();
    instance.mLoginAccountDao = mLoginAccountDaoProvider.get();
  }
}
