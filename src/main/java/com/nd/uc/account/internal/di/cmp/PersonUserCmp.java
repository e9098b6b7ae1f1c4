package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.PersonUser;

import dagger.Component;

/**
 * Fills PersonUser's repositories from the shared ApiRepositoryCmp.
 */
@Component(dependencies = ApiRepositoryCmp.class)
public interface PersonUserCmp {
    void inject(PersonUser target);
}
