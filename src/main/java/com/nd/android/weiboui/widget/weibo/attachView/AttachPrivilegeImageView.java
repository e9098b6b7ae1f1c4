/*
 * Image cell for multi-image templates, built on a `CropImageView` that can be clipped to a path,
 * rotated, flipped and saved. Selection decides who gets touches. When selected, the click and
 * long-click listeners are attached to the content image and report this frame as their source;
 * when unselected, they stay on the frame itself. `setPath` should come before `setAttachInfo`:
 * the bind uses the path to choose between two sets of control views, picks an image URL by mode,
 * loads it and applies the secret state. `isContainPoint` hit-tests a point against this view and
 * its path.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.MulGraphLayout;
import com.nd.android.weiboui.widget.cropimg.CropImageView;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 条目显示图片
 */
public class AttachPrivilegeImageView extends FrameLayout implements AttachViewFactory.AttachView,AttachViewFactory.OnSecretActionListener,View.OnClickListener,MulGraphLayout.IMulGraphLayoutItem{
	protected final static String TAG = "AttachPrivilegeImageView";
	/**
	 * Crop-capable content image; it is the delegate for touch, rotation, flips and saving.
	 */
	protected CropImageView mIvContent;
	protected ImageView mIvFlag;
	protected ImageButton mIbDelete;
	protected CheckBox mCbsecret;
	protected com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
	protected AttachViewFactory.AttachViewConfig mAttachViewConfig;
	protected int mSpacing;
	protected AttachViewFactory.onAttachActionListener mAttachActionListener;
	
	
	private MicroblogVisibility microblogVisibility;
    private MicroblogInfoExt mMicroblogInfo;
    /**
     * Clip path; when it is non-null, the bind uses the path-specific control views.
     */
    private Path mPath;
    private SecretCoverView mViewSecretCover;

	public AttachPrivilegeImageView(Context context) {
		this(context, null);
	}
	
	public AttachPrivilegeImageView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public AttachPrivilegeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}	
	
	private void init(Context context){
		View view = inflate(getContext(), R.layout.weibo_view_attach_privilege_image, this);
		mIvContent = (CropImageView) view.findViewById(R.id.ivContent);
		// At this point `canTouch` is still false, so this listener goes on the frame and the
		// content image gets none.
		setOnClickListener(this);
		
		mSpacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
		
		mViewSecretCover = (SecretCoverView)findViewById(R.id.view_coverage);
	}

	/**
	 * Stored listeners, so `setSelected` can move them to the right target whenever the mode
	 * changes.
	 */
	private View.OnClickListener mOnClickListener;
	private View.OnLongClickListener mOnLongClickListener;
	@Override
	public void setOnClickListener(final View.OnClickListener listener) {
		mOnClickListener = listener;
		// When touchable, the content image takes the click and forwards it with this frame as the
		// view, so `onClick` still sees an id of -1 and treats it as an item click.
		if (canTouch) {
			mIvContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					listener.onClick(AttachPrivilegeImageView.this);
				}
			});
			super.setOnClickListener(null);
		} else {
			super.setOnClickListener(listener);
			mIvContent.setOnClickListener(null);
		}
	}
	
	@Override
	public void setOnLongClickListener(final View.OnLongClickListener listener) {
		mOnLongClickListener = listener;
		if (canTouch) {
			mIvContent.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View view) {
					// The long click is always reported as consumed, even when no listener is set.
					if (listener != null) {
						listener.onLongClick(AttachPrivilegeImageView.this);
					}
					return true;
				}
			});
			super.setOnLongClickListener(null);
		} else {
			super.setOnLongClickListener(listener);
			mIvContent.setOnLongClickListener(null);
		}
	}

	
	/**
	 * Serves as this view's selected state; it stays false until `setSelected(true)` is called.
	 */
	private boolean canTouch = false;
	@Override
	public void setSelected(boolean selected) {
		// `super` is not called, so the View's built-in selected state stays unchanged and
		// `isSelected` reports this flag instead.
		canTouch = selected;
		mIvContent.setCanTouch(canTouch);
        mIvContent.setShowStoke(canTouch);
        // Re-applying the stored listeners moves them between frame and content image to match the
        // new mode.
        setOnClickListener(mOnClickListener);
        setOnLongClickListener(mOnLongClickListener);
	}
	
	@Override
	public boolean isSelected() {
		return canTouch;
	}
	
	public void hideStokeLayout() {
		mIvContent.setShowStoke(false);
	}
	
	public void showStokeLayout() {
		mIvContent.setShowStoke(true);
	}

	@Override
	public void setMicroblogInfo(MicroblogInfoExt microblogInfo){
       mMicroblogInfo = microblogInfo;
    }
	
	@Override
	public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo info, AttachViewFactory.AttachViewConfig config,
			List<com.nd.android.weiboui.bean.AttachInfo> attachInfoList) {
		if(info == null || config==null){
			return;
		}
                
		mAttachInfo = info;
		mAttachViewConfig = config;
		String url = null;
		
		
		// With a path, the button row is shown and the path variants of the controls are used;
		// without one, the default ids are used. These control fields stay null until this bind
		// runs.
		if(mPath!=null){
			((LinearLayout)findViewById(R.id.ll_btn_layout)).setVisibility(View.VISIBLE);
			mIbDelete = (ImageButton) findViewById(R.id.ibDeletePath);
			mIvFlag = (ImageView) findViewById(R.id.ivFlagPath);
			mCbsecret = (CheckBox) findViewById(R.id.iv_secret_path);
		}else{
			mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
			mIvFlag = (ImageView) findViewById(R.id.ivFlag);
			mCbsecret = (CheckBox) findViewById(R.id.iv_secret);
		}
		// Click listeners are bound again on each call because the chosen control set can change
		// between binds.
		mIbDelete.setOnClickListener(this);
		mCbsecret.setOnClickListener(this);

		// In edit or local mode the URL is the local URI. In detail view, a single item uses the
		// original image. Every other case uses the JPG thumbnail; for example, `isInDetail` true
		// with `isSingleItem` false loads the thumbnail.
		if (mAttachViewConfig.isEditMode || mAttachViewConfig.isLocal) {
			url = mAttachInfo.getUri();
		} else {
			if (mAttachViewConfig.isInDetail) {
				if(mAttachViewConfig.isSingleItem){
					url = mAttachInfo.getImageOriginal();
				}else{
					url = mAttachInfo.getImageThumbUrlWithJpg();
				}
			} else {
				url = mAttachInfo.getImageThumbUrlWithJpg();

			}
		}
		
		
		
		mIbDelete
				.setVisibility(mAttachViewConfig.isEditMode ? View.VISIBLE : View.GONE);
		mIvContent.setTag(url);
		if (mAttachViewConfig.width > 0) {
			mIvContent.getLayoutParams().width = mAttachViewConfig.width;
		}
		if (mAttachViewConfig.height > 0) {
			mIvContent.getLayoutParams().height = mAttachViewConfig.height;
		}
		// These params replace the content image's old ones, discarding any config width or height
		// set above.
		if (mAttachViewConfig.isMultiPicTemplate) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			mIvContent.setLayoutParams(layoutParams);
		}

		if (ImageUtils.isGifForWeibo(mAttachInfo.imageExt, mAttachInfo.getUri())) {
			mIvFlag.setVisibility(View.VISIBLE);
		} else {
			mIvFlag.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(url, mIvContent,
                GlobalSetting.getWeiboCacheOpt());
		
		microblogVisibility = mAttachInfo.getMicroblogVisibility();
		// The handler is built on every bind and not stored; it receives the list argument
		// directly.
		new MultiMediaViewHanlder(mViewSecretCover,
				mCbsecret, mIvContent, microblogVisibility, mMicroblogInfo, mAttachInfo,
				getContext(),attachInfoList).handleMultiMediaAttachViewSecret();
		
		
	}
	
	/**
	 * 模板编辑中刷新本地图片
	 * 
	 * @param path 为空时不处理
	 */
	public void refreshPicInLocalTemplateMode(String path){
		// Needs a prior `setAttachInfo` so the config and badge exist. The URI is always updated,
		// but the image reloads only in edit or local mode.
		if(TextUtils.isEmpty(path)){
			return;
		}
		mAttachInfo.setUri( path);
		if(mAttachViewConfig.isEditMode || mAttachViewConfig.isLocal){
			ImageLoader.getInstance().displayImage(path, mIvContent,
	                GlobalSetting.getWeiboCacheOpt());
		}
		
		
		// The GIF badge is re-evaluated against the new URI.
		if (ImageUtils.isGifForWeibo(mAttachInfo.imageExt, mAttachInfo.getUri()))
		{
			
			mIvFlag.setVisibility(View.VISIBLE);
		} else
		{
			mIvFlag.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (mAttachActionListener == null) {
			return;
		}
		int id = v.getId();
		// An id of -1 comes from this frame or from the content-image wrapper that forwards this
		// frame. The delete button is matched by reference because either of two delete ids may be
		// in use.
		if(id == -1){
				if(!mAttachActionListener.onAttachItemClick(this, mAttachInfo)){
					onAttachItemClick();
				}
			
		}else if(v == mIbDelete){
			mAttachActionListener.onAttachDelete(mAttachInfo);
		}
	}
	
	@Override
	public void onAttachItemClick(){}
	

	@Override
	public void setAttachActionListener(AttachViewFactory.onAttachActionListener listener) {
		mAttachActionListener = listener;
	}

	public com.nd.android.weiboui.bean.AttachInfo getAttachInfo(){
		return mAttachInfo;
	}
	public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo attach){
		mAttachInfo = attach;
	}

	@Override
	public boolean secrectLock() {
		// Needs a prior `setAttachInfo`, because the checkbox is looked up there.
		return mCbsecret.isChecked();
	}

	@Override
	public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener listener) {
		mCbsecret.setTag(MicroblogComposeActivity.CB_CLICK);
		mCbsecret.setOnCheckedChangeListener(listener);
	}
	
	public boolean hasMatrixChange() {
		return mIvContent.hasMatrixChange();
	}
	
	public Bitmap saveImage() {
		return mIvContent.saveImage();
	}
	
	public void rotation() {
		mIvContent.setRotationBy(90f);
	}
	
	public void scaleV() {
		// Passes x factor 1 and y factor -1, so only the vertical axis is negated; `scaleH` does
		// the opposite.
		mIvContent.setScale(1f, -1f);
	}
	
	public void scaleH() {
		mIvContent.setScale(-1f, 1f);
	}

	public void setPath(Path path) {
		// Content and cover share the path so their outlines match; call this before
		// `setAttachInfo` so the path controls are chosen.
		mPath = path;
		mIvContent.setPath(path);
		mViewSecretCover.setPath(path);
	}

	public Path getPath(){
		return mPath;
	}

	@Override
	public boolean isContainPoint(float x, float y) {
		// `mPath` may be null here when no path has been set.
		boolean result = WeiboUtil.isContainPoint(x, y, this, mPath);
		return result;
	}
	
	
}
