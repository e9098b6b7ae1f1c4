/*
 * A RecyclerView row for one search hit. setData shows the name with the keyword highlighted, the
 * size for files only, an icon chosen by extension and the update time, and keeps the entry for
 * later taps. A tap goes from onClick to setClickListener, which opens files and folders through
 * different FileListActivity entry points; a tap before any data is bound does nothing.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.common.util.CommonUtil;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.utils.FileIconLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetdiskSearchResultItem extends RecyclerView.ViewHolder implements INetdiskRvItem, View.OnClickListener {
    private static final String FORMAT_PATTERN = "yyyy/MM/dd HH:mm";
    /**
     * One formatter per holder, built with the device's default locale, giving year/month/day with
     * 24-hour time.
     */
    private final SimpleDateFormat mSdf;

    private View mConvertView;
    private Context mContext;
    private ImageView mIvFileType;
    private TextView mTvFileName;
    private TextView mTvFileSize;
    private TextView mTvFileTime;
    private NetDiskDentry mNetDiskDentry;


    public NetdiskSearchResultItem(Context context, View convertView) {
        super(convertView);
        this.mContext = context;
        this.mConvertView = convertView;
        convertView.setOnClickListener(this);
        mSdf = new SimpleDateFormat(FORMAT_PATTERN, Locale.getDefault());
        initView();
    }

    private void initView() {
        mIvFileType = (ImageView) mConvertView.findViewById(R.id.iv_item_searchresult_filetype);
        mTvFileName = (TextView) mConvertView.findViewById(R.id.tv_item_searchresult_filename);
        mTvFileSize = (TextView) mConvertView.findViewById(R.id.tv_item_searchresult_filesize);
        mTvFileTime = (TextView) mConvertView.findViewById(R.id.tv_item_searchresult_filetime);
    }

    @Override
    public void setData(NetDiskDentry obj, String keyword) {
        // A null entry returns early and leaves the earlier binding, including mNetDiskDentry,
        // untouched.
        if (obj == null) {
            return;
        }

        this.mNetDiskDentry = obj;

        int highlightColor = mContext.getResources().getColor(R.color.color3);

        mTvFileName.setText(CommonUtil.highlight(mNetDiskDentry.getName(), keyword, highlightColor));

        // getIsDir of 0 is treated as a file, as in setClickListener. Folders get the size view
        // set to GONE so it takes no space.
        if (mNetDiskDentry.getIsDir() == 0) {
            mTvFileSize.setVisibility(View.VISIBLE);
            mTvFileSize.setText(Formatter.formatFileSize(mTvFileName.getContext(), mNetDiskDentry.getSize()));
        } else {
            mTvFileSize.setVisibility(View.GONE);
        }

        FileIconLoader.loadLocalIconByExt(mNetDiskDentry, mIvFileType);

        // The update time is passed to Date as milliseconds since the epoch.
        mTvFileTime.setText(mSdf.format(new Date(mNetDiskDentry.getUpdateTime())));
    }

    @Override
    public NetDiskDentry getData() {
        return mNetDiskDentry;
    }

    /**
     * Opens the bound entry; the target argument is not used, and nothing happens when no entry
     * has been bound yet.
     */
    @Override
    public void setClickListener(View target) {
        if (null != mNetDiskDentry) {
            if (mNetDiskDentry.getIsDir() == 0) {   //文件
                FileListActivity.startWithFile(mContext, mNetDiskDentry);
            } else {
                FileListActivity.start(mContext, mNetDiskDentry);   //文件夹
            }
        }

    }

    @Override
    public void onClick(View v) {
        setClickListener(v);
    }
}
