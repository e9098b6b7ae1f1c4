/*
 * Shows the posts for one topic keyword. The keyword is passed to the list task and also used to
 * filter locally added or cached posts by checking whether their article text contains it. Load,
 * send and delete events are forwarded to an optional Callback set by the host.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定话题列表
 */
public class TopicMicroblogListFragment extends BaseMicroblogListFragment {

	private static final String TAG = "TopicMicroblogList";

	private View mFootView;
	private Callback mCallback;
	private String mTopic;

	public interface Callback {
		void onTaskFinish();

		void onSendMicroblogResult(boolean success);

		void onDelLocalMicroblogFinish();
	}

	public static final String PARAM_KEYWORD = "keyword";

	public void setCallback(Callback callback) {
		mCallback = callback;
	}

	public static TopicMicroblogListFragment getInstance(String keyword, MicroblogScope ms, ViewConfig viewConfig) {
		TopicMicroblogListFragment f = new TopicMicroblogListFragment();
		Bundle bundle = new Bundle();

		// Inside a virtual org, the caller's scope is replaced; otherwise a null scope falls back
		// to the public scope. Setting branch to 4 changes the chosen scope object itself.
		if (GlobalSetting.isInVirtualOrg()) {
			ms = MicroblogScopeHelper.getVirtualOrgScope();
		} else {
			if (ms == null) {
				ms = MicroblogScopeHelper.getPublicScope();
			}
		}
		ms.branch = 4;
		ViewConfig topicConfig = ViewConfig.createTopicListConfig();
		// The topic config starts from its own defaults and then takes options from the caller's
		// viewConfig.
		WeiboUtil.copyViewConfigFromScopeWeibo(topicConfig, viewConfig);
		ListFragmentParam param = ListFragmentParam.createTopicParam(topicConfig, ms);

		bundle.putSerializable("ListFragmentParam", param);
		bundle.putString(PARAM_KEYWORD, keyword);
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected void onInitConfig(Bundle b) {
		super.onInitConfig(b);

		Bundle data = getArguments();
		if (data != null) {
			mTopic = data.getString(PARAM_KEYWORD);
			// An empty keyword is only logged. mTopic then stays null or empty, and the filters
			// below let everything through.
			if(TextUtils.isEmpty(mTopic)){
				WeiboLogTool.d(TAG , "话题为空：" + mTopic);
			}
		}
	}

	@Override
	protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView listView) {
		mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
		mListView.getRefreshableView().addFooterView(mFootView , null, false);
	}

	@Override
	protected void onLoadMoreBegin() {
		mFootView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onTaskFinish(boolean isSuccess, GetMicroblogListTask task) {
		super.onTaskFinish(isSuccess, task);
		if (mCallback != null) {
			mCallback.onTaskFinish();
		}
		if(!isSuccess){
			mFootView.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean onInterceptAddLocalMicroblog(MicroblogInfoExt ext){
		String topic = ext.getArticle();
		// Returning true blocks a newly sent post from this list when its article lacks the
		// keyword.
		if(mTopic != null && !topic.contains(mTopic)){
			return true;
		}
		return super.onInterceptAddLocalMicroblog(ext);
	}

	@Override
	protected void onSendMicroblogResult(boolean success) {
		if (mCallback != null) {
			mCallback.onSendMicroblogResult(success);
		}
	}

	@Override
	protected void onDelLocalMicroblogFinish() {
		// Only forwards the deletion to the callback, if one is set.
		if (mCallback != null) {
			mCallback.onDelLocalMicroblogFinish();
		}
	}

	@Override
	protected List<MicroblogInfoExt> getLocalMicroblogList() {
		List<MicroblogInfoExt> list = super.getLocalMicroblogList();
		// Null or empty cached lists are returned as they are. Otherwise a new list keeps only the
		// posts whose article contains the keyword.
		if(list == null || list.isEmpty()){
			return list;
		}else{
			List<MicroblogInfoExt> newList = new ArrayList<MicroblogInfoExt>();
			for (MicroblogInfoExt ext : list) {
				String topic = ext.getArticle();
				if (mTopic == null || topic.contains(mTopic)) {
					newList.add(ext);
				}
			}
			return newList;
		}
	}

	@Override
	protected void onSetTaskParam(ListTaskParam taskParam) {
		taskParam.extObj = mTopic;
	}

	@Override
	public MicroblogScope getMicroblogScope() {
		// When the square menu has a school scope and the base scope has type "0", the public
		// scope is used instead.
		if(MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null){
			MicroblogScope scope = super.getMicroblogScope();
			if(scope != null){
				if("0".equals(scope.scopeType)){
					return MicroblogScopeHelper.getPublicScope();
				}
			}
		}
		return super.getMicroblogScope();
	}
}
