/*
 * Dagger members injector for BaseFragment: injectMembers first runs the injector for
 * BaseEleFragment, then sets mClientApi from its provider, calling get once per injection. The
 * static create pairs the two injector inputs.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final MembersInjector<BaseEleFragment> supertypeInjector;
    private final Provider<ClientApi> mClientApiProvider;

    public BaseFragment_MembersInjector(
            MembersInjector<BaseEleFragment> supertypeInjector,
            Provider<ClientApi> mClientApiProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mClientApiProvider = mClientApiProvider;
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        // Rejects null up front, so the supertype injector is never handed a null instance.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Direct field write, which works because mClientApi is protected and this class shares
        // its package.
        instance.mClientApi = mClientApiProvider.get();
    }

    public static MembersInjector<BaseFragment> create(
            MembersInjector<BaseEleFragment> supertypeInjector,
            Provider<ClientApi> mClientApiProvider) {
        return new BaseFragment_MembersInjector(supertypeInjector, mClientApiProvider);
    }
}
