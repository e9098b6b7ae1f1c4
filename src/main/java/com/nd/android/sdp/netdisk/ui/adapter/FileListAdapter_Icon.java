/*
 * Builds grid-cell view holders for the net-disk file browser and binds folder or file entries to
 * them. onCreateViewHolder maps the view type through DentryType to a directory or file grid
 * layout, and hands the adapter's type value on to each file holder, which passes it to
 * FileIconLoader. A file cell is bound in two steps: setNetDiskDentry resets the cell, records
 * whether multi-select is on and loads the icon, and setTransmitDentry then draws the download
 * state on top. The order matters, because setTransmitDentry reads the select-mode flag left by
 * the latest setNetDiskDentry call.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.android.sdp.netdisk.ui.widget.DonutProgress;

/**
 * 网格界面适配器
 */
public class FileListAdapter_Icon implements IFileAdapter
{
    public static String TAG = FileListAdapter_Icon.class.getSimpleName();
    /**
     * Passed unchanged into every FileViewHolder and from there to FileIconLoader.
     */
    private int type;

    public FileListAdapter_Icon(int type) {
        this.type = type;
    }

    @Override
    public DentryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DentryViewHolder viewHolder = null;
        View view;
        // A viewType that maps to neither Directory nor File leaves viewHolder null, and null is
        // returned.
        switch (DentryType.getByValue(viewType))
        {
            case Directory:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.netdisk_item_directory_grid, viewGroup, false);
                viewHolder = new DirectoryViewHolder(view);
                break;
            case File:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.netdisk_item_file_grid, viewGroup, false);
                viewHolder = new FileViewHolder(view, type);
        }
        return viewHolder;
    }


    // 文件夹的 ViewHolder
    public  static class DirectoryViewHolder extends DentryViewHolder
    {

        public DirectoryViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only delegates to the base binding; folder cells carry no download state.
         */
        @Override
        public void setNetDiskDentry(NetDiskDentry dentry, boolean isInSelectMode, boolean selected) {
            super.setNetDiskDentry(dentry, isInSelectMode, selected);
        }

        @Override
        public void setTransmitDentry(TransmitDentry dentry) {
        }

    }

    // 文件的 ViewHolder
    public static class FileViewHolder extends DentryViewHolder {

        private DonutProgress mDonutProgress;  // 下载进度圆环
        private View mVDownloadState;   // 当正在下载时的状态
        private TransmitDentry mTransmitDentry;   // 当正在下载时会把TransmitDentry记录下来
        /**
         * Set on each bind and checked by setTransmitDentry, so no download badge is drawn over a
         * cell in multi-select mode.
         */
        private boolean mSelectMode =false;  // 判断是否在多选模式
        private int type;

        public FileViewHolder(View view,int type) {
            super(view);
            mDonutProgress = (DonutProgress) view.findViewById(R.id.donut_progress);
            mVDownloadState = view.findViewById(R.id.v_download_state);
            this.type=type;
        }


        
        @Override
        public void setNetDiskDentry(NetDiskDentry dentry, boolean isInSelectMode, boolean selected) {
            mSelectMode = isInSelectMode;

            // 重置
            reset(isInSelectMode);

            super.setNetDiskDentry(dentry, isInSelectMode, selected);

            // Comes after reset put the default file drawable in mIvIcon; the loader then replaces
            // it for this entry.
            FileIconLoader.loadNetDiskDentryFileIcon(dentry, mIvIcon, type);
        }

        /**
         * 重置状态
         * @param isInSelectMode 是否多选状态
         */
        private void reset(boolean isInSelectMode) {
            mDonutProgress.setProgress(0);
            mDonutProgress.setVisibility(View.INVISIBLE);

            mVDownloadState.setBackgroundResource(R.drawable.netdisk_icon_download_bottom);
            // In select mode the badge is hidden, and setTransmitDentry will not bring it back
            // because it returns early while mSelectMode is true.
            mVDownloadState.setVisibility(isInSelectMode ? View.INVISIBLE : View.VISIBLE);
            mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R.string.netdisk_talkback_download));

            mIvIcon.setImageResource(R.drawable.netdisk_file_default);
        }

        @Override
        public void setTransmitDentry(TransmitDentry dentry) {
            // Null records and select mode are skipped, leaving the state that reset drew.
            if (dentry == null || mSelectMode) return;
            mTransmitDentry=dentry;
            setDownloadState(dentry);
        }


        /**
         * 设置当前下载文件的状态
         */
        private void setDownloadState(TransmitDentry dentry) {
            // A state outside 0 to 3 changes nothing, so the cell keeps the look that reset gave
            // it.
            switch (dentry.getState()) {
                case 0: // 下载中
                    // Percent done, computed in long arithmetic through 100L, with a zero or
                    // negative size giving 0; for example 512 of 2048 bytes gives 51200 / 2048 =
                    // 25.
                    int progress = dentry.getSize() > 0 ? (int) (dentry.getTransmitSize() * 100L / dentry.getSize()) : 0;
                    // At 0 percent the ring would be empty, so the waiting badge is shown in its
                    // place; any higher value hides the badge and fills the ring.
                    if (progress == 0) {
                        mDonutProgress.setVisibility(View.INVISIBLE);
                        mVDownloadState.setBackgroundResource(R.drawable.netdisk_icon_download_wait);
                        mVDownloadState.setVisibility(View.VISIBLE);
                        mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R.string.netdisk_talkback_download_wait));

                    } else {
                        mVDownloadState.setVisibility(View.INVISIBLE);
                        mDonutProgress.setVisibility(View.VISIBLE);
                        mDonutProgress.setProgress(progress);
                    }
                    break;
                case 1: // 暂停
                    mDonutProgress.setVisibility(View.INVISIBLE);
                    mVDownloadState.setBackgroundResource(R.drawable.netdisk_icon_download_stop);
                    mVDownloadState.setVisibility(View.VISIBLE);
                    mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R.string.netdisk_talkback_download_pause));
                    break;
                case 2: // 完成
                    mDonutProgress.setVisibility(View.INVISIBLE);
                    mVDownloadState.setBackgroundResource(R.drawable.netdisk_icon_download_ok);
                    mVDownloadState.setVisibility(View.VISIBLE);
                    mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R.string.netdisk_talkback_download_ready));
                    break;
                case 3: // 出错
                    mDonutProgress.setVisibility(View.INVISIBLE);
                    mVDownloadState.setBackgroundResource(R.drawable.netdisk_icon_download_wrong);
                    mVDownloadState.setVisibility(View.VISIBLE);
                    mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R.string.netdisk_talkback_download_error));
                    break;
            }
        }
    }

}
