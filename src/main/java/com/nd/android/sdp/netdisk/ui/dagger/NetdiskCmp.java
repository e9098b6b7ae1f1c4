/*
 * Top-level singleton component built on NetdiskModule. Its inject methods fill the @Inject
 * members of objects constructed elsewhere, such as the presenters that the screen modules create
 * with new, as well as adapters and view holders. Its plus methods open the per-screen
 * subcomponents, which share this component's singleton bindings.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_List;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.DirectoryListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.FileListActivityPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.FileListViewPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.RestrictFileListPresenterImpl;
import com.nd.android.sdp.netdisk.ui.presenter.impl.UploadingActivityPresenterImpl;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { NetdiskModule.class, })
public interface NetdiskCmp {
    // Objects created with new get no injection on their own; their @Inject fields stay unset
    // until the matching overload here is called.
    void inject(RestrictFileListPresenterImpl presenter);
    void inject(FileListViewPresenterImpl presenter);
    void inject(FileListActivityPresenterImpl presenter);
    void inject(DirectoryListPresenterImpl presenter);
    void inject(UploadingActivityPresenterImpl presenter);
    void inject(FileListAdapter_List.FileViewHolder fileViewHolder);
    void inject(UploadingAdapter.VH vh);
    void inject(FileListAdapter dirListAdapter);
    void inject(LocalFileUtil fileUtil);
    void inject(ChooseNetDiskFileActivity activity);

    // Each call creates a new subcomponent from the given module instance.
    DirectoryListActivityComponent plus(DirectoryListActivityModule module);
    FileListActivityComponent plus(FileListActivityModule module);
    FileListViewComponent plus(FileListViewModule module);
    UploadingActivityComponent plus(UploadingActivityModule module);
}
