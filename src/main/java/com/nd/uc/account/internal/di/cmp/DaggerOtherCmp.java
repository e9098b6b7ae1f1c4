package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.OtherManager;
import com.nd.uc.account.internal.OtherManager_MembersInjector;
import com.nd.uc.account.internal.net.OtherApiRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * OtherCmp as Dagger would generate it.
 */
public final class DaggerOtherCmp implements OtherCmp {
  private MembersInjector<OtherManager> membersInjector;

  private DaggerOtherCmp(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApiRepositoryCmp repositories = builder.apiRepositoryCmp;

    Provider<OtherApiRepository> mOtherApiRepositoryProvider = new Factory<OtherApiRepository>() {
      @Override
      public OtherApiRepository get() {
        return Preconditions.checkNotNull(repositories.getOtherApiRepository(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.membersInjector = OtherManager_MembersInjector.create(mOtherApiRepositoryProvider);
  }

  @Override
  public void inject(OtherManager target) {
    membersInjector.injectMembers(target);
  }

  public static final class Builder {
    private ApiRepositoryCmp apiRepositoryCmp;

    private Builder() {
    }

    public OtherCmp build() {
      if (apiRepositoryCmp == null) {
        throw new IllegalStateException(ApiRepositoryCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerOtherCmp(this);
    }

    public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
      this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
      return this;
    }
  }
}
