/*
 * Shows a GIF attachment: loadPicture shows the thumbnail with its secret cover, then loadGif
 * fetches the original through ImageLoader and swaps in an animated GifImageView if the cached
 * file decodes as a GIF. The thumbnail's tag holds the url now expected, so a load that finishes
 * after the view was bound to another url is dropped. Fake images get their path from
 * MultiMediaViewHanlder.getFakeImageTurePath. setAttachInfo reads mMicroblogInfo, so it must
 * already be set.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.gif.GifImageView;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.FileNotFoundException;
import java.util.List;

import utils.StringUtils;

public class AttachGifImageView extends AttachImageView
{

	private GifImageView mGifImageView;
	/**
	 * Lazily inflated contents of the vsGifContainer stub; see getGifContainer.
	 */
	protected View mDetailGifContainer;

	public AttachGifImageView(Context context)
	{
		super(context);
	}

	public AttachGifImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AttachGifImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context)
	{
		super.init(context);
		// The GIF view sits inside a ViewStub, and getGifContainer inflates it on first use.
		mGifImageView = (GifImageView) getGifContainer().findViewById(R.id.ivGif);
	}

	/**
	 * 微博信息
	 * 
	 * @param attachInfo
	 */
	@Override
	public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo attachInfo,
			AttachViewFactory.AttachViewConfig microblogAttachViewConfig,
			List<com.nd.android.weiboui.bean.AttachInfo> attachInfoList)
	{
		if (attachInfo == null || microblogAttachViewConfig == null)
		{
			return;
		}
		
		this.attachInfoList = attachInfoList;
		mAttachInfo = attachInfo;
		mAttachViewConfig = microblogAttachViewConfig;
		
		//根据microblogVisibility必须置为关闭状态
		mAttachInfo.setSecretVisible(false);
		if (!StringUtils.isEmpty(mMicroblogInfo.getImage())
				&& com.nd.android.weiboui.bean.AttachInfo.isFakeImage(mMicroblogInfo, mMicroblogInfo.getImage()))
		{
			mAttachInfo.setNeedSecretCover(true);
		}
		
		String originalUrl;
		
		// Fake images resolve to a real path through the handler; others use the original url.
		if(com.nd.android.weiboui.bean.AttachInfo.isFakeImage(mMicroblogInfo, mAttachInfo.getUri()))
		{
			originalUrl = MultiMediaViewHanlder.getFakeImageTurePath(mMicroblogInfo, mAttachInfo,true,attachInfoList);
		}
		else
		{
			originalUrl = mAttachInfo.getImageOriginal();
		}

		mIbDelete.setVisibility(View.GONE);

		// 缩略图
		mIvContent.setTag(originalUrl);
		mIvContent.setScaleType(mAttachViewConfig.scaleType);
		mIvFlag.setVisibility(View.GONE);
		mIvContent.setVisibility(View.VISIBLE);
		// Each binding starts on the thumbnail; the GIF view is shown only after the cached file
		// proves to be a GIF.
		mGifImageView.setVisibility(View.GONE);
		loadPicture();
		loadGif(originalUrl);
		
	}

	public void loadGif(final String url)
	{
		// 加载gif
		ImageLoader.getInstance().loadImage(url, GlobalSetting.getWeiboCacheOpt(), new SimpleImageLoadingListener()
		{
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				Object currentTag = mIvContent.getTag();
				// Null-safe match with the current tag: if the view was bound to url B while url A
				// loaded, A's result stops here.
				if (url == null ? currentTag != null : !url.equals(currentTag))
				{
					return;
				}
				// The GIF is decoded from the image loader's disk cache file, not from the Bitmap
				// passed in. A missing file, or one that is not a GIF, keeps the thumbnail.
				String path = ImageLoader.getInstance().getDiscCacheFileAbsPath(GlobalSetting.getWeiboCacheOpt(), url);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Only the header is read, to get the MIME type without decoding pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, opts);
				if (!"image/gif".equals(opts.outMimeType))
				{
					return;
				}
				mIvContent.setVisibility(View.GONE);
				mGifImageView.setVisibility(View.VISIBLE);
				mGifImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The listener gets the tap first; default handling runs when it returns
						// false.
						if (!mAttachActionListener.onAttachItemClick(mGifImageView, mAttachInfo))
						{
							onAttachItemClick();
						}
					}
				});
				// If the file is missing or cannot be decoded, the thumbnail is shown again.
				try
				{
					mGifImageView.setGifImage(path);
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
					mGifImageView.setVisibility(View.GONE);
					mIvContent.setVisibility(View.VISIBLE);
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
					mGifImageView.setVisibility(View.GONE);
					mIvContent.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Builds a read-only, single-item detail config with center-crop scaling; local marks the
	 * source as a local file.
	 */
	public AttachViewFactory.AttachViewConfig generateAttachGifViewConfig(boolean local)
	{
		AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
		config.isEditMode = false;
		config.scaleType = ImageView.ScaleType.CENTER_CROP;
		config.isInDetail = true;
		config.isSingleItem = true;
		config.isLocal = local;
		return config;
	}

	public void setPictureLockData(com.nd.android.weiboui.bean.AttachInfo attachInfo)
	{
		// Secret flags are copied only when both uris are non-null and equal, but the picture is
		// reloaded whenever both infos are non-null.
		if(attachInfo!=null&&mAttachInfo!=null)
		{
			if((mAttachInfo.getUri()!=null&attachInfo.getUri()!=null)&&mAttachInfo.getUri().equals(attachInfo.getUri()))
			{
				mAttachInfo.setNeedSecretCover(attachInfo.isNeedSecretCover());
				mAttachInfo.setMicroblogVisibility(attachInfo.getMicroblogVisibility());
			}
			loadPicture();
		}
	}
	
	/**
	 * The handler is created on the first call and reused with new parameters afterwards, then the
	 * secret cover is applied again.
	 */
	private void loadPicture()
	{
		ImageLoader.getInstance().displayImage(mAttachInfo.getImageThumbUrl(), mIvContent, GlobalSetting.getWeiboCacheOpt());
		microblogVisibility = mAttachInfo.getMicroblogVisibility();
		
		
		if(multiMediaViewHanlder==null)
		{
			multiMediaViewHanlder = new MultiMediaViewHanlder(mViewSecretCover, mCbsecret, mIvContent, microblogVisibility,mMicroblogInfo,mAttachInfo,getContext(),attachInfoList);
		}
		else
		{
			multiMediaViewHanlder.setParam(microblogVisibility,mMicroblogInfo,mAttachInfo,attachInfoList);
		}
		multiMediaViewHanlder.handleMultiMediaAttachViewSecret();
	}
	
	/**
	 * size[0] is the width and size[1] the height; the cover gets the same size so it lines up
	 * with the thumbnail.
	 */
	public void setLayoutParams(int[] size)
	{
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) mIvContent.getLayoutParams();
		para.height =size[1];
		para.width = size[0];
		mIvContent.setLayoutParams(para);
		RelativeLayout.LayoutParams secretViewPara = (RelativeLayout.LayoutParams) mViewSecretCover.getLayoutParams();
		secretViewPara.height =size[1];
		secretViewPara.width = size[0];
		mViewSecretCover.setLayoutParams(secretViewPara);
		
	}
	
	/**
	 * A ViewStub can be inflated only once, so the inflated view is cached and returned on later
	 * calls.
	 */
	protected final View getGifContainer()
	{
		if (mDetailGifContainer == null)
		{
			mDetailGifContainer = ((ViewStub) findViewById(R.id.vsGifContainer)).inflate();
		}
		return mDetailGifContainer;
	}
}
