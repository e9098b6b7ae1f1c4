/*
 * Loads the app list for the current user through a page delegate, sometimes fetching a role
 * first, and reports each stage to one callback. getAppList either posts SyncAppDataCmd directly,
 * or, when a roles URL is configured, the user is not a guest and no role is given, posts
 * SyncRolesDataCmd. That command's listener records the first role code and then posts the app
 * command from done. When server data arrives, a background task fetches messages for type-4 apps
 * and pushes each updated item back. Every listener and task reads the shared callback field,
 * which may be cleared at any time, so each use checks it for null.
 */
package com.nd.android.sdp.extend.appbox_ui.business;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.dao.AppListDao;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.appbox.model.AppMsg;
import com.nd.android.appbox.model.AppVersionNote;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.command.SyncAppDataCmd;
import com.nd.android.sdp.extend.appbox_ui.command.SyncRolesDataCmd;
import com.nd.android.sdp.extend.appbox_ui.proxy.AppLaunchAgency;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.view.PageDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description 业务处理
 */
public class AppActivityController {

	/**
	 * Holds the force flag from the last getAppList call, so the follow-up app command posted
	 * after the role fetch uses it too.
	 */
	private boolean mForce;
	private static final String TAG = "AppActivityController";
	private IGetDataCallback mIGetDataCallback;

	/**
	 * Set from the latest role data; keeps its previous value, possibly null, when a role response
	 * has no items.
	 */
	private String mRoleCode;

	/**
	 * Builds the cache key suffix from the current user uid each time it is asked, so cached lists
	 * are kept per user. For example, uid 1001 gives "cache_uid=1001".
	 */
	private final AppListDao.CacheExtraKey mCacheExtraKey = new AppListDao.CacheExtraKey() {

		@Override
		public String getCacheExtraKey() {
			String extraKey = "cache_uid=" + String.valueOf(UserAdapterHelper.getCurrentUserUid());
			return extraKey;
		}
	};

	public AppActivityController(IGetDataCallback callback) {
		mIGetDataCallback = callback;
	}

	public void setOnGetAppsListener(IGetDataCallback callback) {
		mIGetDataCallback = callback;
	}

	/**
	 * Created once, on the first getAppList call, with the callback current at that moment; a
	 * later setOnGetAppsListener call does not rebuild it.
	 */
	private PageDelegate mPageDelegate;

	public void getAppList(boolean force,String roleCode,String bizContextId) {
		mForce = force;
		if (mPageDelegate == null) {
			mPageDelegate = new PageDelegate(this.mIGetDataCallback);

		}

		// 若配置了角色服务器地址，且不为游客，则先拉去角色数据【游客无角色】
		if (!TextUtils.isEmpty(AppboxComponent.getRolesUrl()) && !UCManager.getInstance().isGuest()) {
			// This branch returns early, and the app command is posted later from
			// RoleDataRetrieveListener.done.
			if (TextUtils.isEmpty(roleCode)) {
				// 未指定角色时，先获取角色数据
				mPageDelegate.postCommand(new SyncRolesDataCmd(AppboxComponent.getRolesUrl(),bizContextId), new RoleDataRetrieveListener(bizContextId), null, mForce);
				return;
			}
		}

		// Reached when no roles URL is set, the user is a guest, or a role code was given; the
		// roleCode argument is passed exactly as received.
		mPageDelegate.postCommand(new SyncAppDataCmd(mCacheExtraKey, roleCode,bizContextId), listener, null, mForce);


	}

	/**
	 * After this, no listener or task delivers results, although requests already running still
	 * finish.
	 */
	public void recycleGetAppsListener() {
		mIGetDataCallback = null;
	}

//回调获取jsondata
	private final IDataRetrieveListener<AppList> listener = new IDataRetrieveListener<AppList>() {

		@Override
		public void onCacheDataRetrieve(AppList data, boolean isFromCompany) {
			if (mIGetDataCallback != null) {
				mIGetDataCallback.onGetCacheAppListFinish(data);
			}
		}

		@Override
		public void onServerDataRetrieve(AppList data) {
			if (mIGetDataCallback != null) {
				mIGetDataCallback.onGetServerAppListFinish(data);
			}
			if (null != data && null != data.getCategoryList()) {
				GetMsgTask getMsgTask = new GetMsgTask(data.getCategoryList());
				getMsgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}

		@Override
		public void done() {
			if (mIGetDataCallback != null) {
				mIGetDataCallback.onLoadAppListFinish();
			}
		}

		@Override
		public Handler getCallBackLooperHandler() {
			if (mIGetDataCallback != null) {
				return mIGetDataCallback.getUiHandler();
			}
			return null;
		}

		@Override
		public void onException(Exception e) {
			if (mIGetDataCallback != null) {
				mIGetDataCallback.onGetAppListFail(e);
			}
		}
	};

	/**
	 * Cache and server role results both call getCurrentRole, so whichever one is handled last
	 * decides mRoleCode. done then posts the app command with that code.
	 */
	private class RoleDataRetrieveListener implements
			IDataRetrieveListener<Object> {

		private String mBizContextId;

		public RoleDataRetrieveListener(String bizContextId) {
			mBizContextId = bizContextId;
		}

		@Override
		public void done() {
			// Uses whatever mRoleCode holds at this point, which is null if no role data with
			// items was ever seen.
			mPageDelegate.postCommand(new SyncAppDataCmd(mCacheExtraKey, mRoleCode,mBizContextId), listener, null, mForce);
		}

		@Override
		public void onCacheDataRetrieve(Object data, boolean isFromCompany) {
			getCurrentRole(data);
		}

		@Override
		public void onServerDataRetrieve(Object data) {
			getCurrentRole(data);
		}

		@Override
		public void onException(Exception e) {
            Logger.e(AppActivityController.TAG,e.getMessage());
			if (mIGetDataCallback != null) {
				mIGetDataCallback.onGetAppListFail(e);
            }
		}

		@Override
		public Handler getCallBackLooperHandler() {
			if (mIGetDataCallback != null) {
				return mIGetDataCallback.getUiHandler();
			}
			return null;
		}
	}

	/**
	 * Expects a map whose "items" list holds maps, and takes the "code" of the first entry. For
	 * example, {"items":[{"code":"a"},{"code":"b"}]} sets mRoleCode to "a". Data that is not a
	 * map, or an empty or missing list, leaves mRoleCode unchanged.
	 */
	private void getCurrentRole(Object data) {
		if (data instanceof Map<?, ?>) {
			Map<?, ?> map = (Map<?, ?>) data;
			// 这里默认取第一个角色
			ArrayList<?> items = (ArrayList<?>)map.get("items");
			if(items != null && !items.isEmpty()){
				Map<?, ?> temp = (Map<?, ?>)items.get(0);
				mRoleCode = (String) temp.get("code");
			}
		}
	}
	
	public void executeApp(final Context context, final AppCategoryItem app){		

		AppLaunchAgency.launchApp(context, app);
	}
	
	/**
	 * Fetches the note on a pool thread and delivers it through onLoadVersionNoteFinish, with null
	 * on any failure.
	 */
	public void getAppVersionNote(final AppCategoryItem app) {
		new GetVersionNote(app).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
		
	private class GetVersionNote extends
	AsyncTask<Void, Void, String> {		

		private final AppCategoryItem mApp;
		

		GetVersionNote(AppCategoryItem app) {
			mApp = app;			
		}

		@Override
		protected String doInBackground(Void... params) {
			if (mApp.getAppVerInfo() == null) {
				return null;
			}

			String noteUrl = mApp.getAppVerInfo().noteUrl;
			// AppManager rewrites the note URL with the app version; an empty result means the URL
			// was rejected, and that case is only logged.
			String url = AppManager.getInstance().replaceAppVersionNoteUrl(noteUrl,mApp.getVersion());

			if (TextUtils.isEmpty(url)) {
				Logger.e(TAG, "version note url不符合标准，url=" + noteUrl);
			} else {
				try {
					ClientResource clientResource = new ClientResource(url);
					final AppVersionNote versionNote = clientResource.get(AppVersionNote.class);
					if (null != versionNote) {
						return versionNote.note;
					}

				} catch (ResourceException e) {
					Logger.e(TAG, e.getMessage());
					Logger.e(TAG, "获取版本履历失败 Url=" + url);
				}
			}

			// Returns null when there is no version info, the URL is empty, the request fails or
			// the response is null.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mIGetDataCallback != null) {
				mIGetDataCallback.onLoadVersionNoteFinish(mApp, result);
			}
		}
	}

	/**
	 * Fetches messages one item at a time on a pool thread and publishes each item as soon as its
	 * message is set.
	 */
	private class GetMsgTask extends AsyncTask<Void, AppCategoryItem, Void> {
		
		private List<AppCategory> mCategoryList;	
		
		GetMsgTask(List<AppCategory> categoryList) {		
		 	if (null != categoryList) {
				// Copying the list only shields the loop from later changes to the list itself.
				// The items are the same objects the callback already received, so setAppMsg
				// changes them in place.
				mCategoryList = new ArrayList<>(categoryList);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (null != mCategoryList && !mCategoryList.isEmpty()) {
				String msgUrl;
				for (AppCategory category : mCategoryList) {
					List<AppCategoryItem> categoryItemList = category.getCategoryItemList();
					if (categoryItemList == null) {
						continue;
					}
					for (AppCategoryItem appCategoryItem : categoryItemList) {
					
						// 只拉取类型为4的应用的消息
						if (appCategoryItem.getType() != 4) {
							continue;
						}
						msgUrl = appCategoryItem.getMsgUrl();
						try {
							if (!TextUtils.isEmpty(msgUrl)) {
								ClientResource clientResource = new ClientResource(msgUrl);
								final AppMsg appMsg = clientResource.get(AppMsg.class);
								// A failed request is logged and skipped, so that item keeps its
								// old message and the loop goes on.
								appCategoryItem.setAppMsg(appMsg);
								publishProgress(appCategoryItem);
							}						
						} catch (ResourceException e) {
							Logger.e(AppActivityController.TAG,e.getMessage());
						}
					}
				}
			}
			
			return null;
		}

		@Override
		protected void onProgressUpdate(AppCategoryItem... values) {
			super.onProgressUpdate(values);
			// publishProgress sends one item per call, so only values[0] is used.
			if (values != null && values.length != 0 && mIGetDataCallback != null) {
				mIGetDataCallback.notifyDataChanged(values[0]);
			}
		}
	}

}
