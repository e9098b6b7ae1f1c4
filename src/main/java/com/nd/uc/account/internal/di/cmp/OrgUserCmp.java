package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.OrgUser;

import dagger.Component;

/**
 * Fills OrgUser's repositories from the shared ApiRepositoryCmp.
 */
@Component(dependencies = ApiRepositoryCmp.class)
public interface OrgUserCmp {
    void inject(OrgUser target);
}
