package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.OrgUser;
import com.nd.uc.account.internal.OrgUser_MembersInjector;
import com.nd.uc.account.internal.net.OrgUserApiRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * OrgUserCmp as Dagger would generate it.
 */
public final class DaggerOrgUserCmp implements OrgUserCmp {
  private MembersInjector<OrgUser> membersInjector;

  private DaggerOrgUserCmp(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApiRepositoryCmp repositories = builder.apiRepositoryCmp;

    Provider<OrgUserApiRepository> mOrgUserApiRepositoryProvider = new Factory<OrgUserApiRepository>() {
      @Override
      public OrgUserApiRepository get() {
        return Preconditions.checkNotNull(repositories.getOrgUserApiRepository(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.membersInjector = OrgUser_MembersInjector.create(mOrgUserApiRepositoryProvider);
  }

  @Override
  public void inject(OrgUser target) {
    membersInjector.injectMembers(target);
  }

  public static final class Builder {
    private ApiRepositoryCmp apiRepositoryCmp;

    private Builder() {
    }

    public OrgUserCmp build() {
      if (apiRepositoryCmp == null) {
        throw new IllegalStateException(ApiRepositoryCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrgUserCmp(this);
    }

    public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
      this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
      return this;
    }
  }
}
