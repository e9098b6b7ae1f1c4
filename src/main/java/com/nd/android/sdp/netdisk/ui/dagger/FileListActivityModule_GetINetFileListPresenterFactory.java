/*
 * Wraps FileListActivityModule.getINetFileListPresenter as a Dagger Factory. The module constructs
 * a presenter per call and get stores nothing, so every get returns a fresh
 * FileListActivityPresenterImpl.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.FileListActivityPresenter;

import dagger.internal.Factory;

public final class FileListActivityModule_GetINetFileListPresenterFactory implements Factory<FileListActivityPresenter>
{
    private final FileListActivityModule module;

    public FileListActivityModule_GetINetFileListPresenterFactory(FileListActivityModule module)
    {
        this.module = module;
    }

    @Override
    public FileListActivityPresenter get()
    {
        FileListActivityPresenter result = module.getINetFileListPresenter();
        // Guards the non-@Nullable contract so that a null presenter surfaces at injection time
        // with a NullPointerException.
        if (result == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<FileListActivityPresenter> create(FileListActivityModule module)
    {
        return new FileListActivityModule_GetINetFileListPresenterFactory(module);
    }
}
