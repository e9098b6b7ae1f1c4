/*
 * Static helpers for the microblog UI: they turn timestamps, counts and byte sizes into display
 * text, pull @-mentions out of tagged content or insert them into an editor, report a post, look
 * up local or cached audio and video, and open a full-screen gallery of pictures and videos.
 * Little state is shared. One map of image-URL parameters is filled once and then only read, and
 * one Canvas is used only to ask for the maximum bitmap size. The gallery path runs from
 * createGalleryDataList into viewPictureOrVideo and then autoPlayWhenPageVisible. The start
 * position that viewPictureOrVideo computes must count attachments the same way
 * createGalleryDataList filters them, or the pager opens on the wrong item. Further helpers add
 * the biz-type query parameter to URLs, add up unread counters, and provide a touch listener that
 * raises the soft keyboard.
 */
package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.social.audiorecorder.util.common.NetWorkUtils;
import com.nd.android.weibo.bean.microblog.MicroblogReportInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.AudioOrVideoLocalStorageInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.dao.AudioOrVideoLocalStorageInfoDao;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.FastDateFormat;
import com.nd.android.weiboui.utils.common.FileUtils;
import com.nd.android.weiboui.utils.common.InputMethodUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.widget.LoadDataProgressDialog;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.ActivityStartWrapper;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.OnTapExitListener;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.TransitionCreator;
import com.nd.sdp.android.common.ui.gallery.page.exovideo.BaseExoGalleryVideoHolder;
import com.nd.sdp.android.common.ui.gallery.page.exovideo.BaseExoVideoViewBinder;
import com.nd.sdp.android.common.ui.gallery.page.exovideo.bean.ExoGalleryData;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.page.image.OriginalImage;
import com.nd.sdp.android.common.ui.gallery.page.ximage.XGalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.QRDetectClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.SaveClickItem;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.pojo.ViewInBrowseClickItem;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tumblr.remember.Remember;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.ContentUtils;
import utils.EventAspect;
import utils.StringUtils;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtInfo;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

/**
 * Holds only static members, and the private constructor below stops anyone from creating an
 * instance.
 */
public class WeiboUtil {

	public static final String CMP_PROTOCOL = "cmp://";   
	public static final String HTTP_PROTOCOL = "http://";
	public static final String HTTPS_PROTOCOL = "https://";
	/**
	 * Character limit that processLongTweet and getWordCount pass on to ContentUtils.
	 */
	public static final int MAX_SIZE_OF_TWEET = 140;
	public static final int MAX_SIZE_COMMENT_POST_SIZE = 20;
	private static final String TAG = WeiboUtil.class.getSimpleName();
	
	/**
	 * Query parameters that appendExtInfoAfterImageUrl adds to image URLs; the static block fills
	 * them once and nothing in this class changes them afterwards.
	 */
	private static final Map<String, String> sImageExtInfo = new HashMap<String, String>();
	static {
		sImageExtInfo.put("profile", "remove");
		sImageExtInfo.put("ext", "webp");
	}

	/**
	 * Shared Canvas that nothing draws on; checkIsNotBigImage reads only its maximum bitmap width
	 * and height.
	 */
	private static Canvas canvas = new Canvas();

	private WeiboUtil(){};
	
	public static SpannableString resolveAll(Context context, String content, final int maxlines, final int maxwidth, ContentUtils.IClickContentListener listener) {
		return ContentUtils.resolveAll(context, content, maxlines, maxwidth, listener);
	}

    
    /**
     * For each at-tag match, the begin tag is cut out first and the uid is read from it, while the
     * display name is read from the whole match; a match is skipped unless both the name and the
     * uid patterns find something. If the uid text does not parse as a long, the exception is
     * printed and the entry is still added with its default atUid. A null list means the scan runs
     * but nothing is collected.
     */
    public static void getContentAt(String beAtContent,ArrayList<WbAtInfo> data) {  
		Matcher contentAtMatcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(beAtContent);  		 
		
		while(contentAtMatcher.find()) {
			String at = contentAtMatcher.group();
			Matcher atMtagBeginMatcher = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(at);
			if (atMtagBeginMatcher.find()) {
				String mTagBegin = atMtagBeginMatcher.group();
				
				Matcher atUidMatcher = WbRegexUtils.AT_UID_PATTERN.matcher(mTagBegin);  
				Matcher atUserMatcher = WbRegexUtils.AT_USER_PATTERN.matcher(at);  
				if (atUserMatcher.find() && atUidMatcher.find()) {
					WbAtInfo atInfo = new WbAtInfo();
					
					atInfo.atName = atUserMatcher.group();
					try{
						atInfo.atUid = Long.parseLong(atUidMatcher.group());
					} catch(Exception e) {
						e.printStackTrace();
					}
					if (data != null) {
						data.add(atInfo);
					}
				}
			}
		}    	
    } 
    
	/**
	 * Decodes emotion codes into spans whose width and height are both smileySize.
	 */
	public static SpannableString resolveSmiley(String src, final int smileySize) {
		return (SpannableString) EmotionManager.getInstance().decode(src, smileySize, smileySize);
	}
	
	/**
	 * A timestamp in the future gives absTime 0 and so "just now". Under one hour the minutes are
	 * truncated: 150000 ms ago gives 2 minutes. Otherwise a different calendar year gives the full
	 * date, a day-of-year difference of 0 or 1 gives the today or yesterday pattern from
	 * resources, and anything else gives "MM-dd HH:mm". Example: published 23:30 and now 00:40 the
	 * next day is more than an hour, same year, difference 1, so the yesterday pattern is used.
	 */
	public static String format2HumanTime(Context context, long rawTime) {
		long absTime = System.currentTimeMillis() - rawTime;
		if (absTime <= 0) {
			absTime = 0;
		}
		if (absTime < (1000 * 60 * 60)) {
			long tem = absTime / (1000 * 60);
			String result;
			if (tem == 0) {
				result = context.getResources().getString(R.string.weibo_just_now);
			} else {
				result = context.getResources().getString(R.string.weibo_minutes_before, tem);
			}
			return result;
		}
		StringBuilder humanTime = new StringBuilder();
		Calendar nowCal = Calendar.getInstance();
		Calendar publishCal = Calendar.getInstance();
		publishCal.setTimeInMillis(rawTime);
		String pattern = "MM-dd HH:mm";
		int nowYear = nowCal.get(Calendar.YEAR);
		int publishYear = publishCal.get(Calendar.YEAR);
		// Compares years first, so Dec 31 against Jan 1 takes the full-date pattern and never
		// reaches the day-of-year subtraction.
		if (nowYear - publishYear > 0) {
			pattern = "yyyy-MM-dd HH:mm";
		} else {
			int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
			int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);
			int tem = nowDay - publishDay;
			switch (tem) {
			case 0:
				pattern = context.getResources().getString(R.string.weibo_today_hm);
				break;
			case 1:
				pattern = context.getResources().getString(R.string.weibo_yesterday_hm);
				break;
			}
		}

		// The pattern may come from a resource string, so any literal text for today or yesterday
		// has to be quoted inside that resource in date-pattern syntax.
		FastDateFormat fastDateFormat = FastDateFormat.getInstance(pattern, null, null);
		humanTime.append(fastDateFormat.format(rawTime));
		return humanTime.toString();
	}


	public static String processLongTweet(String content) {
		return ContentUtils.processLongTweet(content, MAX_SIZE_OF_TWEET);
	}

	/**
	 * Element [0] of the returned array is the count that judgeLengthIsOutOfRang compares against
	 * the limit.
	 */
	public static float[] getWordCount(String text, boolean processAt){
		return ContentUtils.getWordCount(text, processAt, MAX_SIZE_OF_TWEET);
	}
	
	/**
	 * Reads the "uid" extra set by the picker that returns here. A non-numeric uid is printed and
	 * leaves atUid at 0, and the lookup still runs with that value. On a cache hit the mention tag
	 * is inserted at once. On a miss the context is cast to Activity for the async path, so a
	 * non-Activity context ends in the outer catch, which prints and swallows any exception.
	 */
	public static void receiveAtUser(final Context context, Intent data, final EmotionAppcompatEditText edtContent) {
		if (context == null || data == null || edtContent == null) {
			return;
		}

		final String strAtUid = data.getStringExtra("uid");
		if (TextUtils.isEmpty(strAtUid)) {
			return;
		}

		try {
			long atUid = 0;
			try {
				atUid = Long.parseLong(strAtUid);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

            UserInfo user = UserAdapterHelper.getUserInfoFromCache(atUid);
			if (null != user) {
                String value = WbAtView.getMTagString(UserAdapterHelper.getDisplayName(user), user.getUid());
                WbAtView.insertAtName(context, value, edtContent);
            }else {
				receiveAtUserAsync((Activity) context, atUid, edtContent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The blocking progress dialog is locked before subscribing and unlocked in both onCompleted
	 * and onError. The user is fetched on the io scheduler, and the mention tag is built and
	 * inserted into the editor on the main thread.
	 */
	public static void receiveAtUserAsync(final Activity activity, long atUid, final EmotionAppcompatEditText edtContent){
		final LoadDataProgressDialog mProgressDialog = new LoadDataProgressDialog(activity);
		mProgressDialog.lockLoadData_Block("");
		UserAdapterHelper.getUserObservable(atUid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<UserInfo>() {
					@Override
					public void onCompleted() {
						mProgressDialog.unLockLoadData_Block();
					}

					@Override
					public void onError(Throwable e) {
						mProgressDialog.unLockLoadData_Block();
					}

					@Override
					public void onNext(UserInfo userInfo) {
						String value = WbAtView.getMTagString(UserAdapterHelper.getDisplayName(userInfo), userInfo.getUid());
						WbAtView.insertAtName(activity, value, edtContent);
					}
				});
	}

	/**
	 * Picks a resource pattern by size. Below 1000 the raw count is shown. From 1000 to 9999 a
	 * thousand-style pattern is used. From 10000 the count is divided by 10000.0, and a pattern
	 * chosen by whether it divides exactly. Example: 25000 uses pattern _1 with 2.5, and 30000
	 * uses pattern _2 with 3.0.
	 */
	public static void setGlanceView(Context context, TextView view, int count) {
		DecimalFormat decimalFormat = new DecimalFormat();
		if (count < 1000) {
			decimalFormat.applyPattern(context.getResources().getString(R.string.weibo_glances_num_less_thousand));
			view.setText(decimalFormat.format(count));
		} else if (count >= 1000 && count < 10000) {
			decimalFormat.applyPattern(context.getResources().getString(R.string.weibo_glances_num_thousand));
			view.setText(decimalFormat.format(count));
		} else {
			if (count % 10000 == 0) {
				decimalFormat.applyPattern(context.getResources().getString(R.string.weibo_glances_num_more_ten_thousand_2));
			} else {
				decimalFormat.applyPattern(context.getResources().getString(R.string.weibo_glances_num_more_ten_thousand_1));
			}
			view.setText(decimalFormat.format(count / 10000.0));
		}
	}

	/**
	 * Shared-link posts never count as long, whatever their truncated flag says.
	 */
	public static boolean isLongWeibo(MicroblogInfoExt ext) {
		if (ext == null) {
			return false;
		}
		if (SharedLinkInfo.isShareLink(ext)) {
			return false;
		}
		return ext.isTruncated();
	}

	/**
	 * A null entry, or any entry whose mid is zero or negative, counts as local.
	 */
	public static boolean isLocalMicroblog(MicroblogInfoExt ext) {
		if (null == ext) {
			return true;
		}
		return ext.getMid() <= 0;
	}

	/**
	 * normalId and overId go straight into setTextColor, so they must be color values, not
	 * resource ids. Example with limit 140: a count of 139.6 leaves 0.4 and shows 140 -
	 * round(139.6) = 0. A count of 141.5 leaves -1.5, and floor gives -2, so the over-limit format
	 * gets 2.
	 */
	public static void judgeLengthIsOutOfRang(Context context, String content, int maxSizeOfTweet, int normalId, int overId, int overStrFormatId, TextView tvLength) {
		float[] counts = getWordCount(content, false);
		float restWord = maxSizeOfTweet - counts[0];
		if (restWord >= 0) {
			tvLength.setTextColor(normalId);
			tvLength.setText(String.valueOf(maxSizeOfTweet - Math.round(counts[0])));
		} else {
			tvLength.setTextColor(overId);
			tvLength.setText(String.format(context.getResources().getString(overStrFormatId), -((int) Math.floor(restWord))));
		}
	}

	public static boolean isValidUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		url = url.toLowerCase();
		if (!url.startsWith(HTTP_PROTOCOL) && !url.startsWith(HTTPS_PROTOCOL)) {
			return false;
		}
		return true;
	}
	/**
	 * Runs the report call on a new plain thread, with report type 1 and the report text from a
	 * string resource. Success means a non-null result; a DaoException leaves the result null. The
	 * toast is posted back through runOnUiThread, so the activity is still used after the network
	 * call returns.
	 */
	public static void report(final Activity activity, final String mid, final String bizType) {
		 new Thread(new Runnable() {
				
				@Override
				public void run() {
					MicroblogReportInfo reportInfo = null;
					boolean success =false;
					try {
						long orgId = GlobalSetting.getVirtualOrgId();
						long vOrgId = GlobalSetting.getVirtualVOrgId();
						reportInfo = MicroblogServiceFactory.INSTANCE.getMicroblogService().reportMicroblog(mid, 1, activity.getResources().getString(R.string.weibo_report_weibo_content),orgId,vOrgId,bizType);
					} catch (DaoException e) {
						e.printStackTrace();
					}
					
					if (reportInfo != null) {
						success = true;
					}
					final boolean runnableSuccess =success;
					
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (runnableSuccess) {
								ToastUtils.display(activity, R.string.weibo_report_success);
							} else {
								ToastUtils.display(activity, R.string.weibo_report_fail);
							}
							
						}
					});
				}
			}).start();
	}
	
	/**
	 * Turns the content-service id into a download URL for the requested size and hands it to the
	 * shared ImageLoader.
	 */
	public static void displayImageByDentryId(String docid, WbCsUtils.ImageSize size, ImageView iv, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(WbCsUtils.getDownloadUrl(docid, size), iv, options);
	}
	
	public static void displayImageByDentryId(String docid, WbCsUtils.ImageSize size, ImageView iv) {
		displayImageByDentryId(docid, size, iv, GlobalSetting.getWeiboCacheOpt());
	}
	
	public static void displayImageByUri(String uri, ImageView iv) {
		ImageLoader.getInstance().displayImage(uri, iv, GlobalSetting.getWeiboCacheOpt());
	}
	
	public static boolean isHavePostWeiboPermission() {
		return GlobalSetting.sPermissionConfig != null && GlobalSetting.sPermissionConfig.isHavePostWeiboPermission(); 
	}
	
	/**
	 * 0.1 × 1024 × 1024 bytes; sizes below this show as the fixed minimum "0.1 M".
	 */
	private static final double GRAD_100K = 104857.6;
	/**
	 * Size in megabytes at or above which formatMediaSize switches to gigabytes.
	 */
	private static final int OVER_1M = 1024;
	private static final int OVER_1G = 1024;
	private static final long INIT_VALUE = 1024L;

	/**
	 * Zero or a negative size gives an empty string. Otherwise bytes are divided by 1024² into
	 * megabytes, and again by 1024 when the result is at least 1024. Example: 50000 gives "0.1 M",
	 * 5242880 gives "5.0 M", and 2147483648 gives v = 2048 and so "2.0 G". String.format uses the
	 * default locale, so the decimal separator can be a comma.
	 */
	public static String formatMediaSize(long value) {

		if (value <= 0) {
			return "";
		}
		if (value - GRAD_100K < 0) {
			return "0.1 M";
		}
		float v = (float) value / (INIT_VALUE * INIT_VALUE);
		if (v - OVER_1M >= 0) {
			return String.format("%.1f%s", v / OVER_1G, " G");
		} else {
			return String.format("%.1f%s", v, " M");
		}

	}
	
	public static String appendExtInfoAfterImageUrl(String imageUrl) {
		return appendExtInfoAfterImageUrl(imageUrl,true);
	}

	/**
	 * When append is false the URL is returned unchanged; otherwise every entry in sImageExtInfo
	 * is added through UrlUtils.
	 */
	public static String appendExtInfoAfterImageUrl(String imageUrl, boolean append) {
		if (append) {
			return UrlUtils.appendExtInfoAfterUrl(imageUrl, sImageExtInfo);
		} else {
			return imageUrl;
		}
	}

	/**
	 * Returns the mid of the first entry, in list order, that is neither local nor partitioned; it
	 * does not compare mids to find a maximum. Returns 0 when there is no such entry.
	 */
	public static long getCurrentMicroblogMaxMid(List<MicroblogInfoExt> data) {
		long maxMid = 0;
		for (int i = 0; i < data.size(); i++) {
			MicroblogInfoExt ext = data.get(i);
			if (!WeiboUtil.isLocalMicroblog(ext) && !ext.isUsePartition()) {
				maxMid = ext.getMid();
				break;
			}
		}

		return maxMid;
	}
	
	/**
	 * Counts up to 9999 are shown as plain digits. Above that, an app language of "default" falls
	 * back to the device locale. Chinese languages divide by 10000 and the rest by 1000, both with
	 * integer truncation. Example: 25000 gives 2 for Chinese and 25 otherwise.
	 */
	public static String getCmtCountString(long cmtcount) {
		if (cmtcount > 9999) {
			String language = AppFactory.instance().getAppLanguageType();
			if ("default".equalsIgnoreCase(language)) {
				language = Locale.getDefault().getLanguage();
			}

			if (!TextUtils.isEmpty(language) && language.contains("zh")) {
				long count = cmtcount / 10000;
				return AppFactory.instance().getApplicationContext()
						.getString(R.string.weibo_cmt_count_format_zh, count);
			} else {
				long count = cmtcount / 1000;
				return AppFactory.instance().getApplicationContext()
						.getString(R.string.weibo_cmt_count_format_default, count);
			}
		}
		return Long.toString(cmtcount);
	}
	


	/**
	 * Only type-2 attachments are checked. An existing local storage URI counts as cached straight
	 * away. Otherwise the remote video URL is looked up in the image loader's disk cache, and the
	 * cached file must exist and be non-empty. Any other attachment, or a blank URL, gives false.
	 */
	public static boolean isVideoCached(AttachInfo attach, boolean isrepeatFrom, boolean isShort) {
		File goalFile;
		String videoUrl = "";
		boolean isVideo;
		
		if (null != attach && attach.type == 2) {
			boolean uriExists = IMFileUtils.uriExists(AppFactory.instance().getApplicationContext(), attach.getAudioOrVideoLocalStorageUri());
			if (uriExists) {
				return true;
			}
			videoUrl = PhotoViewUtil.getVideoUrl(attach, isShort, isrepeatFrom);
			
		}

		if (TextUtils.isEmpty(videoUrl)) {
			return false;
		}
		goalFile = ImageLoaderIniter.INSTANCE.getPicDiskCache(videoUrl);
		isVideo = (goalFile != null) && (goalFile.exists()) && (goalFile.length() > 0);				
		return isVideo;
	}
	
	/**
	 * A null or non-video attachment leaves the URL empty, and that empty URL is still passed to
	 * the save item.
	 */
	public static void saveVideo(Context context, AttachInfo info, boolean isrepeatFrom, boolean isShort) {
		String url = "";
		if(null != info && info.type == 2) {
			url = getAutioOrVideoPath(info, isrepeatFrom, isShort);
		}
		saveVideo(context, url);
	}
	
	public static void saveVideo(Context context, String url) {
		new SaveClickItem().onClick(context, url, new File(""), null);
	}
	
	/**
	 * Screen width in pixels minus the margin dimension taken once from each side.
	 */
	public static int getLayoutWithExceptMargin(Context context, int marginId) {
		Resources res = context.getResources();
		return res.getDisplayMetrics().widthPixels - 2 * res.getDimensionPixelOffset(marginId);
	}
	
	/**
	 * Lines are joined with no separator, so line breaks are lost; this is harmless for JSON whose
	 * line breaks fall between tokens. On an IOException the partial text is cleared and an empty
	 * string is returned. The reader is closed in finally on both paths.
	 */
	public static String readJsonFromSDCardFile(String filePath) {
		StringBuilder json = new StringBuilder();
		if (TextUtils.isEmpty(filePath)) {
			return json.toString();
		}

		BufferedReader reader = null;
		try {
			File file = new File(filePath);
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
			String lineStr;
			while ((lineStr = reader.readLine()) != null) {
				json.append(lineStr);
			}

		} catch (IOException e) {
			e.printStackTrace();
			json.delete(0, json.length());
		} finally {
			FileUtils.closeQuietly(reader);
		}
		return json.toString().trim(); 
	}
	
	/**
	 * Same reading and failure rules as readJsonFromSDCardFile, but the file is opened from the
	 * application's assets.
	 */
	public static String readJsonFromFile(String fileName) {
		StringBuilder json = new StringBuilder();
		if (TextUtils.isEmpty(fileName)) {
			return json.toString();
		}

        AssetManager manager = AppFactory.instance().getIApfApplication()
                .getApplicationContext().getAssets();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(manager.open(fileName)));
            String lineStr;
            while ((lineStr = reader.readLine()) != null) {
                json.append(lineStr);
            }
        } catch (IOException e) {
            e.printStackTrace();
            json.delete(0, json.length());
        } finally {
            FileUtils.closeQuietly(reader);
        }
		return json.toString().trim();
	}
	
	public interface QueryResultCallback {  
		void OnQueryResult(String s);
	}
	
	/**
	 * Looks up the stored local path for a dentry id on a background thread, then delivers it on
	 * the main thread. A missing record returns null from the background step, and onPostExecute
	 * drops a null or empty result without calling the callback.
	 */
	private static class AudioOrVideoLocalStorageOpAsync extends AsyncTask<String, Object, String>{

		private QueryResultCallback mCallback;
		public AudioOrVideoLocalStorageOpAsync(QueryResultCallback callback) {
			mCallback = callback;
		}
		
		@Override
		protected String doInBackground(String... params) {
			AudioOrVideoLocalStorageInfoDao mDao = new AudioOrVideoLocalStorageInfoDao();
			
			AudioOrVideoLocalStorageInfo mInfo = mDao.queryByDentryId(params[0]);
			
			if(mInfo == null) {
				return null;
			}
			
			return PhotoViewUtil.parseUri(mInfo.getWeiboVideoLocalStoragePath());
		}
		
		@Override
		protected void onPostExecute(String s) {
			if(TextUtils.isEmpty(s)) {
				return;
			}
			Logger.d(TAG, "s: "+s);
			if(mCallback != null) {
				mCallback.OnQueryResult(s);
			}
		}
	}
	/**
	 * Needs a thread that can start an AsyncTask, and returns before the query finishes.
	 */
	public static void queryResultSet(String dentryId, QueryResultCallback callback) {
		new AudioOrVideoLocalStorageOpAsync(callback).execute(dentryId);
	}
	
	/**
	 * Same logic as getAutioOrVideoPath. The attachment must not be null, because its local URI is
	 * read before any check. Note that the flags are passed to getVideoUrl in the order isShort,
	 * isrepeatFrom.
	 */
	public static String getAutioOrVideoPathNotFilePre(AttachInfo attach, boolean isrepeatFrom, boolean isShort) {
	    boolean uriExists = IMFileUtils.uriExists(AppFactory.instance().getApplicationContext(), attach.getAudioOrVideoLocalStorageUri());
        if (uriExists) {
            return attach.getAudioOrVideoLocalStorageUri();
        }
		return PhotoViewUtil.getVideoUrl(attach, isShort, isrepeatFrom);
	}
	
	/**
	 * Prefers the attachment's local storage URI when it exists on the device, and otherwise falls
	 * back to the remote video URL.
	 */
	public static String getAutioOrVideoPath(AttachInfo attach, boolean isrepeatFrom, boolean isShort) {
	    boolean uriExists = IMFileUtils.uriExists(AppFactory.instance().getApplicationContext(), attach.getAudioOrVideoLocalStorageUri());
		if (uriExists) {
			return attach.getAudioOrVideoLocalStorageUri();
		}
		String videoUrl = PhotoViewUtil.getVideoUrl(attach, isShort, isrepeatFrom);
		return videoUrl;
	}
	
	/**
	 * Stores one mapping from dentry id to local path, which AudioOrVideoLocalStorageOpAsync later
	 * reads back.
	 */
	public static void insertAudioOrVideoLocalStoragePath(String dentryId, String storagePath) {
		AudioOrVideoLocalStorageInfoDao mDao = new AudioOrVideoLocalStorageInfoDao();
		
		AudioOrVideoLocalStorageInfo mInfo = new AudioOrVideoLocalStorageInfo();
		mInfo.setDentryId(dentryId);
		mInfo.setWeiboVideoLocalStoragePath(storagePath);
		mDao.insertVideoLocalStorageInfo(mInfo);
	}

	/**
	 * Video page holder whose single tap shows the player controls.
	 */
	static class MicroblogGalleryVideoHolder<ExoGalleryData> extends BaseExoGalleryVideoHolder {

        public MicroblogGalleryVideoHolder(ViewGroup parent, View itemView) {
            super(parent, itemView);
        }


        @Override
        protected void onSingleClick(View v) {
            exoPlayerViewHolder.getPlayView().showController();
        }


    }
	
	/**
	 * Registered in viewPictureOrVideo for ExoGalleryData, so video pages use
	 * MicroblogGalleryVideoHolder and autoPlayWhenPageVisible can recognise them.
	 */
	static class MiocroblogVideoViewBinder<T extends ExoGalleryData, VH extends MicroblogGalleryVideoHolder<ExoGalleryData>> extends BaseExoVideoViewBinder<ExoGalleryData, BaseExoGalleryVideoHolder<ExoGalleryData>> {

        @Override
        public MicroblogGalleryVideoHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.nd.sdp.android.common.ui.gallery.page.exvideo.R.layout.common_ui_gallery_video_exo, parent, false);
            return new MicroblogGalleryVideoHolder(parent, view);
        }
    }
	/**
	 * Example: ("abcdef", 3) gives "abc...". A string no longer than len comes back unchanged, and
	 * empty text or a len of zero or less gives "".
	 */
	public static final String getFormatStringByDefine(String s, int len) {
	    if(TextUtils.isEmpty(s) || len <= 0) {
	        return "";
	    }
	    return (s.length() > len) ? s.substring(0, len)+"..." : s;
	}
	
	/**
	 * Ceiling division. (45, 20) gives 3, (40, 20) gives 2, and a count or page size of zero or
	 * less gives 0.
	 */
	public static int getCommentPostTimes(int cmtCount, int pageCount) {
			int times = 0;
			if (cmtCount > 0 && pageCount > 0) {
				times = cmtCount / pageCount;
				if ((cmtCount % pageCount) > 0) {
					times = times + 1;
				}					
			}
			return times;
	}
	
	public static int getGenderByUser(UserInfo user, int defaultValue) {
		int gender = 0;
		if (user == null) {
			gender = defaultValue;
		} else {
			gender = user.getGender();
		}
		
		return gender;
	}

	/**
	 * Builds a fresh view, with no recycled view, using the mood view configuration.
	 */
	public static View generateWeiboView(Context context, MicroblogInfoExt ext, boolean hasStyle) {
		View mProxyView = null;
		Object mConvertView = null;
		mProxyView = getWeiboView(context, ext,mConvertView, hasStyle, ViewConfig.createMoodViewConfig(true));
		return mProxyView;
	}

    /**
     * The argument is a JSON object string, not a bare id. If parsing fails, id and content stay
     * null, or only content stays null if its key alone is missing, and they are still passed on
     * to getMicExtBean. A ResourceException there is printed and gives null.
     */
    public static MicroblogInfoExt getMicroblogInfo(String referenceId) {

        if (TextUtils.isEmpty(referenceId)) {
            return null;
        }

        MicroblogInfoExt microblogInfo = null;

        String id = null;
        String content = null;
        try {
            JSONObject json = new JSONObject(referenceId);
            id = json.getString("reference_id");
            content = json.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            microblogInfo = WeiboJsonUtil.getMicExtBean(id, content);
        } catch (ResourceException e) {
            e.printStackTrace();

        }

        return microblogInfo;

    }
    /**
     * Remember has to be initialised before FontPref reads the stored font style, which is then
     * applied on top of the context's theme.
     */
    public static void changeStyle(Context context ,boolean hasTheme) {
    	if (hasTheme) {
    		Remember.init(context.getApplicationContext(), context.getApplicationContext().getPackageName());
    		int mode = FontPref.getFontStyle();
    		context.getTheme().applyStyle(mode, true);
    	}

    }
    
    /**
     * A convertView that is a MicroblogView is reused, and its proxy is taken from its tag.
     * Otherwise a new proxy and view are created and the proxy is stored in the view's tag so
     * later reuse can find it. The display name and topic spans are set on the item before
     * setMicroblog binds it. Returns null if the item, the proxy or the view is missing.
     */
    public static View getWeiboView(Context context, MicroblogInfoExt item, Object convertView, boolean changeTheme, ViewConfig config) {

        if (item == null) {
            return null;
        }
        ObjectExtProxy.setDisplayName(item);

        changeStyle(context, changeTheme);

        MicroblogViewFactory.MicroblogViewProxy mViewProxy = null;
        View mRootView = null;
        if (convertView != null && convertView instanceof MicroblogView) {
        	mRootView = (MicroblogView) convertView;
			mViewProxy = (MicroblogViewFactory.MicroblogViewProxy) mRootView.getTag();
		} else {
			mViewProxy = MicroblogViewFactory.getMicroblogView(context, item, config);
			mRootView = mViewProxy.getView();
			if (mRootView != null) {
				mRootView.setTag(mViewProxy);    				
			} else {
			    WeiboLogTool.d("WeiboComponent", "proxy.getView() null =" + item);
			}
		}
        
        if (mViewProxy != null && mRootView != null) {
            int size = TextSizeUtil.getMicroblogTextSize(context);
            ConvertTweetListUtils.convertTopic(item, true, size);
        	mViewProxy.setMicroblog(item);         
        } else {
        	return null;
        }

        return mRootView;
    }

    public static void avatarLoader(Context context, long userId, final ImageView iv_avatar) {
        NDAvatarLoader.with(context).uid(userId).into(iv_avatar);
    }
    
    /**
     * The dialog cannot be cancelled, and the key listener consumes Back and Search, so only code
     * can dismiss it.
     */
    public static ProgressDialog getProgressDialog(Context context) {
    	ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                int key = event.getKeyCode();
                if (key == KeyEvent.KEYCODE_BACK || key == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        mProgressDialog.setMessage(context.getString(R.string.weibo_wait));
        return mProgressDialog;
    }
    
    /**
     * Asks, through a synchronous app event, for a newcomer-introduction entrance view tied to
     * anchorView, and returns whatever the handlers produce.
     */
    public static MapScriptable[] getFreshManView(View anchorView) {

        MapScriptable argObj = new MapScriptable();
        argObj.put("cmp_id", "com.nd.social.weibo");
        argObj.put("newer_view", anchorView);

        
        MapScriptable[] newInfo = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(), "newer_intro_entranceview_provide",
                argObj);
        
        return newInfo;

    }
    
    public static void sendCommentStastics(Context context, String eventId, String weiboId, long weiboUid) {
    	Map paramsMap = new MapScriptable();
    	paramsMap.put("object_id", weiboId);
    	paramsMap.put("object_uid", weiboUid);
    	paramsMap.put("object_type", "weibo");
    	EventAspect.statisticsEvent(context, eventId, paramsMap);
    }
    
    /**
     * Fills the ${name}, ${id}, ${vorg} and ${orgname} placeholders, with an empty virtual-org
     * name when none is set. If the biz context holds a biz type, it is added with "?" or "&"
     * depending on whether a query already exists. Example: "h/x?a=1" with biz type B becomes
     * "h/x?a=1&sdp-biz-type=B". If anything throws, the value returned is whatever newUrl held at
     * that moment.
     */
    public static String replaceParamInWebUrl(String url, String microblogId, String bizContextId){
    	String newUrl = url;
    	try {
    		String vorgName = VORGManager.getInstance().getVORGName();

    		newUrl = url.replace("${name}","microblog")
    			.replace("${id}", microblogId)
    			.replace("${vorg}", StringUtils.isEmpty(vorgName)?"":vorgName)
                .replace("${orgname}", UrlUtils.getNewOrgName());

            if (!TextUtils.isEmpty(bizContextId)) {
                String bizType = getBizTypeFromBizContextId(bizContextId);
                if (!TextUtils.isEmpty(bizType)) {
                    StringBuilder b = new StringBuilder(newUrl);
                    int index = b.indexOf("?");
                    if(index == -1){
                    	b.append("?");
                    }
                    else{
                    	b.append("&");
                    }
                    b.append("sdp-biz-type").append("=").append(bizType);
                    newUrl = b.toString();
                }
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return newUrl;
    }
    
    /**
     * Returns "" when no context is registered under the id, or when the context has no biz type.
     */
    public static String getBizTypeFromBizContextId(String bizContextId) {
        String bizType = "";
        IBizContext bizContext = BizContextManager.getInstance().getBizContext(bizContextId);
        if (null != bizContext) {
            bizType = bizContext.getValue("sdp-biz-type");
        }
        return bizType;
    }
    
    /**
     * Creates a new biz context that carries the biz type, flagged to be sent as an HTTP header,
     * and returns its id, or "" if no context was created.
     */
    public static String getBizContextIdFromBizType(String bizType) {
        String bizContextId = "";
        IBizContext bizContext = BizContextManager.getInstance().createBizContext();
        if (null != bizContext) {
            bizContext.putValue("sdp-biz-type", bizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
            bizContextId = bizContext.getId();
        }
        return bizContextId;
    }
    
    /**
     * Same query-appending rule as replaceParamInWebUrl, without placeholder filling; the biz type
     * is added without URL encoding.
     */
    public static String appendBizTypeAfterCmp(String url, String bizContextId) {
        String resultUrl = url;
        if (!TextUtils.isEmpty(bizContextId) && !TextUtils.isEmpty(url)) {
            String bizType = WeiboUtil.getBizTypeFromBizContextId(bizContextId);
            if (!TextUtils.isEmpty(bizType)) {
                StringBuilder b = new StringBuilder(url);
                int index = b.indexOf("?");
                if(index == -1){
                    b.append("?");
                }
                else{
                    b.append("&");
                }
                b.append("sdp-biz-type").append("=").append(bizType);
                resultUrl = b.toString();
            }
        }
        return resultUrl;
    }

    /**
     * The intent must carry the "pushunread" extra, because a switch on a null String throws
     * NullPointerException. Unknown types leave the counter unchanged.
     */
    public static void judgeNeedAddProperty(Intent intent, CmtIrtUnreadCounter counter) {
        final String COMMENT = "comment";
        final String PRAISE = "praise";
        final String AT_COMMENT = "at_comment";
        final String AT_OBJECT = "at_object";
        String unreadType = intent.getStringExtra("pushunread");
        switch (unreadType) {
            case COMMENT:
                counter.setComment(counter.getComment() + 1);
                break;
            case PRAISE:
                counter.setPraise(counter.getPraise() + 1);
                break;
            case AT_COMMENT:
                counter.setAtComment(counter.getAtComment() + 1);
                break;
            case AT_OBJECT:
                counter.setAtObject(counter.getAtObject() + 1);
                break;
            default:
                break;
        }
    }
    
    /**
     * Adds the four unread categories; a null counter counts as 0.
     */
    public static int calculateUnreadCount(CmtIrtUnreadCounter unread) {
        int count = 0;
        if (unread != null) {
            count = unread.getAtComment() + unread.getAtObject() + unread.getPraise() + unread.getComment() ;
        }
        return count;
    }
    
    /**
     * Returns null, not "0", when nothing is unread, and caps the text at "99+": 150 gives "99+"
     * and 7 gives "7".
     */
    public static String calculationUnreadCount(CmtIrtUnreadCounter unread) {
        int unReadCount = calculateUnreadCount(unread);
        String unReadCountStr = null;
        if(unReadCount > 0){
            unReadCountStr = (unReadCount > 99) ? "99+" : ""+unReadCount;
        }
        return unReadCountStr;
    }


    /**
     * Copies only these six fields; the rest of the target configuration is left as it was.
     */
    public static void copyViewConfigFromScopeWeibo(ViewConfig viewConfig, ViewConfig source){
    	if (viewConfig == null || source == null) {
    		return;
    	}
        viewConfig.isNeedShare = source.isNeedShare;
        viewConfig.isNeedForward = source.isNeedForward;
        viewConfig.isNeedCallPraise = source.isNeedCallPraise;
        viewConfig.isNeedPost = source.isNeedPost;
        viewConfig.bizContextId = source.bizContextId;
        viewConfig.isBelongCircle = source.isBelongCircle;
    }
    
    /**
     * The message is prefixed with the current user's uid, and a new Exception captures the stack
     * at this call site as the error stack.
     */
    public static void reportBusiException(String msg) {
        BusinessException exc = new BusinessException("weibocomponent-android","1", UserAdapterHelper.getCurrentUserUid() + ":" + msg);
        exc.setLevel(ExcLevel.ERROR);
        exc.setErrorStack(new Exception());
        ExceptionReporter.reportException(exc);
    }
    
    public static boolean isTranslateComRegister() {
		return SquareUtil.isCmpRegister("com.nd.sdp.component.translation");
    }

    /**
     * Blank text, or text that is not an integer such as "12a", gives 0; the parse failure is
     * logged rather than thrown.
     */
    public static int strToNum(String str) {
        int num = 0;
        if (TextUtils.isEmpty(str)) {
            return num;
        }
        try {
            num = Integer.valueOf(str);
        } catch (NumberFormatException e) {
            Logger.e(WeiboUtil.class, e.getMessage());
        }
        return num;
    }
    /**
     * x and y are in the parent's coordinates. With an outline path, the point is moved into
     * view-local coordinates by subtracting the view's left and top plus its translation, so the
     * path must be in view-local coordinates too. The path is turned into a Region clipped to its
     * own bounds. Without a path, the test is the translated rectangle, with all edges included.
     */
    public static boolean isContainPoint(float x, float y, View view, Path outlinePath) {
        if (outlinePath != null) {
            float translationX = ViewCompat.getTranslationX(view);
            float translationY = ViewCompat.getTranslationY(view);
            float viewX = x - (view.getLeft() + translationX);
            float viewY = y - (view.getTop() + translationY);
            RectF outlineRectF = new RectF();

            outlinePath.computeBounds(outlineRectF, true);
            Region r = new Region();

            Region clip = new Region((int) outlineRectF.left, (int) outlineRectF.top,
                    (int) outlineRectF.right, (int) outlineRectF.bottom);
            r.setPath(outlinePath, clip);
            return r.contains((int)viewX, (int) viewY);
        }
        float translationX = ViewCompat.getTranslationX(view);
        float translationY = ViewCompat.getTranslationY(view);
        return (x >= view.getLeft() + translationX) && (x <= view.getRight() + translationX) &&
                (y >= view.getTop() + translationY) && (y <= view.getBottom() + translationY);
    }

    /**
     * Type 2 gives a video item with a random UUID as its id, and type 0 gives an image item; any
     * other type gives null. Original images get a size-less URL as well. Images larger than the
     * Canvas bitmap limit in either dimension use XGalleryImage with their size, and the rest use
     * GalleryImage. config must not be null.
     */
    public static GalleryData createGalleryData(AttachInfo mediaItem, AttachViewFactory.AttachViewConfig config) {
        GalleryData mData = null;
        if (mediaItem.type == 2) {
            Uri thumb;
            Uri url;
            thumb = Uri.parse(PhotoViewUtil.getVideoThumb(mediaItem, config));
            url = Uri.parse(WeiboUtil.getAutioOrVideoPathNotFilePre(mediaItem, config.isLocal, config.isEditMode));
            ExoGalleryData mExoData = ExoGalleryData.newInstance(thumb, url, UUID.randomUUID().toString());
            mData = mExoData;
        } else if (mediaItem.type == 0) {
            Uri previewUri = Uri.parse(PhotoViewUtil.getImgPreviewUrl(mediaItem, config));
            Uri origUri = Uri.parse(PhotoViewUtil.getImgOrigUrl(mediaItem, config));
            if (mediaItem.isOrigin()) {
                Uri zeroUrl = Uri.parse(PhotoViewUtil.getImgNoSizeUrl(mediaItem, config));
                mData = OriginalImage.newOriginal(previewUri, origUri, zeroUrl);
            } else {
                if (checkIsNotBigImage(mediaItem.width, mediaItem.height)) {
                    mData = GalleryImage.newImage(previewUri, origUri);
                } else {
                    mData = XGalleryImage.newOriginal(mediaItem.width, mediaItem.height, previewUri, origUri, origUri);
                }
            }
        }
        return mData;
    }

    /**
     * Null entries are dropped, so the list holds only type-0 and type-2 attachments, in input
     * order.
     */
    public static List<GalleryData> createGalleryDataList(List<AttachInfo> mediaItemList, AttachViewFactory.AttachViewConfig config) {
        List<GalleryData> dataList = new ArrayList<>();
        if (mediaItemList != null && config != null) {
            for (AttachInfo mediaItem : mediaItemList) {
                GalleryData mData = createGalleryData(mediaItem, config);
                if (mData != null) {
                    dataList.add(mData);
                }
            }
        }
        return dataList;
    }

    /**
     * True unless either dimension is larger than the largest bitmap the shared Canvas reports it
     * can handle.
     */
    private static boolean checkIsNotBigImage(int imageWidth, int imageHeight) {
        boolean result = true;
        int width = canvas.getMaximumBitmapWidth();
        int height = canvas.getMaximumBitmapHeight();
        if (imageWidth > width || imageHeight > height) {
            return false;
        }
        return result;
    }

    /**
     * The start position is found by counting only type-0 and type-2 attachments before the tapped
     * one, matched by URI, which mirrors the filtering in createGalleryDataList. Example: [image,
     * audio, video, image], tapping the last item, gives position 2. If no URI matches, position
     * stays 0, and an empty gallery list returns without opening anything.
     */
    public static void viewPictureOrVideo(Activity activity, AttachInfo info, ArrayList<AttachInfo> mediaItemList,
                                           AttachViewFactory.AttachViewConfig config, TransitionCreator transitionCreator) {
        if (mediaItemList == null || mediaItemList.isEmpty()) {
            return;
        }

        int position = 0;

        List<GalleryData> mGallaryDataList = createGalleryDataList(mediaItemList, config);

        int galleryIndex = 0;
        for (AttachInfo mediaItem : mediaItemList) {
            if (mediaItem.getUri().equals(info.getUri())) {
                position = galleryIndex;
                break;
            }
            if (mediaItem.type == 0 || mediaItem.type == 2) {
                galleryIndex++;
            }
        }

        if (mGallaryDataList.isEmpty()) {
            return;
        }

        // Long-pressing a page offers open in browser, save and QR detection; a single tap on an
        // image page exits the gallery.
        Gallery gallery = Gallery.with(activity)
                .data(mGallaryDataList)
                .immersive(false)
                .loader(Loader.with(activity)
                        .register(ExoGalleryData.class, new MiocroblogVideoViewBinder())
                        .plugin(new SDPLongClickPlugin.Builder()
                                .item(new ViewInBrowseClickItem())
                                .item(new SaveClickItem())
                                .item(new QRDetectClickItem())
                                .build())
                        .gesture(GestureListenerOptions.singleTap(GalleryImage.class, new OnTapExitListener()))
                )
                .position(position)
                .tapExit();

        if (transitionCreator != null) {
            gallery.tracker(transitionCreator);
        }

        // The auto-play listener can only be attached after the pager exists, which is why it is
        // added in afterStart.
        ActivityStartWrapper.start(activity, new ActivityStartWrapper.StartGalleryCallback(gallery) {
            @Override
            protected void afterStart(GalleryPager pager) {
                super.afterStart(pager);
                autoPlayWhenPageVisible(pager);
            }
        });
    }
    
    /**
     * Acts only when a scroll settles to idle. The page in view at that moment is started through
     * onEnter if it holds a video and the device is on Wi-Fi. Nothing fires for the first page
     * until some scroll takes place.
     */
    private static void autoPlayWhenPageVisible(final GalleryPager pager) {
    	pager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					RecyclePagerAdapter.ViewHolder holder = ((RecyclePagerAdapter)pager.getPager().getAdapter()).getViewHolder(pager.getCurrentItem());
					if (holder instanceof MicroblogGalleryVideoHolder
							&& NetWorkUtils.isWifi(pager.getContext())) {
						((MicroblogGalleryVideoHolder) holder).onEnter();
					}
				}
			}
		});
    	
    }

    /**
     * Below 100 defaultCount is returned unchanged. Up to 999 the label is followed by the digits.
     * Up to 9999 the first two digits are used with a "k" and truncated: 1580 gives "1.5k". From
     * 10000 on, everything but the last four digits, plus the next digit, is used with a "w":
     * 123456 gives "12.3w".
     */
    public static String getCircleActiveCount(long count, String defaultCount, Context context) {
        String countStr = String.valueOf(count);
        StringBuilder countStringBuilder  =new StringBuilder(context.getString(R.string.weibo_circle_list_head_act_people_count));
        if (count < 100) {
            return defaultCount;
        } else if (count <= 999) {
            countStringBuilder.append(" ").append(countStr);
            return countStringBuilder.toString();
        } else if (count <= 9999) {
            countStringBuilder.append(" ").append(countStr.charAt(0)).append(".").append(countStr.charAt(1)).append("k");
            return countStringBuilder.toString();
        } else {
            int len = countStr.length();
            String headActCount = countStr.substring(0,len - 4);
            int roundIndex = len - 4;
            String round = countStr.substring(roundIndex, roundIndex + 1);
            countStringBuilder.append(" ").append(headActCount).append(".").append(round).append("w");
            return countStringBuilder.toString();
        }
    }

    /**
     * -1 maps to the failure text and 0 to the in-review text; every other status gives "".
     */
    public static String getScopeTypeInfoStatus(Context context, int status) {
        String statusStr = "";
        if (status == -1) {
            statusStr = context.getString(R.string.weibo_circle_status_fail);
        } else if(status == 0) {
            statusStr = context.getString(R.string.weibo_circle_status_in_review);
        }
        return statusStr;
    }

    /**
     * Each pass restarts the search at index 0 and builds a new matcher after the delete, because
     * the old matcher's state no longer fits the shortened builder. Returns true for blank input,
     * or when nothing but whitespace is left after every hashtag is removed.
     */
    public static boolean isEmptyTopic(String info) {
       if (TextUtils.isEmpty(info)) {
           return true;
       }
        StringBuilder builder = new StringBuilder(info);
        Matcher mTopicMatcher = WbRegexUtils.HASHTAGS_PATTERN.matcher(builder);
        while (mTopicMatcher.find(0)) {
            builder.delete(mTopicMatcher.start(), mTopicMatcher.end());
            mTopicMatcher = WbRegexUtils.HASHTAGS_PATTERN.matcher(builder);
        }
        return builder.toString().trim().length() != 0 ? false : true;
    }

    /**
     * Tracks the farthest drag on each axis between down and up. On release the keyboard is shown
     * unless the drag went 20 px or more on both axes. Then the callback runs if there is one;
     * otherwise a visible smiley panel is hidden. onTouch returns false, so the view still gets
     * the event.
     */
    public static class ShowInputTouchListener implements View.OnTouchListener {
        private static final int LIMIT = 20;
        private Context context;
        private EditText editText;
        private float down_x = 0;
        private float down_y = 0;
        private float up_x = 0;
        private float up_y = 0;
        private LinearLayout mSmileyLayout;
        private OnTouchCallback mOnTouchCallback;

        public ShowInputTouchListener(Context context, EditText editText, LinearLayout smileyLayout, OnTouchCallback onTouchCallback) {
            this.editText = editText;
            this.context = context;
            this.mSmileyLayout = smileyLayout;
            this.mOnTouchCallback = onTouchCallback;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.down_x = event.getX();
                    this.down_y = event.getY();
                    // Starting up_x and up_y at the down point makes a tap with no move count as
                    // zero movement.
                    this.up_x = down_x;
                    this.up_y = down_y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float move_x = event.getX();
                    // Keeps the largest distance seen on each axis rather than the last position,
                    // so moving back to the start still counts as a drag.
                    if (Math.abs(move_x - down_x) > Math.abs(up_x - down_x)) {
                        this.up_x = move_x;
                    }
                    float move_y = event.getY();
                    if (Math.abs(move_y - down_y) > Math.abs(up_y - down_y)) {
                        this.up_y = move_y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: a drag of 50 px sideways and 5 px down has 5 < 20 vertically, so
                    // the keyboard is still shown.
                    if (Math.abs(up_x - down_x) < LIMIT || Math.abs(up_y - down_y) < LIMIT) {
                        InputMethodUtils.showSoftInputMethod(this.context, this.editText);
                        if (this.mOnTouchCallback != null) {
                            this.mOnTouchCallback.onTouch();
                        } else {
                            if (this.mSmileyLayout != null && this.mSmileyLayout.isShown()) {
                                this.mSmileyLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            default:
                break;
            }
            return false;
        }
    }

    /**
     * When set on ShowInputTouchListener, this callback runs in place of the default hiding of the
     * smiley panel.
     */
    public interface OnTouchCallback {
        void onTouch();
    }
}
