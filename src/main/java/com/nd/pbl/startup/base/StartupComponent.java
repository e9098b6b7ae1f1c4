/*
 * Acts as the startup component's entry point: it reacts to app start and stop events, decides on
 * each start whether a block page, popups or a splash screen appear, and routes the "startup" and
 * "showpop" pages. Splash and block records come from SplashPicDb. A background check task keeps
 * them current, both on a fixed timer and on wake-ups throttled by a stored timestamp, all through
 * one single-thread executor. The current block record and the foreground flag are static and
 * exposed through static accessors. Both subscriptions are cancelled in onDestroy.
 */
package com.nd.pbl.startup.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.startup.pop.EventPopHelper;
import com.nd.pbl.startup.pop.PopHelper;
import com.nd.pbl.startup.splash.SplashActivity;
import com.nd.pbl.startup.splash.db.SplashPicDb;
import com.nd.pbl.startup.splash.domain.SplashPicInfo;
import com.nd.pbl.startup.splash.task.SplashPicCheckRunnableTask;
import com.nd.pbl.startup.utils.CommonUtil;
import com.nd.pbl.startup.utils.SharedPreferenceHelper;
import com.nd.sdp.star.starmodule.util.AppVisibleListener;
import com.nd.sdp.star.starmodule.util.Social2ExecutorsHelper;
import com.nd.sdp.star.starmodule.util.StarComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 组件入口类
 */
public class StartupComponent extends StarComponent {

	private final static String TAG = "StartupComponent";
	private final static String EVENT_SEND_OPEN_TAB_ACTVITIY = "event_send_open_tab_activity";
	private static String EVENT_STARTUP_COMMON_POPUP = "event_startup_common_popup";
	private static final String LOOP_CHECK_TIME_INTERVAL = "loop_check_time_interval"; //循环请求服务器间隔

	private static final String WAKE_UP_CHECK_TIME_INTERVAL = "wake_up_check_time_interval"; //唤醒数据请求间隔
	/**
	 * Static, so the block record stored at app start can be read by getCurrentBlockInfo and
	 * cleared by setBlockEnd without an instance.
	 */
	private static SplashPicInfo mCurrentBlockInfo;//block信息

	//单线程线程池
	private final ExecutorService singleThreadExecutor = new ThreadPoolExecutor(
			1, 1, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
	/**
	 * Set to true by app-start and false by app-stop; it starts true before any event arrives.
	 */
	private static boolean isFront = true;//判断是否进入后台
	/**
	 * Guards the tab-open branch so an Activity is registered for recycling only once.
	 */
	private boolean mbAddRecycleBefore = false;
	private Subscription subscription;
	private long dateLastSplashCheck;
	private Subscription checkSubscription;
	/**
	 * A negative value means not yet read; getWakeUpInterval caches the interval in milliseconds
	 * here on first use.
	 */
	private long wakeUpInterval = -1;

	/**
	 * 服务初始化
	 */
	@Override
	public void onInit() {
		super.onInit();
		registerEvent("com.nd.sdp.star.starmodule:app-stop");
		registerEvent(EVENT_STARTUP_COMMON_POPUP);
	}

	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
	}

	/**
	 * 接受事件
	 * @param eventContext
	 * @param eventData
	 * @return
	 */
	@Override
	protected MapScriptable receiveEvent(SmcContext eventContext, String key, MapScriptable eventData) {

		// This chain matches on the event name taken from the context, while the popup check below
		// matches on key, so both can run in one call.
		if (EVENT_SEND_OPEN_TAB_ACTVITIY.equals(eventContext.getEventName()) && !mbAddRecycleBefore
				&& eventContext.getContext() instanceof Activity) {
			AppVisibleListener.getInstance().addActivityRecycle(((Activity) eventContext.getContext()));
			mbAddRecycleBefore = true;//此方法多次执行到，做次限制
		} else if ("com.nd.sdp.star.starmodule:app-start".equals(eventContext.getEventName())) { //app启动事件
			isFront = true;
			doAppStartEvent(eventData);
			Logger.i(TAG, "receiveEvent(EVENT_APP_START): isFront:" + isFront());
		} else if ("com.nd.sdp.star.starmodule:app-stop".equals(eventContext.getEventName())) { //app停止事件
			isFront = false;
			Logger.i(TAG, "receiveEvent(EVENT_APP_STOP): isFront:" + isFront());
		}

		if (EVENT_STARTUP_COMMON_POPUP.equals(key)) {
			Logger.i(TAG, "receiveEvent(event_startup_common_popup)");
			if (eventData != null && eventData.get("content") != null) {
				// Concatenating with an empty string turns any content object into its string form
				// before dispatch.
				final String eventPopData = eventData.get("content") + "";
				EventPopHelper.getInstance().doEventPopDispatch(eventPopData);
			} else {
				Logger.w(TAG, "receiveEvent(event_startup_common_popup) data null");
			}
		}

		// Every event gets an empty map back rather than null.
		return new MapScriptable();
	}

	private void doAppStartEvent(MapScriptable eventData) {
		// isLaunch is true only when eventData carries a true isLaunch value; a missing map or key
		// counts as false.
		boolean isLaunch = eventData != null && eventData.get("isLaunch") != null && (boolean)eventData.get("isLaunch");
		Logger.i(TAG, "isLaunch : " + isLaunch);

		final SplashPicDb db = new SplashPicDb(getContext());
		// A block record active at this moment takes priority: popups run only when there is none,
		// otherwise SplashActivity is started.
		SplashPicInfo blockInfo = db.getBlockInfoByTime(System.currentTimeMillis());
		Log.i(TAG, "isLaunch : " + isLaunch + ",blockInfo =" + blockInfo);
		if (blockInfo == null) { //没有block页面，才弹pop
			EventBus.postEvent(Constant.EVENT_BLOCK_END);
			PopHelper.getInstance().onAppStart(isLaunch);
		} else {
			SplashActivity.start(getContext());
		}
		// The deferred splash check below reads this field, so a setBlockEnd call made before that
		// check runs lets a splash be shown.
		mCurrentBlockInfo = blockInfo;

		// Cancels a splash check still pending from an earlier start, so only the latest start's
		// check reaches its callback.
		if (checkSubscription != null && !checkSubscription.isUnsubscribed()) {
			checkSubscription.unsubscribe();
		}

		// 只有不是桌面点击进来，才会有闪屏逻辑和请求逻辑
		if (!isLaunch) {

			// Captured once and reused for the database lookup, the per-screen last-shown record
			// and the wake-up task, so all three refer to the same screen.
			final String screenInfo = CommonUtil.getCurrentScreenInfo(getContext().getApplicationContext());

			checkSubscription = Observable.create(new Observable.OnSubscribe<SplashPicInfo>() {
				@Override
				public void call(Subscriber<? super SplashPicInfo> subscriber) {
					// Runs on the IO executor; the decision below runs on the main thread, where
					// SplashActivity is launched.
					final SplashPicInfo livingInfo = db.getLivingInfo(System.currentTimeMillis(), screenInfo);
					subscriber.onNext(livingInfo);
					subscriber.onCompleted();
				}
			}).subscribeOn(Schedulers.from(Social2ExecutorsHelper.IO_EXECUTOR)).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<SplashPicInfo>() {
				@Override
				public void call(SplashPicInfo livingInfo) {
					// A splash is considered only when a living record exists with a positive
					// time, no block is active, and its string form differs from the one last
					// shown on this screen.
					if (livingInfo != null && livingInfo.time > 0) {
						final String lastShowSplash = SharedPreferenceHelper.getInstance(getContext()).loadLastShowSplash(screenInfo);
						if (mCurrentBlockInfo == null && !TextUtils.equals(lastShowSplash, livingInfo.toString())) { //新纪录，才显示，否则不弹
							final String lastShowScreenInfo = SharedPreferenceHelper.getInstance(getContext()).loadLastShowScreenInfo();
							final String lastSplashTimeDigest = SharedPreferenceHelper.getInstance(getContext()).loadLastShowSplashTimeDigest();
							Logger.i(TAG, "lastShowScreenInfo=" + lastShowScreenInfo
									+ "&currentScreenInfo=" + screenInfo
									+ "&currentScreenLastShowSplash=" + lastShowSplash
									+ "&lastSplashTimeDigest=" + lastSplashTimeDigest
									+ "&currentScreenNewSplashTimeDigest=" + livingInfo.getTimeDigest());
							// Example: stored screen info "A", current "B" and equal time digests
							// match none of the three cases, so no splash; a changed digest alone
							// would show it.
							if ((TextUtils.isEmpty(lastShowScreenInfo) && TextUtils.isEmpty(lastShowSplash)) //老用户
									|| TextUtils.equals(lastShowScreenInfo, screenInfo) //同一屏幕信息
									|| !TextUtils.equals(livingInfo.getTimeDigest(), lastSplashTimeDigest)) { //时间摘要不同
								SplashActivity.launch2Finish(getContext());
							}
						}
					}

					//进入后台超过N秒，重新请求服务器检查
					long lastWakeUpCheckTime = SharedPreferenceHelper.getInstance(getContext()).loadLongKey(Constant.KEY_LAST_WAKE_UP_CHECK_TIME, 0);
					long currentWakeUpCheckTime = System.currentTimeMillis();
					// Compared in milliseconds: with the default of 5 seconds, a check runs only
					// if more than 5000 ms passed since the stored time and the network is
					// available. This part runs whether or not a splash was shown.
					if (CommonUtil.judgeNetWorkStatus(getContext()) && currentWakeUpCheckTime - lastWakeUpCheckTime > getWakeUpInterval()) {
						// The time is saved before the task is queued, so the throttle holds even
						// if the task is later discarded from the queue.
						SharedPreferenceHelper.getInstance(getContext()).saveLongKey(Constant.KEY_LAST_WAKE_UP_CHECK_TIME, currentWakeUpCheckTime);
						// The executor has one thread and a one-slot queue with discard-oldest, so
						// while a task runs, a new submission replaces the one waiting and at most
						// one waits.
						singleThreadExecutor.execute(new SplashPicCheckRunnableTask(getContext(), screenInfo));
					}
				}
			}, new Action1<Throwable>() {
				@Override
				public void call(Throwable throwable) {
					// Errors are only logged; nothing retries the check.
					if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
						Logger.w(TAG, throwable.getMessage());
					}
				}
			});

		}

		//绑定循环请求广告位信息
		periodicCheckInfo();
	}

	private void periodicCheckInfo() {
		// Creates the timer only when none is active, so repeated app starts reuse the running
		// timer instead of stacking new ones.
		if (subscription == null || subscription.isUnsubscribed()) {
			// The first tick fires at once, then every configured number of seconds, 1800 by
			// default; the period is read only when the timer is created.
			subscription = Observable.interval(0, getComponentConfigBean().getPropertyInt(LOOP_CHECK_TIME_INTERVAL, 1800), TimeUnit.SECONDS, Schedulers.io())
					.subscribe(new Action1<Long>() {
						@Override
						public void call(Long aLong) { //定时拉取数据
							// Screen info is read again on each tick, so a changed screen is used
							// for the next check.
							singleThreadExecutor.execute(new SplashPicCheckRunnableTask(getContext(), CommonUtil.getCurrentScreenInfo(getContext().getApplicationContext())));
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
								Logger.w(TAG, "periodicCheckInfo() error" + throwable.getMessage());
							}
						}
					}
					);
		}
	}

	private long getWakeUpInterval(){
		if (wakeUpInterval < 0) {
			// The config value is in seconds, so the default 5 becomes 5000 ms; it is read once
			// and cached for the life of this instance.
			wakeUpInterval = 1000 * getComponentConfigBean().getPropertyInt(WAKE_UP_CHECK_TIME_INTERVAL, 5);
		}
		return wakeUpInterval;
	}

	/**
	 * redirect event
	 *
	 * @param context
	 *            A applicationContext
	 * @param key
	 *            EventType
	 * @param eventData
	 *            Data
	 * @return Return data
	 */
	@Override
	protected MapScriptable receiveEvent(Context context, String key, MapScriptable eventData) {
		// For app-stop this overload notifies PopHelper and returns null instead of the parent's
		// result; other keys go to the parent.
		if ("com.nd.sdp.star.starmodule:app-stop".equals(key)) {
			//应用停止运行
			PopHelper.getInstance().onAppStop();
			return null;
		}
		return super.receiveEvent(context, key, eventData);
	}

	/**
	 * @param context
	 *            Application Context
	 * @param pageUri
	 *            PageUri
	 */
	@Override
	public void goPage(Context context, PageUri pageUri) {
		long startMillis = System.currentTimeMillis();
		if ("startup".equals(pageUri.getPageName())) {
			final SplashPicDb db = new SplashPicDb(context);
			final SplashPicInfo livingInfo = db.getLivingInfo(startMillis,
					CommonUtil.getCurrentScreenInfo(context.getApplicationContext()));
			final SplashPicInfo blockInfo = db.getBlockInfoByTime(startMillis);
			Log.i(TAG, "goPage(): blockInfo=" + blockInfo);
			// Any of three cases skips the splash: an active block, no living record while the
			// default image is disabled, or a living record whose time is not positive.
			if (blockInfo != null || (livingInfo == null && getPropertyBool("disable-default-startup-img", false))
				|| (livingInfo != null && livingInfo.time <= 0)) {  //有block页面或没有可显示的开屏页时，直接跳转到配置页面

				// The target comes from the startup-go-page property and defaults to the login
				// component page.
				String goPage = getComponentConfigBean().getProperty("startup-go-page", "cmp://com.nd.sdp.uc_component/login");
				long componentStartTime = System.currentTimeMillis();
				AppFactory.instance().goPage(context, goPage);
				Log.d(TAG, "run AppFactory#goPage():" + (System.currentTimeMillis() - componentStartTime) + "ms");
			} else {
				super.goPage(context, pageUri);
			}
		} else if ("showpop".equals(pageUri.getPageName())) {
			// Showpop pages go straight to EventPopHelper and never reach the parent.
			EventPopHelper.getInstance().showPopWithPageUri(pageUri);
		} else {
			super.goPage(context, pageUri);
		}
		Log.d(TAG, "goPage(all time):" + (System.currentTimeMillis() - startMillis) + "ms,page name =" + pageUri.getPageName());
	}

	/**
	 * @param context
	 *            Base Context
	 * @param pageUri
	 *            PageUri
	 * @return PageWrapper
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {

		// Only the startup page maps to an activity here; every other page name yields null.
		if ("startup".equals(pageUri.getPageName())) {
			final PageWrapper pageWrapper = new PageWrapper(SplashActivity.class.getName(), pageUri);
			return pageWrapper;
		}

		return null;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling both stops the timer and any pending splash check from reaching this
		// component after destruction.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		if (checkSubscription != null && !checkSubscription.isUnsubscribed()) {
			checkSubscription.unsubscribe();
		}
	}

	/** 获取当前页面信息*/
	public static SplashPicInfo getCurrentBlockInfo() {
	    return mCurrentBlockInfo;
    }

    /** 下发的BLOCK结束
	 * 用户强绑定结束下发的BLOCK页面
	 * */
    public static void setBlockEnd() {
        // Once cleared, the next deferred splash check treats no block as active.
        mCurrentBlockInfo = null;
    }

	/** 判断是否处于前台*/
	public static boolean isFront() {
		return isFront;
	}
}
