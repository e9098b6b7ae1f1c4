/*
 * Embeds a question list in search mode inside the HD video-on-demand layout and lets callers
 * drive it from outside. newInstance writes the arguments under the same keys that the annotated
 * fields are restored from. afterCreate then wires a swipe-refresh layout and attaches a single
 * QaListFragment, which controls and reads that layout's spinner through a listener. searchContent
 * stores a query and reloads the list, a swipe repeats the last query, and setPageState changes
 * what is shown.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.EleQaConstant;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.config.VodQuestionListGeneralConfigBuild;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary.VodQaListIntermediary;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;

public class VodHDSearchContentFragment extends BaseFragment {

    @Restore("custom_id")
    private String                customId;
    @Restore("target_id")
    private String                targetId;
    @Restore("custom_type")
    private String                customType;
    @Restore("biz_view")
    private String                bizView;
    /**
     * newInstance writes this key only for a non-empty caller value.
     */
    @Restore("from")
    private String                from = "unknown";
    @Restore("isUserQaLimit")
    private boolean               isUserQaLimit = false;
    @Restore("isDegradationPlanEnable")
    private boolean               isDegradationPlanEnable = false;
    private SwipeRefreshLayout    mRefreshLayout;
    private QaListFragment        mSearchContentFragment;
    /**
     * Holds the last query and stays null until searchContent is called, so a swipe before any
     * search reloads with a null query.
     */
    private String                mSearchContent;
    private String                mDisplayTheme = "vod_hd";
    /**
     * Starts as "normal", but the view only changes when setPageState runs, so the layout decides
     * the initial visibility.
     */
    private String                mPageState = "normal";

    public static VodHDSearchContentFragment newInstance(String customId, String targetId, String customType, String bizView, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        VodHDSearchContentFragment fragment = new VodHDSearchContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_view", bizView);
        // A null or empty value is left out of the bundle rather than stored.
        if(!TextUtils.isEmpty(from)){
            bundle.putString("from", from);
        }
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_hd_fragment_search_content;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.srl_search);
        mRefreshLayout.setColorSchemeResources(R.color.ele_qa_vod_theme_blue);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doContentSearch();
            }
        });
        initSearchContentFragment();
    }

    /**
     * 搜索内容页面Fragment
     */
    private void initSearchContentFragment(){
        // The guard keeps a second call from creating and committing another list fragment over
        // the first.
        if(mSearchContentFragment == null){
            mSearchContentFragment = QaListFragment.newInstance(customId, targetId, 1, null, null, false, 0
                    , false, from, null, isUserQaLimit, isDegradationPlanEnable);
            mSearchContentFragment.setSearchMode();
            mSearchContentFragment.setDisplayTheme(mDisplayTheme);
            // Lets the embedded list start and stop this fragment's spinner and check whether it
            // is spinning; it reports false when no refresh layout exists.
            mSearchContentFragment.setRefreshListener(new QaListFragment.OnRefreshListener() {
                @Override
                public void setRefresh(boolean isRefresh) {
                    if(mRefreshLayout != null){
                        mRefreshLayout.setRefreshing(isRefresh);
                    }
                }

                @Override
                public boolean isRefreshing() {
                    if(mRefreshLayout == null){
                        return false;
                    }
                    return mRefreshLayout.isRefreshing();
                }
            });
            VodQaListIntermediary vodQaListIntermediary = new VodQaListIntermediary(getActivity());
            mSearchContentFragment.injectQaListIntermediary(vodQaListIntermediary);

            QuestionListGeneralConfig config = VodQuestionListGeneralConfigBuild.buildToHD(getContext());
            // Replaces the empty view from the HD config builder with a search-specific one before
            // the config is handed to the list.
            config.emptyView = View.inflate(getContext(), R.layout.ele_qa_vod_hd_view_empty_search, null);
            mSearchContentFragment.setGeneralQuestionListConfig(config);

            // Goes through the activity's fragment manager rather than a child manager, so the
            // list is added at activity level into the vod_hd_search_layout_content container.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.vod_hd_search_layout_content, mSearchContentFragment);
            ft.commit();

        }
    }

    /**
     * 根据界面状态切换，进行处理
     */
    private void dispatchViewByPageStateChange(){
        // Unrecognised states are ignored, so the view is left as it was.
        if(!EleQaConstant.PageState.isValid(mPageState)){
            return;
        }
        // "normal" hides the refresh layout and "search" shows it. "empty" also shows it and calls
        // resetDataEmpty on the list.
        switch (mPageState){
            case "normal":
                if(mRefreshLayout != null){
                    mRefreshLayout.setVisibility(View.GONE);
                }
                break;
            case "search":
                if(mRefreshLayout != null){
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "empty":
                if(mRefreshLayout != null){
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
                if(mSearchContentFragment != null){
                    mSearchContentFragment.resetDataEmpty();
                }
                break;
        }
    }

    private void doContentSearch(){
        if(mSearchContentFragment != null){
            // Reloads from page 1 with the stored query. Nothing happens if the list fragment has
            // not been created yet.
            mSearchContentFragment.refreshData(1, null, mSearchContent);
        }
    }

    /**
     * Because the query is stored first, a later swipe-to-refresh repeats this same search.
     */
    public void searchContent(String content){
        mSearchContent = content;
        doContentSearch();
    }

    public void setPageState(String pageState){
        // An invalid value leaves both the stored state and the view unchanged.
        if(EleQaConstant.PageState.isValid(pageState)){
            mPageState = pageState;
            dispatchViewByPageStateChange();
        }
    }
}
