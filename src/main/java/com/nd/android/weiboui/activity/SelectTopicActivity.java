/*
 * Lets the user pick a topic for a post from one list that joins saved favourite topics and hot
 * topics fetched page by page from the microblog service. mMicroblogTopicsList is the single
 * backing list that the adapter, the local loading code and the background task all share. Header
 * rows sit in the same list and differ from topic rows by tid -1 and -2. Adding a topic, or
 * tapping a real topic row, moves that name to the end of the saved JSON array and shows it first.
 * A tap also returns "#name#" as the "content" extra with RESULT_OK and finishes.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.InputMethodUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import utils.EventAspect;
import utils.StringUtils;

public class SelectTopicActivity extends WeiboBaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener {
	/**
	 * Saved topic names, oldest first; the newest name is always at the end, and the list shows
	 * them in reverse.
	 */
	private JSONArray mLocalTopics;
	private LayoutInflater mInflater;
	private PullToRefreshListView mTopicListView;
	private TopicItemAdapter mAdapter;
	/**
	 * Row order is local header, local topics newest first, hot header, then hot topics in page
	 * order.
	 */
	private List<MicroblogTopic> mMicroblogTopicsList;
	/**
	 * Kept alongside the adapter's list; the copy made on load also includes the local header row.
	 */
	private List<MicroblogTopic> mLocalTopicsList;
	private EditText mEtNewTopic;
	// 上拉加载
	protected View mFootView;
	private View mFooterProgressBar;
	private TextView mFooterText;
	/**
	 * -1 means no page has loaded yet; requests ask for mPage + 1, so the first is page 0, and it
	 * only advances after a successful response.
	 */
	private int mPage = -1;
	/**
	 * Gates onLastItemVisible; it is cleared when a load starts, so at most one scroll-triggered
	 * load runs at a time.
	 */
	private boolean mHasMoreData = false;
	/**
	 * Local topic rows use tid 0, so these negative ids keep the two header rows apart from them.
	 */
	private static long LOCAL_TOPIC_TAG_ID = -1; // 本地话题分类的ID
	private static long HOT_TOPIC_TAG_ID = -2; // 热门话题分类的ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_activity_select_topic);
		// initView must run first, because the event and data setup use the views it looks up.
		initView();
		initEvent();
		initData();

		EventAspect.statisticsEvent(this, "social_weibo_page_microblog_select_topic", null);
	}

	private void initView() {
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.weibo_favorite_topics);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mEtNewTopic = (EditText) findViewById(R.id.et_new_topic);
		mTopicListView = (PullToRefreshListView) findViewById(R.id.listview_local_topic);
		mFootView = mInflater.inflate(R.layout.weibo_list_footer, null);
		// Added as non-selectable, so taps on the footer do not select it.
		mTopicListView.getRefreshableView().addFooterView(mFootView, null, false);
		mFooterProgressBar = mFootView.findViewById(R.id.progressBar_footer);
		mFooterText = (TextView) mFootView.findViewById(R.id.text_footer);
	}

	private void initData() {
		// Fills the backing list before the adapter is created, so the saved topics show at once.
		getLocalTopic();
		mAdapter = new TopicItemAdapter();
		mTopicListView.setAdapter(mAdapter);
		new GetHotTopicTask().execute();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	private void initEvent() {
		findViewById(R.id.btn_add_new_topic).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String topicName = mEtNewTopic.getText().toString().trim();
				if (StringUtils.isEmpty(topicName)) {
					ToastUtils.display(R.string.weibo_topic_not_null);
				} else {
					Map<String, Object> args = new MapScriptable<String, Object>();
					args.put("topic", topicName);
					EventAspect.statisticsEvent(SelectTopicActivity.this, "weibo_components001001001003001", args);
					addToLocalTopic(topicName);
					InputMethodUtils.hideSoftInput(SelectTopicActivity.this, mEtNewTopic);
				}
				// Runs on both branches, so an empty or whitespace-only entry is cleared as well.
				mEtNewTopic.setText(""); // 清空输入框中的内容
			}
		});
		mTopicListView.setOnItemClickListener(this);
		// Only last-item paging is used; pull-to-refresh is off.
		mTopicListView.setPullToRefreshEnabled(false);
		mTopicListView.setOnLastItemVisibleListener(this);
	}

	/**
	 * Creates the backing list if needed and puts the local header at index 0, once only.
	 */
	private void initLocalTopicTag() {
		if (mMicroblogTopicsList == null) {
			mMicroblogTopicsList = new ArrayList<MicroblogTopic>();
		}
		if (isContainsTopicTag(LOCAL_TOPIC_TAG_ID)) {
			return;
		}
		// 加上本地话题分类标识
		MicroblogTopic microblogTopic = new MicroblogTopic();
		microblogTopic.setId(String.valueOf(LOCAL_TOPIC_TAG_ID));
		microblogTopic.setName(getString(R.string.weibo_local_topic));
		microblogTopic.setTid(LOCAL_TOPIC_TAG_ID);
		mMicroblogTopicsList.add(0, microblogTopic);
	}

	/**
	 * Linear scan by tid; a null list counts as not containing the header.
	 */
	private boolean isContainsTopicTag(long tagId) {
		if (mMicroblogTopicsList != null) {
			for (MicroblogTopic microblogTopic : mMicroblogTopicsList) {
				if (microblogTopic.getTid() == tagId) {
					// 已经包含“分类”标识
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Saved topics are rebuilt with id "0" and tid 0, which makes them selectable rows.
	 */
	private MicroblogTopic initLocalTopic(String topic) {
		MicroblogTopic microblogTopic = new MicroblogTopic();
		microblogTopic.setId("0");
		microblogTopic.setName(topic);
		microblogTopic.setTid(0L);
		return microblogTopic;
	}

	/**
	 * Rows are selectable only when non-null and not one of the two header rows.
	 */
	private boolean isTopicAvailable(MicroblogTopic microblogTopic) {
		if ((microblogTopic != null) && (microblogTopic.getTid() != LOCAL_TOPIC_TAG_ID) && (microblogTopic.getTid() != HOT_TOPIC_TAG_ID)) {
			return true;
		}
		return false;
	}

	/** 获取本地常用话题 **/
	private void getLocalTopic() {
		// Malformed JSON is logged and treated the same as an empty array.
		String localTopic = WeiboSpHelper.getStringPreference(this, "favorite_topic", true);
		if (!TextUtils.isEmpty(localTopic)) {
			try {
				mLocalTopics = new JSONArray(localTopic);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (mLocalTopics == null) {
			mLocalTopics = new JSONArray();
		}

		int length = mLocalTopics.length();
		if (0 == length) {
			return;
		}
		initLocalTopicTag();
		// Iterates from the end so the newest name comes first; stored ["a","b","c"] gives header,
		// c, b, a.
		for (int i = length - 1; i >= 0; i--) {
			mMicroblogTopicsList.add(initLocalTopic(mLocalTopics.optString(i)));
		}
		if (mLocalTopicsList == null) {
			mLocalTopicsList = new ArrayList<MicroblogTopic>();
		}
		mLocalTopicsList.addAll(mMicroblogTopicsList);

	}

	/** 添加话题到本地 **/
	private void addToLocalTopic(String topic) {
		// If the topic is already the newest, nothing is saved or redrawn. On an empty array,
		// index -1 yields the default "", so any non-empty topic passes.
		if (mLocalTopics.optString(mLocalTopics.length() - 1, "").equals(topic)) {
			return;
		}
		// Rebuilds the array without the topic, then appends it; adding "a" to ["a","b","c"] gives
		// ["b","c","a"].
		JSONArray data = new JSONArray();
		for (int i = 0; i < mLocalTopics.length(); i++) {
			if (!mLocalTopics.optString(i).equals(topic)) {
				data.put(mLocalTopics.optString(i));
			}
		}
		mLocalTopics = data;
		mLocalTopics.put(topic);

		// Removes the first row with the same name from each list, so re-adding an existing name
		// does not duplicate it. The break stops the loop right after the removal, before the
		// cached size goes stale.
		if (mLocalTopicsList != null && mLocalTopicsList.size() > 0) {
			for (int i = 0, size = mLocalTopicsList.size(); i < size; i++) {
				MicroblogTopic commonTopic = mLocalTopicsList.get(i);
				if (commonTopic != null && !TextUtils.isEmpty(commonTopic.getName())) {
					if (commonTopic.getName().equals(topic)) {
						mLocalTopicsList.remove(i);
						break;
					}
				}
			}
			for (int i = 0, size = mMicroblogTopicsList.size(); i < size; i++) {
				MicroblogTopic tm = mMicroblogTopicsList.get(i);
				if (tm != null && !TextUtils.isEmpty(tm.getName())) {
					if (tm.getName().equals(topic)) {
						mMicroblogTopicsList.remove(i);
						break;
					}
				}
			}
		}
		if (mLocalTopicsList == null) {
			mLocalTopicsList = new ArrayList<MicroblogTopic>();
		}
		mLocalTopicsList.add(0, initLocalTopic(topic));

		// Saves the reordered array before the on-screen list is updated.
		WeiboSpHelper.saveStringPreference(this, "favorite_topic", true, mLocalTopics.toString());
		// 判断是否已经有“分类”已经有标识，防止重复添加
		if (mAdapter == null) {
			mAdapter = new TopicItemAdapter();
		}
		// Ensures the header exists, so that addData's insert at index 1 lands just after it.
		if (!isContainsTopicTag(LOCAL_TOPIC_TAG_ID)) {
			initLocalTopicTag();
		}
		mAdapter.addData(initLocalTopic(topic));
	}

	@Override
	public void onLastItemVisible() {
		if (!mHasMoreData) {
			return;
		}
		// Clearing the flag stops repeated triggers while this request is still running.
		mHasMoreData = false;
		mFootView.setVisibility(View.VISIBLE);
		new GetHotTopicTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The item can be null or a header row; isTopicAvailable filters both out.
		MicroblogTopic microblogTopic = (MicroblogTopic) adapterView.getAdapter().getItem(position);
		if (isTopicAvailable(microblogTopic)) {
			addToLocalTopic(microblogTopic.getName());
			Intent data = new Intent();
			// Saved first through addToLocalTopic, then returned wrapped in # marks.
			data.putExtra("content", "#" + microblogTopic.getName() + "#");
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	class TopicItemAdapter extends BaseAdapter {

		public void addData(MicroblogTopic microblogTopic) {
			// Index 1 is the slot just after the local header, so the new topic shows first among
			// the local rows.
			mMicroblogTopicsList.add(1, microblogTopic);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (mMicroblogTopicsList == null) {
				return 0;
			}
			return mMicroblogTopicsList.size();
		}

		@Override
		public MicroblogTopic getItem(int position) {
			if (mMicroblogTopicsList == null) {
				return null;
			}
			// Returns null on an empty list instead of reading index 0.
			if (mMicroblogTopicsList.size() < 1) {
				return null;
			}
			return mMicroblogTopicsList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			// Holder pattern: the view's tag keeps its TextView, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.weibo_list_item_topic, null);
				textView = (TextView) convertView.findViewById(R.id.tv_topic_name);
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			MicroblogTopic microblogTopic = getItem(position);
			String tagName = microblogTopic.getName();
			if (!StringUtils.isEmpty(tagName)) {
				// 获取话题名称的父view
				LinearLayout linearLayout = (LinearLayout) textView.getParent();
				// Topic rows get # marks and black text; header rows show the plain name in the
				// tag colours.
				if (isTopicAvailable(microblogTopic)) {
					linearLayout.setBackgroundColor(getResources().getColor(R.color.weibo_topic_item));
					textView.setText("#" + tagName + "#");
					textView.setTextColor(getResources().getColor(R.color.black));
				} else {
					textView.setTextColor(getResources().getColor(R.color.weibo_activity_select_topic_text_color));
					linearLayout.setBackgroundColor(getResources().getColor(R.color.weibo_topic_tag));
					textView.setText(tagName);
				}
			}
			return convertView;
		}

	}

	/**
	 * The service call runs off the UI thread; onPostExecute applies the result on the UI thread.
	 */
	private class GetHotTopicTask extends AsyncTask<Void, Void, List<MicroblogTopic>> {

		DaoException daoException;

		@Override
		protected List<MicroblogTopic> doInBackground(Void... params) {
			mHasMoreData = false;
			MicroblogTopicList list = null;
			try {
				long mOrgId = GlobalSetting.getVirtualOrgId();

				long mVOrgId = GlobalSetting.getVirtualVOrgId();
				// When a school scope is in the square menu, the public scope is queried with
				// scopeId cleared; otherwise the unscoped call is used. Both ask for 20 items.
				if (MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
					MicroblogScope microblogScope = MicroblogScopeHelper.getPublicScope();
					microblogScope.scopeId = null;
					list = MicroblogManager.INSTANCE.getMicroBlogService().getHotTopicList(microblogScope, mPage + 1,
							20, false, mOrgId, mVOrgId);
				} else {
					list = MicroblogManager.INSTANCE.getMicroBlogService().getHotTopicList(mPage + 1,
							20, false, mOrgId, mVOrgId);
				}
			} catch (DaoException e) {
				daoException = e;
				e.printStackTrace();
			}
			// Null means the call failed or returned no list object.
			return list != null ? list.getItems() : null;
		}

		@Override
		protected void onPostExecute(List<MicroblogTopic> topicList) {
			super.onPostExecute(topicList);
			// On failure the flag is set again and mPage stays the same, so the next scroll to the
			// end retries the same page.
			if (topicList == null) {
				if (null != daoException) {
					ToastUtils.display(ErrMsgHelper.getDaoExceptionErrMsg(SelectTopicActivity.this, daoException));
				}
				mHasMoreData = true;
				mFootView.setVisibility(View.GONE);
				return;
			}
			mPage += 1;
			// An empty page stops paging: on page 0 the footer is hidden; on later pages it shows
			// a no-more-data message.
			if (topicList.size() == 0) {
				mHasMoreData = false;
				if (mPage == 0) {
					mFootView.setVisibility(View.GONE);
				} else {
					mFootView.setVisibility(View.VISIBLE);
					mFooterProgressBar.setVisibility(View.GONE);
					mFooterText.setText(R.string.weibo_foot_no_more_data);
				}
				return;
			}
			mHasMoreData = true;
			mFootView.setVisibility(View.GONE);
			if (mMicroblogTopicsList == null) {
				mMicroblogTopicsList = new ArrayList<MicroblogTopic>();
			}
			// 如果热门话题未加上分类标识，要添加上
			if (!isContainsTopicTag(HOT_TOPIC_TAG_ID)) {
				MicroblogTopic microblogTopic = new MicroblogTopic();
				microblogTopic.setId(String.valueOf(HOT_TOPIC_TAG_ID));
				microblogTopic.setName(getString(R.string.weibo_hot_topic));
				microblogTopic.setTid(HOT_TOPIC_TAG_ID);
				mMicroblogTopicsList.add(microblogTopic);
			}
			mMicroblogTopicsList.addAll(topicList);
			mAdapter.notifyDataSetChanged();
		}
	}

}
