/*
 * Shows the search results for one ISearchType in a RecyclerView, wrapped in an
 * EndlessLoadingAdapter that adds paging. Searches go through SearchPresenterImpl, which reports
 * back through the ISearchPresenter.View methods: showProgress, then addResultToView once per
 * result, then searchComplete or searchMoreComplete, or searchError or searchEmpty. The hasNext
 * flag passed to the complete calls turns endless loading on or off. A tapped row goes first to
 * the search type and then, if not consumed, to a SearchCallback host. For person searches with a
 * SwitchVOrgCallback host, a header shows the current organization. Picking another organization
 * updates the shared org adapter's search scope and asks for a new search, and that scope is reset
 * when the view is destroyed. search and initSearchHead rely on fields set in onViewCreated, so
 * they must not run earlier.
 */
package com.nd.module_im.search_v2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.nd.android.im.orgtree_adapter.INode;
import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.NodeType;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.common.adapter.EndlessLoadingAdapter;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.widget.SimpleDividerItemDecoration;
import com.nd.module_im.im.widget.recyclerview.EndlessAdapter;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.presenter.ISearchPresenter;
import com.nd.module_im.search_v2.presenter.impl.SearchPresenterImpl;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.module_im.search_v2.type.PersonType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SearchFragment extends BaseIMFragment
        implements ISearchPresenter.View, View.OnClickListener {
    public interface SearchCallback {
        void onItemClick(View v, SearchResult searchResult, Bundle param);
    }
    /**
     * These Bundle keys are shared with CheckableSearchFragment.newCheckableInstance. The type is
     * also written to the saved instance state.
     */
    protected final static String PARAM_SEARCH_TYPE = "searchtype";
    protected static final String PARAM_SHOW_VORG = "show_vorg";
    /**
     * This request code starts the organization selector, and onActivityResult matches it.
     */
    public static final int REQUEST_SWITCH_ORG = 0x101;
    //搜索类型
    private ISearchType mSearchType;

    private AppBarLayout mAppBarLayout;
    /**
     * initVOrg sets this to null when the header is removed, and initSearchHead treats null as "no
     * header".
     */
    private TextView mTvCurrentOrg;


    private View mPb;
    private RecyclerView mRvSearchResult;
    private TextView mTvEmpty;
    /**
     * mAdapter holds the plain results, and mRecyclerViewAdapter wraps it to add the loading
     * footer and paging.
     */
    protected SearchresultAdapter mAdapter;
    private ISearchPresenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    /**
     * This is applied only in onViewCreated, so setOnScrollListener has effect only if it is
     * called before the view is created.
     */
    private RecyclerView.OnScrollListener mScrollListener;
    private EndlessLoadingAdapter mRecyclerViewAdapter;
    public static SearchFragment newInstance(ISearchType type) {
        return newInstance(type, null);
    }

    /**
     * A caller-supplied Bundle is modified in place and becomes the fragment's arguments. The same
     * Bundle is later passed as param to the click handlers.
     */
    public static SearchFragment newInstance(ISearchType type, Bundle args) {

        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable(PARAM_SEARCH_TYPE, type);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The override makes mSearchType available right after the factory returns. A null args
        // would throw here.
        mSearchType = (ISearchType) args.getSerializable(PARAM_SEARCH_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_fragment_search_v2, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(PARAM_SEARCH_TYPE, mSearchType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the fragment is recreated, the type from saved state replaces the one taken from
        // the arguments.
        if (savedInstanceState != null) {
            mSearchType = (ISearchType) savedInstanceState.getSerializable(PARAM_SEARCH_TYPE);
        }
        // A new presenter is created with each view and is torn down in onDestroy.
        mPresenter = new SearchPresenterImpl(this, mSearchType);

        mPb = view.findViewById(R.id.pb);
        mTvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        mRvSearchResult = (RecyclerView) view.findViewById(R.id.rvSearchResult);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_org);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // With this set, rows go back to the pool when the list is detached from the window. That
        // triggers onViewRecycled, which cancels pending title loads.
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mRvSearchResult.setLayoutManager(mLayoutManager);
        mRvSearchResult.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
        mTvCurrentOrg = (TextView) view.findViewById(R.id.tvCurrentOrg);
        mTvCurrentOrg.setOnClickListener(this);
        mAdapter = new SearchresultAdapter();

        mRecyclerViewAdapter = new EndlessLoadingAdapter(mAdapter);
        // Paging starts disabled. Only searchComplete and searchMoreComplete enable it, using the
        // presenter's hasNext.
        mRecyclerViewAdapter.setEndlessEnabled(false);
        mRecyclerViewAdapter.setEndlessThreshold(10);
        mRecyclerViewAdapter.setOnEndlessListener(new EndlessAdapter.OnEndlessListener() {
            @Override
            public void onReachThreshold() {
                // The isAdded check keeps a late callback from paging a detached fragment. The
                // footer shown here stays until searchMoreComplete or searchError hides it.
                if (isAdded()) {
                    mPresenter.searchMore();
                    mRecyclerViewAdapter.showLoadingView();
                }
            }
        });
        if (mScrollListener!=null) {
            mRvSearchResult.addOnScrollListener(mScrollListener);
        }
        mRvSearchResult.setAdapter(mRecyclerViewAdapter);

        // This must run last, because it may remove mAppBarLayout from the inflated view and null
        // mTvCurrentOrg.
        initVOrg();
    }


    /**
     * This is the short form used when the search progress bar is not wanted.
     */
    public void search(String keyword){
        search(keyword, false);
    }
    //搜索会显示进度条
    public void search(String keyword, boolean showSearchPbOfReseach) {
        EventAspect.triggerEvent("IM_choose_member", "搜索");
        // Old results are cleared first. An empty keyword hides the list, but the presenter is
        // still called.
        mAdapter.clear();
        mRvSearchResult.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        mRecyclerViewAdapter.hideLoadingView();
        // Paging is switched off so a threshold hit from the previous keyword cannot call
        // searchMore for the new one.
        mRecyclerViewAdapter.setEndlessEnabled(false);
        mPresenter.search(keyword, showSearchPbOfReseach);

    }

    @Override
    public void addResultToView(SearchResult result) {
        // Every added result triggers a full notifyDataSetChanged. The first result also hides the
        // spinner.
        mAdapter.addResult(result);
        if (mPb.getVisibility() == View.VISIBLE) {
            mPb.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchError(Throwable e) {
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        mRecyclerViewAdapter.setEndlessEnabled(false);
        mRecyclerViewAdapter.hideLoadingView();
        mPb.setVisibility(View.GONE);
        // The empty label appears only if nothing was loaded, so pages already shown stay visible
        // after an error.
        if (mAdapter.getItemCount() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchComplete(boolean hasNext) {
        EventAspect.triggerEvent("IM_choose_member", "搜索成功");
        // hasNext decides whether scrolling near the end asks for another page.
        mRecyclerViewAdapter.setEndlessEnabled(hasNext);
        mPb.setVisibility(View.GONE);
        mRecyclerViewAdapter.hideLoadingView();
        mRecyclerViewAdapter.onNext();
        // For example, a search that returns zero results ends here with the empty label shown.
        if (mAdapter.getItemCount() == 0) {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void searchMoreComplete(boolean hasNext) {
        // The follow-up page has no empty check, because earlier results are still listed.
        mRecyclerViewAdapter.setEndlessEnabled(hasNext);
        mRecyclerViewAdapter.hideLoadingView();
        mRecyclerViewAdapter.onNext();
    }

    @Override
    public Context getContext() {
        // This returns the hosting activity, which is null once the fragment is detached. The
        // title observable and setCurrentOrgName both use it.
        return getActivity();
    }

    @Override
    public void showProgress() {
        // Results are cleared and the spinner is shown here; addResultToView hides the spinner
        // when the first result arrives.
        mAdapter.clear();
        mRecyclerViewAdapter.hideLoadingView();
        mPb.setVisibility(View.VISIBLE);
        mTvEmpty.setVisibility(View.GONE);
        mRecyclerViewAdapter.hideLoadingView();

    }

    @Override
    public void searchEmpty() {
        // Both the spinner and the empty label are hidden, so nothing at all is shown, unlike
        // searchComplete with zero results.
        mPb.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mAdapter.clear();
        mRecyclerViewAdapter.hideLoadingView();
        mRecyclerViewAdapter.setEndlessEnabled(false);
    }

    @Override
    public void onGetCurrOrgSucs(INode org) {
        // The organization is stored as the search scope in the shared org adapter before its name
        // is shown. org must not be null.
        OrgTreeAdapterManager.getInstances().getUcOrgAdapter().setSearchOrg(org.getNodeId(), org.getNodeName());
        setCurrentOrgName(org);
    }


    /**
     * 初始化search headview
     */
    public void initSearchHead(SearchView searchView) {
        // This does nothing if the header was removed, or if it is called before onViewCreated.
        // Otherwise the header starts collapsed without animation, expands with animation when the
        // search view gains focus, and collapses when it loses focus.
        if (mTvCurrentOrg != null) {
            mAppBarLayout.setExpanded(false, false);
            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    mAppBarLayout.setExpanded(b, b);
                }
            });
        }
    }
    public void initSearchHead(SearchView searchView,boolean initSateExpand) {
        // Same as the other overload, except the caller chooses the starting state. The header
        // animates only when it starts expanded.
        if (mTvCurrentOrg != null) {
            mAppBarLayout.setExpanded(initSateExpand,initSateExpand);
            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    mAppBarLayout.setExpanded(b, b);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the organization selector. Its answer comes back in onActivityResult with
        // REQUEST_SWITCH_ORG.
        IOrgTreeAdapter adapter = (IOrgTreeAdapter) OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        adapter.startSelVOrg(this, REQUEST_SWITCH_ORG, 0);
    }

    /**
     * Subclasses override this to change the row layout. Any layout used must contain the ivImage,
     * tvItemTitle and tvItemSubTitle ids that SearchViewHolder looks up.
     */
    protected View inflateItemView(ViewGroup parent) {
        return LayoutInflater.from(getActivity())
                .inflate(R.layout.common_list_item_vertical, parent, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestory();

    }

    private void initVOrg() {
        Bundle args = getArguments();
        // The header is kept only when all of these hold: the config enables the org list, the
        // type is PersonType, the host implements SwitchVOrgCallback, and the show flag is missing
        // or true. For example, newInstance(type) passes the flag check, while
        // newCheckableInstance(type, false) fails it.
        boolean isShowVOrg = IMComConfig.getVOrgListVisible() && mSearchType instanceof PersonType && getActivity() instanceof SwitchVOrgCallback
                && (args == null || !args.containsKey(PARAM_SHOW_VORG) || args.getBoolean(PARAM_SHOW_VORG));
        if (isShowVOrg) {
            // When whole-organization search is configured, no scope selector is needed.
            if (CompPage_OrgTree.isSearchUserFromWholeVOrg()) {//组织树配置全量搜索用户
                isShowVOrg = false;
            } else if (CompPage_OrgTree.isSupportVOrg()) {
                // The current organization is fetched asynchronously, and onGetCurrOrgSucs fills
                // in the header when it arrives.
                mPresenter.getCurrOrg();
            } else {
                isShowVOrg = false;
            }
        }

        if (!isShowVOrg) {
            ((ViewGroup) getView().findViewById(R.id.coorLayout)).removeView(mAppBarLayout);
            mTvCurrentOrg = null;
        }
    }

    private void setCurrentOrgName(INode org) {
        // The alpha byte is masked off and the RGB part is formatted as six hex digits, for
        // example 0xFF3366CC becomes "#3366CC", for use in the HTML string resource.
        String orgColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(getContext(), R.color.chat_search_current_org_color));
        IOrgTreeAdapter adapter = (IOrgTreeAdapter) OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        String currentOrgHtml = getString(R.string.im_chat_current_org, orgColor, adapter.getOrgName(org));
        mTvCurrentOrg.setText(Html.fromHtml(currentOrgHtml), TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections leave the scope unchanged.
        if (requestCode == REQUEST_SWITCH_ORG && resultCode == Activity.RESULT_OK) {
            IOrgTreeAdapter adapter = (IOrgTreeAdapter) OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
            INode node = null;
            try {
                // A serialized node is tried first. Any exception, such as a failed cast or null
                // data, falls through to the name and id extras.
                node = (INode) adapter.getOrgNodeFromSerial(data.getSerializableExtra("SEL_VORG_RESULT_KEY_ORG"));
                setCurrentOrgName(node);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (node == null) {
                final String orgName = data.getStringExtra("SEL_VORG_RESULT_KEY_ORG_NAME");
                final long orgId = data.getLongExtra("SEL_VORG_RESULT_KEY_ORG_ID", 0);
                // An id of 0 counts as "no organization": the method returns without changing the
                // scope or searching again.
                if (orgId == 0) {
                    return;
                }

                // This builds a minimal Org node with empty extra info. It carries just the id and
                // name that setCurrentOrgName and setSearchOrg read.
                node = new INode() {
                    @Override
                    public long getNodeId() {
                        return orgId;
                    }

                    @Override
                    public String getNodeName() {
                        return orgName;
                    }

                    @Override
                    public NodeType getNodeType() {
                        return NodeType.Org;
                    }

                    @Override
                    public Map<String, Object> getExInfo() {
                        return new HashMap<>();
                    }

                    @Override
                    public Observable<Map<String, Object>> getExInfoObs() {
                        return Observable.empty();
                    }
                };
                setCurrentOrgName(node);
            }

            // The shared search scope is updated before the presenter is asked to search again.
            adapter.setSearchOrg(node.getNodeId(), node.getNodeName());
            mPresenter.research();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IOrgTreeAdapter adapter = (IOrgTreeAdapter) OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        // The scope is held by the OrgTreeAdapterManager singleton, so it is cleared here and
        // later searches elsewhere do not start with this organization.
        adapter.resetSearchOrg();
    }

    /**
     * Runs a measure pass on the header text and returns the measured height.
     */
    private int measureOrgText() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        mTvCurrentOrg.measure(widthMeasureSpec, heightMeasureSpec);
        return mTvCurrentOrg.getMeasuredHeight();
    }

    /**
     * getMainTitleSub tracks the asynchronous title load so that rebinding or recycling the row
     * can cancel it.
     */
    private class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMainTitle;
        public TextView tvSubtitle;
        public ImageView ivAvatar;
        public Subscription getMainTitleSub;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivImage);
            tvMainTitle = (TextView) itemView.findViewById(R.id.tvItemTitle);
            tvSubtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
        }

        /**
         * This is called from onViewRecycled.
         */
        public void detach() {
            if (getMainTitleSub != null && !getMainTitleSub.isUnsubscribed()) {
                getMainTitleSub.unsubscribe();
            }
        }
    }

    /**
     * This hook runs at the end of every bind, after the row's tag is set. The default does
     * nothing, and CheckableSearchFragment uses it to apply checkbox state.
     */
    protected void afterBindViewHolder(View item, SearchResult result) {

    }

    private class SearchresultAdapter extends RecyclerView.Adapter<SearchViewHolder>
            implements View.OnClickListener {
        private ArrayList<SearchResult> mResults;

        public SearchresultAdapter() {
            mResults = new ArrayList<SearchResult>();
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflateItemView(parent);
            return new SearchViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final SearchViewHolder holder, int position) {
            final SearchResult result = mResults.get(position);
            // The listener is set again on every bind because CheckableSearchFragment may replace
            // it on disabled rows.
            holder.itemView.setOnClickListener(this);
            //设置主标题
            if (holder.getMainTitleSub != null && !holder.getMainTitleSub.isUnsubscribed()) {
                holder.getMainTitleSub.unsubscribe();
            }
            // Errors and completion are ignored. If the load fails, the row keeps the title text
            // left over from its previous binding.
            holder.getMainTitleSub = result
                    .getMainTitleObservable(getContext())
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CharSequence mainTitle) {
                            holder.tvMainTitle.setText(mainTitle, TextView.BufferType.SPANNABLE);
                        }
                    });
            //设置头像
            result.setAvatar(holder.ivAvatar);
            //设置副标题
            if (CompPage_OrgTree.getOrgTreeVisable()) {
                result.setSubTitle(holder.tvSubtitle);
                holder.tvSubtitle.setVisibility(View.VISIBLE);
            } else {
                holder.tvSubtitle.setVisibility(View.GONE);
            }

            // The tag must be set before the hook runs, because both onClick and
            // CheckableSearchFragment's stale-emission check read it.
            holder.itemView.setTag(result);
            afterBindViewHolder(holder.itemView, result);
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }

        public void addResult(SearchResult result) {
            mResults.add(result);
            notifyDataSetChanged();
        }

        public void clear() {
            mResults.clear();
            notifyDataSetChanged();
        }

        /**
         * 此处的切换还是由Type进行切换
         */
        @Override
        public void onClick(View v) {
            // The result comes from the tag set in onBindViewHolder, and param is the fragment's
            // arguments.
            SearchResult result = (SearchResult) v.getTag();
            Bundle param=SearchFragment.this.getArguments();
            // The search type gets the first chance at the click; returning true means it consumed
            // it.
            if (mSearchType.onClick(v, result,param)) {
                return;
            } else {
                //其他的,交给上层处理
                if (getActivity() instanceof SearchCallback) {
                    EventAspect.triggerEvent("IM_choose_member", "列表选择");
                    ((SearchCallback) getActivity()).onItemClick(v, result,param);
                }
            }

        }

        @Override
        public void onViewRecycled(SearchViewHolder holder) {
            super.onViewRecycled(holder);
            holder.detach();
        }
    }

    /**
     * This is a marker interface: a host that implements it opts in to the organization header
     * checked in initVOrg.
     */
    public interface  SwitchVOrgCallback{

    }

    /**
     * Rebinds every row, so the checkable hooks ask the host for fresh checked state.
     */
    public   void   notifySelecteState(){
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Only the stored reference changes here. The listener reaches the list only if onViewCreated
     * runs afterwards.
     */
    public void setOnScrollListener( RecyclerView.OnScrollListener scrollListener) {
        this.mScrollListener =scrollListener;
    }

}
