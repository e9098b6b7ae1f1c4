/*
 * Turns a microblog into display data: attachment lists, a custom layout id, URI and color, and
 * pixel sizes for images. The isFromPostParam flag picks the source, either the PostParam attached
 * to the microblog or the microblog's own stored fields. The size limits are dimension resources
 * read once into static fields when the class loads, through the application context from
 * AppFactory. List images are fitted by orientation within those limits, detail images are scaled
 * by screen width over a 720-pixel reference, and list video thumbnails get one fixed size.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

/** 提取微博多媒体附件、自定义布局信息，并计算微博图片的显示大小 */
public class MultiMediaDisplayProcess {

	/**
	 * Log tag for the layout-color lookup failure.
	 */
	private final static String TAG = "MultiMediaDisplayProces";

	//横向图列表最大的宽度和高度
	protected static int mLandImageListMaxWidth = AppFactory.instance()
			.getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_maxwidth);
	protected static int mLandImageListMaxHeight = AppFactory.instance()
			.getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_maxheight);
	protected static int mLandImageListMinHeight = AppFactory.instance()
			.getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_minheight);

	//竖向图列表最大的宽度和高度
	protected static int mPorImageListMaxHeight = AppFactory.instance()
			.getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_maxHeight);
	protected static int mPorImageListMaxWidth = AppFactory.instance()
			.getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_maxWidth);
	protected static int mPorImageListMinWidth = AppFactory.instance()
			.getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_minWidth);

	//方形图列表大小
	protected static int mSquareImageListWidth = AppFactory.instance().getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_squareimage_list_width);

	/**
	 * Fixed thumbnail size for videos in the list; it ignores the attachment's own dimensions.
	 */
	protected static int mVideoImageWidth = AppFactory.instance().getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_video_image_width);
	protected static int mVideoImageHeight = AppFactory.instance().getApplicationContext().getResources()
			.getDimensionPixelOffset(R.dimen.weibo_video_image_width);

	/**	提取微博多媒体数据 */
	public static void generateMultiMediaAttachList(MicroblogInfoExt microblog, boolean isFromPostParam, ArrayList<AttachInfo> imgList, ArrayList<AttachInfo> avList){
		// With any null argument the method returns early and leaves both lists untouched, not
		// even cleared.
		if(microblog==null || imgList==null || avList==null)
			return;

		// Cleared first, so a reused pair of lists holds only this microblog's attachments after
		// the call.
		imgList.clear();
		avList.clear();

		if(isFromPostParam){
			PostParam postParam = microblog.getPostParam();
			if(postParam != null){

				// Audio goes into avList before video, so when both are present audio has index 0.
				if(postParam.getAudioInfo() != null)
					avList.add(postParam.getAudioInfo());

				if(postParam.getVideoInfo() != null)
					avList.add(postParam.getVideoInfo());

				if(postParam.getLocalImgPathList() != null){

					for(AttachInfo attachInfo : postParam.getLocalImgPathList()){

						String uri = attachInfo.getUri();

						// Only the URI of each local image is copied into a fresh AttachInfo; no
						// width or height is set here.
						AttachInfo attachinfo = new AttachInfo(0, uri);
						imgList.add(attachinfo);
					}
				}
			}
		}
		else{

			if(microblog.getAudioInfo()!= null)
				avList.add(microblog.getAudioInfo());

			if(microblog.getVideoInfo() != null)
				avList.add(microblog.getVideoInfo());

			if (microblog.getMicroblogImages() != null) {

				for(MicroblogImage microblogImage: microblog.getMicroblogImages()){

					// Server images keep id, extension, size and the original flag, so list sizing
					// can use their real dimensions.
					AttachInfo attachInfo = new AttachInfo(0, microblogImage.getId(), microblogImage.getImageExt());
					attachInfo.width = microblogImage.getImageWidth();
					attachInfo.height = microblogImage.getImageHeight();
					attachInfo.setOrigin(microblogImage.isOriginal());
					imgList.add(attachInfo);
				}
			}
		}
	}

	/* 自定义布局ID，不存在时返回空字符串 */
	public static String generateLayoutIdIfExist(MicroblogInfoExt item, boolean isFromPostParam){

		// Returns an empty string, never null, when no layout id exists on the chosen source.
		StringBuilder recourceId = new StringBuilder();

		if(isFromPostParam){
			PostParam postParam = item.getPostParam();
			if(postParam != null && !TextUtils.isEmpty(postParam.getLayoutId())){

				recourceId.append(postParam.getLayoutId());
			}
		}
		else if(!TextUtils.isEmpty(item.getLayoutId())){
			recourceId.append(item.getLayoutId());
		}

		return recourceId.toString();
	}

	/** 自定义布局URI */
	public static String generateLayoutUriIfExist(MicroblogInfoExt item, boolean isFromPostParam){

		StringBuilder recourceId = new StringBuilder();

		if(isFromPostParam){
			PostParam postParam = item.getPostParam();
			if(postParam != null && !TextUtils.isEmpty(postParam.getLayoutUri())){

				recourceId.append(postParam.getLayoutUri());
			}
		}
		else if(!TextUtils.isEmpty(item.getLayoutUri())){
			recourceId.append(item.getLayoutUri());
		}

		return recourceId.toString();
	}

	/* 获取自定义布局背景的颜色值 */
    public static int generateLayoutColor(MicroblogInfoExt item, boolean isFromPostParam) {

        // Zero is the result whenever no layout info is found.
        int color = 0;

        if (isFromPostParam) {

            PostParam postParam = item.getPostParam();

            if (postParam != null && postParam.getLayoutInfo() != null) {

                color = postParam.getLayoutInfo().getColor();
            }
        } else {

            // The stored-field path does not null-check the layout info; any exception is logged
            // and yields 0.
            try {
                color = item.getLayoutInfo().getColor();

            }
			catch(Exception ex) {

                Logger.e(TAG, ex.getMessage());

                return 0;
            }
        }

		return color;
	}

	/** 微博视频图片大小调整 */
	public static int[] resizeMicroBlogVideoImage(AttachInfo imageInfo, boolean isDetailPage) {

		int[] size = null;

		// Only the detail page sizes videos from the attachment's dimensions.
		if (isDetailPage) {
			size = resizeMicroBlogDetailImage(imageInfo);
		}
		else {
			size = new int[]{mVideoImageWidth, mVideoImageHeight};
		}

		return size;
	}

	/** 微博图片大小调整 */
	public static int[] resizeMicroBlogImage(AttachInfo imageInfo, boolean isDetailPage) {

		int[] size = null;

		if (isDetailPage) {
			size = resizeMicroBlogDetailImage(imageInfo);
		}
		else {
			size = resizeMicroBlogListImage(imageInfo);
		}

		return size;
	}

	/** 微博详情页上的图片大小调整 */
	private static int[] resizeMicroBlogDetailImage(AttachInfo imageInfo) {

		//微博大图最大的显示宽度
		Resources resource = AppFactory.instance().getApplicationContext().getResources();

		// Maximum width is the screen width minus a large margin on each side.
		int mMaxLargeImageWidth = resource.getDisplayMetrics().widthPixels - resource.getDimensionPixelOffset(
				R.dimen.weibo_margin_large) * 2;
		// Dimensions are scaled relative to a 720-pixel-wide reference: on a 1080-pixel screen the
		// scale is 1.5, so a 400x300 image becomes 600x450.
		float scale = resource.getDisplayMetrics().widthPixels / 720f;

		int[] size = new int[2];
		size[0] = (int)(imageInfo.width * scale);
		size[1] = (int)(imageInfo.height *scale);

		// Only when both scaled sides are zero does the image fall back to a square one third of
		// the maximum width; a single zero side is kept as is.
		if (size[0] == 0 && size[1] == 0) {
			size[0] = size[1] = mMaxLargeImageWidth / 3;
		}
		else {
            // Wide images are shrunk to the maximum width, keeping the aspect ratio: with a
            // maximum of 1000, a scaled 1200x900 becomes 1000x750.
            if (size[0] > mMaxLargeImageWidth) {
                size[1] = (int) (((float) mMaxLargeImageWidth / (float) size[0]) * size[1]);
                size[0] = mMaxLargeImageWidth;
            }
        }

		return size;
	}

	/** 微博图片大小调整 */
	private static int[] resizeMicroBlogListImage(AttachInfo imgList) {

		int[] size = new int[2];

		int width = imgList.width;
		int height = imgList.height;

		// Orientation decides the fitting rule; equal sides, including an image of unknown 0x0
		// size, get the fixed square.
		if (width > height) {
			size = resizeLandImageSize(width, height);
		}
		else if (width < height) {
			size = resizePortraitImageSize(width, height);
		}
		else {
			size = resizeSquareSize();
		}

		return size;
	}

	/** 微博横向图大小调整 */
	private static int[] resizeLandImageSize(int width, int height) {

		int imageWidth = mLandImageListMaxWidth;
		// Width is pinned to the maximum and height follows the ratio, then is clamped: with a
		// maximum width of 600, a 1000x500 image gives a height of 300 before the min/max clamp.
		int imageHeight = (int)((float)mLandImageListMaxWidth / width * height);
		if (imageHeight > mLandImageListMaxHeight)
			imageHeight = mLandImageListMaxHeight;
		else if (imageHeight < mLandImageListMinHeight)
			imageHeight = mLandImageListMinHeight;

		return new int[] { imageWidth, imageHeight };
	}

	/**	微博竖向图大小调整  */
	private static int[] resizePortraitImageSize(int width, int height) {

		// Mirror of the landscape rule: height is pinned and width follows the ratio; for example,
		// a height of 400 for a 300x600 image gives a width of 200 before clamping.
		int imageWidth = (int)((float)mPorImageListMaxHeight / height * width);
		int imageHeight = mPorImageListMaxHeight;
		if (imageWidth > mPorImageListMaxWidth)
			imageWidth = mPorImageListMaxWidth;
		else if (imageWidth < mPorImageListMinWidth)
			imageWidth = mPorImageListMinWidth;

		return new int[] { imageWidth, imageHeight };
	}

	/** 微博正方形图大小调整  */
	private static int[] resizeSquareSize() {

		int[] size = new int[2];
		size[0] = size[1] = mSquareImageListWidth;

		return size;
	}
}
