package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of LocalFileUtil: the application context and the user's id.
 */
public final class LocalFileUtil_MembersInjector implements MembersInjector<LocalFileUtil> {
    private final Provider<Context> mContextProvider;
    private final Provider<Long> mUidProvider;

    public LocalFileUtil_MembersInjector(Provider<Context> mContextProvider, Provider<Long> mUidProvider) {
        this.mContextProvider = mContextProvider;
        this.mUidProvider = mUidProvider;
    }

    @Override
    public void injectMembers(LocalFileUtil instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mContext = mContextProvider.get();
        instance.mUid = mUidProvider.get();
    }

    public static MembersInjector<LocalFileUtil> create(Provider<Context> mContextProvider, Provider<Long> mUidProvider) {
        return new LocalFileUtil_MembersInjector(mContextProvider, mUidProvider);
    }
}
