/*
 * Adapts DirectoryListActivityModule.getIDirListPresenter to Dagger's Factory interface. The
 * module builds a presenter per call and this class stores nothing, so each get yields a new
 * presenter.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.DirectoryListPresenter;

import dagger.internal.Factory;

public final class DirectoryListActivityModule_GetIDirListPresenterFactory implements Factory<DirectoryListPresenter>
{
    private final DirectoryListActivityModule module;

    public DirectoryListActivityModule_GetIDirListPresenterFactory(DirectoryListActivityModule module)
    {
        this.module = module;
    }

    @Override
    public DirectoryListPresenter get()
    {
        DirectoryListPresenter result = module.getIDirListPresenter();
        // A null result breaks the non-@Nullable contract of the provider method, so it is
        // rejected at once with a NullPointerException.
        if (result == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<DirectoryListPresenter> create(DirectoryListActivityModule module)
    {
        return new DirectoryListActivityModule_GetIDirListPresenterFactory(module);
    }
}
