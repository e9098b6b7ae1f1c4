/*
 * Backs a list of netdisk entries for a SelectableAdapter and hands view creation to a delegate
 * IFileAdapter. The delegate is either supplied by the caller or picked between list and icon
 * layouts by ViewType. An item's view type encodes the entry kind shifted left by the current
 * ViewType value, and onCreateViewHolder shifts it back before asking the delegate. Every holder
 * routes clicks here: in multi-select mode they toggle selection and notify OnItemCheckListener,
 * and otherwise they go to the directory or file callback. Binding also attaches any running
 * download from the injected DownloadUploadUtil.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.DownloadUploadUtil;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

/**
 * 文件目录适配器。<br/>
 * 可选择的文件目录适配器
 */
public class FileListAdapter extends SelectableAdapter implements IFileAdapter.DentryClickAndLongClick {

    private static final String TAG = FileListAdapter.class.getSimpleName();
    /**
     * Filled by the component injection in both constructors; onBindViewHolder uses it to look up
     * downloads per entry.
     */
    @Inject
    DownloadUploadUtil mDownloadUploadUtil;
    /**
     * Icon delegate, created on the first switch to AsIcon and reused afterwards.
     */
    private IFileAdapter mIconAdapter;
    private ViewType mViewType = ViewType.AsList;
    /**
     * Backing list owned by the adapter; getNetDiskDentries hands out this same list, so outside
     * edits bypass the notify calls.
     */
    private List<NetDiskDentry> mNetDiskDentries = new ArrayList<>();
    /**
     * Delegate that currently creates holders; switchAdapter and setViewAdapter replace it.
     */
    private IFileAdapter mAdapter;
    private boolean mIsSelect = false;
    private IFileAdapter mListAdapter;
    private IFileAdapter.DentryClickAndLongClick mDirDentryClickAndLongClick;
    private IFileAdapter.DentryClickAndLongClick mFileDentryClickAndLongClick;
    private OnItemCheckListener mOnItemCheckListener;
    /**
     * Passed to the default list or icon delegate when switchAdapter creates it.
     */
    private int type;

    /**
     * 利用扩展布局显示来显示文件列表
     * @param viewAdapter 开发者自定义的Adapter
     * @param fileDentryClickAndLongClick 点击文件回调方法
     * @param dirDentryClickAndLongClick 点击文件夹回调方法
     * @param onItemCheckListener ActionMode模式下一些按钮的显示回调
     * @param type 文件列表类型
     */
    FileListAdapter(IFileAdapter viewAdapter,
                    IFileAdapter.DentryClickAndLongClick fileDentryClickAndLongClick,
                    IFileAdapter.DentryClickAndLongClick dirDentryClickAndLongClick,
                    OnItemCheckListener onItemCheckListener,
                    int type) {
        // Only the view adapter is required here; either click callback may be null, and the click
        // handlers check for that.
        if (viewAdapter == null) {
            throw new IllegalArgumentException();
        }
        mFileDentryClickAndLongClick = fileDentryClickAndLongClick;
        mDirDentryClickAndLongClick = dirDentryClickAndLongClick;
        mOnItemCheckListener = onItemCheckListener;
        // Injection happens before any binding can use mDownloadUploadUtil.
        DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);
        mAdapter = viewAdapter;
        // Caching the custom delegate as the list delegate means a later setViewType(AsList)
        // reuses it instead of building the default list layout.
        mListAdapter = viewAdapter;

        this.type = type;

        notifyDataSetChanged();
    }

    /**
     * 利用默认布局来显示文件列表
     * @param viewType 文件列表类型：列表模式与图标模式
     * @param fileDentryClickAndLongClick 点击文件回调方法
     * @param dirDentryClickAndLongClick 点击文件夹回调方法
     * @param onItemCheckListener ActionMode模式下一些按钮的显示回调
     * @param type 文件列表类型
     */
    FileListAdapter(ViewType viewType,
                    IFileAdapter.DentryClickAndLongClick fileDentryClickAndLongClick,
                    IFileAdapter.DentryClickAndLongClick dirDentryClickAndLongClick,
                    OnItemCheckListener onItemCheckListener,
                    int type) {

        // This path needs a view type to pick a default delegate and requires both click
        // callbacks.
        if (viewType == null ||
                fileDentryClickAndLongClick == null ||
                dirDentryClickAndLongClick == null) {
            throw new IllegalArgumentException();
        }
        mFileDentryClickAndLongClick = fileDentryClickAndLongClick;
        mDirDentryClickAndLongClick = dirDentryClickAndLongClick;
        mOnItemCheckListener = onItemCheckListener;
        DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);

        mViewType = viewType;
        switchAdapter(viewType);

        this.type = type;
    }


    /**
     * 获取多选模式的状态
     */
    public boolean getMultiSelectMode() {
        return mIsSelect;
    }

    /**
     * 多选模式，mIsSelect是否开关状态 。
     *
     * @param isSelectMode true 为多选模式，否则为关闭多选状态
     */
    public void setMultiSelectMode(boolean isSelectMode) {
        mIsSelect = isSelectMode;
        // clear() is the same call setSelectAll(false) uses to deselect, so switching mode either
        // way starts with no selection.
        clear();
        notifyDataSetChanged();
    }

    /**
     * 设置全选或全不选。
     *
     * @param isSelectAll 是否全选,true 全选，否则取消全选
     */
    public void setSelectAll(boolean isSelectAll) {
        if (isSelectAll) {
            // Adds every current entry to the selection; entries added later are not included.
            addAllDentry(mNetDiskDentries);
        } else {
            clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 添加文件或文件夹
     *
     */
    public void addNetDiskDentry(NetDiskDentry dentry) {
        mNetDiskDentries.add(dentry);
        notifyDataSetChanged();
    }

    /**
     * 删除文件或文件夹
     */
    public void deleteNetDiskDentry(NetDiskDentry deleteDentry) {
        // The index is read before removal so notifyItemRemoved gets the entry's old position; an
        // absent entry gives -1 and no notification.
        int pos = mNetDiskDentries.indexOf(deleteDentry);
        mNetDiskDentries.remove(deleteDentry);
        if (pos >= 0) {
            notifyItemRemoved(pos);
        }
    }

    /**
     * 删除文件
     *
     */
    public void deleteNetDiskDentries(List<NetDiskDentry> deleteDentry) {
        // A null or empty list returns without notifying; otherwise the first equal occurrence of
        // each element is removed and one full refresh follows.
        if (deleteDentry == null || deleteDentry.size() <= 0) {
            return;
        }
        for (NetDiskDentry dentry : deleteDentry) {
            mNetDiskDentries.remove(dentry);
        }
        notifyDataSetChanged();
    }

    /**
     * 用同一id的新条目替换列表中的旧条目。
     *
     * @param dentry 查看过程中对文件的修改
     */
    public void updateNetDiskDentry(NetDiskDentry dentry) {
        // Replaces every entry whose id matches. It sends no notification, so the caller must
        // refresh the view.
        ListIterator<NetDiskDentry> listNetDiskDentriesIteratot = mNetDiskDentries.listIterator();
        while (listNetDiskDentriesIteratot.hasNext()) {
            NetDiskDentry oldDentry = listNetDiskDentriesIteratot.next();
            if (oldDentry.getId() == dentry.getId()) {
                // Removing and then adding through the iterator puts the new entry at the old
                // entry's index. The add goes before the cursor, so the loop does not visit the
                // new entry again.
                listNetDiskDentriesIteratot.remove();
                listNetDiskDentriesIteratot.add(dentry);
            }
        }
    }

    /**
     * 重新设置的文件列表。
     *
     * @param dentries 文件列表
     */
    public void setNetDiskDentries(List<NetDiskDentry> dentries) {
        // Null is ignored and the old data kept; otherwise the items are copied into the owned
        // list rather than keeping the caller's list.
        if (dentries == null) {
            return;
        }
        mNetDiskDentries.clear();
        mNetDiskDentries.addAll(dentries);
        notifyDataSetChanged();
    }

    public List<NetDiskDentry> getNetDiskDentries() {
        return mNetDiskDentries;
    }

    public void clearData() {
        if (mNetDiskDentries != null) {
            mNetDiskDentries.clear();
        }
        notifyDataSetChanged();
    }

    public ViewType getViewType() {
        return mViewType;
    }

    /**
     * 设置文件展示视图模式。
     *
     */
    public void setViewType(ViewType viewType) {
        mViewType = viewType;
        switchAdapter(viewType);
    }

    /**
     * 设置根获取item view 的根据布局
     *
     */
    private void switchAdapter(ViewType viewType) {
        // Delegates are cached per layout, so switching back and forth keeps each one's instance;
        // the switch ends with a full refresh.
        switch (viewType) {
            case AsList:
                if (mListAdapter == null) {
                    mListAdapter = new FileListAdapter_List(type);
                }
                mAdapter = mListAdapter;
                break;
            case AsIcon:
                if (mIconAdapter == null) {
                    mIconAdapter = new FileListAdapter_Icon(type);
                }
                mAdapter = mIconAdapter;
                break;
        }
        notifyDataSetChanged();
    }

    @Override
    public IFileAdapter.DentryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the shift in getItemViewType: with a ViewType value of 1 and a kind value of 2,
        // the view type is 4 and this gives 2 back.
        int dentryCode = viewType >> mViewType.value();
        IFileAdapter.DentryViewHolder holder = mAdapter.onCreateViewHolder(parent, dentryCode);
        // Every holder reports clicks to this adapter, so selection handling runs before any user
        // callback.
        holder.setDentryClickAndLongClick(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(IFileAdapter.DentryViewHolder holder, int position) {
        // Assumes position is within the list; the type lookup tolerates larger positions but this
        // get does not.
        NetDiskDentry netDiskDentry = mNetDiskDentries.get(position);
        holder.setDentryPosition(position);
        holder.setNetDiskDentry(netDiskDentry, mIsSelect, isSelected(netDiskDentry));

        //可批量上传下载时不显示进度条
        if (mIsSelect && mViewType != ViewType.AsList) {
            return;
        }
        if (mDownloadUploadUtil.containsDownloadTransmit(netDiskDentry)) {
            holder.setTransmitDentry(mDownloadUploadUtil.getDownloadTransmitDentry(netDiskDentry));
        }

    }

    @Override
    public void onHolderClick(View v, IFileAdapter.DentryViewHolder holder) {
        if (mIsSelect) {
            NetDiskDentry selectedDentry = holder.getNetDiskDentry();
            // The state before the click decides the action; the max-count check applies only when
            // adding.
            boolean beSelected = isSelected(selectedDentry);
            if (beSelected) {
                removeDentry(selectedDentry);
            } else {
                // Over the limit, a toast is shown and the method returns before the listener or
                // the holder is updated.
                if (gtMaxSelectedCount()) {
                    ToastUtils.display(AppFactory.instance()
                                    .getApplicationContext(),
                            R.string.netdisk_choose_file_dir_too_much);
                    return;
                }
                addDentry(selectedDentry);
            }
            // Reports after the change whether delete and forward are enabled and whether the
            // selected count equals the list size, meaning everything is selected.
            if (mOnItemCheckListener != null) {
                mOnItemCheckListener.onItemCheck(isDeleteForwardEnable(),
                        mNetDiskDentries.size()
                                == getChooseDentryCount());
            }
            // !beSelected is the holder's new checked state.
            holder.notifyVSelected(mIsSelect, !beSelected);
        } else {
            // Anything not a Directory goes to the file callback. Neither callback runs when the
            // directory callback is null.
            if (mDirDentryClickAndLongClick != null) {
                if (DentryType.getByNetDiskDentry(holder.getNetDiskDentry()) == DentryType.Directory) {
                    mDirDentryClickAndLongClick.onHolderClick(v, holder);
                } else {
                    mFileDentryClickAndLongClick.onHolderClick(v, holder);
                }
            }
        }

    }

    @Override
    public boolean onHolderLongClick(View v, IFileAdapter.DentryViewHolder holder) {

        // Returning false in select mode leaves the long press unconsumed.
        if (mIsSelect) {
            return false;
        } else {
            // Decodes the kind from the holder's adapter position with the same shift as
            // onCreateViewHolder.
            int type = getItemViewType(holder.getAdapterPosition()) >> mViewType.value();
            if (type == DentryType.Directory.mValue) {
                // A null callback leaves the long press unconsumed.
                return mDirDentryClickAndLongClick != null
                        && mDirDentryClickAndLongClick.onHolderLongClick(v, holder);
            } else {
                return mFileDentryClickAndLongClick != null
                        && mFileDentryClickAndLongClick.onHolderLongClick(v, holder);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mNetDiskDentries == null ? 0 : mNetDiskDentries.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Positions beyond the list are typed as File.
        if (position >= mNetDiskDentries.size()) {
            type = DentryType.File.mValue << mViewType.value();
        } else {
            NetDiskDentry dentry = mNetDiskDentries.get(position);
            DentryType dentryType = DentryType.getByNetDiskDentry(dentry);
            // Kinds other than Directory and File leave type at 0.
            if (dentryType == DentryType.Directory) {
                type = DentryType.Directory.mValue << mViewType.value();
            } else if (dentryType == DentryType.File) {
                type = DentryType.File.mValue << mViewType.value();
            }
        }

        return type;
    }

    public int indexOfTransmitDentryByDentryId(TransmitDentry transmitDentry) {
        // A null transmit entry or an empty dentry id gives -1; otherwise a linear scan returns
        // the first index with an equal dentry id string.
        if (transmitDentry == null || TextUtils.isEmpty(transmitDentry.getDentryId())) {
            return -1;
        }

        for (int i = 0, size = mNetDiskDentries.size(); i < size; i++) {
            NetDiskDentry dentry = mNetDiskDentries.get(i);
            if (transmitDentry.getDentryId().equals(dentry.getDentryId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces only the active delegate and does not notify. Neither cached delegate changes, so a
     * later setViewType overrides this choice.
     */
    public void setViewAdapter(IFileAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Called after each successful selection toggle in multi-select mode.
     */
    public interface OnItemCheckListener {
        /**
         * 点击后该item被选中后的回调
         *
         * @param isDeleteable        true 【删除】可能做
         * @param isSelectedAll       是否全选的标记
         */
        void onItemCheck(boolean isDeleteable,
                         boolean isSelectedAll);
    }

}
