package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView.ScaleType;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.PictureRecycleViewAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.ImageLayoutManager;
import com.nd.android.weiboui.utils.PathParser;
import com.nd.android.weiboui.widget.MulGraphLayout;
import com.nd.android.weiboui.widget.cropimg.Utils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.onAttachActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post laid out in a picture template (the compose and template-edit pages): one editable cell
 * (AttachPrivilegeImageView) per picture, in the template's cells. A selected cell can be moved, turned and scaled;
 * the cells' lock boxes mark pictures as hidden.
 */
public class MultiPictureLayout extends MulGraphLayout {
    private final List<AttachPrivilegeImageView> mPrivilegeImageViewList = new ArrayList<AttachPrivilegeImageView>();
    private ArrayList<AttachInfo> mAttachinfos = new ArrayList<AttachInfo>();
    private int mPadding;
    private boolean mAutoChangeHeight;
    private boolean mPicEditable;
    private boolean mShowSecretCb;
    private PictureRecycleViewAdapter.SecretLockChangedListener mSecretLockChangedListener;
    private final CompoundButton.OnCheckedChangeListener mLockListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mSecretLockChangedListener != null) {
                mSecretLockChangedListener.secretLockChanged();
            }
        }
    };

    public MultiPictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MultiPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiPictureLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mPadding = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
        setPadding(mPadding, mPadding, mPadding, mPadding);
    }

    /**
     * Lays the pictures out in the template; where their count differs from the template's, in the default template
     * of their count. Empty input leaves the layout as it is.
     */
    public void generatePattern(LayoutBean layoutBean, List<AttachInfo> attachinfos, OnLongClickListener longClickListener,
            onAttachActionListener attachActionListener, boolean isCurrentUser) {
        if (layoutBean == null || attachinfos == null || attachinfos.isEmpty()) {
            return;
        }
        LayoutBean bean = attachinfos.size() != layoutBean.getImageCount()
                ? ImageLayoutManager.getInstance().getDefaulttLayoutBean(attachinfos.size()) : layoutBean;
        if (bean == null || bean.getCellLayouts() == null) {
            return;
        }
        removeAllViews();
        mPrivilegeImageViewList.clear();
        mAttachinfos = new ArrayList<AttachInfo>(attachinfos);
        for (int i = 0; i < mAttachinfos.size(); i++) {
            mAttachinfos.get(i).setIndex(i);
        }
        int spacing = bean.getCellSpace() > 0 ? Utils.dip2px(getContext(), bean.getCellSpace()) : 0;
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int layoutWidth = metrics.widthPixels - mPadding * 2;
        int columns = Math.max(1, bean.getColumCount());
        int columnWidth = (layoutWidth - (columns - 1) * spacing) / columns;
        setCellSpace(spacing);
        setColumCount(columns);
        setRowCount(bean.getRowCount());
        int cells = Math.min(bean.getCellLayouts().size(), mAttachinfos.size());
        for (int cell = 0; cell < cells; cell++) {
            AttachPrivilegeImageView imageView = new AttachPrivilegeImageView(getContext());
            CellBean cellBean = bean.getCellLayouts().get(cell);
            if (cellBean.getPathInfo() == null && cellBean.getPathDataNodes() != null) {
                Path path = new Path();
                PathParser.PathDataNode.nodesToPath(cellBean.getPathDataNodes(), path);
                cellBean.setPathInfo(path);
            }
            imageView.setPath(cellBean.getPathInfo());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.left = cellBean.getLeft();
            lp.top = cellBean.getTop();
            lp.columnCount = cellBean.getWidth();
            lp.rowCount = cellBean.getHeight();
            imageView.setLayoutParams(lp);
            if (longClickListener != null) {
                imageView.setOnLongClickListener(longClickListener);
            }
            if (attachActionListener != null) {
                imageView.setAttachActionListener(attachActionListener);
            }
            AttachViewConfig config = new AttachViewConfig();
            config.isEditMode = mPicEditable;
            config.scaleType = ScaleType.CENTER_CROP;
            config.width = columnWidth * Math.max(1, cellBean.getWidth());
            config.height = columnWidth * Math.max(1, cellBean.getHeight());
            config.isLocal = isCurrentUser;
            config.isMultiPicTemplate = true;
            imageView.setAttachInfo(mAttachinfos.get(cell), config, mAttachinfos);
            imageView.setOnLockCbCheckdListener(mLockListener);
            mPrivilegeImageViewList.add(imageView);
            addView(imageView);
        }
        applySecretCb();
        if (mAutoChangeHeight) {
            ViewGroup.LayoutParams own = getLayoutParams();
            if (own != null) {
                own.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(own);
            }
        }
    }

    /** The cells, in the order of the pictures. */
    public List<AttachPrivilegeImageView> getPrivilegeImageViewList() {
        return mPrivilegeImageViewList;
    }

    /** The pictures laid out. */
    public ArrayList<AttachInfo> getAttachinfos() {
        return mAttachinfos;
    }

    /** Whether the layout's height follows its template (else it keeps the height it was given). */
    public void setAotuChangeHeight(boolean autoChangeHeight) {
        mAutoChangeHeight = autoChangeHeight;
    }

    /** Whether the cells show their delete buttons (from the next layout on). */
    public void setPicEditable(boolean editable) {
        mPicEditable = editable;
    }

    /** Shows the cells' lock boxes (hide a picture). */
    public void showSecretCb() {
        mShowSecretCb = true;
        applySecretCb();
    }

    private void applySecretCb() {
        for (AttachPrivilegeImageView view : mPrivilegeImageViewList) {
            View box = view.findViewById(view.getPath() == null ? R.id.iv_secret : R.id.iv_secret_path);
            if (box != null) {
                box.setVisibility(mShowSecretCb ? VISIBLE : GONE);
            }
        }
    }

    /** Told when a cell's lock box changes. */
    public void setOnSecretLockChangedListener(PictureRecycleViewAdapter.SecretLockChangedListener listener) {
        mSecretLockChangedListener = listener;
    }

    /** Selects the cell of the picture (it can then be moved, turned and scaled); null selects none. */
    public void setSelectItem(AttachInfo attachInfo) {
        for (AttachPrivilegeImageView view : mPrivilegeImageViewList) {
            view.setSelected(attachInfo != null && view.getAttachInfo() == attachInfo);
        }
    }

    /** Whether a cell is selected. */
    public boolean hasSomeoneSelect() {
        for (AttachPrivilegeImageView view : mPrivilegeImageViewList) {
            if (view.isSelected()) {
                return true;
            }
        }
        return false;
    }
}
