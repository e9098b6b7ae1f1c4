package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.net.degrade.DegradeWrapper;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The helper that gives degraded (mock) answers when the server cannot be reached.
 */
@Singleton
@Component(dependencies = CommonCmp.class)
public interface DegradeCmp {
    DegradeWrapper getDegradeHelper();
}
