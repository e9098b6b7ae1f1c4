/*
 * Shows either the users that uid follows or that uid's fans as a pull-to-refresh list, loaded one
 * page at a time. A pull-down (and the first display) goes through performRefresh, and reaching
 * the last row goes through onLastItemVisible. Both start a GetUserListTask, which calls the
 * following or fans service in the background and then replaces or appends to userList on the main
 * thread. mState (0 idle, 1 refreshing, 2 loading more) and mHasMoreData are shared by these paths
 * to keep requests from overlapping. In select mode a tapped user's uid is returned to the host
 * activity; otherwise that user's home page opens.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注或者粉丝的列表
 *
 */
public class RelationshipFragment extends Fragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private static final String TAG = "RelationshipFragment";
	/**
	 * Value of type that selects the following-list call; GetUserListTask sends any other value,
	 * including RELATION_FOLLOWER, to the fans call.
	 */
	public static final int RELATION_FOLLOWING = 0;
	public static final int RELATION_FOLLOWER = 1;
	/**
	 * Argument key; when true, tapping a user returns that user's uid to the calling activity
	 * instead of opening the user's home page.
	 */
	public static final String IS_SELECT_MODE = "IS_SELECT_MODE";

	private PullToRefreshListView listView;
	private RelationshipAdapter mAdapter;
	private View footView;
	/**
	 * Rows shown by the adapter; a refresh replaces its contents and a load-more appends to them,
	 * both in onPostExecute on the main thread.
	 */
	private ArrayList<MicroblogFriendshipUserInfo> userList = new ArrayList<MicroblogFriendshipUserInfo>();
	private GetUserListTask getTask;
	private View load;
	private View noData;

	private long uid;
	private int type;
	
	private boolean mIsSelectMode = false;

	// 0: 空闲, 1: 下拉刷新中, 2: 加载更多中
	private int mState = 0;

	/**
	 * Set false when a page comes back empty and true again when a refresh returns rows;
	 * onLastItemVisible stops paging while it is false.
	 */
	private boolean mHasMoreData = true;

	/**
	 * Packs the three values into arguments, which onCreateView reads back under the same keys.
	 */
	public static RelationshipFragment newInstance(long uid, int type, boolean isSelectMode) {
		RelationshipFragment relationshipFragment = new RelationshipFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("uid", uid);
		bundle.putInt("type", type);
		bundle.putBoolean(IS_SELECT_MODE, isSelectMode);
		relationshipFragment.setArguments(bundle);
		return relationshipFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// getArguments() is used without a null check, so the fragment must be built through
		// newInstance.
		Bundle bundle = getArguments();
		uid = bundle.getLong("uid");
		type = bundle.getInt("type");
		mIsSelectMode = bundle.getBoolean(IS_SELECT_MODE);
		
		View view = inflater.inflate(R.layout.weibo_fragment_relationship, null);
		load = view.findViewById(R.id.load);
		noData = view.findViewById(R.id.noData);
		footView = inflater.inflate(R.layout.weibo_list_footer, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		mAdapter = new RelationshipAdapter();
		listView.getRefreshableView().addFooterView(footView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		// The first page is fetched as soon as the view exists, through the same path as a
		// pull-down.
		performRefresh();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a task that is still running is cancelled, with interruption, once the fragment is
		// destroyed.
		if (getTask != null && getTask.getStatus() == AsyncTask.Status.RUNNING) {
			getTask.cancel(true);
		}
		getTask = null;
	}

	/**
	 * Shows the empty placeholder when no rows are loaded and always hides the initial loading
	 * view, whether the load succeeded or failed.
	 */
	private void setView() {
		if (userList == null || userList.size() == 0) {
			noData.setVisibility(View.VISIBLE);

		} else {
			noData.setVisibility(View.GONE);
		}
		load.setVisibility(View.GONE);
	}
	
	private class RelationshipAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;

		public RelationshipAdapter() {
			inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return userList.size();
		}

		@Override
		public MicroblogFriendshipUserInfo getItem(int position) {
			if (position >= 0 && position < userList.size()) {
				return userList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.weibo_list_item_relationship, null);
			}
			MicroblogFriendshipUserInfo userInfo = getItem(position);
			ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView followerCount = (TextView) convertView.findViewById(R.id.follwer_count);
			ContentServiceAvatarManager.displayAvatar(userInfo.getUid(),avatar);
			UserAdapterHelper.displayUser(userInfo.getUid(), name);
			// Shows the fans count with a localized label appended, e.g. a count of 12 becomes
			// "12" followed by the label text.
			followerCount.setText(userInfo.getFansNum()+getResources().getString(R.string.weibo_follower));
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Because of the footer, the list's adapter wraps mAdapter, so the position is resolved
		// through it; rows without a user, such as the footer, give null and are ignored.
		MicroblogFriendshipUserInfo userInfo = (MicroblogFriendshipUserInfo) parent.getAdapter().getItem(position);
		if(userInfo != null){
			if(mIsSelectMode){
				Intent intent = new Intent();
				// The uid is returned as a string under the key "uid", and the host activity
				// finishes with RESULT_OK.
				intent.putExtra("uid", String.valueOf(userInfo.getUid()));
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			} else{
				WeiboActivityUtils.toMicroblogHomePageActivity(getActivity(),userInfo.getUid());
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		performRefresh();
	}

	/**
	 * A second pull during a refresh is ignored; an unfinished load-more is cancelled so that its
	 * page is not appended to the new list.
	 */
	private void performRefresh() {
		if (mState == 1) {
			return;
		}

		mState = 1;

		if (getTask != null && getTask.getStatus() != AsyncTask.Status.FINISHED) {
			getTask.cancel(true);
		}
		// Long.MAX_VALUE as the maximum id puts no upper bound on the request.
		getTask = new GetUserListTask(Long.MAX_VALUE);
		WbAsyncTask.executeOnExecutor(getTask);
	}

	@Override
	public void onLastItemVisible() {

		// Paging runs only when more data is expected, nothing else is in flight, and there is a
		// last row to continue from.
		if (!mHasMoreData || mState != 0 || userList.isEmpty()) {
			return;
		}
		mState = 2;

		// The last row's fid becomes the maxId of the next request, so the next page continues
		// from where the list ends.
		MicroblogFriendshipUserInfo userInfo = userList.get(userList.size() - 1);
		if (userInfo == null) {
			return;
		}

		footView.setVisibility(View.VISIBLE);
		getTask = new GetUserListTask(userInfo.getFid());
		WbAsyncTask.executeOnExecutor(getTask);
	}

	/**
	 * Fetches one page of following or fans for uid in the background and merges it on the main
	 * thread; mMaxId, mPageSize, mDaoException, mContext and mBeginTime are inherited from
	 * WbAsyncTask.
	 */
	private class GetUserListTask extends WbAsyncTask<Void, Void, List<MicroblogFriendshipUserInfo>> {

		boolean isPullRefresh = false;
		
		public GetUserListTask(long maxId) {
			super(RelationshipFragment.this.getActivity(), maxId);
			// The base class's isPullToRefresh is read once here, and it decides which branch of
			// onPostExecute handles the result.
			isPullRefresh = this.isPullToRefresh();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected List<MicroblogFriendshipUserInfo> doInBackground(Void... params) {
			List<MicroblogFriendshipUserInfo> result = null;
			// With no network, a DaoException or no list from the service, the result stays null,
			// which onPostExecute treats as a failure; the exception is kept to build the error
			// message.
			if(NetWorkUtils.judgeNetWorkStatus(RelationshipFragment.this.getActivity())) {
				try {
					long virtualOrgId = GlobalSetting.getVirtualOrgId();
					long virtualDistId = GlobalSetting.getVirtualVOrgId();
					MicroblogFriendshipUserList friendshipList = null;
					if (type == RELATION_FOLLOWING) {// 关注列表接口
						friendshipList = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowingList(uid, mMaxId, mPageSize,virtualOrgId,virtualDistId);
					} else {// 粉丝列表接口
						friendshipList = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFansList(uid, mMaxId, mPageSize,virtualOrgId,virtualDistId);
					}
					
					if(friendshipList != null){
						result = friendshipList.getItems();
					}
				} catch (DaoException e) {
					mDaoException = e;
					e.printStackTrace();
				}
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(List<MicroblogFriendshipUserInfo> result) {
			super.onPostExecute(result);
			
			if(isPullRefresh){
				listView.onRefreshComplete();
				if(result == null){
					// The error toast appears only while the network is up; an offline failure
					// just resets the state and the view.
					if(NetWorkUtils.judgeNetWorkStatus(RelationshipFragment.this.getActivity())) {
						ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
					}
					mState = 0;
					setView();
					
				} else if (mState == 1) {
					userList.clear();
					userList.addAll(result);
					mAdapter.notifyDataSetChanged();
					
					if (result.size() == 0) {
						mHasMoreData = false;
					} else {
						mHasMoreData = true;
					}
					
					setView();
					
					// Stamps the pull header with the current date and time, abbreviated.
					String label = DateUtils.formatDateTime(
							getActivity(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					// 更新下拉标签文字
					listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
							label);
					mState = 0;
				}
			} else {
				// Load-more: the footer is hidden whatever the outcome, and rows are appended only
				// while the state is still 2.
				footView.setVisibility(View.GONE);

				if(result == null){
					ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext,
							mDaoException));
					if (mState == 2) {
						mState = 0;
					}
				} else if (mState == 2) {
					
					userList.addAll(result);
					mAdapter.notifyDataSetChanged();
					
					// An empty page ends paging; a non-empty page leaves mHasMoreData unchanged.
					if (result.size() == 0) {
						mHasMoreData = false;
					}
					
					mState = 0;
				}
			}
			OptimizeUtil.log(type == RELATION_FOLLOWING ? "关注列表" : "粉丝列表", mBeginTime);
		}
	
	}
	
}
