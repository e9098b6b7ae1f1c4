/*
 * Lays out a microblog's attachments in a grid and reuses their child views across updates.
 * setAttachInfos stores the list and flags, then generateChildView clears the grid and lets
 * setRowAndColumn pick the column count, row count and cell size. It then places one view per
 * attachment: audio and video views come from a per-type cache, image views come in order from a
 * list, and any missing view is created and cached. setPictureLockData later copies lock state
 * onto matching attachments, and refreshView rebinds the cached views without a new layout. Stroke
 * settings take effect only on the next generateChildView.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboViewUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachAudioBaseView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageBaseView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachVideoBaseView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博附件布局控件，接收微博视频、图片、语音、文件、等添加信息，自动生产相应view
 */
public class CommonPictureLayout extends GridLayout {

    /**
     * Cells per row in the normal grid; exactly four attachments are the exception and use a 2x2
     * grid.
     */
    public static final int DEFAULT_COLUMN_COUNT = 3;
    private Context mContext;

    /**
     * Square cell side for the three-column grid, computed once in init from the layout width and
     * the spacing.
     */
    private int mItemWidth;

    /**
     * Gap in pixels placed to the right of and below each cell, except in the last column and the
     * last row.
     */
    private int mSpacing;

    /**
     * Cell size the current layout actually uses: mItemWidth in grid mode, or the resized media
     * size for a single image or video.
     */
    private int mColumnHeight;
    private int mColumnWidth;
    private int mLayoutWidth;

    private boolean mIsInDetail;
    private boolean mIsMultLayout = false;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
    private MicroblogInfoExt mMicroblogInfoExt;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;

    /**
     * Starts empty, so a generateChildView call before any data adds nothing.
     */
    private ArrayList<AttachInfo> mAttachinfos = new ArrayList<AttachInfo>();

    /**
     * Image views are cached in creation order and reused by position among the image attachments,
     * so the n-th image gets the n-th cached view.
     */
    private List<View> mAttachPictureViews = new ArrayList<View>();
    /**
     * Holds the audio and video views keyed by their attachment type (1 or 2), so each of these
     * types has at most one reused view.
     */
    private SparseArray<View> mAttachAVViews = new SparseArray<View>(2); // 最多只有一个video和一个audio附件

    private boolean mIsLocalMicroblog;

    // 是否显示描边
    private boolean isShowStroke = false;
    private int strokeColor;
    private int strokeWidth;

    public CommonPictureLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonPictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mLayoutWidth = WeiboViewUtils.getMultiMediaViewWidth(mContext);
        mSpacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
        mItemWidth = WeiboViewUtils.CalculationColumWidth(mLayoutWidth, mSpacing, DEFAULT_COLUMN_COUNT);
    }

    public void setMicroblogInfo(MicroblogInfoExt infoExt) {
        mMicroblogInfoExt = infoExt;
    }

    /**
     * A null or empty list only hides the layout; mAttachinfos keeps its previous contents.
     */
    private void setAttachInfos(ArrayList<AttachInfo> attachInfos) {
        if (null == attachInfos || attachInfos.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        mAttachinfos = attachInfos;
    }

    /**
     * 这里设置微博中一系列附件
     * 
     * @param microblogInfoExt
     * @param attachInfos
     * @param isInDetailPage
     * @param isMultLayout
     * @param isLocalMicroBlog
     */
    public void setAttachInfos(MicroblogInfoExt microblogInfoExt, ArrayList<AttachInfo> attachInfos, boolean isInDetailPage, boolean isMultLayout, boolean isLocalMicroBlog) {
        setMicroblogInfo(microblogInfoExt);
        setAttachInfos(attachInfos);
        mIsInDetail = isInDetailPage;
        mIsMultLayout = isMultLayout;
        mIsLocalMicroblog = isLocalMicroBlog;
        // The flags must be set before this call because setRowAndColumn and
        // generateAttachViewConfig read them.
        generateChildView();
    }

    /**
     * 更新subView初始化操作
     */
    public void generateChildView() {
        // Removing the children does not clear the caches, so the same view objects are added back
        // below.
        removeAllViews(); // 清掉所有已经添加的子view
        final int childCount = mAttachinfos.size();
        int pictureViewCount = mAttachPictureViews.size();
        setRowAndColumn();
        AttachViewFactory.AttachViewConfig attachViewConfig = generateAttachViewConfig();
        int columnIndex;
        int rowIndex;
        for (int i = 0, photoViewIndex = 0; i < childCount; i++) {
            final AttachInfo attachInfoFinal = mAttachinfos.get(i);
            // Records each attachment's position in the list on the attachment itself.
            attachInfoFinal.setIndex(i);
            int attachType = attachInfoFinal.type;
            // Four items go into a 2x2 grid: i=2 lands at row 1, column 0 and i=3 at row 1, column
            // 1. Other counts fill rows of three, so i=4 lands at row 1, column 1.
            if (childCount == 4) {
                if (i < 2) {
                    rowIndex = 0;
                    columnIndex = i;
                } else {
                    rowIndex = 1;
                    columnIndex = i - 2;
                }
            } else {
                columnIndex = i % DEFAULT_COLUMN_COUNT;
                rowIndex = i / DEFAULT_COLUMN_COUNT;
            }
            GridLayout.Spec rowSpec = GridLayout.spec(rowIndex, 1);
            GridLayout.Spec columnSpec = GridLayout.spec(columnIndex, 1);
            LayoutParams params = new LayoutParams(rowSpec, columnSpec);
            params.height = mColumnHeight;
            params.width = mColumnWidth;
            int rightMargin = mSpacing;
            // The last column and the last row get no margin, so the grid has no trailing gap at
            // its edge; with four items, column 1 is the last because the column count is 2.
            if (columnIndex + 1 == getColumnCount())
                rightMargin = 0;
            int bottomMargin = mSpacing;
            if (rowIndex + 1 == getRowCount()) {
                bottomMargin = 0;
            }
            params.setMargins(0, 0, rightMargin, bottomMargin);

            params.setGravity(Gravity.CENTER_VERTICAL);

            // 获取已经缓存的view，如果还没有缓存，则创建
            View attachView = null;
            // Types 1 and 2 come from the per-type cache. Every other type takes the next cached
            // image view, and once those run out a new view is created.
            if (attachType == 1 || attachType == 2) {
                attachView = mAttachAVViews.get(attachType);
                // 附件的语音和视频只能有一个，所以，直接取
            } else if (photoViewIndex < pictureViewCount) {
                attachView = mAttachPictureViews.get(photoViewIndex);
                photoViewIndex++;
            }
            if (attachView == null) {
                // New views are cached by class: audio and video views by type, image views
                // appended to the list. A view of any other class is created fresh on every call.
                attachView = AttachViewFactory.createAttachView(mContext, attachInfoFinal, mAttachActionListener, false);
                // 缓存view
                if (attachView instanceof AttachVideoBaseView || attachView instanceof AttachAudioBaseView) {
                    mAttachAVViews.put(attachInfoFinal.type, attachView);
                } else if (attachView instanceof AttachImageBaseView) {
                    mAttachPictureViews.add(attachView);
                }
            }
            // Stroke settings are pushed only to audio and video views, and the color and width
            // are set only when the stroke is shown.
            if (attachView instanceof AttachVideoBaseView || attachView instanceof AttachAudioBaseView) {
                ((AttachView) attachView).setShowStoke(isShowStroke);
                if (isShowStroke) {
                    ((AttachView) attachView).setStrokeColor(strokeColor);
                    ((AttachView) attachView).setStrokeWidth(strokeWidth);
                }
            }
            attachView.setLayoutParams(params);
            if (attachView instanceof AttachViewFactory.OnSecretActionListener) {
                final AttachViewFactory.OnSecretActionListener listener = (AttachViewFactory.OnSecretActionListener) attachView;
                listener.setMicroblogInfo(mMicroblogInfoExt);
                // Checking the lock box locks the attachment and turns on its secret cover;
                // unchecking unlocks it and removes the cover.
                listener.setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        attachInfoFinal.setUnlock(!isChecked);
                        if (!attachInfoFinal.isUnlock()) {
                            attachInfoFinal.setNeedSecretCover(true);
                        } else {
                            attachInfoFinal.setNeedSecretCover(false);
                        }
                    }
                });
            }
            // Binds the attachment together with the current size config and the full attachment
            // list.
            if (attachView instanceof AttachViewFactory.AttachView) {
                ((AttachViewFactory.AttachView) attachView).setAttachInfo(attachInfoFinal, attachViewConfig, mAttachinfos);
            }
            addView(attachView);
        }
    }

    /**
     * 更新视图坐标
     */
    private void setRowAndColumn() {
        // A single attachment keeps its own size unless the multi-layout flag forces the grid.
        // Five items, for example, give 3 columns, a row count from CalculationNeedRowCount and
        // square cells of mItemWidth.
        final int count = mAttachinfos.size();
        if (count != 1 || mIsMultLayout) {
            if (count == 4) {
                setColumnCount(2);
                setRowCount(2);
            } else {
                setColumnCount(DEFAULT_COLUMN_COUNT);
                setRowCount(WeiboViewUtils.CalculationNeedRowCount(count, DEFAULT_COLUMN_COUNT));
            }
            mColumnWidth = mItemWidth;
            mColumnHeight = mItemWidth;
        } else {
            int attachType = mAttachinfos.get(0).type;
            // A lone type 1 attachment keeps a grid-sized cell in a three-column row.
            if (attachType == 1) {
                setColumnCount(DEFAULT_COLUMN_COUNT);
                mColumnWidth = mItemWidth;
                mColumnHeight = mItemWidth;
            } else {
                // A lone type 0 or type 2 attachment fills a single column sized by the resize
                // helper, which uses the attachment and the detail-page flag. Any other lone type
                // keeps the cell size from the previous layout.
                if (attachType == 0 || attachType == 2) {
                    setColumnCount(1);
                    AttachInfo attachInfo = mAttachinfos.get(0);
                    int[] ints;
                    if (attachType == 0) {
                        ints = MultiMediaDisplayProcess.resizeMicroBlogImage(attachInfo, mIsInDetail);
                    } else {
                        ints = MultiMediaDisplayProcess.resizeMicroBlogVideoImage(attachInfo, mIsInDetail);

                    }
                    mColumnWidth = ints[0];
                    mColumnHeight = ints[1];
                }
            }
            // The single-item layout always has exactly one row.
            setRowCount(1);
        }
    }

    public void setPictureLockData(List<AttachInfo> attachInfos) {
        // Attachments are matched by non-null, equal URIs, and every pair is compared, so the cost
        // is the product of the two list sizes.
        if (null != attachInfos && null != mAttachinfos) {
            for (AttachInfo attachInfo : mAttachinfos) {
                for (AttachInfo info : attachInfos) {
                    if (attachInfo.getUri() != null & info.getUri() != null) {
                        if (attachInfo.getUri().equals(info.getUri())) {
                            attachInfo.setNeedSecretCover(info.isNeedSecretCover());
                            attachInfo.setMicroblogVisibility(info.getMicroblogVisibility());
                        }
                    }
                }
            }
            // Runs for any non-null input, even when nothing matched.
            refreshView();
        }
    }

    /**
     * 更新view的显示信息 此处主要处理view重复使用的数据冲突问题 1、临时和网络图片idx问题 2、密博
     */
    private void refreshView() {
        // Expects the cached views to still line up with mAttachinfos as the last
        // generateChildView built them; image views are matched by their position among the image
        // attachments.
        final int attachCount = mAttachinfos.size();
        int photoViewIndex = 0;
        View attachView;
        AttachViewFactory.AttachViewConfig attachViewConfig = generateAttachViewConfig();
        for (int i = 0; i < attachCount; i++) {
            final AttachInfo attachInfo = mAttachinfos.get(i);
            int attachType = attachInfo.type;

            if (attachType == 1 || attachType == 2) {
                attachView = mAttachAVViews.get(attachType);
            } else {
                attachView = mAttachPictureViews.get(photoViewIndex);
                photoViewIndex++;
            }
            if (attachView instanceof AttachViewFactory.AttachView) {
                ((AttachViewFactory.AttachView) attachView).setAttachInfo(attachInfo, attachViewConfig, mAttachinfos);
            }

        }
    }

    /***************************************************** 以下是工具方法 *********************************************************/

    public AttachViewFactory.AttachViewConfig generateAttachViewConfig() {
        // Built from the current cell size, so call it after setRowAndColumn. isSingleItem is true
        // only for exactly one attachment, whatever mIsMultLayout says.
        AttachViewFactory.AttachViewConfig attachViewConfig = new AttachViewFactory.AttachViewConfig();
        attachViewConfig.scaleType = mScaleType;
        attachViewConfig.width = mColumnWidth;
        attachViewConfig.height = mColumnHeight;
        attachViewConfig.isInDetail = mIsInDetail;
        attachViewConfig.isSingleItem = mAttachinfos.size() == 1;
        attachViewConfig.isLocal = mIsLocalMicroblog;
        return attachViewConfig;
    }

    public void setmAttachActionListener(AttachViewFactory.onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;
    }

    /**
     * Returns the live cache list, not a copy.
     */
    public List<View> getAttachPictureViews() {
        return mAttachPictureViews;
    }

    /**
     * @param isShowStroke the isShowStroke to set
     */
    public void setShowStroke(boolean isShowStroke) {
        this.isShowStroke = isShowStroke;
    }

    /**
     * @param strokeColor the strokeColor to set
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * @param strokeWidth the strokeWidth to set
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
