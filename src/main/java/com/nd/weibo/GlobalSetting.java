/*
 * Holds process-wide static settings: lookups of the current user, lazily built Universal Image
 * Loader display options, audio cache file paths and a virtual org id pair. All three option sets
 * write to the same "weibo" cache directory, and each gets its own 128 MB size-limited disc cache.
 * The option getters and the HTTP map getter are synchronized, so each lazy object is built once.
 * The virtual org fields are plain statics with no locking.
 */
package com.nd.weibo;

import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;

public class GlobalSetting {

	public static final long DEFAULT_UNSET = -1;

	private static String WEIBO_DISC_CACHE_DIR = "weibo";
    private static String WEIBO_AUDIO_DISC_CACHE_DIR = "audio";

	/**
	 * 128 * 1024 * 1024 = 134,217,728 bytes for each disc cache instance.
	 */
	private static int DISC_CACHE_SIZE_128MB = 128 * 1024 * 1024;

	private static HashMap<String, String> mHttpHashMap;

	/**
	 * A value of -1 means unset. isInVirtualOrg is true only when both fields hold something other
	 * than -1.
	 */
	private static long mOrgId = -1;
	private static long mVOrgId = -1;

	/**
	 * This public field is separate from mVOrgId, and setVirtualOrg and clearVirtualOrg never
	 * change it.
	 */
	public static long gsVOrgId = -1;
	public static PermissionConfigInfo sPermissionConfig;

    public static long getUid() {
        return UserAdapterHelper.getCurrentUserUid();
    }

	public static String getCurrentUserDisplayName() {
        String displayName = UserAdapterHelper.getDisplayName(UserAdapterHelper.getUserInfoFromCache(getUid()));
        // With no display name, the uid is used as text, so uid 1001 gives "1001".
        displayName = TextUtils.isEmpty(displayName) ? "" + getUid() : displayName;
        return displayName;
	}

	private static DisplayImageOptions mWeiboCacheOptions;
	private static DisplayImageOptions mWeiboVideoCacheOptions;
	private static DisplayImageOptions mHomepageCacheOptions;

	/**
	 * Loading, empty-URI and failure states all show the weibo loading or failed drawables. The
	 * result is cached, so later calls return the same instance.
	 */
	public synchronized static DisplayImageOptions getWeiboCacheOpt() {
		DisplayImageOptions options = mWeiboCacheOptions;
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.weibo_image_loading)
					.showImageForEmptyUri(R.drawable.weibo_image_failed)
					.showImageOnFail(R.drawable.weibo_image_failed)

					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.considerExifParams(true)
					.writeLog(true)
					// 磁盘缓存
					.discCache(new TotalSizeLimitedDiscCache(getCacheImageFilePath(), DISC_CACHE_SIZE_128MB))
					.build();
			mWeiboCacheOptions = options;
		}
		return mWeiboCacheOptions;
	}

	/**
	 * Uses the video icon for the loading, empty-URI and failure states.
	 */
	public synchronized static DisplayImageOptions getWeiboCacheOptVideo() {
		DisplayImageOptions options = mWeiboVideoCacheOptions;
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.social_weibo_icon_video)
					.showImageForEmptyUri(R.drawable.social_weibo_icon_video)
					.showImageOnFail(R.drawable.social_weibo_icon_video)

					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.considerExifParams(true)
					.writeLog(true)
					// 磁盘缓存
					.discCache(new TotalSizeLimitedDiscCache(getCacheImageFilePath(), DISC_CACHE_SIZE_128MB))
					.build();
			mWeiboVideoCacheOptions = options;
		}
		return mWeiboVideoCacheOptions;
	}

	/**
	 * Sets no placeholder drawables, so nothing is shown while loading or on failure.
	 */
	public synchronized static DisplayImageOptions getHomepageCacheOpt() {
		DisplayImageOptions options = mHomepageCacheOptions;
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.considerExifParams(true)
					.writeLog(true)
					// 磁盘缓存
					.discCache(new TotalSizeLimitedDiscCache(getCacheImageFilePath(), DISC_CACHE_SIZE_128MB))
					.build();
            mHomepageCacheOptions = options;
        }
        return mHomepageCacheOptions;
	}

	/**
	 * 获取缓存根路径
	 */
	public static File getCacheImageFilePath() {
		return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(),WEIBO_DISC_CACHE_DIR);
	}

	/**
	 * All callers share one mutable map, which starts with a single "range" entry whose value is
	 * empty.
	 */
	public static synchronized HashMap<String, String> getHttpHashMap() {
		if (mHttpHashMap == null) {
			mHttpHashMap = new HashMap<>();

			mHttpHashMap.put("range", "");
		}
		return mHttpHashMap;
	}

	/**
	 * Not synchronized: a reader on another thread may see one field updated and not the other.
	 */
	public static void setVirtualOrg(long orgId, long vOrgId) {
		mOrgId = orgId;
		mVOrgId = vOrgId;
	}

	public static void clearVirtualOrg() {
		mOrgId = -1;
		mVOrgId = -1;
	}

	public static boolean isInVirtualOrg() {
		return (mOrgId != -1) && (mVOrgId != -1);
	}

	public static long getVirtualOrgId() {
		return mOrgId;
	}

	public static long getVirtualVOrgId() {
		return mVOrgId;
	}

    /**
     * Creates the cache directory and its "audio" subdirectory when they are missing, and ignores
     * the result of mkdirs.
     */
    public static File getAudioFileCachePath(){
        File file = getCacheImageFilePath();
        if(!file.exists()){
            file.mkdirs();
        }

        File file1 = new File(file,WEIBO_AUDIO_DISC_CACHE_DIR);
        if(!file1.exists()){
            file1.mkdirs();
        }
        return file1;
    }

    /**
     * 获取音频文件
     */
    public static File getAudioFilePath(String dentryId){
        // For example, dentryId "x1" maps to audio/x1.amr under the cache directory. Only the
        // directories are created here, not the file itself.
        return new File(getAudioFileCachePath(), dentryId + ".amr");
    }

    /**
     * 是否为游客模式
     * @return true-游客，false-非游客
     */
    public static boolean isGuestMode(){
        return UserAdapterHelper.isGuestMode();
    }

}
