/*
 * Connects the cloud-disk feature to the app-factory component framework by mapping page names to
 * activities, starting those activities, and tying the SDK's lifetime to login and logout. After
 * init, afterInit reads the component config to decide whether to register the save-to-netdisk
 * event and whether webp is on. loginInEvent records the user id in mCurrentLoginUid and logs the
 * SDK in. onLogout, reached from logOutEvent and onDestroy, closes activities, frees the per-user
 * root for that id, logs the SDK out and clears preferences. getPage turns a page name into a
 * wrapper whose class name goPage and goPageForResult compare to choose what to launch.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.constants.NetdiskGlobalParam;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRootManager;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.activity.debug.ComponentTestActivity;
import com.nd.android.sdp.netdisk.ui.pref.NetdiskPreference;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Iterator;
import java.util.Map;

import utils.StackManager;

public class NetdiskComponent extends ComponentBase {
	public static final String NETDISK_COMPONENT_ID = "com.nd.social.netdisk";
	private static final String PAGE_COMPONENT_TEST = "test";
	public static final String PAGE_FILE_LIST = "netdisk_main";
	public static final String PAGE_DIRECTORY_LIST = "netdisk_page_directory_list";
	private static final String PARAM_NEED_URL = "need_url";// 是否需要URL
	private static final String PROPERTY_LAZY_INIT = "lazy_init";
	private static final String PROPERTY_WEBP_ENABLE = "webp_enable";
	private static final String PROPERTY_LAZY_INIT_ANDROID = "lazy_init_android";

	private static final String EVENT_SAVE_TO_NETDISK = "event_save_to_netdisk";
	private static final String DISPOSE_JUPMT_TO_SAVEFILE = "saveFileToNetdisk";

	private static final String KEY_UID = "uid";
	private static final String TAG = "NetdiskComponent";

	/**
	 * Written by loginInEvent and onLogout, so volatile makes each write visible to other threads.
	 * Null or empty means there is no user root to free.
	 */
	private volatile String mCurrentLoginUid = null;

	/**
	 * Returns false when the component has no config bean. Otherwise it returns true only for the
	 * exact, case-sensitive string "true" under lazy_init_android, so "TRUE" counts as false.
	 */
	private boolean isLazy() {
		IConfigBean component = this.getComponentConfigBean();
		if (component == null) {
			return false;
		}

		String status = component.getProperty(PROPERTY_LAZY_INIT_ANDROID, "");
		return status.equals("true");
	}

	private void onLogout() {
		Log.i(TAG, "onLogout");
		StackManager.closeActivities();
		// The empty check stops free from being called without a user. Resetting to null means a
		// second teardown, such as logOutEvent followed by onDestroy, does not free the same id
		// twice.
		if (!TextUtils.isEmpty(mCurrentLoginUid)) {
			NetDiskRootManager.INSTANCE().free(mCurrentLoginUid);
			mCurrentLoginUid = null;

		}

		// Runs whether or not a uid was recorded, so the SDK is logged out even after a login that
		// had no id.
		NetDiskSdk.INSTANCE.onLogout();

		NetdiskPreference.clear();

	}

	/**
	 * Lazy means either lazy_init or lazy_init_android is true. A missing config manager or config
	 * bean leaves both flags false, which gives eager event registration and webp off.
	 */
	private void registerComponentEvents(Context context, String strComponentId) {
		boolean isLazy = false;
		boolean isWebpEnable = false;
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (null != configManager) {
			IConfigBean componentConfig = configManager.getComponentConfigBean(strComponentId);
			if (componentConfig != null) {
				isLazy = componentConfig.getPropertyBool(PROPERTY_LAZY_INIT, false)
						|| componentConfig.getPropertyBool(PROPERTY_LAZY_INIT_ANDROID,
								false);
				isWebpEnable = componentConfig.getPropertyBool(PROPERTY_WEBP_ENABLE,
						false);
			}
		}
		Log.i("CompLoad", "云盘 组件 :: 是否开启延迟加载-->" + isLazy);

		// When lazy, this method does not register the save event, so saveFileToNetdisk is not
		// bound here at init.
		if (!isLazy) {
			// The handler string equals the name of the saveFileToNetdisk method below, so keep
			// the two in step when renaming.
			AppFactory.instance().registerEvent(context, EVENT_SAVE_TO_NETDISK,
					strComponentId, DISPOSE_JUPMT_TO_SAVEFILE, true);
		}
		// The webp flag is applied whether or not initialization is lazy.
		NetdiskGlobalParam.setWebpEnable(isWebpEnable);
	}

	@Override
	public void afterInit() {

		// Wall-clock milliseconds around super.afterInit and event registration, logged as the
		// init cost.
		long start = System.currentTimeMillis();
		Log.i("CompLoad", "云盘 组件 afterInit :: START-->" + start);
		super.afterInit();
		Context context = this.getContext();
		String id = this.getId();

		registerComponentEvents(context, id);
		long end = System.currentTimeMillis();
		long ss = end - start;
		Log.i("CompLoad", "云盘 组件 afterInit :: END :: 耗时-->" + ss);
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		// A null pageUri or an unknown page name yields null. Names match case-insensitively, so
		// "NETDISK_MAIN" still resolves to FileListActivity.
		PageWrapper pageContainer = null;
		if (pageUri == null) {
			return pageContainer;
		}

		String pageName = pageUri.getPageName();
		Class<?> cls = null;
		Log.i("NetdiskComponent", "getPage, pageName: " + pageName);
		if (PAGE_FILE_LIST.equalsIgnoreCase(pageName)) {
			cls = FileListActivity.class;
		} else if (PAGE_DIRECTORY_LIST.equalsIgnoreCase(pageName)) {
			cls = DirectoryListActivity.class;
		} else if (PAGE_COMPONENT_TEST.equalsIgnoreCase(pageName)) {
			cls = ComponentTestActivity.class;
		}
		if (cls != null) {
			// The wrapper carries the canonical class name, which goPage and goPageForResult
			// compare against each activity class.
			pageContainer = new PageWrapper(cls.getCanonicalName());
		}
		return pageContainer;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		if (pageUri == null || context == null) {
			return;
		}
		Log.i("NetdiskComponent", "goPage, pageName: " + pageUri.getPageName());
		// Reuses getPage, so the same case-insensitive names decide which branch runs. Unknown
		// pages return without launching anything.
		PageWrapper pageContainer = getPage(context, pageUri);
		if (pageContainer == null) {
			return;
		}
		String className = pageContainer.getClassName();
		if (className.equals(FileListActivity.class.getCanonicalName())) {
			pageUri.getParam();
			// The file list is started with no page parameters.
			FileListActivity.start(context);
		} else if (className.equals(DirectoryListActivity.class.getCanonicalName())) {
			Intent intent = new Intent();
			intent.setClassName(context, pageContainer.getClassName());
			// Each page parameter is copied into the intent as a string extra under the same key.
			// A null map gives an intent with no extras.
			Map<String, String> param = pageUri.getParam();
			if (param != null) {
				Iterator<String> paramKeys = param.keySet().iterator();
				String key;
				while (paramKeys.hasNext()) {
					key = paramKeys.next();
					intent.putExtra(key, param.get(key));
				}
			}
			context.startActivity(intent);
		} else if (className.equals(ComponentTestActivity.class.getCanonicalName())) {  //测试页面
			Intent intent = new Intent();
			intent.setClassName(context, pageContainer.getClassName());
			context.startActivity(intent);
		}
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
		Log.i("NetdiskComponent", "goPageForResult, pageUri: " + pageUri.getPageUrl());
		// The listener's activity serves as the context, and only the file-list page acts below.
		// Directory and test pages do nothing here.
		Activity activityContext = callBackListener.getActivityContext();
		PageWrapper pageWrapper = getPage(activityContext, pageUri);
		if (pageWrapper == null) {
			return;
		}
		if (pageWrapper.getClassName().equals(FileListActivity.class.getCanonicalName())) {
			boolean needUrl = false;
			if (pageUri.getParam() != null && pageUri.getParam().containsKey(PARAM_NEED_URL)) {
				try {
					// Boolean.valueOf gives true only for "true" in any letter case. Any other
					// value, or a missing key, leaves needUrl false.
					needUrl = Boolean.valueOf(pageUri.getParam().get(PARAM_NEED_URL));
				} catch (Exception e) {
					Log.i("NetdiskComponent", "parser param need_url exception", e);
				}
			}
			// Passing the listener's request code lets the chooser's result come back to the
			// caller that asked for it.
			ChooseNetDiskFileActivity.launch(activityContext, needUrl,
					callBackListener.getRequestCode());
		}
	}

	@Override
	public void logOutEvent(MapScriptable paramMap) {
		super.logOutEvent(paramMap);
		onLogout();
	}

	@Override
	protected MapScriptable receiveEvent(Context context, String id,
			MapScriptable paramMap) {
		MapScriptable result = null;
		result = super.receiveEvent(context, id, paramMap);
		return result;
	}

	@Override
	public void onInit() {

	}

	/**
	 * Starts a quick upload from the md5 and filename in the event map. A non-String value fails
	 * the cast, and that or any other exception is logged. The method returns null in every case.
	 */
	public MapScriptable saveFileToNetdisk(Context context, MapScriptable paramMap) {

		try {
			DirectoryListActivity.startQuickUpload(context,
					(String) paramMap.get("md5"), (String) paramMap.get("filename"));
		} catch (Exception e) {
			Log.w(TAG, "saveFileToNetdisk error-->", e);
		}

		return null;
	}

	@Override
	public void loginInEvent(MapScriptable paramMap) {
		super.loginInEvent(paramMap);
		String uid = null;
		// The map's uid is used only when it is a String, and an empty or missing value falls back
		// to ImUtil's current user.
		if ((paramMap != null) && paramMap.containsKey(KEY_UID)
				&& (paramMap.get(KEY_UID) instanceof String)) {
			uid = (String) paramMap.get(KEY_UID);
		}
		if (TextUtils.isEmpty(uid)) {
			uid = ImUtil.getCurrentUserUid();
		}

		// Stored even when empty, in which case onLogout skips the free step.
		mCurrentLoginUid = uid;
		// The SDK is logged in only with a non-empty uid.
		if (!TextUtils.isEmpty(uid)) {
			NetDiskSdk.INSTANCE.onLogin(uid, getContext());

		}

	}

	@Override
	public void onDestroy() {
		// The same teardown as an explicit logout.
		onLogout();
	}

}
