/*
 * Subcomponent opened through NetdiskCmp.plus with a DirectoryListActivityModule; inject fills the
 * activity's @Inject members, and presenter gives a new unscoped presenter on each call.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.presenter.DirectoryListPresenter;

import dagger.Subcomponent;

@Subcomponent(modules = DirectoryListActivityModule.class)
public interface DirectoryListActivityComponent {
    DirectoryListActivity inject(DirectoryListActivity listActivity);
    DirectoryListPresenter presenter();
}
