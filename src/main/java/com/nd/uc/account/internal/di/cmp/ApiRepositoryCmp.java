package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.database.handler.LoginAccountDbDao;
import com.nd.uc.account.internal.net.AccountApiRepository;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;
import com.nd.uc.account.internal.net.OrgUserApiRepository;
import com.nd.uc.account.internal.net.OtherApiRepository;
import com.nd.uc.account.internal.net.PersonUserApiRepository;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The account SDK's server repositories and its login store, one of each.
 */
@Singleton
@Component
public interface ApiRepositoryCmp {

    AccountApiRepository getAccountApiRepository();

    AuthenticationApiRepository getAuthenticationManager();

    OtherApiRepository getOtherApiRepository();

    PersonUserApiRepository getPersonUserApiRepository();

    OrgUserApiRepository getOrgUserApiRepository();

    LoginAccountDbDao getLoginAccountDbDao();
}
