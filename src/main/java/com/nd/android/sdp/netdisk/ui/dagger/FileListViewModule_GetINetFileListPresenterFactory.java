/*
 * Exposes FileListViewModule.getINetFileListPresenter as a Dagger Factory. Each get calls the
 * module, which builds a new presenter with the module's source type.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;

import dagger.internal.Factory;

public final class FileListViewModule_GetINetFileListPresenterFactory implements Factory<FileListViewPresenter>
{
    private final FileListViewModule module;

    public FileListViewModule_GetINetFileListPresenterFactory(FileListViewModule module)
    {
        this.module = module;
    }

    @Override
    public FileListViewPresenter get()
    {
        FileListViewPresenter result = module.getINetFileListPresenter();
        // Turns a broken non-@Nullable provider into an immediate NullPointerException rather than
        // a later failure in the view.
        if (result == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<FileListViewPresenter> create(FileListViewModule module)
    {
        return new FileListViewModule_GetINetFileListPresenterFactory(module);
    }
}
