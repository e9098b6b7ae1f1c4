/*
 * Subcomponent reached through NetdiskCmp.plus(FileListViewModule) that injects a FileListContent
 * and hands out its FileListViewPresenter.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;

import dagger.Subcomponent;

@Subcomponent(modules = FileListViewModule.class)
public interface FileListViewComponent {
    FileListContent inject(FileListContent fileListContent);
    FileListViewPresenter presenter();
}
