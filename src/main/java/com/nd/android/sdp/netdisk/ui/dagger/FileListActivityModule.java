/*
 * Provides the FileListActivity passed in and, on each request, a new
 * FileListActivityPresenterImpl built around it.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.presenter.FileListActivityPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.FileListActivityPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class FileListActivityModule {
    private final FileListActivity mFileListActivity;

    public FileListActivityModule(FileListActivity activity) {
        mFileListActivity = activity;
    }

    @Provides
    public FileListActivity fileListActivity() {
        return mFileListActivity;
    }

    /**
     * No scope annotation, so callers asking twice get two presenters sharing one activity.
     */
    @Provides
    public FileListActivityPresenter getINetFileListPresenter() {
        return new FileListActivityPresenterImpl(mFileListActivity);
    }
}
