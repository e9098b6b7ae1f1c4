/*
 * Sets up image loading for the app box once per process and holds the shared display options and
 * cache directory used when showing images. Class initialization builds an unlimited disk cache in
 * the "AppBox" cache directory, then display options that use it and show a default icon for
 * loading, empty and failed images. initConfig configures the global ImageLoader only if nothing
 * has initialized it yet, and it also sets the download notification icons.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class AppboxConfig {
		
	/**
	 * Memory cache limit: 4 × 1024 × 1024 = 4,194,304 bytes.
	 */
	private static final int CACHE_SIZE = 4 * 1024 * 1024;
	private static final String APPBOX_DISC_CACHE_DIR = "AppBox";
	public static final String APPBOX_LIST_PAGE = "social_appbox_appList";
	public static final String APPBOX_SEARCH = "social_appbox_search";
	public static final String APPBOX_CANCEL_SEARCH = "application_app001001001001002";
	public static final String APPBOX_CLICK_APP_AFTER_SEARCH = "application_app001001001001001";
	public static final String APPBOX_SEARCH_SOURCE = "social_applist";
	public static final String APPBOX_GO_APP = "social_appbox_goto_application";
	public static final String APPBOX_FORCE_REFRESH = "social_appbox_force_refresh";


	/**
	 * Built during class initialization, which reads AppFactory's application context. It is
	 * declared above sDisplayImageOptions, and static fields initialize in textual order, so it is
	 * already set when those options are built.
	 */
	private static final DiscCacheAware defaultDiscCache = new UnlimitedDiscCache(getCacheImageFilePath());
	
	/**
	 * Makes initConfig run its body only on the first call; later calls return at once.
	 */
	private static boolean hasInit = false;
	
	
	public static void initConfig(Context context) {
		if (hasInit )
			return;
		hasInit  = true;
		// If the shared ImageLoader is already initialized, its existing configuration is kept and
		// none of the settings below apply.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration exConfig = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(3)
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			        .memoryCache(new LRULimitedMemoryCache(CACHE_SIZE))
			        .tasksProcessingOrder(QueueProcessingType.LIFO)
			        .build();
		ImageLoader.getInstance().init(exConfig);
		}
		
		// Runs on the first call even when ImageLoader was already initialized elsewhere.
		UpgradeManager.setNotificationIcon(R.drawable.appbox_icon_sys_bar_download, R.drawable.appbox_icon_sys_bar_download);
	}
	
    /**
     * Every missing-image state shows appbox_icon_default, and images are cached both in memory
     * and on disk through defaultDiscCache.
     */
    public static final DisplayImageOptions sDisplayImageOptions =
            new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.appbox_icon_default)
            .showImageOnLoading(R.drawable.appbox_icon_default)
    		.showImageForEmptyUri(R.drawable.appbox_icon_default)
    		.showImageOnFail(R.drawable.appbox_icon_default)
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    		.discCache(defaultDiscCache)
    		.build();
	
	
    /**
     * Resolved from AppFactory's application context on each call; AppboxComponent reports this
     * same directory in its cache-info reply.
     */
    public static File getCacheImageFilePath() {
  		return StorageUtils.getIndividualCacheDirectory(AppFactory.instance()
  				.getApplicationContext(), APPBOX_DISC_CACHE_DIR);
  	}
}
