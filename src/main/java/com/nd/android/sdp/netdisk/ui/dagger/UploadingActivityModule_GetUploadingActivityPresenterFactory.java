/*
 * Adapts the module's getUploadingActivityPresenter method into a Dagger Factory, so each call to
 * get asks the module for a presenter and refuses a null result instead of passing it on.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.UploadingActivityPresenter;

import dagger.internal.Factory;

public final class UploadingActivityModule_GetUploadingActivityPresenterFactory
        implements Factory<UploadingActivityPresenter> {
    /**
     * The module that is asked for a presenter on every call to get; nothing here caches the
     * result.
     */
    private final UploadingActivityModule module;

    public UploadingActivityModule_GetUploadingActivityPresenterFactory(
            UploadingActivityModule module) {
        this.module = module;
    }

    @Override
    public UploadingActivityPresenter get() {
        UploadingActivityPresenter result = module.getUploadingActivityPresenter();
        // A null from the module fails right here with a NullPointerException, not later where the
        // presenter is used.
        if (result == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<UploadingActivityPresenter> create(UploadingActivityModule module) {
        return new UploadingActivityModule_GetUploadingActivityPresenterFactory(module);
    }
}
