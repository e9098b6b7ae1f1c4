/*
 * Subcomponent opened through NetdiskCmp.plus(UploadingActivityModule); inject fills an
 * UploadingActivity's @Inject members, and presenter supplies its UploadingActivityPresenter.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;
import com.nd.android.sdp.netdisk.ui.presenter.UploadingActivityPresenter;

import dagger.Subcomponent;

@Subcomponent(modules = UploadingActivityModule.class)
public interface UploadingActivityComponent {
    UploadingActivity inject(UploadingActivity fileListActivity);
    UploadingActivityPresenter presenter();
}
