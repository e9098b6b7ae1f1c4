package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.OtherManager;

import dagger.Component;

/**
 * Fills OtherManager's repositories from the shared ApiRepositoryCmp.
 */
@Component(dependencies = ApiRepositoryCmp.class)
public interface OtherCmp {
    void inject(OtherManager target);
}
