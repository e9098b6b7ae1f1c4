// Stand-in for the maker's drop-down menu widget (com.nd.sdp.android.common.ui.dropMenu), which no registry serves:
// the items of a drop-down list menu.
package com.nd.sdp.android.common.ui.dropMenu.list;

import com.nd.sdp.android.common.ui.dropMenu.base.IDropMenuDataItem;

import java.util.List;

public interface IListMenuAdapter<T extends IDropMenuDataItem> {
    List<T> getData();

    IListMenuAdapter addData(T data);

    IListMenuAdapter setData(List<T> dataList);

    boolean isShowIcon();

    IListMenuAdapter setShowIcon(boolean showIcon);
}
