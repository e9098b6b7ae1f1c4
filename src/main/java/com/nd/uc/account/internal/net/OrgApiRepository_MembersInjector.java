package com.nd.uc.account.internal.net;

import com.nd.uc.account.internal.net.request.institution.InstitutionApi;
import com.nd.uc.account.internal.net.request.node.NodeApi;
import com.nd.uc.account.internal.net.request.organization.OrganizationApi;
import com.nd.uc.account.internal.net.request.search.SearchApi;
import com.nd.uc.account.internal.net.request.tag.TagApi;
import com.nd.uc.account.internal.net.request.user.UserApi;

import dagger.MembersInjector;

/**
 * Fills the @Inject fields of OrgApiRepository (the members injector that Dagger would generate for
 * it).
 */
public final class OrgApiRepository_MembersInjector implements MembersInjector<OrgApiRepository> {

  public static MembersInjector<OrgApiRepository> create() {
    return new OrgApiRepository_MembersInjector();
  }

  @Override
  public void injectMembers(OrgApiRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mInstitutionApi = new InstitutionApi();
    instance.mNodeApi = new NodeApi();
    instance.mOrganizationApi = new OrganizationApi();
    instance.mSearchApi = new SearchApi();
    instance.mTagApi = new TagApi();
    instance.mUserApi = new UserApi();
  }
}
