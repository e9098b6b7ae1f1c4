/*
 * Shows a paged microblog list filtered by user, scope and a start/end time, and fires app-factory
 * events when a load leaves the list empty or fails. getInstance and refreshData write the filter
 * values into the argument bundle as strings, and onSetTaskParam reads them back on each load into
 * the task's extendParam map. When isShowExtraInfo is set, onAddHeaderView stacks a square bar and
 * a hot-top layout above a swappable header container. onPullRefreshBegin then fills those views
 * through a page command whose listener is handed mInternalHandler, and through a background
 * GetHotWbInfoTask. Ad rotation in the hot-top layout is started in onResume and stopped in
 * onPause.
 */
package com.nd.android.weiboui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.cmd.GetSquareListCmd;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.SquareBar;
import com.nd.android.weiboui.widget.hottop.HotTopLayout;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.List;

public class ClockInFragment extends BaseMicroblogListFragment {

	/**
	 * Read from the arguments in onInitConfig and false if the key is absent; refreshData writes
	 * the current value back, so it keeps the value from creation.
	 */
	private boolean isShowExtraInfo;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * fragment; the square listener returns it from getCallBackLooperHandler.
	 */
	private InternalHandler mInternalHandler = new InternalHandler();

	/**
	 * String forms of the bundle values, reloaded on every onSetTaskParam; a null input shows up
	 * here as "", which the event senders treat as absent.
	 */
	private String uid, scopeType, scopeId, startTime, endTime;

	/**
	 * Null arguments become "" through setParams, and the scope and clock-in ViewConfig are stored
	 * as a serialized ListFragmentParam; for example, uid 1001L is stored as "1001" and a null
	 * endTime as "".
	 */
	public static ClockInFragment getInstance(Long uid,String scopeType,String scopeId,Long startTime,Long endTime, boolean needLoad,boolean isShowExtraInfo, String bizContextId){
		ClockInFragment clockInFragment = new ClockInFragment();
		Bundle args = new Bundle();
		setParams(args, uid, scopeType, scopeId, startTime, endTime, isShowExtraInfo, bizContextId);
		MicroblogScope scope = new MicroblogScope();
		scope.scopeType = scopeType;
		scope.scopeId = scopeId;
		ViewConfig viewConfig = ViewConfig.createClockInWeiboListConfig();
		viewConfig.bizContextId = bizContextId;
		args.putSerializable("ListFragmentParam", ListFragmentParam.createClockinParam(viewConfig, scope, needLoad));
		clockInFragment.setArguments(args);
		return  clockInFragment;
	}

	@Override
	protected void onInitConfig(Bundle args) {
		super.onInitConfig(args);
		isShowExtraInfo = getArguments().getBoolean("isShowExtraInfo");
	}
	
	@Override
	protected void init(LayoutInflater inflater, View root) {
		super.init(inflater, root);
		mRootView.setBackgroundColor(getResources().getColor(R.color.weibo_list_fragment_bg_color));
	}
	
	/** 更新header数据 **/
	public void updateHeader(View view){
		// A null view is ignored; before onAddHeaderView has run, headerContainer is null, so the
		// view is only kept in mHeaderView and attached when the container is built.
		if (view != null) {
			mHeaderView = view;
			if (headerContainer != null) {
				headerContainer.removeAllViews();
				headerContainer.addView(mHeaderView);
			}
		}
	}
	
	@Override
	protected void onSetTaskParam(ListTaskParam listTaskParam) {
		super.onSetTaskParam(listTaskParam);
		// The page number comes from the base class offset, with a fixed size of 20 per request.
		listTaskParam.page = mOffset;
		listTaskParam.pageSize = 20;
		// Re-read on every load so values written by refreshData take effect; the casts hold
		// because setParams stores only strings under these keys.
		uid = (String) getArguments().get("uid");
		scopeType = (String) getArguments().get("scope_type");
		scopeId = (String) getArguments().get("scope_id");
		startTime = (String) getArguments().get("start_time");
		endTime = (String) getArguments().get("end_time");
		// A fresh map for each request, so keys from an earlier request never carry over.
		listTaskParam.extendParam = new ArrayMap<>();
		listTaskParam.extendParam.put("uid", uid);
		listTaskParam.extendParam.put("scope_type", scopeType);
		listTaskParam.extendParam.put("scope_id", scopeId);
		listTaskParam.extendParam.put("start_time", startTime);
		listTaskParam.extendParam.put("end_time", endTime);
	}

	@Override
	protected void onDelLocalMicroblogFinish() {
		super.onDelLocalMicroblogFinish();
		// When a local delete leaves the adapter empty, the empty event is sent with
		// triggerAfterDelete set to true.
		if (mAdapter.getMicroblogData() == null || mAdapter.getMicroblogData().size() == 0) {
			sendDataEmptyEvent(true);
		}
	}
	
	@Override
	protected boolean onSetHasMoreFlag(MicroblogInfoExtList microbloglist) {
		// Paging stops once the adapter holds at least the server's total count; with a count of
		// 45, pages of 20, 20 and 5 leave 45 items, 45 >= 45, so false is returned. Otherwise, or
		// when the list is null, the base rule decides.
		if (microbloglist != null) {
			int count = microbloglist.getCount();
			if (mAdapter.getMicroblogData() != null && mAdapter.getMicroblogData().size() >= count) {
				return false;
			}
		}
		return super.onSetHasMoreFlag(microbloglist);
	}
	
	@Override
	protected void onTaskFinish(boolean bGetCloudDataExceptionHappen, GetMicroblogListTask getMicroblogListTask) {
		super.onTaskFinish(bGetCloudDataExceptionHappen, getMicroblogListTask);
		// Only an empty list after a load fires an event: a DaoException on the task chooses the
		// failure event, and anything else chooses the empty event with triggerAfterDelete false.
		if (mAdapter.getMicroblogData() == null || mAdapter.getMicroblogData().size() == 0) {
			if (getMicroblogListTask.getDaoException() != null) {
				sendDataFailureEvent();
			} else{
				sendDataEmptyEvent(false);
			}
		}
	}

	/**
	 * Scope keys are added only when non-empty, so a null scope from getInstance leaves them out
	 * of the payload.
	 */
	private void sendDataFailureEvent(){
		MapScriptable mapScriptable = new MapScriptable();
		if(!TextUtils.isEmpty(scopeType)){
			mapScriptable.put("scope_type", scopeType);
		}
		if(!TextUtils.isEmpty(scopeId)){
			mapScriptable.put("scope_id", scopeId);
		}
		AppFactory.instance().getIApfEvent().triggerEvent(mActivity, "event_get_list_data_failure", mapScriptable);
	}
	
	private void sendDataEmptyEvent(boolean isAfterDelete){
		MapScriptable mapScriptable = new MapScriptable();
		if(!TextUtils.isEmpty(scopeType)){
			mapScriptable.put("scope_type", scopeType);
		}
		if(!TextUtils.isEmpty(scopeId)){
			mapScriptable.put("scope_id", scopeId);
		}
		// Lets receivers tell an empty list caused by a local delete from one returned by a load.
		mapScriptable.put("triggerAfterDelete", isAfterDelete);
		
		AppFactory.instance().getIApfEvent().triggerEvent(mActivity, "event_get_list_data_empty", mapScriptable);
	}
	
	/**
	 * Built in onAddHeaderView and added as the last header, below the optional square and hot-top
	 * views; updateHeader swaps its single child.
	 */
	private LinearLayout headerContainer;
	@Override
	protected void onAddHeaderView(LayoutInflater inflater, PullToRefreshListView listView) {
		super.onAddHeaderView(inflater, listView);
		headerContainer = new LinearLayout(this.getActivity());
		if (isShowExtraInfo) {
			//置顶栏
			if(WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW){
				View square_view = inflater.inflate(R.layout.weibo_view_top_point, null);
				// mSquareSb and mSquareDivider are set only when extra info is shown and the
				// square view is enabled; the listener that uses them is posted only under the
				// same two conditions.
				mSquareSb = (SquareBar) square_view.findViewById(R.id.sbSquare);
				mSquareDivider = square_view.findViewById(R.id.viewDivider);
				mListView.getRefreshableView().addHeaderView(square_view);
			}
			mHotTopLayout = new HotTopLayout(getActivity());
			// Ad replacement is skipped in guest mode; onLoginNotify applies it once the user logs
			// in.
			if(!GlobalSetting.isGuestMode()){
				mHotTopLayout.setAdvertViewToRepalceHttp();
			}
			
			mListView.getRefreshableView().addHeaderView(mHotTopLayout);
		}
		if (mHeaderView != null) {
			headerContainer.addView(mHeaderView);
		}
		mListView.getRefreshableView().addHeaderView(headerContainer);
	}
	
	private SquareBar mSquareSb;
	private View mSquareDivider;
	private HotTopLayout mHotTopLayout;
	private View mHeaderView;
	/**
	 * Server results fill the square bar; cache results and exceptions are ignored, and done()
	 * falls back to default items if the bar is still empty.
	 */
	private IDataRetrieveListener<PageInfo> listener = new IDataRetrieveListener<PageInfo>() {

		@Override
		public void onServerDataRetrieve(PageInfo pageInfo) {
			afterGetData(pageInfo);
		}

		@Override
		public void onCacheDataRetrieve(PageInfo data, boolean fromCache) {
		}

		private void afterGetData(PageInfo pageInfo) {
			if (pageInfo != null) {
				// Server data can arrive after the activity is gone, so the views are left
				// untouched then.
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				List<PageCategoryItem> listPageCategoryItemInfo = SquareUtil.getItemInfoList(pageInfo);
				// The server items are adjusted for the current scope before the bar is shown.
				List<PageCategoryItem> listPageCategoryItemInfoNew = SquareUtil.addParamsInHavaHot(getMicroblogScope(), listPageCategoryItemInfo);
				
				if (listPageCategoryItemInfoNew != null && !listPageCategoryItemInfoNew.isEmpty() && isShowExtraInfo) {
					mSquareSb.setVisibility(View.VISIBLE);
					mSquareDivider.setVisibility(View.VISIBLE);
					mSquareSb.initView(listPageCategoryItemInfoNew,true);
				}
			}
		}

		@Override
		public void onException(Exception e) {
		}

		@Override
		public void done() {
			// When extra info is off, both views are hidden. Otherwise, if no items were set, the
			// default list is used, and both views are hidden only when that list is also empty.
			List<PageCategoryItem> listPageCategoryItems = mSquareSb.getPageCategoryItems();
			if (!isShowExtraInfo) {
				mSquareSb.setVisibility(View.GONE);
				mSquareDivider.setVisibility(View.GONE);
			} else if (listPageCategoryItems == null || listPageCategoryItems.isEmpty()) {
				List<PageCategoryItem> listPageCategoryItemInfo = SquareUtil.getDefaultItemInfoList(mActivity);
				if (!listPageCategoryItemInfo.isEmpty()) {
					mSquareSb.setVisibility(View.VISIBLE);
					mSquareDivider.setVisibility(View.VISIBLE);
					mSquareSb.initView(listPageCategoryItemInfo,true);
				} else {
					mSquareSb.setVisibility(View.GONE);
					mSquareDivider.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public Handler getCallBackLooperHandler() {
			return mInternalHandler;
		}
	};
	
	@Override
	protected void onPullRefreshBegin() {
		// Both header refreshes run only when extra info is shown; the square bar is refreshed
		// only when the square view is also enabled.
		if (isShowExtraInfo) {
			//秀圈
			if(WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW){
				// A new delegate is made for each refresh, and the square items for the fragment's
				// scope and bizContextId are requested through it.
				PageDelegate delegate = new PageDelegate(this);
				delegate.postCommand(new GetSquareListCmd( mListFragmentParam.scope.scopeType,
						mListFragmentParam.scope.scopeId, mListFragmentParam.viewConfig.bizContextId), listener,null,true);
			}
			
			//热门
			GetHotWbInfoTask getHotWbInfoTask = new GetHotWbInfoTask(getActivity());
			WbAsyncTask.executeOnExecutor(getHotWbInfoTask, new Void[0]);
		}
	}
	
	/**
	 * Fetches hot-post items off the main thread, then fills the hot-top layout and refreshes its
	 * ad view.
	 */
	private class GetHotWbInfoTask extends WbAsyncTask<Void, Void, HotWbTopInfos> {

		public GetHotWbInfoTask(Context context) {
			super(context);
		}

		@Override
		protected HotWbTopInfos doInBackground(Void... params) {
			HotWbTopInfos hotInfos = null;
			// Returns null with no network or when hot posts are hidden; a DaoException is logged
			// and also gives null.
			if (NetWorkUtils.judgeNetWorkStatus(mContext) && !WeiboComponent.PROPERTY_HOT_WEIBO_HIDE) {
				try {
					long orgId = GlobalSetting.getVirtualOrgId();
					long vOrgId = GlobalSetting.getVirtualVOrgId();
					hotInfos = MicroblogManager.INSTANCE.getMicroblogHotServiceExt().getHotWbTopInfos(mListFragmentParam.scope.scopeType,
							mListFragmentParam.scope.scopeId, orgId, vOrgId,mListFragmentParam.viewConfig.bizContextId);
				} catch (DaoException e) {
					e.printStackTrace();
					WeiboLogTool.e("GetHotWbInfoTask", "exception: " + e.getMessage());
				}
			}
			return hotInfos;
		}

		@Override
		protected void onPostExecute(HotWbTopInfos hotWbTopInfos) {
			super.onPostExecute(hotWbTopInfos);
			// Once the fragment is detached, the layout is not updated.
			if (isDetached()) {
				return;
			}
			// The hot list is replaced only when the response has items, but the ad view is
			// refreshed in every case.
			if (hotWbTopInfos != null && hotWbTopInfos.getItems() != null) {
				mHotTopLayout.setHotWbTopInfoList(hotWbTopInfos.getItems(), getMicroblogScope(),mListFragmentParam.viewConfig.bizContextId);
			}

			mHotTopLayout.refreshAdViewAsync("microblog", mListFragmentParam.scope.scopeType,
					mListFragmentParam.scope.scopeId, mListFragmentParam.viewConfig.bizContextId);
		}
	}

	/**
	 * Rewrites the bundle and the scope in mListFragmentParam before refreshing, so the next
	 * onSetTaskParam sends the new filter; isShowExtraInfo keeps its current value.
	 */
	public void refreshData(Long uid, String scopeType, String scopeId, Long startTime, Long endTime, String bizContextId) {
		setParams(getArguments(), uid, scopeType, scopeId, startTime, endTime, isShowExtraInfo, bizContextId);
		mListFragmentParam.scope.scopeType = scopeType;
		mListFragmentParam.scope.scopeId = scopeId;
		pullToRefresh(true);
	}
	
	/**
	 * Each nullable value is stored as a string, with "" for null and Longs in decimal form; for
	 * example, startTime 1500L becomes "1500".
	 */
	private static void setParams(Bundle args, Long uid, String scopeType, String scopeId, Long startTime, Long endTime,
			boolean isShowExtraInfo, String bizContextId) {
		args.putString("uid", uid == null ? "" : String.valueOf(uid));
		args.putString("scope_type", scopeType == null ? "" : scopeType);
		args.putString("scope_id", scopeId == null ? "" : scopeId);
		args.putString("start_time", startTime == null ? "" : String.valueOf(startTime));
		args.putString("end_time", endTime == null ? "" : String.valueOf(endTime));
		args.putBoolean("isShowExtraInfo", isShowExtraInfo);
		args.putString("bizContextId", bizContextId == null ? "" : bizContextId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onLoginNotify() {
		super.onLoginNotify();
		if(mHotTopLayout != null ){
			mHotTopLayout.setAdvertViewToRepalceHttp();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The layout exists only when extra info is shown, so ad rotation is guarded by a null
		// check here and in onPause.
		if(mHotTopLayout != null ){
			mHotTopLayout.startTimePlayAdvert();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mHotTopLayout != null ){
			mHotTopLayout.stopTimePlayAdvert();
		}
	}

	/**
	 * Static, so it holds no reference to the fragment; messages get only the default Handler
	 * handling.
	 */
	private static class InternalHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}
}
