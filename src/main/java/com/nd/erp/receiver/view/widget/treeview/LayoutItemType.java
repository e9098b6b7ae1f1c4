package com.nd.erp.receiver.view.widget.treeview;

/**
 * Something shown by a row layout of the tree: its layout id.
 */
public interface LayoutItemType {

    int getLayoutId();
}
