package com.nd.uc.account.internal;

import com.nd.uc.account.internal.net.OrgUserApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of OrgUser (the members injector that Dagger would generate for it).
 */
public final class OrgUser_MembersInjector implements MembersInjector<OrgUser> {
  private final Provider<OrgUserApiRepository> mOrgUserApiRepositoryProvider;

  public OrgUser_MembersInjector(Provider<OrgUserApiRepository> mOrgUserApiRepositoryProvider) {
    this.mOrgUserApiRepositoryProvider = mOrgUserApiRepositoryProvider;
  }

  public static MembersInjector<OrgUser> create(Provider<OrgUserApiRepository> mOrgUserApiRepositoryProvider) {
    return new OrgUser_MembersInjector(mOrgUserApiRepositoryProvider);
  }

  @Override
  public void injectMembers(OrgUser instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOrgUserApiRepository = mOrgUserApiRepositoryProvider.get();
  }
}
