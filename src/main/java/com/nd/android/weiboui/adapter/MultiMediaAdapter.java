/*
 * Feeds attachment views into a GridView, used both for composing and for display. The constructor
 * derives a square cell size from the grid width for two or three columns. setUploadAttachInfos
 * applies that size to the list being shown. getView builds each cell through AttachViewFactory,
 * keyed by the attachment type. It then passes the cell an AttachViewConfig built from the
 * adapter's flags and wires a lock checkbox that updates the attachment's secret-cover state.
 * setPictureLockData copies lock and visibility values onto matching attachments by URI and
 * redraws.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public class MultiMediaAdapter extends BaseAdapter {
    private final String TAG = MultiMediaAdapter.class.getName();
    private final Context mContext;
    private final boolean mIsEditMode;
    private final GridView mGridView;
    private final int mSpacing;
    private ArrayList<AttachInfo> mAttachInfoList;
    private MicroblogInfoExt mMicroblogInfo;
    /**
     * Passed to AttachViewFactory when a new cell view is created, so it is fixed for each cell at
     * creation.
     */
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    /**
     * 此处ScaleType固定为CENTER_CROP
     */
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * 每个view的宽度
     */
    private int mColumnWidth;
    /**
     * 每个view的高度
     */
    private int mColumnHeight;
    /**
     * grd内部宽度
     */
    private int mGridViewWidth;

    /**
     * Side length of one square cell in pixels, computed once in the constructor.
     */
    private int mItemWidth;

    private int mMaxLength;
    private boolean mIsInDetail;
    private boolean mIsLocalMicroblog;
    private PictureRecycleViewAdapter.SecretLockChangedListener mSecretLockChangedListener;

    public MultiMediaAdapter(Context context, GridView gallery, boolean isEditMode, AttachViewFactory.onAttachActionListener pActionListener, boolean isMoreColumn) {
        mContext = context;
        mGridView = gallery;
        mIsEditMode = isEditMode;
        mAttachActionListener = pActionListener;
        // Usable grid width after the large margin is removed.
        mGridViewWidth = WeiboUtil.getLayoutWithExceptMargin(mContext, R.dimen.weibo_margin_large);
        // 计算单个itemView的宽，isMoreColumn为true时2列，默认3列
        mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
        // Columns share the width after the gaps between them are removed. With a width of 300 and
        // a spacing of 10, two columns give (300 - 10) / 2 = 145 and three give (300 - 20) / 3 =
        // 93.
        if (isMoreColumn) {
            int twoColumnGridViewWidth = mGridViewWidth - mSpacing;
            mItemWidth = twoColumnGridViewWidth / 2;
        } else {
            int threeColumnGridViewWidth = mGridViewWidth - mSpacing * 2;
            mItemWidth = threeColumnGridViewWidth / 3;
        }
        mMaxLength = (2 * mItemWidth) + mSpacing;
    }

    public void setUploadAttachInfos(ArrayList<AttachInfo> attachInfoList) {
        mAttachInfoList = attachInfoList;
        // The cell size reaches the views only through generateAttachViewConfig, so it is copied
        // here when a list is supplied.
        mColumnWidth = mItemWidth;
        mColumnHeight = mItemWidth;
    }

    public void setMicroblogInfo(MicroblogInfoExt microblog) {
        mMicroblogInfo = microblog;
    }

    public ArrayList<AttachInfo> getAttachInfoList() {
        return mAttachInfoList;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mAttachInfoList != null) {
            size = mAttachInfoList.size();
        }
        return size;
    }

    @Override
    public AttachInfo getItem(int position) {
        if (mAttachInfoList != null && !mAttachInfoList.isEmpty()) {
            return mAttachInfoList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns AttachInfo.type, which must stay in the range 0 to 3 for
        // ListView-style recycling to work.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        AttachInfo attachInfo = getItem(position);
        if (attachInfo != null) {
            // Lets the grid hand back a convertView of the same attachment type, so a view made by
            // the factory for one type is not reused for another.
            return attachInfo.type;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AttachInfo attachInfo = getItem(position);
        // Stores the cell position on the attachment before the view reads it.
        attachInfo.setIndex(position);
        /**
         * 如果是编辑界面 隐私可见性标示是否可见变化性
         */
        if (mContext instanceof MicroblogComposeActivity) {
            if (WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
                attachInfo.setSecretVisible(true);
            }
        }

        if (convertView == null) {
            // The factory is called only when nothing is recycled; a reused view is refreshed
            // below instead.
            convertView = AttachViewFactory.createAttachView(mContext, attachInfo, mAttachActionListener, mIsEditMode);
        }

        if (convertView instanceof AttachViewFactory.OnSecretActionListener) {
            ((AttachViewFactory.OnSecretActionListener) convertView).setMicroblogInfo(mMicroblogInfo);
            ((AttachViewFactory.OnSecretActionListener) convertView).setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checked box means locked. Locking sets unlock to false and turns the
                    // secret cover on; unchecking does the reverse. The optional listener is told
                    // after the flags change.
                    attachInfo.setUnlock(!isChecked);
                    if (!attachInfo.isUnlock()) {
                        attachInfo.setNeedSecretCover(true);
                    } else {
                        attachInfo.setNeedSecretCover(false);
                    }
                    if (mSecretLockChangedListener != null) {
                        mSecretLockChangedListener.secretLockChanged();
                    }
                }
            });
        }
        // Re-binds both new and recycled views with a fresh config and the full list.
        if (convertView instanceof AttachViewFactory.AttachView) {
            ((AttachViewFactory.AttachView) convertView).setAttachInfo(attachInfo, this.generateAttachViewConfig(), mAttachInfoList);
        }
        return convertView;
    }

    public AttachViewFactory.AttachViewConfig generateAttachViewConfig() {
        AttachViewFactory.AttachViewConfig attachViewConfig = new AttachViewFactory.AttachViewConfig();
        attachViewConfig.isEditMode = mIsEditMode;
        attachViewConfig.scaleType = mScaleType;
        attachViewConfig.width = mColumnWidth;
        attachViewConfig.height = mColumnHeight;
        attachViewConfig.isInDetail = mIsInDetail;
        // Computed at bind time from the current count, so a grid with exactly one attachment
        // tells each view it is alone.
        attachViewConfig.isSingleItem = getCount() == 1;
        attachViewConfig.isLocal = mIsLocalMicroblog;
        return attachViewConfig;
    }

    public void setPictureLockData(List<AttachInfo> attachInfoList) {
        if (attachInfoList != null) {
            if (mAttachInfoList != null) {
                // Compares every pair of the two lists. When several incoming entries share a URI,
                // the last match wins.
                for (AttachInfo cper : mAttachInfoList) {
                    for (AttachInfo comper : attachInfoList) {
                        // Entries with a null URI on either side are skipped.
                        if ((cper.getUri() != null & comper.getUri() != null) && cper.getUri().equals(comper.getUri())) {
                            cper.setNeedSecretCover(comper.isNeedSecretCover());
                            cper.setMicroblogVisibility(comper.getMicroblogVisibility());
                        }
                    }
                }
                // Redraws only when both lists exist; a null argument or an empty adapter changes
                // nothing.
                notifyDataSetChanged();
            }
        }
    }

    public void setOnLockChangeListener(PictureRecycleViewAdapter.SecretLockChangedListener listener) {
        mSecretLockChangedListener = listener;
    }
}
