package com.nd.uc.account.internal;

import com.nd.uc.account.internal.net.PersonUserApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the @Inject fields of PersonUser (the members injector that Dagger would generate for it).
 */
public final class PersonUser_MembersInjector implements MembersInjector<PersonUser> {
  private final Provider<PersonUserApiRepository> mPersonUserApiRepositoryProvider;

  public PersonUser_MembersInjector(Provider<PersonUserApiRepository> mPersonUserApiRepositoryProvider) {
    this.mPersonUserApiRepositoryProvider = mPersonUserApiRepositoryProvider;
  }

  public static MembersInjector<PersonUser> create(Provider<PersonUserApiRepository> mPersonUserApiRepositoryProvider) {
    return new PersonUser_MembersInjector(mPersonUserApiRepositoryProvider);
  }

  @Override
  public void injectMembers(PersonUser instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPersonUserApiRepository = mPersonUserApiRepositoryProvider.get();
  }
}
