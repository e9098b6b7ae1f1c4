/*
 * Plugs the lottery module into the app framework. After init, it points the lottery, backpack and
 * address SDKs at URLs read from this component's service configuration. After async init, it sets
 * up the shared image loader and subscribes to the cache-info event. The main page, personal
 * record list and recent record list are mapped to activities, either as PageWrapper descriptions
 * or as direct launches. Incoming events either get a reply listing cache directories or relay a
 * third-party claim result as a local broadcast.
 */
package com.nd.android.u.tast.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.lottery.sdk.common.LotterySdkConfig;
import com.nd.android.u.tast.lottery.util.CacheDirUtil;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.trade.sdk.address.AddressSdkManager;
import com.nd.social.trade.sdk.address.IAddressConfig;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.StackManager;

public class LotteryComponent extends ComponentBase {
	private static final String SERVER_URL_KEY = "lottery_url";

	/**
	 * This is the event subscribed to in afterInitByAsyn, under METHOD_GET_CACHE_INFO, the method
	 * name that the Context overload of receiveEvent answers.
	 */
	private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
	private static final String METHOD_GET_CACHE_INFO = "method_get_cache_info";

	/**
	 * 主页key
	 */
	public static final String MAIN_PAGE = "main";
	/**
	 * 中奖记录列表页面 key
	 */
	public static final String MY_LOTTERY_RECORD_PAGE = "myLotteryRecord";
	/**
	 * 最近的中奖记录列表页面 key
	 */
	public static final String LOTTERY_RECORD_PAGE = "lotteryRecord";

	private static final String LOTTERY_LAZY_HANDLER = "lotteryHandler";//接收SmartCan event事件的key

	@Override
	public void afterInit() {
		// This runs before any SDK request; getServerUrl can return null when the config or
		// property is absent, and that null is passed on as is.
		LotterySdkConfig.setEnvironment(getServerUrl(SERVER_URL_KEY));
		BackpackSdkConfig.setEnvironment(getServerUrl(BACKPACK_SERVER_URL_KEY));//背包sdk
		// The address URI is looked up again each time the SDK asks for it, rather than captured
		// now.
		AddressSdkManager.getInstance().init(new IAddressConfig() {
			@Override
			public String getAddressUri() {
				return getServerUrl(ADDRESS_SERVER_URL_KEY);
			}
		});
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		initImageLoaderConfig();
		AppFactory.instance().registerEvent(getContext(), EVENT_GET_CACHE_INFO, getId(), METHOD_GET_CACHE_INFO,
				true);
	}

	/**
	 * 初始化 通用图片加载器
	 */
	private void initImageLoaderConfig() {
		// Configuration is skipped if the singleton loader was already initialised elsewhere,
		// which leaves the existing configuration in place.
		if (!ImageLoader.getInstance().isInited()) {
			// 4194304 bytes gives a 4 MB memory cache; LIFO processing loads the most recently
			// requested images first, and loader threads run two steps below normal priority.
			ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(getContext())
					.threadPriority(Thread.NORM_PRIORITY - 2).discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4194304))
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			ImageLoader.getInstance().init(imageLoaderConfiguration);
		}
	}

	private static final String ADDRESS_SERVER_URL_KEY = "trade_url";
	private static final String BACKPACK_SERVER_URL_KEY = "backpack_url";

	/**
	 * Returns null for an empty key, a missing config manager or service bean, or an absent
	 * property. Exactly one trailing slash is stripped, so "base/" becomes "base" and "base//"
	 * becomes "base/".
	 */
	private String getServerUrl(String serverKey) {
		if (TextUtils.isEmpty(serverKey)) {
			return null;
		}
		String url = null;
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager != null) {
			IConfigBean serviceBean = configManager.getServiceBean(getId());
			if (serviceBean != null) {
				url = serviceBean.getProperty(serverKey, null);

				if (!TextUtils.isEmpty(url) && url.endsWith("/")) {
					url = url.substring(0, url.length() - 1);
				}
			}
		}

		return url;
	}

	@Override
	public PageWrapper getPage(Context context, PageUri uri) {
		PageWrapper pageWrapper = null;
		// Each branch picks an activity by page name; an unknown name leaves the wrapper null, and
		// null is returned.
		if (MAIN_PAGE.equals(uri.getPageName())) {
			pageWrapper = new PageWrapper(LotMainActivity.class.getName());
			pageWrapper.setParam("key_need_back_button", "noneed");
		} else if (MY_LOTTERY_RECORD_PAGE.equals(uri.getPageName())) {
			pageWrapper = new PageWrapper(MyLotteryRecordListActivity.class.getName());
		} else if (LOTTERY_RECORD_PAGE.equals(uri.getPageName())) {
			pageWrapper = new PageWrapper(RecentLotteryRecordListActivity.class.getName());
		}
		if (pageWrapper != null){
			// The value equals the key itself, which is what LotteryBaseActivity.onCreate checks
			// to set isFirstGradePage.
			pageWrapper.setParam("is_first_grade_page", "is_first_grade_page");
		}
		return pageWrapper;
	}

	@Override
	public void goPage(Context context, PageUri uri) {
		// Unlike getPage, this path adds no "is_first_grade_page" extra to the intent.
		Intent intent = null;
		if (MAIN_PAGE.equals(uri.getPageName())) {
			intent = new Intent(context, LotMainActivity.class);
			if (uri.getParam() != null) {
				String itemId = uri.getParam().get("itemid");
				String itemType = uri.getParam().get("itemtype");

				// Each value is parsed only if CommUtil2 reports it numeric, and the -1 and 10000
				// fallbacks apply only if parsing still fails; values that fail the check add no
				// extra.
				if (CommUtil2.isNumeric(itemId)) {
					int id = StringUtils.parseStringToInt(itemId, -1);
					intent.putExtra("itemid", id);
				}
				if (CommUtil2.isNumeric(itemType)) {
					int type = StringUtils.parseStringToInt(itemType, 10000);
					intent.putExtra("itemtype", type);
				}
			}
		} else if (MY_LOTTERY_RECORD_PAGE.equals(uri.getPageName())) {
			intent = new Intent(context, MyLotteryRecordListActivity.class);
		} else if (LOTTERY_RECORD_PAGE.equals(uri.getPageName())) {
			intent = new Intent(context, RecentLotteryRecordListActivity.class);
		}
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	@Override
	public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {

	}

	@Override
	public void onInit() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void logOutEvent(MapScriptable params) {
		super.logOutEvent(params);
		StackManager.closeActivities();
	}

	@Override
	protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable params) {
		if (METHOD_GET_CACHE_INFO.equals(methodName)) {
			// Replies with cache_info as [{type 2, paths [chat dir]}, {type 3, paths [image cache
			// dir]}]; on a JSONException the map is returned without cache_info.
			MapScriptable mapScriptable = new MapScriptable();
			try {
				JSONArray cacheInfoArr = new JSONArray();

				//私信文件目录
				JSONObject privateMsgDirObj = new JSONObject();
				privateMsgDirObj.put("type", 2);
				JSONArray privateMsgPathArr = new JSONArray();
				// Gives a "chat" folder under the app cache directory, falling back to the cache
				// directory itself if that folder can't be created.
				privateMsgPathArr.put(StorageUtils.getIndividualCacheDirectory(getContext(), "chat").getAbsolutePath());
				privateMsgDirObj.put("paths", privateMsgPathArr);
				cacheInfoArr.put(privateMsgDirObj);

				//图片文件目录
				JSONObject imageDirObj = new JSONObject();
				imageDirObj.put("type", 3);
				JSONArray imagePathArr = new JSONArray();
				imagePathArr.put(CacheDirUtil.getCacheDirPath(getContext()));
				imageDirObj.put("paths", imagePathArr);
				cacheInfoArr.put(imageDirObj);

				mapScriptable.put("cache_info", cacheInfoArr);
			} catch (JSONException e) {
				Logger.e("lotteryComponent", e.getMessage());
			}
			return mapScriptable;
		}
		return super.receiveEvent(context, methodName, params);
	}

	@Override
	protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable params) {
		// This overload handles SmartCan events; any method name other than LOTTERY_LAZY_HANDLER,
		// and any event other than the claim result, gives null.
		if (TextUtils.isEmpty(methodName))
			return null;

		//方法id是否为LOTTERY_LAZY_HANDLER
		if (LOTTERY_LAZY_HANDLER.equals(methodName)) {
			//通过getEventName获取到SmartCan event事件的key
			String smartCanEventKey = context.getEventName();
			if ("event_3rd_system_claim_result".equals(smartCanEventKey)) {
				Intent threeRdClaimResultIntent = new Intent("event_3rd_system_claim_result");
				//添加intent携带的数据
				threeRdClaimResultIntent.putExtra("key_user_id", (Long) params.get("key_user_id"));
				threeRdClaimResultIntent.putExtra("key_claim_result", (Boolean) params.get("key_claim_result"));
				threeRdClaimResultIntent.putExtra("key_business_type", (Integer) params.get("key_business_type"));
				threeRdClaimResultIntent.putExtra("key_lottery_log_id", (Long) params.get("key_lottery_log_id"));
				threeRdClaimResultIntent.putExtra("key_is_show_claim_result_msg", (Boolean) params.get("key_is_show_claim_result_msg"));
				//利用LocalBroadcastManager 发送一个intent
				LocalBroadcastManager.getInstance(context.getContext()).sendBroadcast(threeRdClaimResultIntent);

			}
		}

		return null;
	}
}
