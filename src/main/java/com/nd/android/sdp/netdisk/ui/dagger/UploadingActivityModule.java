/*
 * Provides the UploadingActivity it holds, through a method named fileListActivity, and an
 * UploadingActivityPresenterImpl built around that activity.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;
import com.nd.android.sdp.netdisk.ui.presenter.UploadingActivityPresenter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.UploadingActivityPresenterImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class UploadingActivityModule {
    private final UploadingActivity mUploadingActivity;

    public UploadingActivityModule(UploadingActivity activity) {
        mUploadingActivity = activity;
    }

    @Provides
    public UploadingActivity fileListActivity() {
        return mUploadingActivity;
    }

    /**
     * Unscoped, so each request gives a new presenter sharing the same activity.
     */
    @Provides
    public UploadingActivityPresenter getUploadingActivityPresenter() {
        return new UploadingActivityPresenterImpl(mUploadingActivity);
    }
}
