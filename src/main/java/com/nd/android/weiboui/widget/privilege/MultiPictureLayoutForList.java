/*
 * Lays out a post's picture attachments as a grid for list screens, using a LayoutBean that
 * defines rows, columns, spacing and per-cell shapes. generatePattern picks the layout and derives
 * the column width from the screen width minus padding. It then walks the layout's cells, reusing
 * or creating pooled AttachImageForListView children, giving each a clip path and grid position,
 * and binding an attachment to it. setPictureLockData later copies cover and visibility flags into
 * the stored attachment list by URI and rebinds the pooled views with the last config. The pool
 * and the attachment list persist across calls, so setPictureLockData only has an effect after
 * generatePattern has run.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView.ScaleType;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.ImageLayoutManager;
import com.nd.android.weiboui.utils.PathParser;
import com.nd.android.weiboui.widget.MulGraphLayout;
import com.nd.android.weiboui.widget.cropimg.Utils;
import com.nd.android.weiboui.widget.weibo.MultiMediaDisplayProcess;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageForListView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.onAttachActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 仅供列表界面使用
 */
public class MultiPictureLayoutForList extends MulGraphLayout {
	private static final String TAG = MultiPictureLayout.class.getName();
	/**
	 * Pool of views whose index matches the cell index. Views are kept when children are removed,
	 * so later layouts reuse them.
	 */
	private List<AttachView> mPrivilegeImageViewList = new ArrayList<AttachView>(); 
	private ArrayList<AttachInfo> mAttachinfos = new ArrayList<AttachInfo>();
	/**
	 * Overwritten for every cell in generatePattern, so it ends up holding the last cell's size;
	 * refreshView reuses it.
	 */
	private AttachViewConfig mConfig;
	private int mSpacing;
	private int mColumnWidth;
	private int mLayoutWidth;
	private int padding;
	/**
	 * Only the boolean constructor sets this; it is passed to resizeMicroBlogImage when a single
	 * picture is sized.
	 */
	private boolean isFromDetail = false;

	public MultiPictureLayoutForList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MultiPictureLayoutForList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public MultiPictureLayoutForList(Context context, boolean isFromDetail) {
		super(context);
		this.isFromDetail = isFromDetail;
		init(context);
	}

	private void init(Context context) {
		// The same padding is applied on all four sides and subtracted twice from the screen width
		// in generatePattern.
		padding = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
		setPadding(padding, padding, padding, padding);
	}
	
	public void generatePattern(LayoutBean layoutBean, MicroblogInfoExt microblogInfoExt, ArrayList<AttachInfo> attachinfos, OnLongClickListener longClickListener, onAttachActionListener attachActionListener, boolean isCurrentUser) {
		LayoutBean mLayoutBean;
		// A null layout or an empty attachment list leaves the current children untouched.
		if(layoutBean == null ||attachinfos == null || attachinfos.size() == 0) {
			return;
		} else {
			
			// When the attachment count differs from the bean's image count, the default layout
			// for the attachment count is used instead.
			if(attachinfos.size() != layoutBean.getImageCount()) {
				mLayoutBean = ImageLayoutManager.getInstance().getDefaulttLayoutBean(attachinfos.size());
			} else {
				mLayoutBean = layoutBean;
			}			
		}
		
		// Only children are removed; the pooled views in mPrivilegeImageViewList survive and are
		// rebound below.
		removeAllViews();
		// Stamps each attachment with its position so a bound view knows which picture it shows.
		for(int i = 0; i < attachinfos.size(); i++) {
			attachinfos.get(i).setIndex(i);
		}
		// Cell spacing is given in dp and converted to px; a non-positive value means no gap.
		mSpacing = mLayoutBean.getCellSpace() > 0 ? Utils.dip2px(getContext(), mLayoutBean.getCellSpace()) : 0;
		DisplayMetrics outMetrics = getContext().getResources().getDisplayMetrics();
		mLayoutWidth = outMetrics.widthPixels - padding * 2;
		mAttachinfos = attachinfos;
		// Integer division, e.g. layout width 1000 px, 3 columns, 10 px spacing: (1000 - 2*10) / 3
		// = 326.
		mColumnWidth = (mLayoutWidth - (mLayoutBean.getColumCount() - 1) * mSpacing) / mLayoutBean.getColumCount();
		setCellSpace(mSpacing);
		setColumCount(mLayoutBean.getColumCount());
		setRowCount(mLayoutBean.getRowCount());
		
		int cellCount = mLayoutBean.getCellLayouts().size();
		int attachinfoSize = attachinfos.size();
		int imageViewListSize = mPrivilegeImageViewList.size();
		// Iterates the layout's cells, not the attachments; a cell beyond the attachment count
		// gets a configured view that is never added.
		for (int cell = 0 ; cell < cellCount; cell ++) {
			AttachView imageView = null;
			if(imageViewListSize > cell) {
				imageView = mPrivilegeImageViewList.get(cell);
			}
			if(imageView == null) {
				imageView = new AttachImageForListView(getContext());
				mPrivilegeImageViewList.add(imageView);
			}
			LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			CellBean cellBean = mLayoutBean.getCellLayouts().get(cell);
			// A parsed path is stored back into the CellBean, so later layouts with the same bean
			// skip parsing.
			if(cellBean.getPathInfo() != null) {
				imageView.setPath(cellBean.getPathInfo());
			} else if(cellBean.getPathDataNodes() != null) {
				Path p = new Path();
				PathParser.PathDataNode.nodesToPath(cellBean.getPathDataNodes(), p);
				cellBean.setPathInfo(p);
				imageView.setPath(cellBean.getPathInfo());
			} else {
				// Clears any path left on a reused pooled view.
				imageView.setPath(null);
			}
			// Position and span are in grid cells, not pixels.
			textLp.left = cellBean.getLeft();
			textLp.top = cellBean.getTop();
			textLp.columnCount = cellBean.getWidth();
			textLp.rowCount = cellBean.getHeight();
			// a single picture is sized from the image's own dimensions
			if(cellCount==1&&microblogInfoExt!=null&&microblogInfoExt.getMicroblogImages()!=null){
				attachinfos.get(0).width = microblogInfoExt.getMicroblogImages().get(0).getImageWidth();
				attachinfos.get(0).height = textLp.height = microblogInfoExt.getMicroblogImages().get(0).getImageHeight();
				int[] bounds = MultiMediaDisplayProcess.resizeMicroBlogImage(attachinfos.get(0),isFromDetail);
				textLp.width = bounds[0];
				textLp.height = bounds[1];
			}

			imageView.setLayoutParams(textLp);
			if(longClickListener !=  null) {
				imageView.setOnLongClickListener(longClickListener);
			}
			if(attachActionListener != null) {
				imageView.setAttachActionListener(attachActionListener);
			}
			mConfig = generateAttachViewConfig(textLp.width, textLp.height, isCurrentUser);
			if(attachinfoSize > cell) {
				imageView.setMicroblogInfo(microblogInfoExt);
				// The config here is built fresh with the same values as mConfig for this cell.
				imageView.setAttachInfo(attachinfos.get(cell), generateAttachViewConfig(textLp.width,textLp.height,isCurrentUser), mAttachinfos);
				addView(imageView);
			}
			
		}
	}
	
	/**
	 * Matches attachments by URI with a nested scan. If several incoming entries share a URI, the
	 * last one's flags win.
	 */
	public void setPictureLockData(List<AttachInfo> attachInfos) {
		if(attachInfos != null && mAttachinfos != null) {
			for (AttachInfo att : mAttachinfos) {
				for (AttachInfo attachInfo : attachInfos) {
					if(att.getUri() != null & attachInfo.getUri() !=null && att.getUri().equals(attachInfo.getUri())) {
						att.setNeedSecretCover(attachInfo.isNeedSecretCover());
						att.setMicroblogVisibility(attachInfo.getMicroblogVisibility());
					}
				}
			}
			refreshView();
		}
	}
	
	/**
	 * Rebinds every pooled view that has an attachment at its index, using the one stored config
	 * for all of them.
	 */
	private void refreshView() {
		for (int i = 0; i < mPrivilegeImageViewList.size(); i++) {
			AttachView attachPrivilege = mPrivilegeImageViewList.get(i);
			if(mAttachinfos.size() > i) {
				attachPrivilege.setAttachInfo(mAttachinfos.get(i), mConfig, mAttachinfos);
			}
			
		}
	}
	
	public AttachViewConfig getConfig () {
		return mConfig;
	}
	
	/**
	 * Only size and isLocal vary; the remaining flags fix the view as a non-editable,
	 * non-draggable multi-picture template cell.
	 */
	private AttachViewConfig generateAttachViewConfig(int width, int height, boolean isCurrentUser) {
		AttachViewConfig config = new AttachViewConfig();
		config.isEditMode = false;
		config.scaleType = ScaleType.CENTER_CROP;
		config.width = width;
		config.height = height;
		config.isInDetail = false;
		config.isSingleItem = false;
		config.isLocal = isCurrentUser;
		config.ifCouldDrag = false;
		config.isMultiPicTemplate = true;
		return config;
	}
	
}
