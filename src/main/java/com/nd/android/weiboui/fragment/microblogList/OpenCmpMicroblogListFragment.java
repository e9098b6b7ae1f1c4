/*
 * Provides a scoped post list that can reopen at the last viewed item. On destroy and on state
 * save, saveItemOffset stores the absolute index of the first visible item and its pixel top in
 * preferences keyed by scope. getItemOffset reads the index back and asks the cache to start ten
 * items earlier. After a non-forced successful load, onTaskFinish reads the pixel top on the io
 * scheduler and scrolls back to the stored item. A forced network load resets the offset to zero.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class OpenCmpMicroblogListFragment extends EmptyMicroblogListFragment {
	private Callback mCallback = null;
	private final String ITEM_VIEW_COUNT_NOW = "item_count_now";
	private final String ITEM_VIEW_OFFSET_NOW = "item_offset_now";
	/**
	 * Absolute index of the first visible item as last saved; itemOffset is where the cached list
	 * starts.
	 */
	private int offsetAll = 0;// 总数，用来储存数据
	private int itemOffset = 0;

	@Override
	protected Map<String, Object> getItemOffset() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Starting the cache ten items before the saved index leaves rows above it. For example,
		// saved 25 gives itemOffset 15, and a saved 7 gives 0.
		int offsetSp = WeiboSpHelper.getIntPreference(mActivity,
				getSaveKey(mListFragmentParam.scope, ITEM_VIEW_COUNT_NOW),
				true, 0);
		offsetAll = offsetSp;
		if (offsetAll > 10)
			itemOffset = offsetAll - 10;
		else
			itemOffset = 0;
		map.put("cache_list_item_offset", itemOffset);
		return map;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		saveItemOffset();
	}

	private void saveItemOffset() {
		String saveKey = getSaveKey(mListFragmentParam.scope,
				ITEM_VIEW_COUNT_NOW);
		// The list position is relative to the cache window, so itemOffset is added back and the
		// headers are removed. For example, offset 15, first visible 12 and 2 headers store 25. At
		// or above the headers, only itemOffset is stored.
		if (mListView.getRefreshableView().getFirstVisiblePosition() <= mListView
				.getRefreshableView().getHeaderViewsCount()) {
			WeiboSpHelper.saveIntPreference(mActivity, saveKey, true,
					itemOffset);
		} else {
			WeiboSpHelper.saveIntPreference(
					mActivity,
					saveKey,
					true,
					itemOffset
							+ mListView.getRefreshableView()
									.getFirstVisiblePosition()
							- mListView.getRefreshableView()
									.getHeaderViewsCount());
		}
		String saveKeyPosition = getSaveKey(mListFragmentParam.scope,
				ITEM_VIEW_OFFSET_NOW);
		// Stores the pixel top of the first child so setSelectionFromTop can restore the exact
		// scroll, or 0 when nothing is laid out.
		if (mListView.getRefreshableView().getChildCount() > 0) {
			WeiboSpHelper.saveIntPreference(mActivity, saveKeyPosition, true,
					mListView.getRefreshableView().getChildAt(0).getTop());
		} else {
			WeiboSpHelper.saveIntPreference(mActivity, saveKeyPosition, true,
					0);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveItemOffset();
	}

	public static OpenCmpMicroblogListFragment getInstance(MicroblogScope ms,
			Callback callback, boolean canLongClick, boolean canGotoDetail,
			boolean showAnswerCmp, boolean showShareLine,
			String kindContentDetailTag, boolean isNeedRemember) {
		OpenCmpMicroblogListFragment f = new OpenCmpMicroblogListFragment();
		ViewConfig config = ViewConfig.createScopeWeiboListConfig(canLongClick,
				canGotoDetail, showAnswerCmp, showShareLine);
		config.bizContextId = kindContentDetailTag;
		ListFragmentParam param = ListFragmentParam.createMainParam(ms, config);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ListFragmentParam", param);
		bundle.putBoolean("isNeedRemember", isNeedRemember);
		f.setArguments(bundle);
		f.setCallback(callback);
		return f;
	}

	@Override
	protected void onInitConfig(Bundle b) {
		super.onInitConfig(b);
		Bundle data = getArguments();
		// Not remembering the position forces the first load to come from the network.
		mFirstForceNet = !data.getBoolean("isNeedRemember");
		switch (mListFragmentParam.scope.scopeType) {
		case "0":
		case "1":
			mMultiScopeId = false;
			break;
		default:
			// Scope types "0" and "1" never use multiple scope ids. For other types, the flag is
			// true when the extra's inner object is empty or when the scope carries no
			// MicroblogScopeExtra.
			mMultiScopeId = TextUtils.isEmpty((String) (mListFragmentParam.scope
					.getExtObject() instanceof MicroblogScopeExtra ? ((MicroblogScopeExtra) mListFragmentParam.scope
					.getExtObject()).getExtObject() : ""));
			break;
		}
	}

	@Override
	public void onSetTaskParam(ListTaskParam taskParam) {
		// Paging follows the base class's mOffset with a fixed page size of 20.
		taskParam.page = mOffset;
		taskParam.pageSize = 20;
	}

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public void refreshView() {
		mListView.getRefreshableView().setSelectionFromTop(0, 0);
		pullToRefresh(true);
	}

	public Observable<Integer> getListPosition() {
		return Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				int offsetSp = WeiboSpHelper.getIntPreference(mActivity,
						getSaveKey(mListFragmentParam.scope,
								ITEM_VIEW_OFFSET_NOW), true, 0);
				subscriber.onNext(offsetSp);
				subscriber.onCompleted();
			}
		});
	}

	private static String getSaveKey(MicroblogScope ms, String key) {
		// Keys combine the name with the scope type and id, so each scope keeps its own saved
		// position.
		return key + ms.scopeType + ms.scopeId;
	}

	@Override
	protected void onTaskFinish(boolean isSuccess, GetMicroblogListTask task) {
		super.onTaskFinish(isSuccess, task);
		// 强制网络加载成功后重置偏移
		if (isSuccess && task.isForceNet()) {
			itemOffset = 0;
		}
		// 非强制网络加载成功后滚动到上次浏览的位置
		if (isSuccess && !task.isForceNet()) {
			// The preference is read on the io scheduler, and the scroll is posted back to the
			// list view so it runs on its thread.
			getListPosition()
					.subscribeOn(Schedulers.io())
					.subscribe(
							new rx.Observer<Integer>() {
								@Override
								public void onCompleted() {
								}

								@Override
								public void onError(Throwable throwable) {
								}

								@Override
								public void onNext(final Integer offset) {
									mListView.getRefreshableView()
											.post(new Runnable() {
												public void run() {
													// Converts the saved absolute index back into a list
													// position, e.g. 25 - 15 + 2 headers = 12. Resetting
													// the adapter first means the selection applies to
													// the reloaded data.
													int position = offsetAll
															- itemOffset
															+ mListView
																	.getRefreshableView()
																	.getHeaderViewsCount();
													mListView
															.setAdapter(mAdapter);
													mListView
															.getRefreshableView()
															.setSelectionFromTop(
																	position,
																	offset);
												}
											});
								}
							});
		}
		if (mCallback != null) {
			mCallback.onTaskFinish();
		}
	}

	public interface Callback {
		void onTaskFinish();
	}


}
