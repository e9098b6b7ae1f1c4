package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.AuthenticationManager;

import dagger.Component;

/**
 * Fills AuthenticationManager's repositories from the shared ApiRepositoryCmp.
 */
@Component(dependencies = ApiRepositoryCmp.class)
public interface AuthenticationCmp {
    void inject(AuthenticationManager target);
}
