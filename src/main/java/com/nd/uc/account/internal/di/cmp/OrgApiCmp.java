package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.net.OrgApiRepository;

import dagger.Component;

/**
 * Fills OrgApiRepository's request helpers (institution, node, organisation, search, tag, user).
 */
@Component
public interface OrgApiCmp {
    void inject(OrgApiRepository repository);
}
