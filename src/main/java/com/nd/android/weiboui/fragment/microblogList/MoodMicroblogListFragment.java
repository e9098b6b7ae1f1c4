/*
 * Shows the current user's mood posts for one target day and lets each post be marked visible or
 * hidden. getInstance packs the day and an optional string of visible ids into the arguments,
 * onInitConfig reads them back, and onSetTaskParam passes them to the list task. When a load
 * finishes, setVisibleValue ticks a post's eye flag only if its id appears as a whole token in
 * that string. getMicVisibleStateJson later collects the flags from the adapter for the caller.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.weibo.WeiboJsonUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的心情微博列表界面
 */
public class MoodMicroblogListFragment extends BaseMicroblogListFragment {

	private static final String PARAM_UID = "uid";
	private RelativeLayout mEmptyLayout;
	private TextView mTvEmptyContent;
	private long mUid;
	private View mFootView;
	private View mFooterProgressBar;
	private TextView mFooterText;
	private long mTargetDayInMill;
	/**
	 * Null or empty means no ids were passed; onSetTaskParam and setVisibleValue both key off
	 * that.
	 */
	private String mWeiboVisibleIds;//外部传入的可见微博ids

	@Override
	public void onSetTaskParam(ListTaskParam taskParam) {
		// getInstance stores no "uid" argument, so Bundle.getLong yields 0 here and the global uid
		// is used instead.
		if(mUid == 0){
			mUid = GlobalSetting.getUid();
		}
		taskParam.extObj = mUid;
		taskParam.targetDayInMil = mTargetDayInMill;
		// True only when no visible-ids string was passed in, so the task fetches the visibility
		// itself.
		taskParam.isGetWeibListVisible = TextUtils.isEmpty(mWeiboVisibleIds);
	}

	public static MoodMicroblogListFragment getInstance(long targetDayInMill, String weiboVisibleIds) {
		Bundle bundle = new Bundle();
		ListFragmentParam param = ListFragmentParam.createMoodParam(ViewConfig.createMoodListConfig(true , false , false), false);
		bundle.putSerializable("ListFragmentParam", param);
		bundle.putLong("target_day_in_mill" , targetDayInMill);
		bundle.putString("visible_ids" , weiboVisibleIds);
		MoodMicroblogListFragment f = new MoodMicroblogListFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected void onInitConfig(Bundle b) {
		super.onInitConfig(b);
		Bundle args = getArguments();
		mUid = args.getLong(PARAM_UID);
		mTargetDayInMill = args.getLong("target_day_in_mill");
		mWeiboVisibleIds = args.getString("visible_ids");
	}

	@Override
	protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView listView) {
		// The empty-state view is added as a non-selectable footer that stays attached;
		// checkIsNeedShowEmptyView only toggles its inner layout.
		View empty = inflater.inflate(R.layout.weibo_list_header_homepage_empty, null);
		mEmptyLayout = (RelativeLayout) empty.findViewById(R.id.rl_empty_layout);
		mTvEmptyContent = (TextView) empty.findViewById(R.id.weibo_prompt_text);
		mTvEmptyContent.setText(R.string.weibo_no_tweet_me);
		listView.getRefreshableView().addFooterView(empty, null, false);

		mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
		listView.getRefreshableView().addFooterView(mFootView , null, false);
		mFooterProgressBar = mFootView.findViewById(R.id.progressBar_footer);
		mFooterText = (TextView) mFootView.findViewById(R.id.text_footer);
	}

	@Override
	protected void onPullRefreshBegin() {
		mFootView.setVisibility(View.GONE);
	}

	@Override
	protected void onTaskFinish(boolean isSuccess, GetMicroblogListTask task) {
		super.onTaskFinish(isSuccess, task);
		boolean isNetRequestSuccess = task.isNetRequestSuccess();
		// On success with a network result, the empty view and the "last updated" label are
		// refreshed and the passed ids are applied to the newest list.
		if(isSuccess){
			if(isNetRequestSuccess){
				checkIsNeedShowEmptyView();

				String lastUpdatedLabel = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(lastUpdatedLabel);
		        setVisibleValue(mNewestMicroblogList);
			}
		}else{
			// In this branch a network result that came back empty means paging is exhausted, so
			// the footer stays visible with the spinner hidden and a "no more data" text. In any
			// other case the footer is hidden.
			boolean isNoMoreData = false;
			if(isNetRequestSuccess){
				List<MicroblogInfoExt> list = task.getNetMicroblogList().getItems();
				setVisibleValue(list);
				isNoMoreData = list.isEmpty();
			}
			if(isNoMoreData){
				mFooterProgressBar.setVisibility(View.GONE);
				mFooterText.setText(R.string.weibo_foot_no_more_data);
			}else{
				mFootView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onLoadMoreBegin() {
		mFootView.setVisibility(View.VISIBLE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterText.setText(R.string.weibo_foot_loading);
	}

	@Override
	protected List<MicroblogInfoExt> getLocalMicroblogList() {
		return null;
	}

	@Override
	protected void onAddLocalMicroblogFinish() {
		super.onAddLocalMicroblogFinish();
		checkIsNeedShowEmptyView();
	}

	@Override
	protected void onDelLocalMicroblogFinish() {
		super.onDelLocalMicroblogFinish();
		checkIsNeedShowEmptyView();
	}

	/**
	 * A null or empty adapter list counts as empty, so the placeholder shows in both cases.
	 */
	private void checkIsNeedShowEmptyView(){
		if(mAdapter.getMicroblogData() == null || mAdapter.getMicroblogData().isEmpty()){
			mEmptyLayout.setVisibility(View.VISIBLE);
		}else{
			mEmptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取心情所有微博可见态json，json为一个String-String的键值对：
	 * key：weibo_key_mic_state_visible，value：可见心情微博json
	 * key：weibo_key_mic_state_invisible，value：不可见心情微博ids
	 */
	public String getMicVisibleStateJson() {
		JSONObject result = new JSONObject();
		List<MicroblogInfoExt> data = mAdapter.getMicroblogData();
		if(data != null) {
			List<MicroblogInfoExt> visibleList = new ArrayList<MicroblogInfoExt>();
			JSONArray invisibleIds = new JSONArray();

			for(MicroblogInfoExt ext : data) {
				if(ext.isEyeChecked()) {
					visibleList.add(ext);
				} else {
					invisibleIds.put(ext.getId());
				}
			}

			String visibleIds = WeiboJsonUtil.getMicArrayJsonForExternal(visibleList);
			// Each key is put in its own try, so a failure on one still lets the other be written.
			try {
				result.put("weibo_key_mic_state_visible", visibleIds);
			}catch (JSONException e){
				e.printStackTrace();
			}
			try {
				result.put("weibo_key_mic_state_invisible", invisibleIds.toString());
			}catch (JSONException e){
				e.printStackTrace();
			}
		}
		return result.toString();
	}


	/**
	 * 根据传入的可见微博ids设置微博的可见态
	 */
	private void setVisibleValue(List<MicroblogInfoExt> ext) {
		// Leaves the lists untouched when there is nothing to apply or no ids string was passed
		// in.
		if(ext == null || ext.isEmpty() || TextUtils.isEmpty(mWeiboVisibleIds)) {
			return;
		}
		for(MicroblogInfoExt weibo : ext) {
			// The id must occur in the ids string as a whole token, not as part of a longer id.
			boolean isVisible = containsId(mWeiboVisibleIds, weibo.getId());
			weibo.setEyeChecked(isVisible);
		}
	}

	/**
	 * Scans every occurrence of id and accepts the first one bounded by the string edges or by
	 * non-id characters. With ids "12,123", id "12" matches at 0 because ',' follows it. With id
	 * "23", the hit at 4 is preceded by '1', so the scan resumes at 5, finds nothing, and returns
	 * false.
	 */
	private static boolean containsId(String ids, String id) {
		int from = 0;
		while (from <= ids.length()) {
			int index = ids.indexOf(id, from);
			if (index < 0) {
				return false;
			}
			int end = index + id.length();
			if ((index == 0 || !isIdChar(ids.charAt(index - 1)))
					&& (end == ids.length() || !isIdChar(ids.charAt(end)))) {
				return true;
			}
			// Moving one past the last hit makes sure overlapping occurrences are still checked.
			from = index + 1;
		}
		return false;
	}

	/**
	 * Letters, digits, '-' and '_' count as part of an id; anything else acts as a separator.
	 */
	private static boolean isIdChar(char c) {
		return Character.isLetterOrDigit(c) || c == '-' || c == '_';
	}
}
