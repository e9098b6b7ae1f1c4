/*
 * Shows netdisk search results as a flat list, with directories and files in separate list-style
 * rows, and routes taps to one of two listeners depending on whether the tapped entry is a
 * directory. Callers fill and edit the in-memory entry list through the add, set, update and
 * delete methods, and each change that reaches the list notifies RecyclerView. getItemViewType
 * packs the entry type shifted by the view mode, and onCreateViewHolder unpacks it to choose a
 * layout. onBindViewHolder binds the entry with edit mode off and, when a download for that entry
 * is known, its transfer state.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.DownloadUploadUtil;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * The adapter registers itself as each holder's click listener and forwards every tap to the
 * directory or file listener given at construction.
 */
public class NetdiskSearchListAdapter extends RecyclerView.Adapter<IFileAdapter.DentryViewHolder>
            implements IFileAdapter.DentryClickAndLongClick{

    private IFileAdapter.DentryClickAndLongClick mFileDentryClickAndLongClick;
    private IFileAdapter.DentryClickAndLongClick mDirDentryClickAndLongClick;
    private final Context mContext;
    private ViewType mViewType = ViewType.AsList;
    private List<NetDiskDentry> mNetDiskDentries = new ArrayList<>();

    /**
     * Both listeners are required; rejecting null here lets the click routing call them without
     * checks.
     */
    public NetdiskSearchListAdapter(Context context, IFileAdapter.DentryClickAndLongClick fileListener, IFileAdapter.DentryClickAndLongClick dirLisnter) {
        if (fileListener == null || dirLisnter == null) {
            throw new IllegalArgumentException();
        }
        mContext = context;
        mFileDentryClickAndLongClick = fileListener;
        mDirDentryClickAndLongClick = dirLisnter;
    }

    /**
     * Returns the live backing list; changes made through it are not announced to RecyclerView.
     */
    public List<NetDiskDentry> getNetDiskDentries() {
        return mNetDiskDentries;
    }

    public void addNetDiskDentry(NetDiskDentry netDiskDentry) {
        if (netDiskDentry == null) {
            return;
        }
        mNetDiskDentries.add(netDiskDentry);
        notifyDataSetChanged();
    }

    /**
     * The index is read before removal so notifyItemRemoved gets the row the entry occupied. An
     * entry not in the list gives -1 and no notification. Only the first equal entry is removed.
     */
    public void deleteNetDiskDentry(NetDiskDentry netdiskDentry) {
        int position = mNetDiskDentries.indexOf(netdiskDentry);
        mNetDiskDentries.remove(netdiskDentry);
        if (position >= 0) {
            notifyItemRemoved(position);
        }
    }

    /**
     * Null or empty input does nothing and sends no notification.
     */
    public void deleteNetDiskDentries(List<NetDiskDentry> netDiskDentries) {
        if (netDiskDentries != null && netDiskDentries.size() > 0) {
            for (NetDiskDentry netdiskDentry : netDiskDentries) {
                mNetDiskDentries.remove(netdiskDentry);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces every entry whose getId() matches by == with the given dentry at the same position.
     * remove drops the match and add inserts the new one in its place, after which the iterator is
     * past it, so it is not checked again.
     */
    public void updateNetDiskDentry(NetDiskDentry dentry) {
        ListIterator<NetDiskDentry> iterator = mNetDiskDentries.listIterator();

        while (iterator.hasNext()) {
            NetDiskDentry nextDentry = iterator.next();

            if (nextDentry.getId() == dentry.getId()) {
                iterator.remove();
                iterator.add(dentry);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Null clears the list and still notifies, leaving an empty result.
     */
    public void setNetDiskDentries(List<NetDiskDentry> netDiskDentries) {
        mNetDiskDentries.clear();
        if (netDiskDentries == null) {
            notifyDataSetChanged();
            return;
        }
        mNetDiskDentries.addAll(netDiskDentries);
        notifyDataSetChanged();
    }

    public void addNetDiskDentries(List<NetDiskDentry> netDiskDentries) {
        if (netDiskDentries == null) {
            return;
        }
        mNetDiskDentries.addAll(netDiskDentries);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mNetDiskDentries != null) {
            mNetDiskDentries.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public IFileAdapter.DentryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IFileAdapter.DentryViewHolder viewHolder = null;
        View view;

        // Reverses getItemViewType: shifting right by the same view-mode amount restores the
        // DentryType value, so a value v packed as v << s is read back as v.
        DentryType dentryType = DentryType.getByValue(viewType >> mViewType.value());

        switch (dentryType) {
            case Directory:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_directory_list, parent, false);
                viewHolder = new FileListAdapter_List.DirectoryViewHolder(view);
                break;
            case File:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.netdisk_item_file_list, parent, false);
                viewHolder = new FileListAdapter_List.FileViewHolder(view, 1);
                break;
        }
        viewHolder.setDentryClickAndLongClick(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(IFileAdapter.DentryViewHolder holder, int position) {
        NetDiskDentry netDiskDentry = mNetDiskDentries.get(position);
        // Position is stored before binding so click listeners can read it from the holder.
        holder.setDentryPosition(position);
        // Search results never show the selection marker, because edit mode and selection are both
        // passed as false.
        holder.setNetDiskDentry(netDiskDentry, false, false);
        // Transfer state is bound only when a download for this entry is known.
        if (DownloadUploadUtil.getInstance().containsDownloadTransmit(netDiskDentry)) {
            holder.setTransmitDentry(DownloadUploadUtil.getInstance().getDownloadTransmitDentry(netDiskDentry));
        }
    }

    @Override
    public int getItemCount() {
        return mNetDiskDentries == null ? 0 : mNetDiskDentries.size();
    }

    @Override
    public int getItemViewType(int position) {
        final NetDiskDentry netDiskDentry = mNetDiskDentries.get(position);

        int viewTypeValue = 0;
        switch (DentryType.getByNetDiskDentry(netDiskDentry)) {
            case Directory:
                viewTypeValue = DentryType.Directory.mValue;
                break;
            case File:
                viewTypeValue = DentryType.File.mValue;
                break;
        }
        // The type value is shifted by the view mode so one int carries both; onCreateViewHolder
        // shifts it back.
        viewTypeValue = viewTypeValue << mViewType.value();
        return viewTypeValue;
    }

    /**
     * Finds the first entry whose dentry id equals the transmit's, so a transfer update can
     * refresh its row. Returns -1 for a null transmit, an empty id or no match.
     */
    public int indexOfTransmitDentryByDentryId(TransmitDentry transmitDentry) {
        if (transmitDentry == null || TextUtils.isEmpty(transmitDentry.getDentryId())) {
            return -1;
        }
        int index;
        int count = mNetDiskDentries.size();
        for (int i = 0; i < count; i++) {
            NetDiskDentry dentry = mNetDiskDentries.get(i);
            if (transmitDentry.getDentryId().equals(dentry.getDentryId())) {
                index = i;
                return index;
            }
        }
        index = -1;
        return index;
    }

    @Override
    public void onHolderClick(View v, IFileAdapter.DentryViewHolder holder) {
        // An isDir of 1 marks a directory; any other value is routed as a file.
        if (1 == holder.getNetDiskDentry().getIsDir()) {
            mDirDentryClickAndLongClick.onHolderClick(v, holder);
        } else {
            mFileDentryClickAndLongClick.onHolderClick(v, holder);
        }
    }

    @Override
    public boolean onHolderLongClick(View v, IFileAdapter.DentryViewHolder holder) {
        if (1 == holder.getNetDiskDentry().getIsDir()) {
            return mDirDentryClickAndLongClick.onHolderLongClick(v, holder);
        } else {
            return mFileDentryClickAndLongClick.onHolderLongClick(v, holder);
        }
    }
}
