package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.net.OrgApiRepository;
import com.nd.uc.account.internal.net.OrgApiRepository_MembersInjector;

/**
 * OrgApiCmp as Dagger would generate it: each injection gets new request helpers.
 */
public final class DaggerOrgApiCmp implements OrgApiCmp {

  private DaggerOrgApiCmp() {
  }

  public static OrgApiCmp create() {
    return new DaggerOrgApiCmp();
  }

  @Override
  public void inject(OrgApiRepository repository) {
    OrgApiRepository_MembersInjector.create().injectMembers(repository);
  }
}
