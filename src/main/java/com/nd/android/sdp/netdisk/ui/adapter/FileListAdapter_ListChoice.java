/*
 * Lets the user pick up to nine files from a list, showing folders as plain rows and files as rows
 * with a checkbox. FileViewHolder is an inner class, so all holders of one adapter share its
 * mCurrentChoices list, its type value and its outer listener. Tapping a row clicks its checkbox,
 * and onCheckedChanged adds or removes the bound entry and passes the change on to the listener
 * set through setOnCheckedChangeListener. getCheckedDentry returns that shared list itself, not a
 * copy.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 文件列表(多选)适配器
 */
public class FileListAdapter_ListChoice implements IFileAdapter
{
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;   // 多选框点击的事件
    /**
     * Holds the chosen entries in the order they were picked; lookups use NetDiskDentry's equals,
     * and onCheckedChanged never adds a tenth entry.
     */
    private ArrayList<NetDiskDentry> mCurrentChoices = new ArrayList<>();       // 已选择的实体
    private int type;

    public FileListAdapter_ListChoice(int type) {
        this.type = type;
    }

    @Override
    public DentryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        DentryViewHolder viewHolder = null;
        View view;
        switch (DentryType.getByValue(viewType))
        {
            case Directory:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.netdisk_item_directory_list, viewGroup, false);
                viewHolder = new DirectoryViewHolder(view);
                break;
            case File:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.netdisk_item_file_list_checkable, viewGroup, false);
                viewHolder = new FileViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * 获取当前已选择的文件
     */
    public ArrayList<NetDiskDentry> getCheckedDentry() {
        // Callers get the live list, so any change they make to it alters the ticks rows show on
        // their next bind.
        return mCurrentChoices;
    }

    /**
     * 多选框选择后事件回调
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public static class DirectoryViewHolder extends DentryViewHolder
    {
        public DirectoryViewHolder(View view) {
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
     * Not static, so it reads the enclosing adapter's mCurrentChoices, mOnCheckedChangeListener
     * and type.
     */
    public class FileViewHolder extends DentryViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
    {
        public static final String FORMAT_PATTERN = "yyyy/MM/dd HH:mm";
        private final String TAG = FileViewHolder.class.getSimpleName();
        private final TextView mTvSize;        // 文件大小
        private final TextView mTvStatus;        // 文件更新时间
        private final CheckBox mCbAction;
        private final SimpleDateFormat sdf;

        public FileViewHolder(View view) {
            super(view);
            mTvSize = (TextView) view.findViewById(R.id.tv_size);
            mTvStatus = (TextView) view.findViewById(R.id.tv_status);
            mCbAction = (CheckBox) view.findViewById(R.id.cb_action);
            mCbAction.setVisibility(View.VISIBLE);
            // Registered once here, so every setChecked call below, including those in reset and
            // setNetDiskDentry, also runs onCheckedChanged whenever the state actually changes.
            mCbAction.setOnCheckedChangeListener(this);
            view.setOnClickListener(this);

            sdf = new SimpleDateFormat(FORMAT_PATTERN, Locale.getDefault());
        }

        @Override
        public void setDentryClickAndLongClick(DentryClickAndLongClick dentryClickAndLongClick) {
        }

        @Override
        public void setNetDiskDentry(NetDiskDentry dentry, boolean isInSelectMode, boolean selected) {
            // 重置
            reset();

            super.setNetDiskDentry(dentry, isInSelectMode, selected);

            mTvName.setText(mDentry.getName());
            FileIconLoader.loadNetDiskDentryFileIcon(dentry, mIvIcon, type);
            //设置文件大小
            mTvSize.setText(Formatter.formatFileSize(mTvName.getContext(), mDentry.getSize()));
            mTvStatus.setText(sdf.format(new Date(mDentry.getUpdateTime())));
            // Restores the tick from the shared list; if this fires onCheckedChanged, the entry is
            // already present and is not added twice.
            mCbAction.setChecked(mCurrentChoices.contains(mDentry));
        }

        /**
         * 重置状态
         */
        private void reset() {
            mDentry = null;

            mIvIcon.setImageResource(R.drawable.netdisk_file_default);
            mTvName.setText("");
            mTvSize.setText("");
            mTvStatus.setText("");

            mCbAction.setChecked(false);
        }

        @Override
        public void setTransmitDentry(TransmitDentry dentry) {
            // 列表选择模式不需要要
        }

        @Override
        public void onClick(View v)
        {
            // performClick toggles the checkbox, which in turn reaches onCheckedChanged.
            mCbAction.performClick();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { // 复选框的状态改变
            if (isChecked) {
                // An entry already in the list is not added again.
                if (mCurrentChoices.indexOf(mDentry) == -1) {
                    // 最多选择 9 个文件
                    if (mCurrentChoices.size() == 9) {
                        NDToastManager.showToast(buttonView.getContext(), R.string.netdisk_choose_file_too_much, Toast.LENGTH_SHORT);
                        // This re-enters onCheckedChanged with isChecked false; the removal finds
                        // nothing, but the outer listener is still told of an uncheck.
                        buttonView.setChecked(false);
                    } else {
                        mCurrentChoices.add(mDentry);
                        if (mOnCheckedChangeListener != null) {
                            mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                        }
                    }

                }
            } else {
                // Removes the first equal entry, if there is one; the outer listener is notified
                // either way.
                mCurrentChoices.remove(mDentry);
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        }
    }
}
