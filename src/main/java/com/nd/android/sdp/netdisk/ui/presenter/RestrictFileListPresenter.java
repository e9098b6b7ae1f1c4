/*
 * Declares the actions of a restricted file list presenter: deleting one entry or a list of
 * entries, and handling a click on an item's view holder.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.presenter.basic.BasicPresenter;

import java.util.List;

public interface RestrictFileListPresenter extends BasicPresenter {

    void delete(NetDiskDentry dentry);

    void delete(List<NetDiskDentry> dentries);

    void clickItem(IFileAdapter.DentryViewHolder holder);

}
