/*
 * Adds a list of selected entries to a RecyclerView adapter, with add, remove, replace and query
 * operations and a ten-item limit check. Entries are matched by equals. None of these methods
 * notify RecyclerView, so callers must refresh rows themselves.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter extends RecyclerView.Adapter<IFileAdapter.DentryViewHolder> {

    public static final int MAX_SELECTED_COUNT = 10;

    private final ArrayList<NetDiskDentry> mSelectedList = new ArrayList<>();

    public void addDentry(NetDiskDentry dentry) {
        // Skipping entries already present keeps duplicates out of the selection.
        if (!mSelectedList.contains(dentry)) {
            mSelectedList.add(dentry);
        }
    }

    public void removeDentry(NetDiskDentry dentry) {
        mSelectedList.remove(dentry);
    }

    public void clear() {
        mSelectedList.clear();
    }

    public boolean isSelected(NetDiskDentry dentry) {
        return mSelectedList.contains(dentry);
    }

    public boolean isDeleteForwardEnable() {
        return !mSelectedList.isEmpty();
    }

    public int getChooseDentryCount() {
        return mSelectedList.size();
    }

    public ArrayList<NetDiskDentry> getSelectedList() {
        return mSelectedList;
    }

    /**
     * Replaces the whole selection; unlike addDentry, it neither drops duplicates nor checks the
     * limit.
     */
    public void addAllDentry(List<NetDiskDentry> list) {
        mSelectedList.clear();
        mSelectedList.addAll(list);
    }

    /**
     * True once ten or more are chosen, so callers can refuse further selection.
     */
    public boolean gtMaxSelectedCount() {
        return getChooseDentryCount() >= MAX_SELECTED_COUNT;
    }
}
