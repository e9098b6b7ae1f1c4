package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.AuthenticationManager_MembersInjector;
import com.nd.uc.account.internal.database.handler.LoginAccountDbDao;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AuthenticationCmp as Dagger would generate it.
 */
public final class DaggerAuthenticationCmp implements AuthenticationCmp {
  private MembersInjector<AuthenticationManager> membersInjector;

  private DaggerAuthenticationCmp(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApiRepositoryCmp repositories = builder.apiRepositoryCmp;


    Provider<AuthenticationApiRepository> mAuthenticationApiRepositoryProvider = new Factory<AuthenticationApiRepository>() {
      @Override
      public AuthenticationApiRepository get() {
        return Preconditions.checkNotNull(repositories.getAuthenticationManager(), "Cannot return null from a non-@Nullable component method");
      }
    };
    Provider<LoginAccountDbDao> mLoginAccountDaoProvider = new Factory<LoginAccountDbDao>() {
      @Override
      public LoginAccountDbDao get() {
        return Preconditions.checkNotNull(repositories.getLoginAccountDbDao(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.membersInjector = AuthenticationManager_MembersInjector.create(mAuthenticationApiRepositoryProvider, mLoginAccountDaoProvider);
  }

  @Override
  public void inject(AuthenticationManager target) {
    membersInjector.injectMembers(target);
  }

  public static final class Builder {
    private ApiRepositoryCmp apiRepositoryCmp;

    private Builder() {
    }

    public AuthenticationCmp build() {
      if (apiRepositoryCmp == null) {
        throw new IllegalStateException(ApiRepositoryCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthenticationCmp(this);
    }

    public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
      this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
      return this;
    }
  }
}
