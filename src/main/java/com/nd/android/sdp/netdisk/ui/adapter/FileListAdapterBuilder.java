/*
 * Collects optional settings for a FileListAdapter and picks the constructor in
 * createFileListAdapter. When a custom view adapter is set, it is used and the view type is
 * ignored. Otherwise the view type and both click callbacks go to the constructor that throws
 * IllegalArgumentException if any of them is null. Setters return the builder for chaining, can
 * run in any order, and a repeated call keeps the last value.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import com.nd.android.sdp.netdisk.ui.enunn.ViewType;

/**
 * 用于快速创建一个FileListAdapter对象
 */

public class FileListAdapterBuilder {
    private ViewType mViewType;
    private IFileAdapter.DentryClickAndLongClick mFileDentryClickAndLongClick;
    private IFileAdapter.DentryClickAndLongClick mDirDentryClickAndLongClick;
    private IFileAdapter mViewAdapter;
    private FileListAdapter.OnItemCheckListener mOnItemCheckListener;

    public FileListAdapterBuilder() {

    }

    public FileListAdapterBuilder setViewType(ViewType viewType) {
        mViewType = viewType;
        return this;
    }

    public FileListAdapterBuilder setFileDentryClickAndLongClick(IFileAdapter.DentryClickAndLongClick fileDentryClickAndLongClick) {
        mFileDentryClickAndLongClick = fileDentryClickAndLongClick;
        return this;
    }

    public FileListAdapterBuilder setDirDentryClickAndLongClick(IFileAdapter.DentryClickAndLongClick dirDentryClickAndLongClick) {
        mDirDentryClickAndLongClick = dirDentryClickAndLongClick;
        return this;
    }

    public FileListAdapterBuilder setViewAdapter(IFileAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        return this;
    }

    public FileListAdapterBuilder setOnItemCheckListener(FileListAdapter.OnItemCheckListener onItemCheckListener) {
        mOnItemCheckListener = onItemCheckListener;
        return this;
    }

    /**
     * Each call builds a new adapter from the current settings and passes type through unchanged,
     * so one builder can produce several adapters that share the same callbacks.
     */
    public FileListAdapter createFileListAdapter(int type) {
        FileListAdapter adapter = null;
        if (mViewAdapter == null) {
            adapter = new FileListAdapter(mViewType,
                    mFileDentryClickAndLongClick,
                    mDirDentryClickAndLongClick,
                    mOnItemCheckListener,
                    type);
        } else {
            adapter = new FileListAdapter(mViewAdapter,
                    mFileDentryClickAndLongClick,
                    mDirDentryClickAndLongClick,
                    mOnItemCheckListener,
                    type);
        }
        return adapter;
    }

}
