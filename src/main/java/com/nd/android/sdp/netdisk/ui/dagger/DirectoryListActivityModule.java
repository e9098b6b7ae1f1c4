/*
 * Hands the activity it was built with, and presenters bound to that activity, to
 * DirectoryListActivityComponent.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.presenter.DirectoryListPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.DirectoryListPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class DirectoryListActivityModule {
    private final DirectoryListActivity mDirectoryListActivity;

    public DirectoryListActivityModule(DirectoryListActivity activity) {
        mDirectoryListActivity = activity;
    }

    @Provides
    public DirectoryListActivity dirListActivity() {
        return mDirectoryListActivity;
    }

    /**
     * Unscoped, so each request creates a new DirectoryListPresenterImpl around the same activity
     * rather than sharing one.
     */
    @Provides
    public DirectoryListPresenter getIDirListPresenter() {
        return new DirectoryListPresenterImpl(mDirectoryListActivity);
    }
}
