package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.database.handler.LoginAccountDbDao;
import com.nd.uc.account.internal.net.AccountApiRepository;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;
import com.nd.uc.account.internal.net.OrgUserApiRepository;
import com.nd.uc.account.internal.net.OtherApiRepository;
import com.nd.uc.account.internal.net.PersonUserApiRepository;

import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * ApiRepositoryCmp as Dagger would generate it: each repository is made on first use and kept.
 */
public final class DaggerApiRepositoryCmp implements ApiRepositoryCmp {
  private final Provider<AccountApiRepository> accountApiRepositoryProvider = ScopedProvider.create(new Factory<AccountApiRepository>() {
    @Override
    public AccountApiRepository get() {
      return new AccountApiRepository();
    }
  });

  private final Provider<AuthenticationApiRepository> authenticationApiRepositoryProvider = ScopedProvider.create(new Factory<AuthenticationApiRepository>() {
    @Override
    public AuthenticationApiRepository get() {
      return new AuthenticationApiRepository();
    }
  });

  private final Provider<OtherApiRepository> otherApiRepositoryProvider = ScopedProvider.create(new Factory<OtherApiRepository>() {
    @Override
    public OtherApiRepository get() {
      return new OtherApiRepository();
    }
  });

  private final Provider<PersonUserApiRepository> personUserApiRepositoryProvider = ScopedProvider.create(new Factory<PersonUserApiRepository>() {
    @Override
    public PersonUserApiRepository get() {
      return new PersonUserApiRepository();
    }
  });

  private final Provider<OrgUserApiRepository> orgUserApiRepositoryProvider = ScopedProvider.create(new Factory<OrgUserApiRepository>() {
    @Override
    public OrgUserApiRepository get() {
      return new OrgUserApiRepository();
    }
  });

  private final Provider<LoginAccountDbDao> loginAccountDbDaoProvider = ScopedProvider.create(new Factory<LoginAccountDbDao>() {
    @Override
    public LoginAccountDbDao get() {
      return new LoginAccountDbDao();
    }
  });

  private DaggerApiRepositoryCmp() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ApiRepositoryCmp create() {
    return builder().build();
  }

  @Override
  public AccountApiRepository getAccountApiRepository() {
    return accountApiRepositoryProvider.get();
  }

  @Override
  public AuthenticationApiRepository getAuthenticationManager() {
    return authenticationApiRepositoryProvider.get();
  }

  @Override
  public OtherApiRepository getOtherApiRepository() {
    return otherApiRepositoryProvider.get();
  }

  @Override
  public PersonUserApiRepository getPersonUserApiRepository() {
    return personUserApiRepositoryProvider.get();
  }

  @Override
  public OrgUserApiRepository getOrgUserApiRepository() {
    return orgUserApiRepositoryProvider.get();
  }

  @Override
  public LoginAccountDbDao getLoginAccountDbDao() {
    return loginAccountDbDaoProvider.get();
  }

  public static final class Builder {
    private Builder() {
    }

    public ApiRepositoryCmp build() {
      return new DaggerApiRepositoryCmp();
    }
  }
}
