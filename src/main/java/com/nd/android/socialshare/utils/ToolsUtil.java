/*
 * Gathers helpers for the share screens: lazily built image-loading options, image display by URL
 * or dentry ID, analytics events, grid column and height layout, per-platform availability checks,
 * filling a BaseShareContent from a ShareObject, JSON-to-Map conversion and result toasts. The
 * platform checks read ShareComponent support flags and CmpProperty credentials, the same sources
 * ShareUtil passes to providers. The two option objects are static, built once under the class
 * lock and reused by every caller.
 */
package com.nd.android.socialshare.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.activity.MoreFragment;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.android.socialshare.activity.ShareFragment;
import com.nd.android.socialshare.config.CmpProperty;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.android.socialshare.sdk.media.BaseShareContent;
import com.nd.android.socialshare.sdk.media.UMImage;
import com.nd.android.socialshare.sdk.utils.ToastUtil;
import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.EventAspect;
import utils.StringUtils;

public class ToolsUtil {

	private static final String TAG = "ToolsUtil";

	/**
	 * Both option sets are created on first request and then kept; the Context argument of any
	 * later call is ignored.
	 */
	private static DisplayImageOptions mImageOption;
	private static DisplayImageOptions mCircleImageOption;

	/**
	 * The disc cache limit is 64 * 1024 * 1024 = 67,108,864 bytes under the individual cache
	 * directory named store. The same drawable covers loading, an empty URI and failure.
	 */
	public static synchronized DisplayImageOptions getCacheOpt(Context context) {
		if (mImageOption == null)
			mImageOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.share_default_image)
					.showImageForEmptyUri(R.drawable.share_default_image)
					.showImageOnFail(R.drawable.share_default_image)
					.cacheInMemory(true)// 是否缓存到内存
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.NONE_SAFE)// 图片显示模式
					.considerExifParams(true)
					.discCache(new TotalSizeLimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context, "store"), 64 * 1024 * 1024))// 设置大小。
					.build();

		return mImageOption;
	}

	/**
	 * Same settings as getCacheOpt plus ContentServiceCircleProcessor as preprocessor. It builds
	 * its own disc cache object over the same store directory and size limit.
	 */
	public static synchronized DisplayImageOptions getCircleCacheOpt(Context context) {
		if (mCircleImageOption == null)
			mCircleImageOption = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.share_default_image)
					.showImageForEmptyUri(R.drawable.share_default_image)
					.showImageOnFail(R.drawable.share_default_image)
					.cacheInMemory(true)// 是否缓存到内存
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.NONE_SAFE)// 图片显示模式
					.considerExifParams(true)
					.preProcessor(new ContentServiceCircleProcessor())// 圆形处理
					.discCache(new TotalSizeLimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context, "store"), 64 * 1024 * 1024))// 设置大小。
					.build();

		return mCircleImageOption;
	}

	/**
	 * 加载圆形图片
	 *
	 * @param context
	 * @param imageUrl
	 * @param iv_user_photo
	 */
	public static void displayImageByURL(Context context, String imageUrl, ImageView iv_user_photo) {

		ImageLoaderImpl.INSTANCE.getInstance(context.getApplicationContext())
				.displayImage(imageUrl, iv_user_photo,
				ToolsUtil.getCircleCacheOpt(context));
	}

	public static void displayImageByDentry(Context context, String imageUrl, ImageView iv_user_photo) {
		// The dentry ID becomes a SIZE_160 download URL and then goes through formatUrl. If
		// formatUrl rejects it, an empty string is displayed, which shows the drawable set for
		// empty URIs.
		displayImageByURL(context, formatUrl(ShareCsUtil.getDownUrl(imageUrl, ShareCsUtil.ImageSize.SIZE_160)), iv_user_photo);
	}

	/**
	 * 跳转到平台登录页面
	 *
	 * @param activity
	 */
	public static void goToLogin(Context activity) {
		String url = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle";
		AppFactory.instance().goPage(activity, url);
	}

	/**
	 * 发送自定义事件.
	 *
	 * @param context the context
	 * @param eventId the event id
	 */
	public static void sendCustomEvent(Context context, String eventId) {
		sendCustomEvent(context, eventId, null);
	}

	/**
	 * 发送自定义事件.
	 *
	 * @param context  the context
	 * @param eventId  the event id
	 * @param eventMap the event map
	 */
	public static void sendCustomEvent(Context context, String eventId, Map eventMap) {
		// eventMap may be null, as the two-argument overload passes. The log tag is the simple
		// class name of the context.
		EventAspect.statisticsEvent(context, eventId, eventMap);
		Logger.i(context.getClass().getSimpleName(), "发送自定义事件id：" + eventId);
	}

	public static void sendClickEvent(Context context, String eventId, String shareTypeStr,
									  Map<String, Object> mapParams) {
		// shareType and optTime go in first, so same-named keys in mapParams overwrite them; for
		// example, a mapParams entry shareType=x replaces shareTypeStr. The same map is then
		// logged as a statistics event and also fired as the app event.
		Map<String, Object> map = new HashMap<>();
		map.put("shareType", shareTypeStr);
		map.put("optTime", formatCurrentTime());
		if (mapParams != null) {
			map.putAll(mapParams);
		}
		ToolsUtil.sendCustomEvent(context, eventId, map);
		// 触发分享成功事件
		AppFactory.instance().triggerEvent(context,
				"socialShare_share_success_event", new MapScriptable<String, Object>(map));
	}

	/**
	 * @return 返回当前时间，精确到分钟
	 */
	private static String formatCurrentTime() {
		// Output is an eight-digit year-month-day, a space, then hour and minute on the 24-hour
		// clock, with seconds dropped. A new formatter per call avoids sharing a SimpleDateFormat,
		// which is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault());
		long currentTime = System.currentTimeMillis();
		// 将毫秒数转换成日期
		Date date = new Date(currentTime);
		return format.format(date);
	}

	public static String formatUrl(String url) {
		// Only IllegalArgumentException from the URL factory is caught and turned into an empty
		// string; other exceptions reach the caller.
		try {
			return ImageUrlFactory.appendUpon(url).ext().url();
		} catch (IllegalArgumentException e) {
			Logger.w("FileCom", e.getMessage());
		}
		return "";
	}

	/**
	 * 设置分享Fragment列数
	 * @param fragment
	 */
	public static void setShareGridViewColumnsNum(Fragment fragment, int rowsNum) {
		// Landscape always gets 6 columns. Portrait reads the component property singleRowNum,
		// default 5, and a non-numeric value makes Integer.parseInt throw NumberFormatException.
		// Any other orientation value changes nothing.
		int orientation = fragment.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setColumnsNumDependOnFragmentStyle(fragment, 6,  rowsNum);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			setColumnsNumDependOnFragmentStyle(fragment, Integer.parseInt(CmpProperty.getComponent().getComponentConfigBean()
					.getProperty("singleRowNum", "5")), rowsNum);
		}
	}

	/**
	 * 依赖分享界面的样式
	 * @param fragment
	 * @param columnsNum
	 */
	private static void setColumnsNumDependOnFragmentStyle(Fragment fragment, int columnsNum, int rowsNum){
			// Only ShareFragment and MoreFragment are handled; any other fragment type is left
			// untouched.
			if (fragment instanceof ShareFragment){
				((ShareFragment) fragment).setLineGridViewColumnsNum(columnsNum, rowsNum);
			}
			else if (fragment instanceof MoreFragment){
				((MoreFragment) fragment).setLineGridViewColumnsNum(columnsNum, rowsNum);
			}
	}

	/**
	 * 设置分享Grideview高度
	 * @param gridView
	 * @param columnsNum
	 * @param dataSize
	 * @param mPanelPosition
	 */
	public static void setGridviewHighDependOnColumnsNum(GridView gridView, int columnsNum, int dataSize, int mPanelPosition) {
		// Bottom panels get the requested column count and may get a fixed height. Any other panel
		// position gets 2 columns and vertical spacing from resources, with the height left
		// untouched.
		if (mPanelPosition == ShareActivity.PANEL_POSITION_BOTTOM) {
			if (dataSize != 0) {
				// Ceiling division: 13 items in 6 columns give 2 + 1 = 3 rows, which is over 2, so
				// the grid is fixed at 190 dp. 13 items in 4 columns give 3 + 1 = 4 rows, over 3,
				// so 285 dp. Other column counts never change the height.
				int rowNum = dataSize / columnsNum + ((dataSize % columnsNum) > 0 ? 1 : 0);
				if (rowNum > 2 && columnsNum == 6) {
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							Tools.dipToPx(gridView.getContext(), 190.0F));
					gridView.setLayoutParams(linearParams);
				}

				if (rowNum > 3 && columnsNum == 4) {
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							Tools.dipToPx(gridView.getContext(), 285.0F));
					gridView.setLayoutParams(linearParams);
				}
			}
			gridView.setNumColumns(columnsNum);
		} else {
			gridView.setNumColumns(2);
			gridView.setVerticalSpacing(gridView.getContext().getResources().getDimensionPixelOffset(R.dimen.social_share_gridview_vertical_spacing));
		}
	}

	public final static int SHARE_GRID_VIEW_ITEM_HEIGHT = 95;

	/**
	 * 判断QQ是否可以分享
	 * @param context
	 * @return
	 */
	public static boolean isQQPlateformAble(Context context) {
		// Checks run in order and the first failure returns false: the support flag, then a
		// non-empty QQ app ID and key, then whether the package is installed.
		if (!ShareComponent.isSupportQQShare()) {
			return false;
		}

		if (isSocialPlateformAppidEmpty(CmpProperty.getQQAppId(), CmpProperty.getQQAppKey())) {
			return false;
		}

		if (!isApkInstalled(context, "com.tencent.mobileqq")) {
			return false;
		}

		return true;
	}

	/**
	 * 判断微信是否可以分享
	 * @return
	 */
	public static boolean isWeiXinPlateformAble() {
		// Unlike the QQ check, no installation check is made; only the support flag and a
		// non-empty app ID and secret are required.
		if (!ShareComponent.isSupportWeChatShare()) {
			return false;
		}

		if (isSocialPlateformAppidEmpty(CmpProperty.getWeixinAppId(), CmpProperty.getWeixinSecret())) {
			return false;
		}

		return true;
	}

	/**
	 * 判断微博是否可以分享
	 * @return
	 */
	public static boolean isSinaPlateformAble() {
		if (!ShareComponent.isSupportSinaShare()) {
			return false;
		}

		// Only the app key must be non-empty; the redirect URL that ShareUtil also passes is not
		// checked here.
		if (StringUtils.isEmpty(CmpProperty.getSinaAppKey())) {
			return false;
		}

		return true;
	}

	/**
	 * 判断平台appid是否为空
	 *
	 * @param appId  平台appId
	 * @param appKey 平台appKey
	 * @return
	 */
	private static boolean isSocialPlateformAppidEmpty(String appId, String appKey) {
		// Either value being empty counts as empty, and one error is logged without saying which
		// value it was.
		if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(appKey)) {
			Logger.e(TAG, "appid or appKey is empty");
			return true;
		}
		return false;
	}

	/**
	 * 判断指定apk包是否可用
	 *
	 * @param context
	 * @param packageName
	 * @return
	 */
	private static boolean isApkInstalled(Context context, String packageName) {
		try {
			// GET_UNINSTALLED_PACKAGES lets the lookup also match packages removed with their data
			// kept. Any exception, such as NameNotFoundException, means the package is treated as
			// not available.
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static void configCommonShareContent(Context context, BaseShareContent shareContent, ShareObject shareObject) {
		// Defaults to SIZE_160 images and an empty share type, which takes neither the shareQQ nor
		// the shareWeibo branch.
		configCommonShareContent(context, shareContent, shareObject, ShareCsUtil.ImageSize.SIZE_160);
	}

	public static void configCommonShareContent(Context context, BaseShareContent shareContent, ShareObject shareObject, ShareCsUtil.ImageSize imageSize) {
		configCommonShareContent(context, shareContent, shareObject, imageSize, "");
	}

	public static void configCommonShareContent(Context context, BaseShareContent shareContent, ShareObject shareObject, ShareCsUtil.ImageSize imageSize, String shareType) {
		shareContent.setTitle(shareObject.getTitle());
		shareContent.setLocalPathImg(shareObject.getLocalPathImg());
		shareContent.setImageOnlyPriority(shareObject.isImageOnlyPriority());

		// An empty content falls back to the title, so the share text is blank only if the title
		// is too.
		if(!TextUtils.isEmpty(shareObject.getContent())){
			shareContent.setShareContent(shareObject.getContent());
		}else {
			shareContent.setShareContent(shareObject.getTitle());
		}
		shareContent.setTargetUrl(shareObject.getTargetUrl());
		shareContent.setAppWebSite(shareObject.getAppWebsiteUrl());

		// The image starts as the default drawable. shareWeibo clears it, so such a share carries
		// no image unless one of the sources below is set.
		UMImage umImage = new UMImage(context, R.drawable.share_default_image);
		if("shareWeibo".equals(shareType)){
			umImage = null;
		}

		// Image sources take priority in this order: image URL, resource ID, then dentry ID.
		// shareQQ uses the raw download URL, while every other type goes through formatUrl, which
		// may yield an empty string.
		if (!TextUtils.isEmpty(shareObject.getImageUrl())) {
			umImage = new UMImage(context, shareObject.getImageUrl());
		} else if (shareObject.getImageResId() != null) {
			umImage = new UMImage(context, shareObject.getImageResId().intValue());
		} else if (!TextUtils.isEmpty(shareObject.getDentryId())) {
			if("shareQQ".equals(shareType)){
				umImage = new UMImage(context, ShareCsUtil.getDownUrl(shareObject.getDentryId(), imageSize));
			}else {
				umImage = new UMImage(context, ToolsUtil.formatUrl(ShareCsUtil.getDownUrl(shareObject.getDentryId(), imageSize)));
			}
		}

		// The forced default cover wins over every source above, even for shareWeibo, unless the
		// object asks for image-only priority.
		if (CmpProperty.isForceShareDefaultCoverForOuter() && !shareObject.isImageOnlyPriority()) {
			// 强制使用默认封面
			umImage = new UMImage(context, R.drawable.share_default_image);
		}
		shareContent.setShareImage(umImage);
	}

	public static boolean convertStringToBoolean(String str){
		// The comparison ignores case, so TRUE and True give true; null, empty and any other text
		// give false.
		if(!TextUtils.isEmpty(str) && str.toLowerCase().equals("true")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Converts recursively: nested objects become maps and nested arrays become lists through
	 * toList, and a JSON null is stored as a Java null. A key whose read throws JSONException is
	 * left out.
	 */
	public static Map<String, Object> toMap(JSONObject object) {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keysItr = object.keys();
		while (keysItr.hasNext()) {
			String key = keysItr.next();
			if (object.isNull(key)) {
				map.put(key, null);
			} else {
				Object value;
				try {
					value = object.get(key);
					if (value instanceof JSONArray) {
						value = toList((JSONArray) value);
					} else if (value instanceof JSONObject) {
						value = toMap((JSONObject) value);
					}
					map.put(key, value);
				} catch (JSONException e) {
				}
			}
		}
		return map;
	}

	private static List toList(JSONArray array) {
		List<Object> list = new ArrayList<>();
		// Elements keep their order and nested values are converted the same way. An element whose
		// read throws is skipped, so the list can be shorter than the array.
		for (int i = 0; i < array.length(); i++) {
			try {
				Object value = array.get(i);
				if (value instanceof JSONArray) {
					value = toList((JSONArray) value);
				} else if (value instanceof JSONObject) {
					value = toMap((JSONObject) value);
				}
				list.add(value);
			} catch (JSONException e) {
			}
		}
		return list;
	}

	public static void toastSocialShareResult(int code){
		// Codes 40000, 40002 and 200 each select their own string resource; any other code shows a
		// fourth one.
		if (code == 40000){
			ToastUtil.show(R.string.umeng_share_cancel);
		} else if (code == 40002){
			ToastUtil.show(R.string.umeng_share_failed);
		} else if (code == 200){
			ToastUtil.show(R.string.umeng_share_success);
		} else {
			ToastUtil.show(R.string.umeng_share_finished);
		}
	}

	public static void toastWXShareResult(){
		// Always shows the same string as the fallback branch of toastSocialShareResult, whatever
		// the outcome.
		ToastUtil.show(R.string.umeng_share_finished);
	}
}
