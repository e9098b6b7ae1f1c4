/*
 * Subcomponent opened through NetdiskCmp.plus with a FileListActivityModule; inject fills the
 * activity's @Inject members and returns that activity, and presenter hands out its presenter.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.presenter.FileListActivityPresenter;

import dagger.Subcomponent;

@Subcomponent(modules = FileListActivityModule.class)
public interface FileListActivityComponent {
    FileListActivity inject(FileListActivity fileListActivity);
    FileListActivityPresenter presenter();
}
