package com.nd.uc.account.internal;

import com.nd.uc.account.internal.net.OtherApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of OtherManager (the members injector that Dagger would generate for it).
 */
public final class OtherManager_MembersInjector implements MembersInjector<OtherManager> {
  private final Provider<OtherApiRepository> mOtherApiRepositoryProvider;

  public OtherManager_MembersInjector(Provider<OtherApiRepository> mOtherApiRepositoryProvider) {
    this.mOtherApiRepositoryProvider = mOtherApiRepositoryProvider;
  }

  public static MembersInjector<OtherManager> create(Provider<OtherApiRepository> mOtherApiRepositoryProvider) {
    return new OtherManager_MembersInjector(mOtherApiRepositoryProvider);
  }

  @Override
  public void injectMembers(OtherManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOtherApiRepository = mOtherApiRepositoryProvider.get();
  }
}
