/*
 * Shows a pull-to-refresh list of comments aimed at the current user, ten per page. Data flows
 * from GetCommentToMeListTask's background fetch, through onProgressUpdate into the adapter. A
 * later user-info pass reaches the adapter again through onGetInfoResult. The field mState is
 * shared by refresh, onLastItemVisible and the task: 0 means idle, 1 a full refresh is running,
 * and 2 a load-more is running. Tapping a row opens a reply dialog whose callbacks open the
 * microblog, the comment detail or a reply editor.
 */
package com.nd.android.weiboui.fragment.msgList;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MsgCommentListAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.callback.MessageCommenItemCallBack;
import com.nd.android.weiboui.dialog.MessageCenterReplyDialog;
import com.nd.android.weiboui.fragment.PullToRefreshListFragment;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.util.List;

public class MsgCommentListFragment extends PullToRefreshListFragment implements PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener, ListAsyncGetInfoTask.IGetInfoResult{

	private final static String PARAM_KEY = "unreadcount";
	private PullToRefreshListView mPullToRefreshListView;

	private MsgCommentListAdapter mAdapter;

	private View mFootView;
	private TextView tvFooterView;

	private boolean mIsNoMoreData = false;

	private GetCommentToMeListTask mGetCommentToMeListTask;
	/**
	 * The handler is built with this fragment, which implements IGetInfoResult; the user-info
	 * fetch posted from doInBackground goes through it.
	 */
	private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);

	/**
	 * 0 = idle, 1 = full refresh in flight, 2 = load-more in flight; onProgressUpdate only applies
	 * a result whose kind matches this value, then resets it to 0.
	 */
	private int mState = 0;
	/**
	 * Doubles as status text: "loading" at start, "no data" after an empty refresh, hidden once
	 * rows arrive or a refresh fails.
	 */
	private TextView mHeaderView;

	public static MsgCommentListFragment getInstance(int unreadcount) {
		MsgCommentListFragment fragment = new MsgCommentListFragment();
		Bundle arguments = new Bundle();
		arguments.putInt(PARAM_KEY, unreadcount);
		fragment.setArguments(arguments);
		return fragment;
	}

	@RbacUpdate(componentIds = "com.nd.social.weibo")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(
			LayoutInflater inflater, Bundle savedInstanceState) {
		mAdapter = new MsgCommentListAdapter(getActivity());
		View footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		mFootView = footerView;
		tvFooterView = (TextView) mFootView.findViewById(R.id.text_footer);

		View headerview = inflater.inflate(R.layout.weibo_msg_list_header, null);
		mHeaderView = (TextView) headerview.findViewById(R.id.no_file);
		// The header shows the loading text until the first refresh result arrives.
		mHeaderView.setText(getActivity().getResources().getString(R.string.weibo_loading));
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setVisibility(View.VISIBLE);


		mPullToRefreshListView = new PullToRefreshListView(getActivity());
		mPullToRefreshListView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
		mPullToRefreshListView.getRefreshableView().setDivider(null);
		mPullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
		mPullToRefreshListView.getRefreshableView().addHeaderView(headerview);
		mPullToRefreshListView.getRefreshableView().addFooterView(mFootView);
		setListAdapter(mAdapter);

		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnLastItemVisibleListener(this);

		// The first load runs as soon as the list view is created; a missing argument bundle
		// counts as zero unread.
		Bundle arguments = getArguments();
		int unreadcount = arguments != null ? arguments.getInt(PARAM_KEY) : 0;
		refresh(unreadcount > 0);
		return mPullToRefreshListView;
	}

	@Override
	public void onGetInfoResult(ListAsyncGetInfoTask task) {
		// User info arrives asynchronously and may land after the host activity is gone, so
		// touching the adapter is skipped then.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		ObjectExtProxy.notifyForMsgComment(mAdapter, task, TextSizeUtil.getCommentTextSize( getActivity()));
	}

	@Override
	public void onLastItemVisible() {
		// Paging stops once a page came back empty, and while any request is in flight (mState not
		// 0).
		if (mIsNoMoreData || mAdapter == null) {
			return;
		}
		if(mState==0) {
			mState=2;
			// Paging is cursor-based: the last shown comment's cmtId becomes the next request's
			// max id, so the next page continues below it.
			final MicroblogCommentExt lastData = mAdapter.getLastItem();
			if (lastData != null) {
				mFootView.setVisibility(View.VISIBLE);
				mGetCommentToMeListTask = new GetCommentToMeListTask(lastData
						.getCmtId());
				WbAsyncTask.executeOnExecutor(mGetCommentToMeListTask);
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新数据
		refresh(true);
	}

	public void refresh(boolean isPullRefresh) {
		// A second refresh while one is running is dropped. A refresh started during a load-more
		// takes over: mState becomes 1, so the older task's result fails the mState==2 check and
		// is ignored.
		if(mState==1){
			return;
		}
		mState=1;
		tvFooterView.setText(R.string.weibo_foot_loading);
		mFootView.setVisibility(View.GONE);
		// A running load-more task is cancelled so its page is not appended after the list is
		// replaced.
		if(mGetCommentToMeListTask!=null && mGetCommentToMeListTask.getStatus()==AsyncTask.Status.RUNNING){
			mGetCommentToMeListTask.cancel(true);
		}

		// Long.MAX_VALUE as max id asks for the newest page.
		WbAsyncTask.executeOnExecutor(new GetCommentToMeListTask(Long.MAX_VALUE));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		MicroblogCommentExt replyInfo = (MicroblogCommentExt) l.getAdapter()
				.getItem(position);
		if (replyInfo == null) {
			return;
		}
		onCommentClickMsg(replyInfo);
	}

	/**
	 * 回复列表点击事件
	 */
	private void onCommentClickMsg(MicroblogCommentExt replyInfo) {
		// Each guard silently ignores the tap. Rows without a microblog, in a non-normal mood
		// state, with a non-positive mid, or with empty content open nothing.
		if (replyInfo == null) {
			return;
		}
		MicroblogInfoExt microblogInfoExt = null;
		if (replyInfo.getMicroblogInfoExt() != null) {
			microblogInfoExt = replyInfo.getMicroblogInfoExt();
		}
		if (microblogInfoExt == null) {
			return;
		}

		// 非正常心情筛选
		boolean isNormalState = UiBusinessHelper
				.checkIsNormalState(microblogInfoExt);
		if (!isNormalState) {
			return;
		}

		if (microblogInfoExt.getMid() <= 0) {
			// 不可用的微博
			return;
		}
		// 进入评论细表需要content
		if (TextUtils.isEmpty(replyInfo.getContent())) {
			return;
		}

		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// The second argument tells the dialog whether the comment belongs to an object, which
		// decides whether seeReplyDetail has anything to open.
		MessageCenterReplyDialog _dialog = new MessageCenterReplyDialog(
				getActivity(), replyInfo.getObjectInfoExt() != null, CommentMenuManager
				.isCommentMenuConfig() );
		_dialog.setData(new MessageCommenItemCallBack() {

			@Override
			public void seeOriginMicro() {
				// 微博
				startCommentListActivity(replyInfo);
			}

			@Override
			public void seeReplyDetail() {
				// 对象评论
				if (replyInfo.getObjectInfoExt() != null) {
					WeiboActivityUtils.toCommentDetailActivity(getContext(), replyInfo.getObjectInfoExt(),true,replyInfo.getId());
				}
			}

			@Override
			public void reply() {
				startWriteComment(replyInfo);
			}
		});

		_dialog.show();
	}

	/**
	 * 启动回复评论
	 */
	private void startWriteComment(MicroblogCommentExt comment) {
		// The prefill is the reply-head string, a space, "@" and the author's nickname, e.g. head
		// + " @" + "Amy".
		StringBuilder replyText = new StringBuilder();
		replyText.append(getResources().getString(
				R.string.weibo_reply_comment_head_no_at))
				.append(" @").append(comment.getUser().getNickname());
		String uid = comment.getId();
		long receiveUid = comment.getUid();
		boolean isObjectComment = false;
		// For a comment on an object, the reply targets the object's id and uid. Otherwise it
		// targets the comment's own id and author uid.
		if (comment.getObjectInfoExt() != null) {
			uid = comment.getObjectInfoExt().getId();
			receiveUid = comment.getObjectInfoExt().getUid();
			isObjectComment = true;
		}
		WeiboActivityUtils.toMicroblogCommentActivity(getActivity(),comment.getMicroblogInfoExt(),uid,
				replyText.toString(), receiveUid, comment.getUser().getNickname(),isObjectComment);

	}

	/**
	 * 启动微博详情
	 */
	private void startCommentListActivity(MicroblogCommentExt comment) {
		MicroblogInfoExt microInfo=null;
		// A null comment or a missing microblog passes null on to the detail screen.
		if(comment!=null && comment.getMicroblogInfoExt()!=null){
			microInfo = comment.getMicroblogInfoExt();
		}
		WeiboActivityUtils.toMicroblogDetailActivityNeedRewardData(getActivity(), microInfo, false, false);
	}

	/**
	 * 我的获取微博的评论列表
	 */
	private class GetCommentToMeListTask extends
			WbAsyncTask<Void, List<MicroblogCommentExt>, Void> {

		public GetCommentToMeListTask(long maxId) {
			super(getActivity(), maxId);
			// Every page, for refresh and for load-more, asks for 10 comments.
			mPageSize = 10;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// replyList stays null when the service throws DaoException; onProgressUpdate reads
			// null as an error and shows a message built from mDaoException.
			List<MicroblogCommentExt> replyList = null;
			ObjectExtOption option = ObjectExtOption
					.buildCommentMeListOption();
			try {
				MicroblogCommentExtList commentList = MicroblogManager.INSTANCE
						.getMicroblogCommentService().getReplyMeCommentList(
								mMaxId, mPageSize, option);
				if (commentList != null) {
					replyList = commentList.getItems();
					//转换数据
					ConvertTweetListUtils.convertReplyTopicList(replyList,true, TextSizeUtil.getCommentTextSize(getActivity()),option,null);
				}
			} catch (DaoException e) {
				e.printStackTrace();
				mDaoException = e;
			}

			if (replyList != null) {
				for(MicroblogCommentExt commentExt:replyList){
					// Each comment's microblog is prehandled here, off the UI thread, before the
					// list is shown.
					SecretUnlockManager.prehandleMicroblogData(commentExt.getMicroblogInfoExt());
				}
			}

			// Results go to the UI through publishProgress rather than onPostExecute, so the list
			// updates before the follow-up user-info fetch is posted below.
			publishProgress(replyList);
			if(replyList!=null){
				// 继续抓取用户信息
				UiBusinessHelper.postAsyncTask(mAsyncGetUserHandler,null,option);
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(List<MicroblogCommentExt>... values) {
			List<MicroblogCommentExt> replyList = values[0];
			// 下拉刷新
			if (isPullToRefresh() && mState==1) {
				if (mPullToRefreshListView != null) {
					mPullToRefreshListView.onRefreshComplete();
				}
				if (replyList == null) {
					ToastUtils.display(getActivity(), ErrMsgHelper
							.getDaoExceptionErrMsg(mContext, mDaoException));
					mHeaderView.setVisibility(View.GONE);
				} else {
					// An empty refresh clears the list and blocks paging until a later refresh
					// returns rows.
					if (replyList.size() == 0) {
						mAdapter.clearData();
						mAdapter.notifyDataSetChanged();
						mIsNoMoreData = true;
						mHeaderView.setVisibility(View.VISIBLE);
						mHeaderView.setText(R.string.weibo_no_data_now);
					} else {
						mIsNoMoreData = false;
						mAdapter.setData(replyList);
						mAdapter.notifyDataSetChanged();
						mHeaderView.setVisibility(View.GONE);
					}
				}
				// Reset on error as well, so both refresh and paging work again afterwards.
				mState=0;
			} else if (!isPullToRefresh() && mState==2) {
				mFootView.setVisibility(View.GONE);
				if (replyList == null) {// 错误处理
					ToastUtils.display(mContext, ErrMsgHelper
							.getDaoExceptionErrMsg(mContext, mDaoException));
				} else {
					// An empty page sets mIsNoMoreData, which stops onLastItemVisible from
					// requesting more; a failed page leaves it unchanged, so scrolling to the end
					// retries.
					if (replyList.size() <=0) {
						mIsNoMoreData = true;
					} else {
						mAdapter.addData(replyList);
						mAdapter.notifyDataSetChanged();
						mIsNoMoreData = false;
					}
				}
				mState=0;
			}
			OptimizeUtil.log("我的微博的评论列表", mBeginTime);
		}
	}

}
