/*
 * Builds list-row view holders for the net-disk browser, binding a folder's name, or a file's
 * name, thumbnail, size, update time and download progress. onCreateViewHolder maps the view type
 * through DentryType to a directory or file list layout, and passes the adapter's type value to
 * file holders for FileIconLoader. A file row is bound in two steps: setNetDiskDentry clears every
 * field, including the stored transmit record, then fills them from the entry, and
 * setTransmitDentry afterwards draws the download state. In the other order, the reset would erase
 * the download state just drawn.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.android.sdp.netdisk.ui.widget.DonutProgress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表界面适配器
 */
public class FileListAdapter_List implements IFileAdapter
{
    private int type;

    public FileListAdapter_List(int type) {
        this.type = type;
    }

    @Override
    public DentryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        DentryViewHolder viewHolder = null;
        View view;
        // Any viewType that is neither Directory nor File returns null.
        switch (DentryType.getByValue(viewType))
        {
            case Directory:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.netdisk_item_directory_list, viewGroup, false);
                viewHolder = new DirectoryViewHolder(view);
                break;
            case File:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.netdisk_item_file_list, viewGroup, false);
                viewHolder = new FileViewHolder(view, type);
        }
        return viewHolder;
    }

    /**
     * 文件夹
     */
    public static class DirectoryViewHolder extends DentryViewHolder
    {
        public DirectoryViewHolder(View view)
        {
            super(view);
        }

        @Override
        public void setNetDiskDentry(NetDiskDentry dentry, boolean isInSelectMode, boolean selected) {
            // 重置
            reset();

            super.setNetDiskDentry(dentry, isInSelectMode, selected);

            mTvName.setText(mDentry.getName());
        }

        /**
         * 重置状态
         */
        private void reset() {
            mDentry = null;
            mTvName.setText("");
        }

        @Override
        public void setTransmitDentry(TransmitDentry dentry) {

        }
    }


    /**
     * 文件
     */
    public static class FileViewHolder extends DentryViewHolder
    {
        /**
         * Date pattern for the update time: year/month/day, then hours in 24-hour form and
         * minutes.
         */
        public static final String FORMAT_PATTERN = "yyyy/MM/dd HH:mm";
        private final static String TAG = FileViewHolder.class.getSimpleName();
        private final TextView mTvSize;        //文件大小
        private final TextView mTvSpeed;        //下载速度
        private final TextView mTvStatus;        //文件更新时间
        private TransmitDentry mTransmitDentry;      //下载实体信息
        private DonutProgress mDonutProgress;
        private View mVDownloadPause;  // 点击暂停
        private View mVDownloadState;  // 当正在下载时的状态
        /**
         * One formatter per holder, built with the device's default locale when the holder is
         * created.
         */
        private final SimpleDateFormat sdf;
        private int type;

        public FileViewHolder(View view,int type) {
            super(view);
            // Runs the netdisk component's injection on this holder before any view is looked up.
            DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);

            mTvSize = (TextView) view.findViewById(R.id.tv_size);
            mTvSpeed = (TextView) view.findViewById(R.id.tv_download_speed);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);

            mDonutProgress = (DonutProgress) view.findViewById(R.id.donut_progress);
            mVDownloadPause = view.findViewById(R.id.v_download_pause);
            mVDownloadState = view.findViewById(R.id.v_download_state);
            sdf = new SimpleDateFormat(FORMAT_PATTERN, Locale.getDefault());
            this.type=type;
        }

        @Override
        public void setNetDiskDentry(NetDiskDentry dentry, boolean isInSelectMode, boolean selected)
        {
            // 重置
            reset();

            super.setNetDiskDentry(dentry, isInSelectMode, selected);

            mTvName.setText(mDentry.getName());
            // 设置缩略图
            FileIconLoader.loadNetDiskDentryFileIcon(dentry, mIvIcon, type);
            //设置文件大小
            mTvSize.setText(Formatter.formatFileSize(mTvName.getContext(), mDentry.getSize()));

            // getUpdateTime is read as epoch milliseconds, and the text follows FORMAT_PATTERN.
            mTvStatus.setText(sdf.format(new Date(mDentry.getUpdateTime())));

        }

        @Override
        public void setTransmitDentry(TransmitDentry dentry) {
            // Null leaves the row in its reset state; otherwise the record is kept so
            // setDownloadState can read its speed.
            if (dentry == null) return;
            mTransmitDentry=dentry;
            setDownloadState(dentry);
        }

        /**
         * 重置状态
         */
        private void reset() {
            mDentry = null;
            mTransmitDentry = null;

            mIvIcon.setImageResource(R.drawable.netdisk_file_default);
            mTvName.setText("");
            mTvSize.setText("");
            mTvStatus.setText("");
            mTvSpeed.setText("");
            // GONE rather than INVISIBLE, so the speed text takes no room until a download is
            // shown.
            mTvSpeed.setVisibility(View.GONE);

            mDonutProgress.setProgress(0);
            mDonutProgress.setVisibility(View.INVISIBLE);
            mVDownloadPause.setVisibility(View.INVISIBLE);

            // The plain download badge is the default when no transfer is shown for this file.
            mVDownloadState.setBackgroundResource(R.drawable.netdisk_list_download);
            mVDownloadState.setVisibility(View.VISIBLE);
            mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R.string.netdisk_talkback_download));
        }

        /**
         * 设置当前下载文件的状态
         */
        private void setDownloadState(TransmitDentry dentry) {
            // States are 0 downloading, 1 paused, 2 done and 3 error; any other value leaves the
            // reset look.
            switch (dentry.getState()) {
                case 0: // 下载中
                    // Float division, then times 100, truncated to an int; for example 300 of 1200
                    // bytes gives 0.25 times 100 = 25.
                    int progress = (int) ((float) dentry.getTransmitSize() / dentry.getSize() * 100);
                    // Anything under 1 percent truncates to 0, which shows the waiting badge
                    // instead of an empty ring.
                    if (progress == 0) {
                        mDonutProgress.setVisibility(View.INVISIBLE);
                        mVDownloadPause.setVisibility(View.INVISIBLE);
                        mVDownloadState.setBackgroundResource(R.drawable.netdisk_list_download_wait);
                        mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R.string.netdisk_talkback_download_wait));
                        mVDownloadState.setVisibility(View.VISIBLE);
                    } else {
                        mVDownloadPause.setVisibility(View.INVISIBLE);
                        mVDownloadState.setVisibility(View.INVISIBLE);
                        mDonutProgress.setProgress(progress);
                        mDonutProgress.setVisibility(View.VISIBLE);
                        mDonutProgress.setContentDescription(mDonutProgress.getContext().getString(R.string.netdisk_talkback_download_progress, progress));
                        // Speed comes from mTransmitDentry, which setTransmitDentry set to this
                        // same record just before; the text is a formatted size followed by "/s".
                        String speedFormat = Formatter.formatFileSize(mTvName.getContext(), (long) mTransmitDentry.getSpeed()) + "/s";
                        mTvSpeed.setText(speedFormat);
                        // Speed text only shows while the ring shows progress; the paused, done
                        // and error states set it back to GONE.
                        if (mTvSpeed.getVisibility() == View.GONE) {
                            mTvSpeed.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1: // 暂停
                    // A paused row keeps the ring at the last percentage, computed as in state 0,
                    // with the pause overlay on top.
                    int progress1 = (int) ((float) dentry.getTransmitSize() / dentry.getSize() * 100);
                    mVDownloadState.setVisibility(View.INVISIBLE);
                    mDonutProgress.setProgress(progress1);
                    mDonutProgress.setVisibility(View.VISIBLE);
                    mVDownloadPause.setVisibility(View.VISIBLE);
                    mDonutProgress.setContentDescription(mDonutProgress.getContext().getString(R.string.netdisk_talkback_download_progress, progress1));
                    mVDownloadPause.setContentDescription(mVDownloadPause.getContext().getString(R.string.netdisk_talkback_download_pause));
                    mTvSpeed.setVisibility(View.GONE);
                    break;
                case 2: // 完成
                    mDonutProgress.setVisibility(View.INVISIBLE);
                    mVDownloadPause.setVisibility(View.INVISIBLE);
                    mVDownloadState.setBackgroundResource(R.drawable.netdisk_list_download_ok);
                    mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R.string.netdisk_talkback_download_ready));
                    mVDownloadState.setVisibility(View.VISIBLE);
                    mTvSpeed.setVisibility(View.GONE);
                    break;
                case 3: // 出错
                    mDonutProgress.setVisibility(View.INVISIBLE);
                    mVDownloadPause.setVisibility(View.INVISIBLE);
                    mVDownloadState.setBackgroundResource(R.drawable.netdisk_list_download_error);
                    mVDownloadState.setContentDescription(mVDownloadState.getContext().getString(R.string.netdisk_talkback_download_error));
                    mVDownloadState.setVisibility(View.VISIBLE);
                    mTvSpeed.setVisibility(View.GONE);
                    break;
            }
        }
    }


}
