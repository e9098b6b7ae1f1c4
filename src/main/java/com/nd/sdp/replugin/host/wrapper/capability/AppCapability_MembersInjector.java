/*
 * Fills AppCapability's injected Context field from a Provider. Each call asks the provider again,
 * so whether instances share one Context depends on the provider.
 */
package com.nd.sdp.replugin.host.wrapper.capability;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AppCapability_MembersInjector
        implements MembersInjector<AppCapability> {
    private final Provider<Context> mContextProvider;

    public AppCapability_MembersInjector(Provider<Context> mContextProvider) {
        this.mContextProvider = mContextProvider;
    }

    public static MembersInjector<AppCapability> create(Provider<Context> mContextProvider) {
        return new AppCapability_MembersInjector(mContextProvider);
    }

    @Override
    public void injectMembers(AppCapability instance) {
        // A null instance fails with NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mContext = mContextProvider.get();
    }

    public static void injectMContext(AppCapability instance, Provider<Context> mContextProvider) {
        // Unlike injectMembers, this static form writes the field with no null check on the
        // instance.
        instance.mContext = mContextProvider.get();
    }
}
