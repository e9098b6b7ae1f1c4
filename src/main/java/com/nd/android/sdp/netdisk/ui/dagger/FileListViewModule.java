/*
 * Provides a FileListContent, and a FileListViewPresenterImpl built from it plus the source type
 * fixed when the module was created.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.FileListViewPresenterImpl;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;

import dagger.Module;
import dagger.Provides;

@Module
public class FileListViewModule {
    private final FileListContent mFileListContent;
    /**
     * Passed unchanged to every presenter this module creates; no method here changes it, so a
     * different source type needs a new module.
     */
    private int mSourceType;

    public FileListViewModule(FileListContent activity, int sourceType) {
        mFileListContent = activity;
        mSourceType = sourceType;
    }

    @Provides
    public FileListContent fileListActivity() {
        return mFileListContent;
    }

    @Provides
    public FileListViewPresenter getINetFileListPresenter() {
        return new FileListViewPresenterImpl(mFileListContent, mSourceType);
    }
}
