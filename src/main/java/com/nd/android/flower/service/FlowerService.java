/*
 * Wraps the backpack SDK's flower operations in asynchronous calls that run on background threads
 * and report back on the Android main thread. Single lookups and sends (amount, remaining flowers,
 * valid return count, nickname, user, send, ask and thank messages) run as AsyncTasks on a shared
 * network pool, and each hands its result and any DaoException to a caller-supplied listener in
 * onPostExecute. Batch sending, return-count capping, clearing the give-back list and the local
 * SendFlowerData bookkeeping use RxJava chains that subscribe on the network pool or a separate
 * database pool and observe on the main thread. The remaining-flower count and the daily receive
 * limits are cached in SharedPreferences. The remaining count is also held in
 * GlobalSetting.flowerLeft, and the limits are refreshed from the config service at most once a
 * day.
 */
package com.nd.android.flower.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfoList;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendRequest;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.ConfigsDao;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.backpacksystem.sdk.dao.SendFlowerDataDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.bean.FlowerMsgAskTaskBean;
import com.nd.android.flower.bean.FlowerTaskBean;
import com.nd.android.flower.utils.TimeUtils;
import com.nd.android.flower.utils.UserUtils;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Flower 服务
 */
public final class FlowerService {

	/**
	 * Created lazily by getThreadPool. It is shared by every AsyncTask here and by the
	 * network-bound Rx chains, so work from different callers queues on the same fixed set of
	 * threads.
	 */
	private static ExecutorService sFixedThreadNetPool;				// 用于网络访问
	/**
	 * Created lazily by getFixedDBThreadPool. It is used for the SendFlowerDataDao reads and
	 * writes, so local database work does not occupy the network threads.
	 */
	private static ExecutorService sFixedThreadDBPool;				// 用于数据库访问

	private FlowerService() { }

	/**
	 * Request code carried in FlowerTaskBean that makes FlowerTask ask the SDK for the cached
	 * flower amount of one uid.
	 */
	private static final long FLOWER_AMOUNT = 1;											//通用的送花数量类
	/**
	 * Request code that makes FlowerTask add up the amounts of every backpack item of the flower
	 * type.
	 */
	private static final long FLOWER_LEFT = 2;												//剩余鲜花数量类

	/**
	 * Prefix of the SharedPreferences key for the remaining count. getGloballeft and setGlobalLeft
	 * append the current uid and the local flower item type, so each user and type pair has its
	 * own entry.
	 */
	public static final String FLOWER_GLOBAL_LEFT = "flower_left";							//花剩余数量
	/**
	 * Name of the SharedPreferences file that holds the remaining count, both daily receive limits
	 * and the time of the last config refresh.
	 */
	public static final String FLOWER_SHAREPERFERCENS = "flower_shareperfercens";			//鲜花缓存
	/**
	 * Key under which getFlowerReceiveConfigs caches the ordinary daily receive limit, returned in
	 * slot 1 of its array.
	 */
	public static final String DAY_PER_RECEIVE_FLOWER_COUNT = "day_per_receive_count";
	/**
	 * Key for the time of the last config refresh, taken from TimeUtils.getCurrentUnixTime. It
	 * reads as 0 when no refresh has been saved, and that forces a refresh.
	 */
	public static final String UPDATE_CONFIG_TIME = "update_config_time";
	/**
	 * Key under which getFlowerReceiveConfigs caches the birthday daily receive limit, returned in
	 * slot 0 of its array.
	 */
	public static final String DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH = "day_per_receive_count_birth";
	/**
	 * Type tags read from FlowerMsgAskTaskBean by FlowerMsgSetAskTask to choose which SDK message
	 * call to make. Any other value produces a null result.
	 */
	public static final String ASK_SET_TYPE = "ask_set_type";						//提问设置
	public static final String ASK_GET_TYPE = "ask_get_type";						//提问获取
	public static final String THANK_SET_TYPE = "thank_set_type";					//感谢语设置
	public static final String THANK_GET_TYPE = "thank_get_type";					//感谢语获取
	private final static String TAG = "FlowerService";

	/**
	 * 获取线程池
	 *
	 * @return
	 */
	public static Executor getThreadPool() {
		// The pool has one thread more than the processor count. The first caller creates it, and
		// every later call returns the same instance for the life of the process.
		if (sFixedThreadNetPool == null) {
			sFixedThreadNetPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
		}
		return sFixedThreadNetPool;
	}

	/**
	 * 获取数据库操作线程池
	 *
	 * @return
	 */
	public static ExecutorService getFixedDBThreadPool() {
		// Same lazy pattern as getThreadPool, but a separate pool instance, so database tasks
		// never wait behind network tasks.
		if (sFixedThreadDBPool == null) {
			sFixedThreadDBPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
		}

		return sFixedThreadDBPool;
	}

	/**
	 * Starts a FlowerTask with the FLOWER_AMOUNT code. forceNet is passed on to the SDK's
	 * cached-amount lookup. Only the application context is kept, so a running task does not hold
	 * an activity.
	 */
	public static void getFlowerAmount(Context context, int itemType, long uid, boolean forceNet, FlowerService.OnFlowerResultListener mListener) {
		Executor threadPool = getThreadPool();
		FlowerTask task = new FlowerTask(context.getApplicationContext(), itemType, mListener);
		task.executeOnExecutor(threadPool, new FlowerTaskBean(FLOWER_AMOUNT, uid, forceNet));
	}

	/**
	 * 获取礼物列表剩余鲜花
	 * @param context
	 * @param itemType
	 * @param mListener
	 */
	public static void getFlowerLeft(Context context, int itemType, FlowerService.OnFlowerResultListener mListener) {
		// The uid lookup and the task start are wrapped together. If anything here throws, the
		// error is only logged and the listener is never called.
		try {
			long uid = UserAdapterHelper.getCurrentUserUid();
			Executor threadPool = getThreadPool();
			FlowerTask task = new FlowerTask(context.getApplicationContext(), itemType, mListener);
			task.executeOnExecutor(threadPool, new FlowerTaskBean(FLOWER_LEFT, uid));
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
	}

	/**
	 * 获取当前用户鲜花可回赠数
	 * @param context
	 * @param itemType			鲜花种类，为0使用默认配置值
	 * @param uid				被赠送者id
	 * @param mListener			监听回调
	 */
	public static void getFlowerValidCount(Context context, int itemType, long uid, FlowerService.OnFlowerValidCountResultListener mListener){
		// No execute arguments are needed because itemType and uid travel as task fields. The
		// listener receives null info plus the exception when the SDK call fails.
		FlowerValidCountTask task = new FlowerValidCountTask(context.getApplicationContext(), itemType, uid, mListener);
		task.executeOnExecutor(getThreadPool());
	}

	/************************************************************************************************************/

	static class FlowerTask extends AsyncTask<FlowerTaskBean, Integer, Integer> {

		private OnFlowerResultListener listener;
		private int itemType;
		private final Context context;
		private DaoException exception;

		/**
		 *
		 * @param context
		 * @param itemType 0：为使用默认配置值
		 * @param listener
		 */
		public FlowerTask(Context context, int itemType, OnFlowerResultListener listener) {
			this.context = context;
			this.itemType = itemType;
			this.listener = listener;
		}

		@Override
		protected Integer doInBackground(FlowerTaskBean... params) {
			// -1 is returned when the DAO call throws, or when the bean's code is neither
			// FLOWER_AMOUNT nor FLOWER_LEFT. In the second case the listener gets -1 with a null
			// exception.
			int count = -1;
			try {
				// An itemType of 0 or below means "use the configured default". It is resolved
				// inside the try, so a DaoException from this lookup is reported through the
				// listener like any other.
				if (itemType <= 0) {
					itemType = ConstDefine.getFlowerItemType(context);
				}

				FlowerTaskBean bean = params[0];
				long type = bean.getFlowerType();
				if (type == FLOWER_AMOUNT) {
					count = BackpackManager.getInstance().getFlowerService().getCacheFlowerAmount(itemType, bean.getUid(), bean.isForceNet());
				} else if (type == FLOWER_LEFT) {
					// Requests every item of the type, from offset 0 with Integer.MAX_VALUE as the
					// limit, and adds up their amounts. For example, items with amounts 3 and 5
					// give 8.
					List<Item> itemList = BackpackManager.getInstance().getItemService().getItemList(itemType, 0, Integer.MAX_VALUE);
					if (itemList != null && !itemList.isEmpty()) {
						count = 0;
						for (Item item : itemList) {
							count += item.getAmount();
						}
					} else {
						// A null or empty item list yields 0 rather than -1, so "no flowers" stays
						// distinguishable from a failed lookup.
						count = 0;
					}
				}
			} catch (DaoException e) {
				Logger.e(TAG, e.getMessage());
				// Stored in a field so that onPostExecute, which runs on the main thread, can pass
				// it to the listener along with the -1 count.
				exception = e;
			}

			return count;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The listener is called once and then cleared, so the finished task no longer refers
			// to the caller's object.
			if (listener != null) {
				listener.onResult(result, exception);
			}
			this.listener = null;
			super.onPostExecute(result);
		}
	}

	/**
	 * Receives the count with a null exception on success, or -1 with the DaoException on failure.
	 */
	public interface OnFlowerResultListener {
		void onResult(int amount, DaoException e);
	}

	/************************************************************************************************************/

	static class FlowerValidCountTask extends AsyncTask<Long, Long, FlowerValidCountInfo>{

		/**
		 * Held weakly. If the context is collected before the default type is resolved, itemType
		 * keeps the caller's value of 0 or below and is sent to the SDK unchanged.
		 */
		private final WeakReference<Context> mContext;
		private int itemType;
		private final long uid;
		private DaoException exception;
		private final OnFlowerValidCountResultListener mListener;


		public FlowerValidCountTask(Context context, int itemType, long uid, OnFlowerValidCountResultListener listener) {
			mContext = new WeakReference<>(context);
			mListener = listener;
			this.itemType = itemType;
			this.uid = uid;
		}

		@Override
		protected FlowerValidCountInfo doInBackground(Long... params) {
			FlowerValidCountInfo flowerValidCountInfo = null;
			try {
				if(itemType <=0){
					if(mContext.get() != null) {
						itemType = ConstDefine.getFlowerItemType(mContext.get());
					}
				}
				// The result stays null when this call throws, and the listener then receives null
				// together with the exception.
				flowerValidCountInfo = BackpackManager.getInstance().getFlowerService().getFlowerValidCount(itemType, uid);
			}catch (DaoException e){
				exception = e;
			}
			return flowerValidCountInfo;
		}

		@Override
		protected void onPostExecute(FlowerValidCountInfo flowerValidCountInfo) {
			// Unlike the other tasks, this one keeps its final listener field after the callback
			// instead of clearing it.
			if(mListener != null){
				mListener.onResult(flowerValidCountInfo, exception);
			}
			super.onPostExecute(flowerValidCountInfo);
		}
	}

	public interface OnFlowerValidCountResultListener {
		void onResult(FlowerValidCountInfo flowerValidCountInfo,DaoException e);
	}

	/************************************************************************************************************/

	/**
	 * 获取昵称
	 * @param uid
	 * @param callBack
	 */
	public static void getNickName(long uid, OnNickNameCallBack callBack) {
		// The uid is passed as the task's single Long argument, which doInBackground reads as
		// params[0].
		NickNameTask nickNameTask = new NickNameTask(callBack);
		nickNameTask.executeOnExecutor(getThreadPool(), uid);
	}

	static class NickNameTask extends AsyncTask<Long, Integer, String> {

		private OnNickNameCallBack callBack;

		public NickNameTask(OnNickNameCallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		protected String doInBackground(Long[] params) {
			// The empty-string default means the callback receives "" rather than null when the
			// user lookup or the display-name formatting throws.
			String nickName = "";
			try {
				nickName = UserUtils.getDisplayName(UserAdapterHelper.getUser(params[0]), params[0]);
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage());
			}
			return nickName;
		}

		@Override
		protected void onPostExecute(String s) {
			if (callBack != null) {
				callBack.onResult(s);
			}
			callBack = null;
			super.onPostExecute(s);
		}
	}

	public interface OnNickNameCallBack {
		void onResult(String nickName);
	}

	/************************************************************************************************************/
	public static void getUser(long uid, GetUserCallBack callBack) {
		GetUserTask task = new GetUserTask(callBack);
		task.executeOnExecutor(getThreadPool(), uid);
	}

	/**
	 * Same shape as NickNameTask, but it delivers the raw UserInfo instead of a display name.
	 */
	static class GetUserTask extends AsyncTask<Long, Integer, UserInfo> {

		private GetUserCallBack callBack;

		public GetUserTask(GetUserCallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		protected UserInfo doInBackground(Long[] params) {
			// Stays null when UserAdapterHelper.getUser throws. The callback then receives null,
			// and the error is only logged.
			UserInfo userInfo = null;
			try {
				userInfo = UserAdapterHelper.getUser(params[0]);
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage());
			}
			return userInfo;
		}

		@Override
		protected void onPostExecute(UserInfo userInfo) {
			super.onPostExecute(userInfo);
			if (callBack != null) {
				callBack.result(userInfo);
			}

			callBack = null;
		}
	}

	public interface GetUserCallBack {
		void result(UserInfo userInfo);
	}


	/************************************************************************************************************/

	/**
	 * 送花
	 *
	 * @param context
	 * @param itemType
	 * @param uid
	 * @param amount
	 */
	public static void sendFlower2(Context context, int itemType, long uid, int amount, OnSendFlowerResultListener listener) {

		// Shorthand that sends with an empty message and leaves both the rebate and limit flags
		// null.
		sendFlower2(context, itemType,  uid, amount, "", listener);
	}

	/**
	 * 送花
	 *
	 * @param context
	 * @param itemType
	 * @param uid
	 * @param amount
	 */
	public static void sendFlower2(Context context, int itemType, long uid, int amount, String msg,  OnSendFlowerResultListener listener) {

		// Passes null for flowerRebate and flowerLimit. These are copied onto the request as is.
		sendFlower2(context, itemType,  uid, amount, msg, null, null, listener);
	}

	/**
	 * 送花
	 *
	 * @param context
	 * @param itemType
	 * @param uid
	 * @param amount
	 * @param flowerRebate			是否需要鲜花返赠
	 * @param flowerLimit				鲜花限制
	 */
	public static void sendFlower2(Context context, int itemType, long uid, int amount, String msg,  Boolean flowerRebate, Boolean flowerLimit,  OnSendFlowerResultListener listener) {
		// The uid and amount travel as the Long varargs in that order. doInBackground reads
		// params[0] as the uid and params[1] as the amount, so both places must change together.
		FlowerSendTask task = new FlowerSendTask(context.getApplicationContext(), itemType, msg, flowerRebate, flowerLimit, listener);
		task.executeOnExecutor(getThreadPool(), uid, Long.valueOf(amount));
	}

	static class FlowerSendTask extends AsyncTask<Long, Integer, FlowerService.SendFlowerResult> {

		private OnSendFlowerResultListener listener;
		private int itemType;
		private final Context context;
		private final String mExtend;
		private Boolean flowerRebate;
		private Boolean flowerLimit;
		private DaoException excption;

		public FlowerSendTask(Context context, int itemType, String extend, Boolean flowerRebate
				, Boolean flowerLimit, OnSendFlowerResultListener listener) {
			this.context = context;
			this.itemType = itemType;
			this.mExtend = extend;
			this.flowerRebate = flowerRebate;
			this.flowerLimit = flowerLimit;
			this.listener = listener;
		}

		@Override
		protected FlowerService.SendFlowerResult doInBackground(Long... params) {
			// The result object is created before the try, so even a failure returns a non-null
			// result, with status -1.
			FlowerSendRequest request = new FlowerSendRequest();
			FlowerService.SendFlowerResult sendFlowerResult = new FlowerService.SendFlowerResult();

			try {
				if (itemType <= 0) {
					itemType = ConstDefine.getFlowerItemType(context);
				}
				request.setUid(params[0]);
				request.setAmount(params[1].intValue());
				request.setItemTypeId(itemType);
				// The addition field is always empty. The caller's msg goes into the award field
				// of the request.
				request.setAddition("");
				request.setAward(mExtend);
				request.setFlowerLimit(flowerLimit);
				request.setFlowerRebate(flowerRebate);

				// If the SDK returns null, every field keeps its default: status 0, msg null,
				// dayReceiveLimit 0 and isBirth false. Status is copied only when a gamification
				// part is present, and otherwise stays 0.
				FlowerSendResult backpackResult = BackpackManager.getInstance().getFlowerService().sendFlower2NoGami(request);
				if(backpackResult != null){
					sendFlowerResult.msg = backpackResult.getMessage();
					sendFlowerResult.isBirth = backpackResult.isBirth();
					sendFlowerResult.dayReceiveLimit= backpackResult.getDayReceiveLimit();
					if(backpackResult.getGamification() != null ){
						sendFlowerResult.status= backpackResult.getGamification().getStatus();
					}
				}
			} catch (DaoException e) {
				Logger.e(TAG, e.getMessage());
				// -1 marks a failed request, so listeners that only inspect status can still tell;
				// the exception is also passed along.
				sendFlowerResult.status = -1;
				excption = e;
			}

			return sendFlowerResult;
		}

		@Override
		protected void onPostExecute(FlowerService.SendFlowerResult result) {
			super.onPostExecute(result);
			// Called after super.onPostExecute. The listener is then cleared, so it fires at most
			// once.
			if(listener != null){
				listener.onResult(result, excption);
			}
			listener = null;
		}
	}

	/**
	 * Plain holder that FlowerSendTask fills from the SDK's FlowerSendResult and passes to
	 * OnSendFlowerResultListener.
	 */
	public static class SendFlowerResult {

		/**
		 * Otherwise this is the gamification status from the SDK, or 0 when that part is absent.
		 */
		public int status;			// 请求失败时为-1
		public String msg;
		public int dayReceiveLimit;
		public boolean isBirth;
		
	}

	public interface OnSendFlowerResultListener {
		public void onResult(FlowerService.SendFlowerResult result, DaoException e);
	}

	/************************************************************************************************************/

	/**
	 * 设置文字信息
	 *
	 * @param context
	 * @param textMsg
	 * @param voiceMsg
	 * @param callBack
	 */
	public static void setFlowerMsg(Context context, String textMsg, String voiceMsg, String vocieLenght, FlowerService.OnMsgSetCallBack callBack) {
		// No type tag is passed here, so the branch FlowerMsgSetAskTask takes depends on what this
		// FlowerMsgAskTaskBean constructor sets as the type.
		FlowerMsgSetAskTask task = new FlowerMsgSetAskTask(context.getApplicationContext(), callBack);
		task.executeOnExecutor(getThreadPool(), new FlowerMsgAskTaskBean(textMsg, voiceMsg, vocieLenght));
	}

	/**
	 * 获取提问消息
	 *
	 * @param context
	 * @param uid
	 * @param callBack
	 */
	public static void getAskMsg(Context context, long uid, boolean forceNet, FlowerService.OnMsgSetCallBack callBack) {
		FlowerMsgSetAskTask task = new FlowerMsgSetAskTask(context.getApplicationContext(), callBack);
		// The uid travels as text. FlowerMsgSetAskTask turns it back into a number with parseLong,
		// and a result of 0 or below falls back to the current user.
		FlowerMsgAskTaskBean askTaskBean = new FlowerMsgAskTaskBean(FlowerService.ASK_GET_TYPE,
				String.valueOf(uid), forceNet);
		task.executeOnExecutor(getThreadPool(), askTaskBean);
	}

	/**
	 * 获取回赠消息
	 *
	 * @param context
	 * @param callBack
	 */
	public static void getThankMsg(Context context, FlowerService.OnMsgSetCallBack callBack) {
		FlowerMsgSetAskTask task = new FlowerMsgSetAskTask(context.getApplicationContext(), callBack);
		// Only the type tag is given. The thanks message is fetched for the configured flower item
		// type.
		task.executeOnExecutor(getThreadPool(), new FlowerMsgAskTaskBean(THANK_GET_TYPE));
	}

	static class FlowerMsgSetAskTask extends AsyncTask<FlowerMsgAskTaskBean, Integer, FlowerMsgSet> {

		private final Context context;
		private OnMsgSetCallBack callBack;
		private DaoException e;

		public FlowerMsgSetAskTask(Context context, OnMsgSetCallBack callBack) {
			this.context = context;
			this.callBack = callBack;
		}

		@Override
		protected FlowerMsgSet doInBackground(FlowerMsgAskTaskBean... params) {
			// Stays null when params is null, when the type is empty, when the type is unknown,
			// when parsing fails, or when the DAO throws. Only the last case also sets e.
			FlowerMsgSet flowerMsgSet = null;
			if (params == null) {
				return null;
			}

			try {
				FlowerMsgAskTaskBean param = params[0];

				String type = param.getType();
				if (TextUtils.isEmpty(type)) {
					return null;
				}
				// Remains empty when the type matches none of the four tags. parseMsgSet then
				// returns null, and the callback gets no exception.
				String msg = "";
				if (type.equals(ASK_SET_TYPE)) {
					msg = BackpackManager.getInstance().getFlowerService().
							setAskMessage(ConstDefine.getFlowerItemType(context), param.getTextMsg(), param.getVoiceMsg());
				} else if (type.equals(ASK_GET_TYPE)) {
					// Text that cannot be parsed becomes 0 in parseLong, so it also falls back to
					// the current user's uid.
					long uid = parseLong(param.getUid());
					if (uid <= 0) {
						uid = UserAdapterHelper.getCurrentUserUid();
					}
					msg = BackpackManager.getInstance().getFlowerService().getCacheAskMessage(ConstDefine.getFlowerItemType(context), uid, param.isForceNet());
				}else if (type.equals(THANK_SET_TYPE)) {
					msg = BackpackManager.getInstance().getFlowerService().
							setThanksMessage(ConstDefine.getFlowerItemType(context), param.getTextMsg(), param.getVoiceMsg());
				}else if (type.equals(THANK_GET_TYPE)) {
					msg = BackpackManager.getInstance().getFlowerService()
							.getThanksMessage(ConstDefine.getFlowerItemType(context));
				}
				// Each branch yields JSON text from the SDK, and parseMsgSet turns it into the
				// FlowerMsgSet handed to the callback.
				flowerMsgSet = parseMsgSet(msg);
			} catch (DaoException e) {
				Logger.e(TAG, e.getMessage());
				this.e = e;
			}
			return flowerMsgSet;
		}

		@Override
		protected void onPostExecute(FlowerMsgSet flowerMsgSet) {
			super.onPostExecute(flowerMsgSet);
			// The callback fires once on the main thread and is then cleared.
			if (callBack != null) {
				callBack.onResult(flowerMsgSet, e);
			}
			this.callBack = null;
		}
	}

	public interface OnMsgSetCallBack {
		void onResult(FlowerMsgSet set, DaoException e);
	}

	public interface OnItemTypeCallBack {
		void onResult(int itemType, DaoException e);
	}

	/**
	 * Text wins over voice. For example, {"message":"hi","voice_message":"{...}"} gives type 0
	 * with text "hi". With no text, voice_message must itself hold JSON text: its dentryId goes
	 * into msgText, and md5, size and duration are copied, with type 1. Returns null for empty
	 * input, invalid JSON, or when both fields are empty.
	 */
	public static FlowerMsgSet parseMsgSet(String pMsg) {

		if (TextUtils.isEmpty(pMsg)) {
			return null;
		}
		FlowerMsgSet flowerMsgSet = new FlowerMsgSet();
		try {
			JSONObject jsonObject = new JSONObject(pMsg);
			String textMessage = jsonObject.optString("message", "");
			String voiceMessage = jsonObject.optString("voice_message", "");
			if (!TextUtils.isEmpty(textMessage)) {
				flowerMsgSet.setMsgType(0);
				flowerMsgSet.setMsgText(textMessage);
			} else if (!TextUtils.isEmpty(voiceMessage)) {
				flowerMsgSet.setMsgType(1);
				// If voice_message is not valid JSON, the JSONException is caught below, and the
				// whole result becomes null.
				jsonObject = new JSONObject(voiceMessage);
				flowerMsgSet.setMsgText(jsonObject.optString("dentryId"));
				flowerMsgSet.setMd5(jsonObject.optString("md5"));
				flowerMsgSet.setSize(jsonObject.optLong("size"));
				flowerMsgSet.setDuration(jsonObject.optLong("duration"));
			} else {
				return null;
			}
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
			flowerMsgSet = null;
		}

		return flowerMsgSet;
	}

	/************************************************************************************************************/

	/**
	 * 多人送花
	 *
	 * @param pContext
	 * @param pItemType
	 * @param pPostData
	 * @param pListener
	 */
	public static Subscription mulSendFlower(final Context pContext, final int pItemType, final SendFlowerPostData pPostData, final OnMulSendFlowerCallBack pListener) {

		// The SDK call runs on the network pool, and the result is delivered on the main thread.
		// Unsubscribing the returned Subscription stops the listener from being called for a
		// result that arrives later.
		Subscription subscription = Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				try {
					int itemType = pItemType;
					if (itemType <= 0) {
						itemType = ConstDefine.getFlowerItemType(pContext);
					}
					String resultJson = BackpackManager.getInstance().getFlowerService().
							mulSendFlower(String.valueOf(itemType), pPostData);

					// The SDK's JSON reply is handed to the listener unparsed. A DaoException goes
					// to onException instead.
					subscriber.onNext(resultJson);
					subscriber.onCompleted();
				} catch (DaoException e) {
					Logger.e("mulSendFlower fail", e.getMessage());
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.from(getThreadPool()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						if (pListener != null) {
							pListener.onResult(s);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (pListener != null) {
							pListener.onException(throwable);
						}
					}
				});

		return subscription;
	}
	/************************************************************************************************************/

	/**
	 * 处理获取可回赠鲜花数量
	 *
	 * @param pContext
	 * @param pItemType
	 * @param postDataList
	 * @return
	 */
	public static Observable handlerBatchFlowerValidCountInfoList(final Context pContext, final int pItemType, final List<SendFlowerPostData> postDataList) {
		// Returns a cold Observable, so nothing runs until the caller subscribes. It edits the
		// given SendFlowerPostData objects in place and emits the same list it was given.
		Observable.OnSubscribe<List<SendFlowerPostData>> onSubscribe = new Observable.OnSubscribe<List<SendFlowerPostData>>() {

			@Override
			public void call(Subscriber<? super List<SendFlowerPostData>> subscriber) {
				try {
					int itemType = pItemType;
					if (itemType <= 0) {
						itemType = ConstDefine.getFlowerItemType(pContext);
					}

					// An empty list skips the lookup, and the list is emitted unchanged.
					if(!postDataList.isEmpty()){
						// Items from every post are flattened, so a single batched lookup covers
						// every receiver. A uid that appears in several posts ends up as one map
						// entry.
						List<SendFlowerPostData.SendFlowerPostDataItem> items = new ArrayList<>();
						for(SendFlowerPostData flowerPostData : postDataList){
							items.addAll(flowerPostData.getItems());
						}
						HashMap<String, FlowerValidCountInfo> flowerValidCountInfoHashMap = getBatchFlowerValidCountInfoList(items, itemType);
						for(SendFlowerPostData flowerPostData : postDataList){
							// The loop iterates a copy, so it can remove entries from the post's
							// own item list without disturbing the iteration.
							List<SendFlowerPostData.SendFlowerPostDataItem> itemList = new ArrayList<>();
							itemList.addAll(flowerPostData.getItems());
							for(SendFlowerPostData.SendFlowerPostDataItem postDataItem : itemList){
								FlowerValidCountInfo flowerValidCountInfo = flowerValidCountInfoHashMap.get(postDataItem.getUid());
								// Receivers for whom the service returned no info keep their
								// amounts untouched.
								if(flowerValidCountInfo == null){
									continue;
								}
								// A valid count of 0 or less drops the item and subtracts its
								// amount from the post's rebate total. For example, a total of 10
								// with an item of 3 becomes 7.
								if(flowerValidCountInfo.getmValidCount() <= 0){	// 不可送花
									flowerPostData.getItems().remove(postDataItem);
									flowerPostData.setRebateFlowerAmount(flowerPostData.getRebateFlowerAmount() - postDataItem.getAmount());
								}else {
									// 需要限制回赠数量
									if(postDataItem.getAmount() > flowerValidCountInfo.getmValidCount()){
										// When the item exceeds the valid count, the total loses
										// only the excess. For example, a total of 10, an item
										// amount of 5 and a valid count of 2 give 10 - 5 + 2 = 7,
										// and the item is set to 2.
										flowerPostData.setRebateFlowerAmount(flowerPostData.getRebateFlowerAmount()  - postDataItem.getAmount() +flowerValidCountInfo.getmValidCount());
										postDataItem.setAmount(flowerValidCountInfo.getmValidCount());
									}
								}
							}
						}

					}
					// Emits the edited list on the main thread. A DaoException from the lookup
					// arrives as onError instead.
					subscriber.onNext(postDataList);
					subscriber.onCompleted();
				} catch (DaoException e) {
					Logger.e("handlerBatchFlowerValidCountInfoList fail", e.getMessage());
					subscriber.onError(e);
				}
			}
		};
		// The lookup runs on the network pool, and subscribers are notified on the main thread.
		return Observable.create(onSubscribe).subscribeOn(Schedulers.from(getThreadPool()))
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * 分批（每批最多20个用户）获取可回赠鲜花数量
	 *
	 * @param pItems
	 * @param pItemType
	 * @return 以用户id为键的可回赠数量
	 */
	private static HashMap<String, FlowerValidCountInfo> getBatchFlowerValidCountInfoList(List<SendFlowerPostData.SendFlowerPostDataItem> pItems, int pItemType) throws DaoException {
		// Queries in chunks of at most 20 uids. For example, 45 items give the ranges [0,20),
		// [20,40) and [40,45), which means three calls. Result i of a chunk is paired with item
		// start + i, so the service's results must come back in the same order as the uids sent.
		HashMap<String, FlowerValidCountInfo> flowerValidCountInfoHashMap = new HashMap<>();
		int total = pItems.size();
		int start = 0;
		while (true) {
			// end is start plus the smaller of 20 and what remains. For example, start 40 with a
			// total of 45 gives end 45.
			int end = Math.min(20, total - start) + start;
			List<SendFlowerPostData.SendFlowerPostDataItem> subItems = pItems.subList(start, end);
			StringBuilder uids = new StringBuilder();
			int subSize = subItems.size();
			for (int i = 0; i < subSize; i++) {
				// Builds a comma-separated uid list with no trailing comma, such as 1,2,3.
				uids.append(subItems.get(i).getUid());
				if (i < subSize - 1) {
					uids.append(",");
				}
			}
			FlowerValidCountInfoList validCountInfoList = BackpackManager.getInstance().getFlowerService()
					.getBatchFlowerValidCount(pItemType, uids.toString());
			int resultSize = validCountInfoList.getItems().size();
			for (int i = 0; i < resultSize; i++) {
				// A uid that appears in more than one chunk keeps the info from the last chunk
				// that contained it.
				flowerValidCountInfoHashMap.put(pItems.get(i + start).getUid(), validCountInfoList.getItems().get(i));
			}
			// The loop ends after the chunk whose end reaches the total, and returns the filled
			// map.
			if (end >= total) {
				return flowerValidCountInfoHashMap;
			}
			start = end;
		}
	}

	public interface OnRebateFlowerResultCallBack{
		public void onResult(List<SendFlowerData> pDataList);
		public void onException(Throwable throwable);
	}

	/**
	 * 获取未返赠的花
	 *
	 * @param pOffset
	 * @param pLimit
	 * @return
	 */
	public static Subscription getRebateFlowerList(final long pOffset, final long pLimit, final int pFlowerLevel, final OnRebateFlowerResultCallBack pListener) {
		// Reads one page of stored send records for the current user on the database pool,
		// filtered by flower level. The uid is fetched inside call, so it is read on that pool
		// thread at subscribe time.
		Subscription subscription = Observable.create(new Observable.OnSubscribe<List<SendFlowerData>>() {
			@Override
			public void call(Subscriber<? super List<SendFlowerData>> subscriber) {
				String currentUserUid = String.valueOf(UserAdapterHelper.getCurrentUserUid());
				try {
					// A SQLException is logged and passed to onException. Otherwise the DAO's list
					// is delivered as is.
					List<SendFlowerData> flowerDataList = SendFlowerDataDao.getInstance().getRebateFlowerData(currentUserUid, pOffset, pLimit, pFlowerLevel);
					subscriber.onNext(flowerDataList);
					subscriber.onCompleted();
				} catch (SQLException e) {
					Logger.e(TAG, "查询数据失败:" + e.getMessage());
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.from(getFixedDBThreadPool()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<SendFlowerData>>() {
					@Override
					public void call(List<SendFlowerData> sendFlowerDatas) {
						if (null != pListener) {
							pListener.onResult(sendFlowerDatas);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (null != pListener) {
							pListener.onException(throwable);
						}
					}
				});

		return subscription;
	}

	public interface OnUpdateLocalRebateFlowerCallBack{
		public void onResult(Map<String, Integer> pMap);
		public void onException(Throwable throwable);
	}

	/**
	 * 更新本地未回赠数据
	 */
	public static void updateLocalRebateFlower(final List<SendFlowerData> pList, final OnUpdateLocalRebateFlowerCallBack pListener) {
		Observable.create(new Observable.OnSubscribe<Map<String, Integer>>() {
			@Override
			public void call(Subscriber<? super Map<String, Integer>> subscriber) {
				try {
					// Holds two entries: "successSendFlowerAmount", the total of flowers sent
					// successfully, and "hasFalseSend".
					Map<String, Integer> rebateRangeHashMap = new ConcurrentHashMap<String, Integer>();
					int successSendFlowerAmount = 0;
					// Starts at 1 and becomes 0 once any of the current user's records has a
					// nonzero status with failed equal to 1. So 1 means no such record was seen.
					int hasFalseSend = 1;

					String currentUid = String.valueOf(UserAdapterHelper.getCurrentUserUid());

					for(SendFlowerData sendFlowerData : pList){
						// Only non-null records sent by the current user are counted. The later
						// database write still receives the whole list.
						if(sendFlowerData == null || !currentUid.equals(sendFlowerData.getFromUid()) ){
							continue;
						}
						// 统计发送成功的鲜花总数
						if(sendFlowerData.getStatus() == 0 && sendFlowerData.getFailed() == 0){
							successSendFlowerAmount += sendFlowerData.getMount();
						}else if(sendFlowerData.getStatus() != 0 && (1 == sendFlowerData.getFailed())){
							hasFalseSend = 0;
						}
					}

					rebateRangeHashMap.put("successSendFlowerAmount", successSendFlowerAmount);
					rebateRangeHashMap.put("hasFalseSend", hasFalseSend);

					// The list is saved after counting. If the write throws, the subscriber gets
					// onError and the counted map is never delivered.
					SendFlowerDataDao.getInstance().insertOrUpdateList(pList);
					subscriber.onNext(rebateRangeHashMap);
					subscriber.onCompleted();
				} catch (SQLException e) {
					Logger.e(TAG, "更新本地回赠鲜花数据失败:" + e.getMessage());
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.from(getFixedDBThreadPool()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Map<String, Integer>>() {
					@Override
					public void call(Map<String, Integer> map) {
						if (null != pListener) {
							pListener.onResult(map);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (null != pListener) {
							pListener.onException(throwable);
						}
					}
				});
	}

	public interface OnDeleteLocalRebateFlowerCallBack{
		public void onResult(Object o);
		public void onException(Throwable throwable);
	}

	/**
	 * 删除本地回赠的鲜花
	 *
	 * @param pListener
	 */
	public static void deleteLocalRebateFlower(final OnDeleteLocalRebateFlowerCallBack pListener) {
		// Deletes every stored send record of the current user on the database pool, then emits a
		// plain Object as the completion signal.
		Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				try {
					String currentUserUid = String.valueOf(UserAdapterHelper.getCurrentUserUid());
					SendFlowerDataDao.getInstance().deleteOneUserFlowerData(currentUserUid);
					subscriber.onNext(new Object());
					subscriber.onCompleted();
				} catch (SQLException e) {
					Logger.e(TAG, "删除数据失败" + e.getMessage());
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.from(getFixedDBThreadPool()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						if (null != pListener) {
							pListener.onResult(o);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (null != pListener) {
							pListener.onException(throwable);
						}
					}
				});
	}

	/**
	 * 更新本地回赠状态
	 *
	 * @param pList
	 */
	public static Subscription updateLocalRebateStatus(final List<SendFlowerPostData> pList) {
		// Has no listener. Success and failure are only logged, and the returned Subscription lets
		// the caller cancel delivery.
		Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				try {
					SendFlowerDataDao.getInstance().updateRebateStatus(pList);
					subscriber.onNext(new Object());
					subscriber.onCompleted();
				} catch (SQLException e) {
					Logger.e(TAG, "更新本地回赠数据状态失败" + e.getMessage());
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.from(getFixedDBThreadPool()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						Logger.v(TAG, "更新本地回赠数据状态成功");
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Logger.e(TAG, throwable.getMessage());
					}
				});
		return subscription;
	}

	/**
	 * 恢复本地数据
	 * @param pSendFlowerPostData
	 * @return
	 */
	public static Subscription revertLocalRebateData(final SendFlowerPostData pSendFlowerPostData){
		// Has the same shape as updateLocalRebateStatus, but calls revertRebateData for a single
		// post, and its outcome is only logged.
		Subscription subscription = Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				try {
					SendFlowerDataDao.getInstance().revertRebateData(pSendFlowerPostData);
					subscriber.onNext(new Object());
					subscriber.onCompleted();
				} catch (SQLException e) {
					Logger.e(TAG, "恢复回赠数据失败" + e.getMessage());
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.from(getFixedDBThreadPool()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						Logger.v(TAG, "恢复回赠数据成功");
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Logger.e(TAG, throwable.getMessage());
					}
				});
		return subscription;
	}

	public interface OnMulSendFlowerCallBack {
		public void onResult(String pJson);
		public void onException(Throwable throwable);
	}

	/**
	 * 清空回赠鲜花列表
	 *
	 * @param pItemType
	 * @param pListener
	 * @return
	 */
	public static void cleanGiveBackList(final Context pContext, final int pItemType, final OnCleanGiveBackListCallBack pListener) {
		// Asks the SDK on the network pool to clear the give-back list for the item type. An item
		// type of 0 or below falls back to the configured type.
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				try {
					int itemType = pItemType;
					if (itemType <= 0) {
						itemType = ConstDefine.getFlowerItemType(pContext);
					}
					String resultJson = BackpackManager.getInstance().getFlowerService().
							cleanGiveBackList(String.valueOf(itemType));

					subscriber.onNext(resultJson);
					subscriber.onCompleted();
				} catch (DaoException e) {
					Logger.e(TAG, "清空回赠鲜花列表失败:" + e.getMessage());
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.from(getThreadPool()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						if (pListener != null) {
							pListener.onResult(s);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (pListener != null) {
							pListener.onException(throwable);
						}
					}
				});
	}

	public interface OnCleanGiveBackListCallBack {
		public void onResult(String pJson);
		public void onException(Throwable throwable);
	}

	//查询单个config配置，call此方法需要try catch
	private static ConfigsDao.ConfigResult getConfig(String key) throws DaoException {
		// Passes any DaoException from the config service up to the caller. Within the shown code,
		// getFlowerReceiveConfigs is its only caller.
		return BackpackManager.getInstance().getConfigsService().getConfig(key);
	}

	/**
	 * 更新发送鲜花者确少的birth字段
	 * @param pSendFlowerData
	 */
	public static void updateBirth(final SendFlowerData pSendFlowerData){
		// Emits the number of rows updated by SendFlowerDataDao.updateBirth. Both the count and
		// any failure are only logged.
		Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				try {
					int num = SendFlowerDataDao.getInstance().updateBirth(pSendFlowerData);
					subscriber.onNext(num);
					subscriber.onCompleted();
				} catch (SQLException e) {
					Logger.e(TAG, e.getMessage());
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.from(getFixedDBThreadPool())).observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new Action1<Integer>() {
							@Override
							public void call(Integer size) {
								Logger.e(TAG, "更新" + size + "条数据成功");
							}
						},
						new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								Logger.e(FlowerService.class, throwable.getMessage());
							}
						});
	}

	/**
	 * Returns 0 for null, empty, non-numeric or out-of-range text, because Long.parseLong throws
	 * in each of those cases. So callers cannot tell such input from an actual "0".
	 */
	public static long parseLong(String value) {
		long valueLong = 0;
		try {
			valueLong = Long.parseLong(value);
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
		return valueLong;
	}

	/**
	 * GlobalSetting.flowerLeft serves as an in-memory cache. While it is 0 or below, every call
	 * re-reads the preference, because a stored 0 looks the same as "not loaded". A missing key
	 * reads as 0.
	 */
	public static int getGloballeft(Context context) {
		long uid = 0;
		if (GlobalSetting.flowerLeft <= 0) {
			uid = GlobalSetting.getCurrentUserUid();

			String key = FLOWER_GLOBAL_LEFT + uid + ConstDefine.getFlowerItemTypeFromLocal(context);
			int left = new SharedPreferencesUtil(context, FLOWER_SHAREPERFERCENS).getInt(key, 0);
			GlobalSetting.flowerLeft = left;
		}
		return GlobalSetting.flowerLeft;
	}

	public static void setGlobalLeft(Context context, int left) {
		// A negative value is clamped to 0. Memory and preferences are both updated, so
		// getGloballeft returns the same value even after the in-memory field is lost.
		if (left < 0) {
			left = 0;
		}
		GlobalSetting.flowerLeft = left;
		long uid = GlobalSetting.getCurrentUserUid();
		String key = FLOWER_GLOBAL_LEFT + uid + ConstDefine.getFlowerItemTypeFromLocal(context);
		new SharedPreferencesUtil(context, FLOWER_SHAREPERFERCENS).putInt(key, left);
	}

	/**
	 * Returns false when no send-status record exists for the current user and uid, or when any
	 * exception occurs.
	 */
	public static boolean isSendFlower(long uid) {
		try {
			long currentUserUid = UserAdapterHelper.getCurrentUserUid();
			FlowerSendStatusDao flowerSendStatusDao = new FlowerSendStatusDao();
			FlowerSendStatus status = flowerSendStatusDao.getData(currentUserUid, uid);
			if (status == null) {
				return false;
			}
			return status.isSend();
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			return false;
		}
	}

	private static void setDayPerReceiveFlowerCount(Context context, String key, int value) {
		new SharedPreferencesUtil(context, FLOWER_SHAREPERFERCENS).putInt(key, value);
	}

	/**
	 *
	 * @param context
	 * @return 未缓存时为-1
	 */
	public static int getDayPerReceiveFlowerCount(Context context, String key) {
		// -1 is the default for a key that was never written. getFlowerReceiveConfigs treats it as
		// "must refresh".
		return new SharedPreferencesUtil(context, FLOWER_SHAREPERFERCENS).getInt(key, -1);
	}


	private static void setUpdateConfigsTime(Context context, long updateTime) {
		new SharedPreferencesUtil(context, FLOWER_SHAREPERFERCENS).putLong(UPDATE_CONFIG_TIME, updateTime);
	}

	private static long getUpdateConfigsTime(Context context) {
		return new SharedPreferencesUtil(context, FLOWER_SHAREPERFERCENS).getLong(UPDATE_CONFIG_TIME, 0);
	}

	/**
	 * 获取每天收花的上线配置
	 * @param context
	 * @return
	 */
	public static int[] getFlowerReceiveConfigs(Context context){
		// Slot 0 holds the birthday limit and slot 1 the ordinary limit. Each is -1 until it has
		// been cached.
		int[] receiveCountConfig = new int[2];
		receiveCountConfig[0] = getDayPerReceiveFlowerCount(context, DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH);
		receiveCountConfig[1] = getDayPerReceiveFlowerCount(context, DAY_PER_RECEIVE_FLOWER_COUNT);

		long lastUpdateTime = getUpdateConfigsTime(context);
		long currentUnixTime = TimeUtils.getCurrentUnixTime();

		// Refreshes when either limit is uncached, when no refresh time is stored, or when
		// TimeUtils.getDayBetweenMillis reports at least one day since the last refresh. The
		// getConfig calls run on the calling thread.
		if(-1 == receiveCountConfig[0] ||  -1 == receiveCountConfig[1] || 0 == lastUpdateTime
				|| TimeUtils.getDayBetweenMillis(lastUpdateTime, currentUnixTime) >=1){
			// The time is saved before fetching. If the fetch fails, a slot that is still -1
			// causes a retry on the next call, but limits that were already cached are not fetched
			// again until a day later.
			setUpdateConfigsTime(context, currentUnixTime);
			// If a DaoException is thrown, the array keeps whatever was already cached, with -1
			// for any limit never cached. A null ConfigResult also leaves that slot unchanged.
			try {
				ConfigsDao.ConfigResult dayPerReceiveFlowerCountConfigBirth = getConfig("DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH");
				if(dayPerReceiveFlowerCountConfigBirth != null){
					receiveCountConfig[0] = dayPerReceiveFlowerCountConfigBirth.getValue();
					setDayPerReceiveFlowerCount(context, DAY_PER_RECEIVE_FLOWER_COUNT_BIRTH, receiveCountConfig[0]);
				}

				ConfigsDao.ConfigResult dayPerReceiveFlowerCountConfig = getConfig("DAY_PER_RECEIVE_FLOWER_COUNT");
				if(dayPerReceiveFlowerCountConfig != null){
					receiveCountConfig[1] = dayPerReceiveFlowerCountConfig.getValue();
					setDayPerReceiveFlowerCount(context, DAY_PER_RECEIVE_FLOWER_COUNT, receiveCountConfig[1]);
				}
			}catch (DaoException e){

			}

		}

		// Returned as fresh from the config service or from the preference cache.
		return receiveCountConfig;
	}
}
