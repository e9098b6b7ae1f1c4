/*
 * Connects an emotion mall to the app framework: it maps page names to activities, reacts to login
 * events, registers named events and publishes a key-value count provider. afterInit is the setup
 * path. It initialises EmotionManager, then registers events unless lazy init is configured, then
 * swaps in fresh count providers, then installs a getter for the default package ids. Each
 * registered event carries a handler name equal to one of the public methods below. Those methods
 * take a Context and a MapScriptable of parameters and return a MapScriptable or null. The only
 * shared state is mKvDataProviders, which afterInit and onDestroy both empty and which
 * initKvProviders fills.
 */
package com.nd.module_emotionmall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.DefaultPackageGetterHelper;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IDefaultPackageGetter;
import com.nd.module_emotionmall.collect.EmotionCollector;
import com.nd.module_emotionmall.collect.EmotionMallOperator;
import com.nd.module_emotionmall.http.EmotionMallEnvConfig;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.data.db.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.payment.PaymentHelper;
import com.nd.module_emotionmall.helper.ErrorToast;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.download.DownloadManager2;
import com.nd.module_emotionmall.provider.CountProviderBase;
import com.nd.module_emotionmall.provider.InstalledEmotionCountProvider;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionDetailActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.module_emotionmall.ui.activity.debug.DebugMainActivity;
import com.nd.module_emotionmall.util.EmotionSyncUtils;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmotionMallComponent extends ComponentBase
{
	private static final String TAG = "EmotionMallComponent";

	/**
	 * 本组件id
	 */
	public static final String EMOTION_MALL_COMPONENT_ID = "com.nd.social.emotionmall";

	/**
	 * 通过code获取表情事件id
	 */
	public static final String EVENT_EMOTIONMALL_GET_BY_CODE = "emotion_get_by_code_event";
	/**
	 * Equals the name of the public method getEmotionByCode; registerComponentEvents pairs it with
	 * the event id, so renaming either side breaks the binding.
	 */
	public static final String DISPOSE_EMOTIONMALL_GET_BY_CODE = "getEmotionByCode";

	/**
	 * 添加收藏表情
	 */
	public static final String EVENT_EMOTIONMALL_COLLECT = "emotionmall_collect_event";
	/**
	 * Must stay equal to the method name collectEmotion.
	 */
	public static final String DISPOSE_EMOTIONMALL_COLLECT = "collectEmotion";

	/**
	 * 添加收藏表情(异步)
	 */
	public static final String EVENT_EMOTIONMALL_COLLECT_ASYNC = "emotionmall_collect_event_async";
	/**
	 * Must stay equal to the method name collectEmotionAsync.
	 */
	public static final String DISPOSE_EMOTIONMALL_COLLECT_ASYNC = "collectEmotionAsync";

	/**
	 * 获取下载的表情包数量
	 */
	public static final String EVENT_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC = "emotionmall_get_package_count";
	/**
	 * Must stay equal to the method name getInstalledEmotionCount.
	 */
	public static final String DISPOSE_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC = "getInstalledEmotionCount";

	/**
	 * 检测表情可用性
	 */
	public static final String EVENT_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC = "emotionmall_check_emotion_available_async";
	/**
	 * Must stay equal to the method name checkEmotionAvailabilityAsync.
	 */
	public static final String DISPOSE_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC = "checkEmotionAvailabilityAsync";

	/**
	 * 支付结果通知
	 */
	public static final String PAYMENT_EVENT_PAY_RESULT = "payment_event_pay_result";


	/**
	 * 表情商城列表页 name
	 */
	public static final String PAGE_EMOTIONMALL_LIST = "emotionmall_main_page";

	/**
	 * 表情收藏页 name
	 */
	public static final String PAGE_EMOTIONMALL_COLLECTION = "emotionmall_collection_page";

	/**
	 * 表情设置页 name
	 */
	public static final String PAGE_EMOTIONMALL_SETTING = "emotionmall_setting_page";

	/**
	 * 测试页 name
	 */
	public static final String PAGE_EMOTIONMALL_TEST = "emotionmall_test_page";

	/** 表情包页面 */
	public static final String PAGE_EMOTIONMALL_PACKAGE = "emotionmall_package_page";
	/** 表情展示页 */
	public static final String PAGE_EMOTIONMALL_EMOTION = "emotionmall_emotion_page";
	/** 参数 */
	public static final String KEY_CODE = "code";

	/**
	 * Read by getInstalledEmotionCount; a missing, zero or unparsable value falls back to the
	 * current user id.
	 */
	public static final String KEY_UID = "uid";
	/**
	 * Read by getInstalledEmotionCount; an empty value falls back to the local environment name.
	 */
	public static final String KEY_ENV = "env";

	/** kv数据接口  */
	private final Set<CountProviderBase> mKvDataProviders = new HashSet<CountProviderBase>();

	/**
	 * Resolves only the list, setting and test pages, ignoring case. Every other name yields null,
	 * including the package, emotion and collection pages that goPage handles.
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri uri) {
		if (uri == null) {
			return null;
		}

		Class<?> activity = null;

		String name = uri.getPageName();

		if (PAGE_EMOTIONMALL_LIST.equalsIgnoreCase(name)) {

			activity = EmotionMallListActivity.class;
		} else if (PAGE_EMOTIONMALL_SETTING
				.equalsIgnoreCase(name)) {
			activity = EmotionManagementActivity.class;
		} else if (PAGE_EMOTIONMALL_TEST
				.equalsIgnoreCase(name)) {
			activity = DebugMainActivity.class;
		}

		// The wrapper carries the activity's canonical class name rather than the class itself.
		return activity != null ? new PageWrapper(activity.getCanonicalName())
				: null;
	}

	/**
	 * Does nothing when the uri or the context is null; an unknown page name also starts nothing.
	 */
	@Override
	public void goPage(Context context, PageUri uri) {
		if (uri == null || context == null) {
			return;
		}

		Intent it = null;

		String name = uri.getPageName();

		if (PAGE_EMOTIONMALL_LIST.equalsIgnoreCase(name)) {
			it = new Intent(context, EmotionMallListActivity.class);
		} else if (PAGE_EMOTIONMALL_SETTING.equalsIgnoreCase(name)) {
			it = new Intent(context, EmotionManagementActivity.class);
		} else if (PAGE_EMOTIONMALL_PACKAGE.equalsIgnoreCase(name)) {
			// String.valueOf turns a non-string parameter into text, so a numeric 123 becomes
			// "123". A missing or empty code returns silently.
			Object param = uri.getParam().get(KEY_CODE);
			String code = param != null ? String.valueOf(param) : null;
			if(TextUtils.isEmpty(code)){
				return;
			}
			// The detail activity starts itself from the code, so this branch returns instead of
			// reaching startActivity below.
			EmotionDetailActivity.startFromText(context, code);
			return;
		} else if (PAGE_EMOTIONMALL_EMOTION.equalsIgnoreCase(name)) {
			Object param = uri.getParam().get(KEY_CODE);
			String code = param != null ? String.valueOf(param) : null;
			if(TextUtils.isEmpty(code)){
				return;
			}
			// Same pattern as the package page, but it opens the single-emotion view.
			EmotionShowActivity.startFromText(context, code);
			return;
		} else if (PAGE_EMOTIONMALL_COLLECTION.equalsIgnoreCase(name)) {
			it = new Intent(context, EmotionCollectionActivity.class);
		}

		// Still null when no name matched, so the call ends without starting anything.
		if (it != null) {
			context.startActivity(it);
		}
	}

	@Override
	public void goPageForResult(PageUri uri, ICallBackListener listener) {

	}


	/**
	 * 登录后更新默认表情包
	 */
	@Override
	public void loginEvent(MapScriptable mapScriptable) {
		// The superclass handler runs first, then the default packages sync in the background.
		super.loginEvent(mapScriptable);
		updateDefaultEmotion();
	}

	/**
	 * 用户登录后，清空下载任务并重新加载与用户相关的数据
	 */
	@Override
	public void loginInEvent(MapScriptable mapScriptable) {
		super.loginInEvent(mapScriptable);
		// Download tasks queued before this login are stopped and dropped before the user's
		// collected codes and the wallet currency name are reloaded.
		DownloadManager2.getInstance().stopAndClear();
		initEmotionCollectionData();
		PaymentHelper.getInstance().loadWalletEmoneyName();
	}

	/**
	 * 更新默认表情包
	 */
	private void updateDefaultEmotion() {
		// Uses the component's own context, not the caller's.
		EmotionSyncUtils.startSyncAsync(getContext());
	}

	/**
	 * 初始化用户已关注或收藏的表情
	 */
	private void initEmotionCollectionData(){

		long currentUid = UserIdUtils.getCurrentUid();

		Log.i(TAG,"loginInEvent :: uid-->"+currentUid);

		// A uid of zero or below is treated as no logged-in user, and loading is skipped.
		if(currentUid>0){
			// No scheduler is set here, so the load runs on whatever thread the observable itself
			// uses. The subscriber only logs, counting a null list as size 0.
			EmotionCollector.loadCollectedEmotCodes(getContext()).subscribe(new Subscriber<List<String>>() {
				@Override
				public void onCompleted() {
					Log.i(TAG,"initFavourEmotionCodes Completed !!");
				}

				@Override
				public void onError(Throwable e) {
					Log.e(TAG,"initFavourEmotionCodes Error !!",e);
				}

				@Override
				public void onNext(List<String> strings) {
					if(strings==null){
						Log.i(TAG,"initFavourEmotionCodes size -->"+0);
					}else{
						Log.i(TAG,"initFavourEmotionCodes size -->"+strings.size());
					}
				}
			});
		}
	}

	@Override
	public void afterInit() {
		// Start and end times bracket the setup so the log shows the elapsed milliseconds.
		long start = System.currentTimeMillis();
		Log.i("CompLoad", "表情商城 组件 afterInit :: START-->" + start);
		super.afterInit();
		final Context context = getContext();
		final String componentId = getId();

		// Emotion data is initialised before any event that could need it is registered.
		EmotionManager.getInstance().initData(context);

		registerComponentEvents(context, componentId);

		// 注册数据提供者
		// 先释放原有的
		freeAllKvDataProviders();
		// Providers were freed on the line above, so a repeated afterInit leaves exactly one count
		// provider in the set.
		initKvProviders();

		long end = System.currentTimeMillis();
		Log.i("CompLoad", "表情商城 组件 afterInit :: END :: 耗时-->" + (end-start));

		// The getter never returns null. If reading the cached packages throws, for example on a
		// null list, it returns the ids gathered so far, which may be an empty list.
		DefaultPackageGetterHelper.setGetter(new IDefaultPackageGetter() {
			@Override
			public List<String> getDefaultPackageIds() {
				List<String> pkgId = new ArrayList<>();
				try {
					List<com.nd.module_emotionmall.sdk.bean.Package> packages = EmotionMallHttpApi.getCachedDefaultPackages();
					for (com.nd.module_emotionmall.sdk.bean.Package aPackage : packages) {
						pkgId.add(aPackage.getPkgId());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return pkgId;
			}
		});
	}


	/**
	 * Either lazy-init flag skips registering the five mall events, but the payment-result event
	 * is registered in every case. The final boolean is true only for the two handlers that the
	 * inline comments call synchronous.
	 */
	private void registerComponentEvents(Context context, String componentId) {
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		boolean isLazyInit = false;
		if(configManager !=null) {
			IConfigBean configBean = configManager.getComponentConfigBean(componentId);
			if(configBean !=null){
				// Both properties default to false, so a component with no config bean registers
				// all events.
				if(configBean.getPropertyBool("lazy_init",false)||configBean.getPropertyBool("lazy_init_android",false)){
					isLazyInit = true;
				}
			}
		}
        Log.i("CompLoad", "表情商城 组件 :: 是否开启延迟加载-->" + isLazyInit);

        //注册表情商城所需事件
        if (!isLazyInit) {
            // 通过表情Code获取具体表情事件
            AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_GET_BY_CODE, componentId,
                DISPOSE_EMOTIONMALL_GET_BY_CODE, true);
            // 同步添加某表情到收藏
            AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_COLLECT, componentId,
                DISPOSE_EMOTIONMALL_COLLECT, true);
            // 异步添加某表情到收藏
            AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_COLLECT_ASYNC, componentId,
                DISPOSE_EMOTIONMALL_COLLECT_ASYNC, false);
            // 异步获取已安装的表情数量
            AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC, componentId,
                DISPOSE_EMOTIONMALL_INSTALLED_EMOTION_COUNT_ASYNC, false);
            // 异步获取表情可用性
            AppFactory.instance().registerEvent(context, EVENT_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC, componentId,
                DISPOSE_EMOTIONMALL_CHECK_EMOTION_AVAILABLE_ASYNC, false);

        }

		// onPaymentResult compares incoming results against this same id, so the two must agree.
		PaymentHelper.getInstance().setSourceComponentId(componentId);//设置支付来源组件id
		//注册支付结果通知
		AppFactory.instance().registerEvent(context, PAYMENT_EVENT_PAY_RESULT, componentId,
				"onPaymentResult", false);
	}

	@Override
	public void onInit() {
	}

	@Override
	public void onDestroy() {
		// Each tracked provider has refresh called on it, and the set is then emptied.
		freeAllKvDataProviders();
	}



	/**
	 * Creates one installed-count provider, hands it to the framework data center and records it
	 * so it can be freed later.
	 */
	private void initKvProviders() {
		Context ctx = getContext();
		String componentId = getId();

		IDataCenter dataCenter = AppFactory.instance().getDataCenter();

		CountProviderBase provider = new InstalledEmotionCountProvider(ctx, componentId);
		dataCenter.addKvDataProvider(provider);
		mKvDataProviders.add(provider);
	}

	private void freeAllKvDataProviders() {
		// Null entries are skipped rather than causing an exception.
		for (CountProviderBase provider : mKvDataProviders) {
			if (provider != null) {
				provider.refresh();
			}
		}
		mKvDataProviders.clear();
	}


    public MapScriptable checkEmotionAvailabilityAsync(final Context context, MapScriptable mapScriptable) {
        // Returns null when the code key is missing or its text is empty. Otherwise it returns a
        // map with code, available and message.
        if (mapScriptable.containsKey("code") && !TextUtils.isEmpty(String.valueOf(mapScriptable.get("code")))) {
            String code = String.valueOf(mapScriptable.get("code"));
            String packageCode = "";
            // A bracketed code such as "[pkg_a:smile]" yields the package part "pkg_a". Any other
            // string is used whole as the package code.
            if (code.matches("\\[([\\w_]*):([\\w_]*)\\]")) {
                final Pattern emotionPattern = Pattern.compile("\\[([\\w_]*):([\\w_]*)\\]");
                Matcher matcher = emotionPattern.matcher(code);
                // The whole string already matched the pattern, so at most one match exists. For
                // "[:smile]" group 1 is empty and packageCode stays "".
                while ((matcher.find() && TextUtils.isEmpty(packageCode))) {
                    packageCode = matcher.group(1);
                }
            } else {
                packageCode = code;
            }

            boolean available = false;
            String message = "";
            try {
                // The call is made on the caller's thread. A ResourceException is only logged,
                // leaving available false and message empty.
                ResultPostCheckEmotionAvailable checkAvailable = EmotionMallHttpApi.checkPackageAvailable(packageCode);
                if (null != checkAvailable) {
                    available = checkAvailable.available;
                    if (!TextUtils.isEmpty(checkAvailable.error)) {
                        // A server error string is turned into a display message, but the result
                        // still reports whatever availability flag came back.
                        message= EmotionMallOperator.getImeFailureMessage(context, checkAvailable.error);
                    }
                }
            } catch (ResourceException e) {
                Log.e(TAG, "checkEmotionAvailabilityAsync: ", e);
            }

            MapScriptable mapScriptableResult = new MapScriptable<>();
            mapScriptableResult.put("code", code);
            mapScriptableResult.put("available", available);
            mapScriptableResult.put("message", message);
            return mapScriptableResult;
        }
        return null;
    }
	/**
	 * 添加收藏接口
	 */
	public MapScriptable collectEmotion(Context context, MapScriptable param) {

		// The result ends in one of three states. It is "true" on success and "false" on failure
		// or bad input. It stays "" when a plain code does not match or when an exception has
		// already raised an error toast.
		String collectResult = "";
		String errorMsg = "";
		// The value is cast to String, so a non-string value throws ClassCastException instead of
		// counting as a wrong parameter.
		if (param.containsKey("code") && !TextUtils.isEmpty((String) param.get("code"))) {

			String code = (String) param.get("code");

            // Only bracketed package:emotion codes are collected, so a plain code returns a result
            // of "" with no error.
            if (code.matches("\\[([\\w_]*):([\\w_]*)\\]")) {
                try {
                    String collectCode = EmotionCollector.collectEmotionByCode(context, code);
                    if (!TextUtils.isEmpty(collectCode)) {
                        collectResult = "true";
                    } else {
                        collectResult = "false";
                        errorMsg = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_failed);
                    }
                } catch (ResourceException e) {
                    // 出错时已提示错误，结果保持为空
                    ErrorToast.showError(context, e);
                } catch (JSONException e) {
                    ErrorToast.showError(context, e);
                }

            }
        } else {
            collectResult = "false";
            errorMsg = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_wrong_param);
        }

        MapScriptable mapScriptable = new MapScriptable<>();
        mapScriptable.put("result", collectResult);
        // The error key is added only for "false". An empty message falls back to the generic
        // collect-failed text.
        if (collectResult.equalsIgnoreCase("false")) {
            if(TextUtils.isEmpty(errorMsg)){
                errorMsg = AppFactory.instance().getApplicationContext().getString(R.string.emotionmall_collect_failed);
            }

            mapScriptable.put("error", errorMsg);
        }
        return mapScriptable;
    }


	/**
	 * 添加到收藏(异步)
	 */
	public MapScriptable collectEmotionAsync(final Context context, MapScriptable param) {

		// Always returns null; the outcome reaches the user only as a toast after the background
		// work finishes.
		if (param.containsKey("code") && !TextUtils.isEmpty((String) param.get("code"))) {

			final String code = (String) param.get("code");

			Observable.create(new Observable.OnSubscribe<String>() {
				@Override
				public void call(Subscriber<? super String> subscriber) {
					try {
						String result = "";
						// A code that does not match emits "", and that empty result shows the
						// collect-failed toast.
						if (code.matches("\\[(\\w*):(\\w*)\\]"))
						 {
							result = EmotionCollector.collectEmotionByCode(context, code);
						}
						// collectEmotionByCode runs on an io thread, and the toasts below run on
						// the main thread.
						subscriber.onNext(result);
					} catch (ResourceException | JSONException e) {
						Log.e(TAG, "call: ", e);
						subscriber.onError(e);
					}

					subscriber.onCompleted();
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					ErrorToast.showError(context, e);
				}

				@Override
				public void onNext(String s) {
					// An empty result counts as failure and any non-empty collected code counts as
					// success. The final 0 is passed as the toast duration argument.
					NDToastManager.showToast(context,
						TextUtils.isEmpty(s) ? R.string.emotionmall_collect_failed : R.string.emotionmall_collect_success,
						0);
				}
			});
		} else {
			// A missing or empty code is reported straight away, with no background work.
			NDToastManager.showToast(context, R.string.emotionmall_collect_wrong_param, 0);
		}

		return null;
	}

	/**
	 * 通过表情Code获取具体表情
	 */
	public MapScriptable getEmotionByCode(Context context, MapScriptable param) {
		// Without a code key the URL gets an empty code value.
		String emotionCode = "";
		if (param.containsKey(KEY_CODE)) {
			try {
				emotionCode = (String) param.get(KEY_CODE);
			} catch (NullPointerException e) {
				Log.e(TAG, "getEmotionByCode: ", e);
			}
		}
		// replaceAll runs on the literal suffix before the env key is prepended. With env key "E"
		// and code "abc" the result is "E/emot?code=abc&platform=ANDROID".
		String url = EmotionMallEnvConfig.getInstance().getEnvKey()
				+ "/emot?code=_codeId_&platform=ANDROID".replaceAll("_codeId_", emotionCode);
		MapScriptable mapScriptable = new MapScriptable<>();
		mapScriptable.put("url", url);
		return mapScriptable;
	}
	
	/**
	 * 获取某用户的已安装的表情数量
	 */
	public MapScriptable getInstalledEmotionCount(Context context, MapScriptable param) {
		// The uid is parsed from its text form. "abc" fails parsing and stays 0, which the check
		// below replaces with the current user id.
		long uid = 0;
		if (param.containsKey(KEY_UID)) {
			try {
				String s = String.valueOf(param.get(KEY_UID));
				uid = Long.parseLong(s);
			} catch (NumberFormatException e) {
				Log.e(TAG, "getInstalledEmotionCount: ", e);
			}
		}

		String env = "";
		if (param.containsKey(KEY_ENV)) {
			env = String.valueOf(param.get(KEY_ENV));
		}

		if (uid == 0) {
			uid = UserIdUtils.getCurrentUid();
		}
		if (TextUtils.isEmpty(env)) {
			env = LocalPathUtil.getInstance().getEnvironmentName();
		}

		// The count is looked up per user and environment, so the same user can get different
		// counts in different environments.
		int count = InstalledEmotionDao.getInstalledCount(context, uid, env);

		MapScriptable result = new MapScriptable<>();
		// The result flag is always true and the error empty; only package_count varies.
		result.put("result", true);
		result.put("package_count", count);
		result.put("error", "");

		return result;
	}

	/**
	 * 支付结果通知
	 */
	public void onPaymentResult(Context context, MapScriptable payResult){
		// Payment results without a source id are ignored.
		if(payResult.containsKey("source_component_id")){
			//只有来源组件id是本组件的支付结果才处理
			String sourceComponentId = String.valueOf(payResult.get("source_component_id"));
            // Only results whose source id equals this component's id are forwarded to
            // PaymentHelper.
            if (getId().equals(sourceComponentId)) {
                PaymentHelper.getInstance().postPaymentResult(payResult);
            }
		}
	}
}
