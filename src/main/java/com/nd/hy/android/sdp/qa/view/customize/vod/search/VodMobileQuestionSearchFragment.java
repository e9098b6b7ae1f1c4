/*
 * Runs a search screen that shows either a recent-search history layer or a swipe-refresh
 * container holding a child question list. The input layer reports events through a
 * LayerEventDispatcher: "content_input" runs a search, "empty" returns to history, and "cancel"
 * goes back. A search sets mPageState to "search", records the keyword in history, and hands the
 * keyword to the child list. dispatchViewByPageState reads that shared state to decide which of
 * the two areas is visible. While the child list loads, it drives the swipe indicator through
 * setRefresh and isRefreshing.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.config.VodQuestionListGeneralConfigBuild;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary.VodQaListIntermediary;
import com.nd.hy.android.sdp.qa.view.customize.vod.search.view.VodMobileSearchInputLayer;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchFragmentPresenter;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchFragmentPresenterImpl;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.widget.dispatcher.LayerEventDispatcher;
import com.nd.hy.android.sdp.qa.view.widget.search.SearchHistoryLayer;

import java.util.Map;

/**
 * Title: 移动端点播问题搜索Fragment<br>
 */
public class VodMobileQuestionSearchFragment extends BaseFragment implements QaListFragment.OnRefreshListener,
        QuestionSearchFragmentPresenter.View {
    /**
     * The key here matches the bundle key that newInstance writes, and the same pattern holds for
     * the other restored fields below.
     */
    @Restore("custom_id")
    private String customId;

    @Restore("custom_type")
    private String customType;

    @Restore("from")
    private String from;

    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;

    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;

    /**
     * Passed to the child list through setDisplayTheme when that list is first created.
     */
    private String mDisplayTheme = "vod_mobile";

    //标题容器
    private VodMobileSearchInputLayer mSearchInputLayer;

    //返回按钮
    private View mIvBack;

    //页面状态
    private String mPageState = "recent_search";

    //搜索历史记录容器
    private SearchHistoryLayer mSearchHistoryLayer;

    //刷新
    private SwipeRefreshLayout mSrlSearch;

    //列表
    private QaListFragment mListFragment;

    //Presenter
    private QuestionSearchFragmentPresenter mPresenter;


    public VodMobileQuestionSearchFragment() {
    }

    /**
     * 生成Fragment实例
     *
     * @param customId    id信息
     * @param customType  type信息
     * @param from        来源标记
     * @param isUserQaLimit        用户问答限制
     * @param isDegradationPlanEnable        true:开启抗降级
     * @return 生成Fragment实例
     */
    public static VodMobileQuestionSearchFragment newInstance(String customId, String customType, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        VodMobileQuestionSearchFragment fragment = new VodMobileQuestionSearchFragment();
        Bundle bundle = new Bundle();
        // An empty id or type is left out of the bundle entirely, while from is stored even when
        // it is null.
        if (!TextUtils.isEmpty(customId)) {
            bundle.putString("custom_id", customId);
        }
        if (!TextUtils.isEmpty(customType)) {
            bundle.putString("custom_type", customType);
        }
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_mobile_fragment_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The presenter is created first so that back and search handlers can report to it.
        // initView must run before initEvent because initEvent uses mIvBack, which initView looks
        // up.
        mPresenter = new QuestionSearchFragmentPresenterImpl(this);
        initView();
        initFragment();
        initEvent();
    }

    private void initFragment() {
        // Looks for a list fragment already attached to fl_list. Only a newly created list gets
        // the configuration below; a list that is found is reused as it is.
        mListFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (null == mListFragment) {
            mListFragment = QaListFragment.newInstance(
                    customId,//String customId
                    null,    //appType
                    1 //type
                    , customType//String customType
                    , null//String category
                    , false//boolean isShowTitleBar
                    , 0//int mode
                    , false//boolean isDataRelated
                    , from
                    , null
                    , isUserQaLimit
                    , isDegradationPlanEnable
            );
            // Puts the list in search mode and registers this fragment as its refresh listener, so
            // the list's loading state drives mSrlSearch.
            mListFragment.setSearchMode();
            mListFragment.setRefreshListener(this);
            mListFragment.setDisplayTheme(mDisplayTheme);

            VodQaListIntermediary qaListIntermediary = new VodQaListIntermediary(getActivity());
            mListFragment.injectQaListIntermediary(qaListIntermediary);
            QuestionListGeneralConfig questionListGeneralConfig = VodQuestionListGeneralConfigBuild.buildToMobile(getContext(), mListFragment);
            // Replaces the empty view from the mobile config with a layout specific to search
            // results.
            questionListGeneralConfig.emptyView = View.inflate(getContext(), R.layout.ele_qa_vod_mobile_view_empty_search, null);
            mListFragment.setGeneralQuestionListConfig(questionListGeneralConfig);
        }
        // Runs for both a found list and a new one, so fl_list always holds mListFragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_list, mListFragment)
                .commit();
    }

    private void remoteData(String keyword) {
        // Hands the keyword to the child list; the other two arguments are fixed.
        mListFragment.refreshData(1, null, keyword);
    }


    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGoBack();
            }
        });
    }


    private void toggleGoBack() {
        if (mPresenter != null) {
            // The presenter is notified before the activity handles the back press.
            mPresenter.buryPointToggleBack();
        }
        getActivity().onBackPressed();
    }

    private void initView() {
        View root = getView();
        mIvBack = root.findViewById(R.id.ele_qa_iv_cancel);
        mSrlSearch = (SwipeRefreshLayout) root.findViewById(R.id.srl_search);
        mSrlSearch.setColorSchemeResources(R.color.ele_qa_vod_theme_blue);
        // Pull-to-refresh gesture is turned off; the indicator only moves when the child list
        // calls setRefresh.
        mSrlSearch.setEnabled(false);
        mSearchInputLayer = (VodMobileSearchInputLayer) root.findViewById(R.id.search_input_layer);
        mSearchInputLayer.setLayerDispatcher(new LayerEventDispatcher() {
            @Override
            public void onEvent(String eventName, Map<String, Object> params) {
                if (TextUtils.isEmpty(eventName)) {
                    return;
                }
                switch (eventName) {
                    case "cancel":
                        toggleGoBack();
                        break;
                    case "content_input":
                        // Ignores the event unless params holds a String under "content", which
                        // makes the cast below safe.
                        if (null == params || !params.containsKey("content") || !(params.get("content") instanceof String)) {
                            return;
                        }
                        String content = (String) params.get("content");
                        toggleContentSearch(content);
                        break;
                    case "empty":
                        //历史记录或者提示语
                        mPageState = "recent_search";
                        dispatchViewByPageState();
                        break;
                }
            }
        });

        // Focus is requested 400 ms later instead of at once, and the null check guards the layer
        // when the delayed task runs.
        CommonUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSearchInputLayer != null) {
                    mSearchInputLayer.requestEditorFocus(true);
                }
            }
        }, 400L);
        mSearchHistoryLayer = (SearchHistoryLayer) root.findViewById(R.id.search_history_layer);
        mSearchHistoryLayer.setDispatcher(new SearchHistoryLayer.LayerDispatcher() {
            @Override
            public void onRecentItemSelect(String content) {
                // Picking a history entry only fills the input text; this handler itself does not
                // call toggleContentSearch.
                if (mSearchInputLayer != null) {
                    mSearchInputLayer.setSearchContent(content);
                }
            }
        });
        // mPageState starts as "recent_search", so the screen opens on the history layer with the
        // list hidden.
        dispatchViewByPageState();
    }

    private void dispatchViewByPageState() {
        if (TextUtils.isEmpty(mPageState)) {
            return;
        }
        // The two areas are mutually exclusive, and any other state value leaves visibility
        // unchanged.
        switch (mPageState) {
            case "recent_search":
                mSearchHistoryLayer.setVisibility(View.VISIBLE);
                mSrlSearch.setVisibility(View.GONE);
                break;
            case "search":
                mSearchHistoryLayer.setVisibility(View.GONE);
                mSrlSearch.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setRefresh(boolean refreshing) {
        // Called by the child list, so the indicator mirrors its loading state even though the
        // gesture is disabled.
        mSrlSearch.setRefreshing(refreshing);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlSearch.isRefreshing();
    }

    private void toggleContentSearch(String content) {
        // Input of "   " trims to "" and is ignored, so the page stays where it was. Input of "
        // java " becomes "java"; the list is then shown, "java" is added to history and sent to
        // the list, and the presenter is notified.
        content = content.trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mPageState = "search";
        dispatchViewByPageState();
        if (null != mSearchHistoryLayer) {
            mSearchHistoryLayer.appendRecent(content);
        }
        //远程检索数据
        remoteData(content);
        if (null != mSearchHistoryLayer) {
            mSearchHistoryLayer.appendRecent(content);
        }
        if (null != mPresenter) {
            mPresenter.buryPointActionSearch(content);
        }
    }
}
