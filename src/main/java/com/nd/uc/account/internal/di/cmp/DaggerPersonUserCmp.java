package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.PersonUser;
import com.nd.uc.account.internal.PersonUser_MembersInjector;
import com.nd.uc.account.internal.net.PersonUserApiRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * PersonUserCmp as Dagger would generate it.
 */
public final class DaggerPersonUserCmp implements PersonUserCmp {
  private MembersInjector<PersonUser> membersInjector;

  private DaggerPersonUserCmp(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApiRepositoryCmp repositories = builder.apiRepositoryCmp;

    Provider<PersonUserApiRepository> mPersonUserApiRepositoryProvider = new Factory<PersonUserApiRepository>() {
      @Override
      public PersonUserApiRepository get() {
        return Preconditions.checkNotNull(repositories.getPersonUserApiRepository(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.membersInjector = PersonUser_MembersInjector.create(mPersonUserApiRepositoryProvider);
  }

  @Override
  public void inject(PersonUser target) {
    membersInjector.injectMembers(target);
  }

  public static final class Builder {
    private ApiRepositoryCmp apiRepositoryCmp;

    private Builder() {
    }

    public PersonUserCmp build() {
      if (apiRepositoryCmp == null) {
        throw new IllegalStateException(ApiRepositoryCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonUserCmp(this);
    }

    public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
      this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
      return this;
    }
  }
}
