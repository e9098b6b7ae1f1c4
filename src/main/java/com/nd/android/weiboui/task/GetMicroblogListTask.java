/*
 * Loads a microblog timeline in stages on a background task and reports each stage to a Callback
 * through progress codes. On pull refresh it first collects local posts that failed to send, drops
 * attachments whose files are gone, and registers those posts with LocalMicroblogManager. It may
 * then read cached items from the database, and it requests the network list when forced or when
 * the cache gave nothing. Each loaded list gets the same enrichment (secret prehandling, image
 * layouts, scope names, blacklist flags) and goes through wrapperList before its progress code is
 * published, and onProgressUpdate turns each code into the matching callback. setViewConfig must
 * be called before the task runs, because doInBackground reads mViewConfig with no null check.
 */
package com.nd.android.weiboui.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.skin.log.Logger;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.ImageLayoutManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.ScopeNameManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.blacklistlibrary.PullBlackManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.ucsdkadapter.UCManager;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取微博列表任务默认会先获取缓存数据， 如果列表带图片，图片版式会并行获取，设置 如果当前为 pull refresh， 微博列表会并行获取话题列表（获取话题置顶微博时 使用）
 */
public class GetMicroblogListTask extends WbAsyncTask<Void, Integer, Void> implements TaskProgressObserver {
	/**
	 * Progress codes passed to publishProgress and handled in onProgressUpdate; each one is also
	 * forwarded to Callback.onProgressUpdate. PROGRESS_FINISH is published last on every run of
	 * doInBackground.
	 */
	public static final int PROGRESS_NETWORK_ERR = -1;
	public static final int PROGRESS_CACHE = 1;
	public static final int PROGRESS_NET = 2;
	public static final int PROGRESS_ERR = 3;
	public static final int PROGRESS_UNREAD = 4;
	public static final int PROGRESS_FINISH = -2;
	/**
	 * Key in the map from Callback.getCacheItemParam whose Integer value is the row offset the
	 * cache query starts from; when the key is absent the offset is 0.
	 */
	public static final String CACHE_LIST_ITEM_OFFSET = "cache_list_item_offset";

	private static final String TAG = "GetMicroblogListTask";

	private ViewConfig mViewConfig;

	private ListTaskParam mRequestParam;

	private Callback mBridge;

	private boolean mForceNet;
	/**
	 * 是否上拉刷新
	 */
	private boolean mIsPullRefresh;

	private boolean mMultiScopeId;

	/**
	 * Filled by the cache stage; it stays null when caching is off, the activity is gone, or the
	 * DAO returns null.
	 */
	private List<MicroblogInfoExt> mCacheMicroblogList = null;
	/**
	 * Non-null only after a network call that returned data, which is exactly what
	 * isNetRequestSuccess reports.
	 */
	private MicroblogInfoExtList mNetMicroblogList = null;
	private MicroblogInfoExtList mTopicPartitionMicroblogList = null;
	private MicroblogScope mScope;

	/**
	 * Newest mid known to the caller. When it is passed in as 0, the cache stage replaces it with
	 * the first cached mid that qualifies.
	 */
	private long mMaxMid = 0;

	private long mStartTime;

	private WeakReference<Activity> mActivity;

	/**
	 * Fails fast with IllegalArgumentException when the request param, the callback or the param's
	 * scope is null. The activity is held through a WeakReference so the task does not keep it
	 * alive.
	 */
	public GetMicroblogListTask(Activity activity, Callback callback, ListTaskParam requestParam, long startTime,
	                            long maxMid, boolean isForceNet, boolean multiScopeId) {
		super(activity);
		mActivity = new WeakReference<Activity>(activity);
		mStartTime = startTime;
		mRequestParam = requestParam;
		mForceNet = isForceNet;
		mMultiScopeId = multiScopeId;

		if (requestParam == null) {
			throw new IllegalArgumentException("GetMicroblogListTask ListTaskParam 不能为空");
		}

		mBridge = callback;
		if (callback == null) {
			throw new IllegalArgumentException("GetMicroblogListTask Callback 不能为空");
		}

		mIsPullRefresh = requestParam.isPullRefresh;

		mScope = mRequestParam.microblogScope;
		if (mScope == null) {
			throw new IllegalArgumentException("GetMicroblogListTask MicroblogScope 不能为空");
		}

		mMaxMid = maxMid;
	}

	public void setViewConfig(ViewConfig viewConfig) {
		this.mViewConfig = viewConfig;
	}

	/**
	 * Every stage checks this. Once the activity is collected or finishing, the remaining stages
	 * and all callbacks are skipped.
	 */
	private boolean isActivityAlive() {
		Activity activity = mActivity.get();
		return activity != null && !activity.isFinishing();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Void doInBackground(Void... params) {
		// Failed local posts are registered before anything is loaded, so the list built on pull
		// refresh can include them.
		if (mIsPullRefresh) {
			putCachedFailList();
		}

		ObjectExtOption objExtOption = ObjectExtOption.buildMicroblogListOption();
		objExtOption.setBizContextId(mViewConfig.bizContextId);

		//本地缓存数据
		if (isActivityAlive() && mRequestParam.isNeedCache) {
			Map<String, Object> paramMap = mBridge.getCacheItemParam();
			int beginItemOffset = 0;
			if (paramMap != null && paramMap.containsKey(CACHE_LIST_ITEM_OFFSET)) {
				beginItemOffset = (Integer) paramMap.get(CACHE_LIST_ITEM_OFFSET);
			}
			MicroBlogInfoDao dao = new MicroBlogInfoDao();
			mCacheMicroblogList = dao.queryBlogList(GlobalSetting.getUid(), mRequestParam.getUid(), mScope, mViewConfig.bizContextId,
				mMultiScopeId, beginItemOffset);
			ConvertTweetListUtils.convertTopicList(mCacheMicroblogList, true, TextSizeUtil.getMicroblogTextSize(mActivity.get()),
				mViewConfig);

			// 如果当前 maxMid == 0，取第一条非本地、非置顶分区微博的 mid
			if (mMaxMid == 0 && mCacheMicroblogList != null) {
				for (int i = 0; i < mCacheMicroblogList.size(); i++) {
					MicroblogInfoExt microBlogInfoExt = mCacheMicroblogList.get(i);
					if (WeiboUtil.isLocalMicroblog(microBlogInfoExt) || microBlogInfoExt.isUsePartition()) {
						continue;
					}
					mMaxMid = microBlogInfoExt.getMid();
					break;
				}
			}
			if (mCacheMicroblogList != null) {
				// Cached ids are collected into the option so the vote lookup and the later
				// extension request cover these items.
				for (MicroblogInfoExt microBlogInfoExt : mCacheMicroblogList) {
					objExtOption.getMicroblogIdList().add(microBlogInfoExt.getId());
				}

				SecretUnlockManager.prehandleMicroblogData(mCacheMicroblogList);
				ObjectExtProxy.getVoteInfos(mCacheMicroblogList, objExtOption);
				batchFetchImageLayout(mCacheMicroblogList);
				batchFetchScopeName(mCacheMicroblogList);
				batchFilterPullBlack(mCacheMicroblogList);

				// wrapperList runs before the progress code is published, so the callback sees the
				// list only after it has been prepared.
				mBridge.wrapperList(mCacheMicroblogList, PROGRESS_CACHE, mIsPullRefresh);
			}
			// Published even when the cache query returned null, so the callback is told the cache
			// stage ended; in that case it gets a null list.
			publishProgress(PROGRESS_CACHE);
		}

		//网络数据
		if (isActivityAlive()) {
			// The network is queried only when forced or when the cache yielded nothing. A
			// non-empty cache without force skips the network, and the cached list is then the one
			// used.
			if (mForceNet || (mCacheMicroblogList == null || mCacheMicroblogList.size() == 0)) {
				// The id list gathered from the cache is cleared so the network request starts
				// from an empty list.
				objExtOption.getMicroblogIdList().clear();
				getNetWeiboList(objExtOption);
			}
		}

		//网络数据成功,重新reset fetch数据
		if (isActivityAlive()) {
			// Extension data is requested for whichever list was loaded. The cache-only path also
			// asks for count info.
			if (mNetMicroblogList != null) {
				sendMsgRequestMicroblogExt(objExtOption);
				// 网络数据为空时，使用缓存数据
			} else if (mCacheMicroblogList != null) {
				objExtOption.setNeedGetMicroCountInfo(true);
				sendMsgRequestMicroblogExt(objExtOption);
			}
		}

		if(isActivityAlive()) {
			mBridge.onDoInBackgroundFinish(this);
		}

		// Published unconditionally. onProgressUpdate ignores it when the activity is gone, so
		// onLoadFinish then never runs.
		publishProgress(PROGRESS_FINISH); // 完成通知

		return null;
	}

	public boolean isForceNet() {
		return mForceNet;
	}

	/**
	 * On success it merges topic pinned posts, applies the enrichment steps and publishes
	 * PROGRESS_NET. A null result publishes PROGRESS_ERR with no exception, and a DaoException is
	 * stored before PROGRESS_ERR so onError can report it.
	 */
	protected void getNetWeiboList(ObjectExtOption objExtOption) {
		try {
			long longinOrgId = GlobalSetting.getVirtualOrgId();
			long loginVOrgId = GlobalSetting.getVirtualVOrgId();

			mNetMicroblogList = MicroblogManager.INSTANCE.getMBTimeLineService().getMicroblogListByType(mScope, mRequestParam,
					mStartTime, objExtOption, longinOrgId, loginVOrgId);

			if (mNetMicroblogList != null) {
				// The global virtual org id is refreshed from VORGManager only when it reports a
				// non-empty org name.
				if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
					GlobalSetting.gsVOrgId = VORGManager.getInstance().getVOrganizationId();
				}

				try {
					// Pinned topic posts are fetched only on pull refresh of a list that uses
					// partitions and belongs to the same branch as the square item. A DaoException
					// here is only logged, so the main list is still delivered.
					if (mNetMicroblogList.isUsePartition() && mIsPullRefresh && mScope != null && mScope.isSameBranch(MicroblogScopeHelper
						.getSquareItem(mContext))) {
						// 获取话题置顶微博
						mTopicPartitionMicroblogList = MicroblogManager.INSTANCE.getMBTimeLineService().getSquareTopicTopMicroblogList(objExtOption);
						if (mTopicPartitionMicroblogList != null && mTopicPartitionMicroblogList.getItems() != null
							&& mTopicPartitionMicroblogList.getItems().size() > 0) {

							// Each pinned item is marked as a partition post, which also keeps it
							// out of the mMaxMid choice on later cache reads.
							for (MicroblogInfoExt microBlogInfoExt : mTopicPartitionMicroblogList.getItems()) {
								microBlogInfoExt.setUsePartition(true);
							}

							// Pinned posts go in front. Example: pinned [T1, T2] and net [N1, N2,
							// N3] give [T1, T2, N1, N2, N3].
							List<MicroblogInfoExt> microBlogInfoExts = mTopicPartitionMicroblogList.getItems();
							microBlogInfoExts.addAll(mNetMicroblogList.getItems());

							mNetMicroblogList.setItems(microBlogInfoExts);
						}
					}
				} catch (DaoException e) {
					Logger.e(GetMicroblogListTask.class, e.getMessage());
				}
				ConvertTweetListUtils.convertTopicList(mNetMicroblogList.getItems(), true,
						TextSizeUtil.getMicroblogTextSize(mActivity.get()), mViewConfig);

				// Permission flags are saved only for network results, never for cached ones.
				handlePermissionInfo(mContext, mScope.branch, mNetMicroblogList);

				// Fold items are inserted before the enrichment steps run, so the steps also see
				// them in the list.
				dealWithFoldInfo(mNetMicroblogList, mScope);

				SecretUnlockManager.prehandleMicroblogData(mNetMicroblogList.getItems());
				batchFetchImageLayout(mNetMicroblogList.getItems());
				batchFetchScopeName(mNetMicroblogList.getItems());
				batchFilterPullBlack(mNetMicroblogList.getItems());

				mBridge.wrapperList(mNetMicroblogList.getItems(), PROGRESS_NET, mIsPullRefresh);

				publishProgress(PROGRESS_NET);
			} else {
				publishProgress(PROGRESS_ERR);
			}
		} catch (DaoException daoException) {
			daoException.printStackTrace();
			mDaoException = daoException;
			publishProgress(PROGRESS_ERR);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		if (!isActivityAlive()) {
			return;
		}

		int state = values[0];

		switch (state) {
		case PROGRESS_CACHE:
			mBridge.onGetCacheMicroblogListFinish(mCacheMicroblogList);
			break;
		case PROGRESS_NET:
			mBridge.onGetNetMicroblogListFinish(mNetMicroblogList, mIsPullRefresh);
			break;
		case PROGRESS_NETWORK_ERR:
			// No network error in this class publishes this code. It arrives through
			// onPublishProgress, and it also ends the load.
			ToastUtils.display(mContext, R.string.weibo_net_warn_no_network);
			onLoadFinish(mIsPullRefresh, this);
			break;
		case PROGRESS_ERR:
			mBridge.onError(mIsPullRefresh, mDaoException);
			break;
		case PROGRESS_FINISH:
			onLoadFinish(mIsPullRefresh, this);
			break;
		default:
			break;
		}

		// Runs after the specific callback for every code while the activity is alive.
		mBridge.onProgressUpdate(state, this);
	}

	/**
	 * 处理权限信息
	 */
	private static void handlePermissionInfo(Context context, int branch, MicroblogInfoExtList microblogInfoExtList) {
		// Branches 6, 7, 8, 11 and 12 leave the saved config untouched. Every other branch
		// overwrites it with this list's useOfficial and operRight.
		if (branch != 6 && branch != 7 && branch != 8 && branch != 11 && branch != 12 && microblogInfoExtList != null) {
			PermissionConfigInfo permissionConfigInfo = new PermissionConfigInfo();
			permissionConfigInfo.useOfficial = microblogInfoExtList.isUseOfficial();
			permissionConfigInfo.operRight = microblogInfoExtList.getOperRight();
			PermissionConfigInfo.saveToSharedPreference(context, permissionConfigInfo);
		}
	}

	private static void dealWithFoldInfo(MicroblogInfoExtList microblogInfoExtList, MicroblogScope scope) {
		// The whole step is controlled by a component flag. Lists are left unchanged when it is
		// off or when the result carries no folds.
		if (!WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE) {
			return;
		}

		if (microblogInfoExtList.getFolds() != null && microblogInfoExtList.getFolds().size() > 0) {
			List<MicroblogFoldInfo> list = microblogInfoExtList.getFolds();
			List<MicroblogInfoExt> listMicroblog = microblogInfoExtList.getItems();
			// Each fold is matched by mid across the whole list. Example: mids [100, 90, 80] with
			// a fold of max 90 and min 70 become [100, 90, fold(70), 80].
			for (MicroblogFoldInfo tempInfo : list) {
				long maxMid = tempInfo.getMaxMid();
				for (int i = 0; i < listMicroblog.size(); i++) {
					if (listMicroblog.get(i).getMid() == maxMid) {
						// 在折叠区间的最新一条之后插入折叠项
						MicroblogInfoExt foldItem = new MicroblogInfoExt();
						foldItem.setCurrentScope(scope);
						foldItem.setScopeType(scope.scopeType);
						foldItem.setScopeId(scope.scopeId);
						foldItem.setFold(tempInfo);
						foldItem.setMid(tempInfo.getMinMid());
						foldItem.setRootStatus(4);
						// The fold item goes right after the item whose mid equals the fold's max
						// mid. It carries the fold's min mid and root status 4. The loop then
						// steps past the inserted item.
						listMicroblog.add(i + 1, foldItem);
						// Skipping the inserted item stops it being compared again. Its mid is the
						// fold's min mid, so it could otherwise match the same fold's max mid.
						i++;
					}
				}
			}
		}
	}

	/**
	 * 请求微博的扩展字段数据
	 *
	 * @param objExtOption
	 */
	private void sendMsgRequestMicroblogExt(ObjectExtOption objExtOption) {
		// The token carries the refresh time and the pull and force flags so the handler that gets
		// the result can tell which request it belongs to.
		AsyncRequestToken requestToken = new AsyncRequestToken();
		requestToken.timeToken = mRequestParam.refreshTime;
		requestToken.arg3 = mIsPullRefresh;
		requestToken.arg4 = mForceNet;
		int token = UiBusinessHelper.postAsyncTask(mRequestParam.asyncGetHandler, requestToken, objExtOption);
		// The id returned by postAsyncTask is handed to the callback, which can count outstanding
		// extension requests.
		mBridge.onNotifyAsyncTaskCount(token);
	}

	private void onLoadFinish(boolean isPullRefresh, GetMicroblogListTask task) {
		mBridge.onLoadFinish(isPullRefresh, task);
		// Logs the load time under a list-type label measured from mBeginTime.
		OptimizeUtil.log(getListTypeString(), mBeginTime);
	}

	private String getListTypeString() {
		// Circle scopes are checked before the branch, so they always get the square label
		// whatever their branch. Unknown branches log with an empty label.
		if (mScope.isCircleScope()) {
			return "广场微博列表";
		}
		switch (mScope.branch) {
		case 2:
			return "关注人的微博列表";

		case 1:
			return "广场微博列表";

		case 4:
			return "话题微博列表";

		case 3:
			return "个人微博列表";
		default:
			return "";
		}
	}

	public boolean isNetRequestSuccess() {
		return mNetMicroblogList != null;
	}

	/**
	 * 返回网络请求微博列表接口，不一定成功，需调用 {@link #isNetRequestSuccess()} 判定是否请求成功
	 *
	 * @return
	 */
	public MicroblogInfoExtList getNetMicroblogList() {
		return mNetMicroblogList;
	}

	/**
	 * 返回数据库异常
	 *
	 * @return
	 */
	public DaoException getDaoException() {
		return mDaoException;
	}

	/**
	 * 返回本地列表最新微博的 mid
	 *
	 * @return
	 */
	public long getLastestMicroblogTimeStamp() {
		// Despite the name this returns a mid, not a time: the constructor value, or the cache's
		// first qualifying mid when that value was 0.
		return mMaxMid;
	}

	public interface Callback {
		void onLoadFinish(boolean isPullRefresh, GetMicroblogListTask task);

		void onGetNetMicroblogListFinish(MicroblogInfoExtList netMicroblogList, boolean isPullRefresh);

		void onGetCacheMicroblogListFinish(List<MicroblogInfoExt> cacheMicroblogList);

		void onDoInBackgroundFinish(TaskProgressObserver progressObserver);

		void wrapperList(List<MicroblogInfoExt> list, int cache, boolean isPullRefresh);

		void onNotifyAsyncTaskCount(int token);

		void onError(boolean isPullRefresh, DaoException e);

		void onProgressUpdate(int progress, GetMicroblogListTask task);

		Map<String, Object> getCacheItemParam();
	}

	@Override
	public void onPublishProgress(Integer value) {
		publishProgress(value);
	}

	private void putCachedFailList() {
		// Posts already held by LocalMicroblogManager are reused as they are. The database is
		// queried only when that list is null or empty.
		List<MicroblogInfoExt> failMicroblogList = LocalMicroblogManager.getMicroblogList(mScope, mViewConfig
			.bizContextId);
		if (failMicroblogList == null || failMicroblogList.isEmpty()) {
			MicroBlogInfoDao dao = new MicroBlogInfoDao();
			failMicroblogList = dao.queryBlogListWithFailOnly(GlobalSetting.getUid(), mRequestParam.getUid(), mScope,
				mViewConfig.bizContextId);

			// 发布可以选择【学校】分组，所以公开范围的本地失败微博也需读取【我的学校】分组下的数据
			List<MicroblogScope> microblogScopes = SquareMenuManager.INSTANCE.getSquareItemList();
			MicroblogScope schoolItem = MicroblogScopeHelper.getMySchoolScope(microblogScopes);
			// Public-scope lists other than branch 17 also load failed posts from the school
			// group. Each of those has its post scope id and type set to "0" before being
			// appended.
			if (schoolItem != null && mScope.branch != 17 && mScope.isPublicScope()) {
				List<MicroblogInfoExt> schoolFailList = new MicroBlogInfoDao().queryBlogListWithFailOnly(
					GlobalSetting.getUid(), mRequestParam.getUid(), schoolItem, mViewConfig.bizContextId);
				if (schoolFailList != null) {
					for (MicroblogInfoExt microBlogInfoExt : schoolFailList) {
						microBlogInfoExt.getPostParam().getScope().scopeId = "0";
						microBlogInfoExt.getPostParam().getScope().scopeType = "0";
					}
					if (failMicroblogList == null) {
						failMicroblogList = new ArrayList<MicroblogInfoExt>();
					}
					failMicroblogList.addAll(schoolFailList);
				}
			}

			if (failMicroblogList != null && !failMicroblogList.isEmpty()) {
				// The merged result is copied into a new ArrayList so later changes do not touch
				// the list returned by the DAO.
				List<MicroblogInfoExt> temp = new ArrayList<MicroblogInfoExt>();
				temp.addAll(failMicroblogList);
				failMicroblogList = temp;
			}
		}

		// Attachments are checked both for posts reused from LocalMicroblogManager and for those
		// just loaded. Only a non-empty list is written back.
		checkWithAttachInfo(failMicroblogList);

		if (failMicroblogList != null && !failMicroblogList.isEmpty()) {
			LocalMicroblogManager.setLocalMicroblogList(mScope, failMicroblogList, mViewConfig.bizContextId);
		}
	}

	private void checkWithAttachInfo(List<MicroblogInfoExt> failMicroblogList) {
		if (failMicroblogList == null || failMicroblogList.isEmpty()) {
			return;
		}

		for (MicroblogInfoExt microblogInfoExt : failMicroblogList) {
			checkWithAttachInfo(microblogInfoExt);
		}
	}

	private void checkWithAttachInfo(MicroblogInfoExt microblogInfoExt) {
		PostParam param = microblogInfoExt.getPostParam();
		if (param == null) {
			return;
		}

		// One missing or empty image path drops the whole image list, not just that image.
		// Example: two images where the second file was deleted leave the image list null.
		if (param.getLocalImgPathList() != null) {
			boolean needClear = false;
			List<AttachInfo> imgInfoList = param.getLocalImgPathList();
			for (AttachInfo attachInfo : imgInfoList) {
				String imgUri = attachInfo.getUri();
				if (TextUtils.isEmpty(imgUri) || !new File(imgUri).exists()) {
					needClear = true;
					break;
				}
			}

			if (needClear) {
				param.setLocalImgPathList(null);
			}
		}

		// Audio and video are checked on their own, and each is cleared only when its own file is
		// missing.
		if (param.getAudioInfo() != null) {
			String uri = param.getAudioInfo().getUri();
			if (TextUtils.isEmpty(uri) || !new File(uri).exists()) {
				param.setAudioInfo(null);
			}
		}

		if (param.getVideoInfo() != null) {
			String uri = param.getVideoInfo().getUri();
			if (TextUtils.isEmpty(uri) || !new File(uri).exists()) {
				param.setVideoInfo(null);
			}
		}

	}

	/**
	 * Each layout uri is loaded at most once per call, and only when ImageLayoutManager has no
	 * bean for it. Items with an empty uri are skipped.
	 */
	private void batchFetchImageLayout(List<MicroblogInfoExt> microblogList) {
		if (microblogList == null || microblogList.isEmpty()) {
			return;
		}

		List<String> nonLocalUris = new ArrayList<String>();
		for (MicroblogInfoExt microblogExt : microblogList) {
			if (TextUtils.isEmpty(microblogExt.getLayoutUri())) {
				continue;
			}

			String layoutUri = microblogExt.getLayoutUri();
			if (nonLocalUris.contains(layoutUri)) {
				continue;
			}

			if (ImageLayoutManager.getInstance().getLayoutBeanUsingId("", layoutUri) == null) {
				nonLocalUris.add(layoutUri);
				ImageLayoutManager.getInstance().loadImageLayoutById(layoutUri);
			}
		}
	}

	private void batchFetchScopeName(List<MicroblogInfoExt> microblogList) {
		// Runs only for circle views. Items that already have a scope name, or that have no scope
		// type, are left alone.
		if (!mViewConfig.isBelongCircle || microblogList == null || microblogList.isEmpty()) {
			return;
		}

		List<String> nonCachedScopeTypeIds = new ArrayList<String>();
		for (MicroblogInfoExt microblogExt : microblogList) {
			if (!TextUtils.isEmpty(microblogExt.getScopeName()) || TextUtils.isEmpty(microblogExt.getScopeType())) {
				continue;
			}

			String scopeTypeId = microblogExt.getScopeType();
			if (!ScopeNameManager.getInstance().getScopeNames().containsKey(scopeTypeId)) {
				if (!nonCachedScopeTypeIds.contains(scopeTypeId)) {
					nonCachedScopeTypeIds.add(scopeTypeId);
				}
			} else {
				microblogExt.setScopeName(ScopeNameManager.getInstance().getScopeNames().get(scopeTypeId));
			}
		}

		// After the missing type ids are fetched, a second pass fills in names that are now
		// cached. Items whose type is still absent keep an empty name.
		if (!nonCachedScopeTypeIds.isEmpty()) {
			ScopeNameManager.getInstance().fetchScopeTypeName(nonCachedScopeTypeIds);
			for (MicroblogInfoExt microblogExt : microblogList) {
				if (!TextUtils.isEmpty(microblogExt.getScopeName())) {
					continue;
				}

				String scopeTypeId = microblogExt.getScopeType();
				if (ScopeNameManager.getInstance().getScopeNames().containsKey(scopeTypeId)) {
					microblogExt.setScopeName(ScopeNameManager.getInstance().getScopeNames().get(scopeTypeId));
				}
			}
		}
	}

	private void batchFilterPullBlack(List<MicroblogInfoExt> microblogList) {
		// Skipped on branch 3, for guests, and for empty lists. User ids are deduplicated so each
		// one is checked once.
		if (microblogList == null || microblogList.isEmpty() || mScope.branch == 3
			|| UCManager.getInstance().isGuest()) {
			return;
		}

		List<Long> uidList = new ArrayList<Long>();
		for (MicroblogInfoExt microblog : microblogList) {
			long uid = microblog.getUid();
			if (!uidList.contains(uid)) {
				uidList.add(uid);
			}
		}

		HashMap<Long, Boolean> blackFlagMap = PullBlackManager.INSTANCE.checkSomePersonInMyBlackList(uidList);
		for (MicroblogInfoExt microblog : microblogList) {
			Boolean isInBlack = blackFlagMap.get(microblog.getUid());
			// Users missing from the returned map keep their current flag instead of being reset
			// to false.
			if (isInBlack != null) {
				microblog.setPullBlack(isInBlack);
			}
		}
	}
}
