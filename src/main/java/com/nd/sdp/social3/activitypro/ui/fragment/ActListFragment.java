/*
 * Shows a paged list of activities. It requests pages of LIMIT items through ListActViewModel,
 * using filter parameters merged from the filter, status and location view models. Results are
 * appended in bindActList with a single "loading more" footer row kept at the end. Scrolling calls
 * loadMoreActList, and mStates gates paging: 1 while a request is in flight, 3 when another page
 * may exist, 2 after a short page. Strategy or filter changes restart from the first page.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.model.ActScopes;
import com.nd.sdp.social3.activitypro.ui.activity.ActListMainActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ActListItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.ActTypeViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListActViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListActivityViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListRefreshViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.LocationViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterBarViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterWindowViewModel;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动列表
 *
 */
public class ActListFragment extends BasicFragment {
    /**
     * Page size. A page returned with fewer items than this marks the end of the list.
     */
    private static final int LIMIT = 20;

    private View mRootView;
    private ListActViewModel mActViewModel;
    private ListActivityViewModel mActivityViewModel;
    private LocationViewModel mLocationViewModel;
    private FilterBarViewModel mFilterBarViewModel;
    private FilterWindowViewModel mFilterWindowViewModel;
    private ActTypeViewModel mActTypeViewModel;

    private MultiTypeAdapter mActListAdapter;
    private ActSoftMethodListener mActSoftMethodListener;

    private ListRefreshViewModel mRefreshViewModel;
    // 1：加载中，2：已加载全部，3：还有更多
    private int mStates;
    /**
     * One footer instance reused for the whole list. Its position is always listData.size() - 1
     * while it is present.
     */
    private ListLoadingMore mLoadingMore;
    private FragmentAttachListener mFragmentAttachListener;

    /**
     * scopes and needInitLoad are read back in setArguments, and bizContextId goes in under the
     * key "bizContextId".
     */
    public static ActListFragment newInstance(String bizContextId, boolean needInitLoad, String scopes) {
        Bundle args = new Bundle();
        args.putBoolean("needInitLoad", needInitLoad);
        args.putString("scopes", scopes);
        args.putString("bizContextId", bizContextId);
        ActListFragment fragment = new ActListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean mNeedInitLoad;
    private NDEmptyView mNDEmptyView;
    private String mScopes;

    /**
     * Reading the arguments here sets mNeedInitLoad and mScopes before onCreateView runs. If the
     * "scopes" key is absent or holds null, the scopes fall back to ActScopes.getNormalScopes().
     */
    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        if (arguments != null) {
            mNeedInitLoad = arguments.getBoolean("needInitLoad");
            mScopes = arguments.getString("scopes", ActScopes.getNormalScopes());
        }
    }

    /**
     * Only calls through; the attach listener is notified from onCreateView instead.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Builds the view, adapter and observers only once, so a recreated view does not trigger a
        // second initial load.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_act_list, container, false);
            RecyclerView recyclerView = mRootView.findViewById(R.id.rv_act_list);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            NestedScrollView nestedScrollView = mRootView.findViewById(R.id.nsv_act_list);
            nestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(recyclerView) {
                @Override
                public void loadMore() {
                    loadMoreActList();
                }
            });
            mNDEmptyView = mRootView.findViewById(R.id.empty_view_act_list);
            mLocationViewModel = getViewModel(LocationViewModel.class);
            mRefreshViewModel = getViewModel(ListRefreshViewModel.class);
            mActTypeViewModel = getFragmentViewModel(ActTypeViewModel.class);

            mActViewModel = getFragmentViewModel(ListActViewModel.class);
            mActivityViewModel = getViewModel(ListActivityViewModel.class);
            mFilterBarViewModel = getFragmentViewModel(FilterBarViewModel.class);
            mFilterWindowViewModel = getFragmentViewModel(FilterWindowViewModel.class);

            // Notified once, on the first view creation, after all view models are assigned.
            if (mFragmentAttachListener != null) {
                mFragmentAttachListener.attached(this);
            }

            mActListAdapter = new MultiTypeAdapter();
            ActListItemViewBinder actListItemViewBinder = new ActListItemViewBinder();
            // The detail screen receives this list's mBizContextId together with the clicked
            // activity's id.
            actListItemViewBinder.setClickListener((activityId, position) ->
                    ActivityDetailActivity.startActivityDetail(getActivity(), mBizContextId, activityId));
            mActListAdapter.register(ActivityEntity.class, actListItemViewBinder);

            mActListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));

            recyclerView.setAdapter(mActListAdapter);
            // Observers are registered before the initial load so that its response reaches
            // bindActList and bindError.
            initLiveDataObserver();
            // When this is false, nothing loads until a caller invokes loadFirstActList.
            if (mNeedInitLoad) {
                loadFirstActList(true);
            }
        }
        return mRootView;
    }

    /**
     * @param showProgress 是否显示中心进度条。如果true 则显示中心进度条，如果false
     *                     则显示下拉刷新的进度条。
     */
    public void loadFirstActList(boolean showProgress) {
        //界面未初始化不请求
        if (mRootView == null) {
            // Called from outside as well as from observers, so a request made before inflation is
            // ignored.
            return;
        }
        if (showProgress) {
            mNDEmptyView.showProgress();
        } else {
            mRefreshViewModel.swipeLayoutRefreshingLD.setValue(true);
        }

        // Clears the list held in recyclerDataListLD in place, so the next bindActList appends to
        // an empty list.
        List<Object> list = mActViewModel.recyclerDataListLD.getValue();
        if (list != null) {
            list.clear();
            if (mActListAdapter != null) {
                mActListAdapter.notifyDataSetChanged();
            }
        }
        // Setting state 1 makes loadMoreActList ignore scroll events while the first page is in
        // flight.
        mStates = 1;

        Map<String, String> filterParams = getFilterParams();
        // Offset 0 requests the first page.
        mActViewModel.loadActList(mBizContextId, 0, LIMIT, filterParams, mScopes);
    }

    /**
     * Later maps overwrite earlier keys in this order: strategy, type filter, fixed filter,
     * status, then location. Values are whole "key=value" strings; for example, strategy 2 is
     * stored as "strategy" → "strategy=2", which is why mode is compared against "mode=1".
     */
    private Map<String, String> getFilterParams() {
        Map<String, String> params = new HashMap<>();
        params.put("strategy", "strategy=" + getCurrentStrategyType());

        Map<String, String> typeParams = mFilterWindowViewModel.filterParamsLD.getValue();
        if (typeParams != null) {
            params.putAll(typeParams);
        }

        Map<String, String> notChangeParams = mFilterWindowViewModel.filterNotChangeParams.getValue();
        if (notChangeParams != null) {
            params.putAll(notChangeParams);
        }

        Map<String, String> statusParams = mActivityViewModel.actParamsLD.getValue();
        if (statusParams != null) {
            params.putAll(statusParams);
        }

        Map<String, String> locParams = mLocationViewModel.locationParamsLD.getValue();
        if (locParams != null) {
            params.putAll(locParams);
        }

        // mode=1 时去掉位置相关参数
        if (params.containsKey("mode") && "mode=1".equals(params.get("mode"))) {
            params.remove("geo_location");
            params.remove("area0_id");
            params.remove("area1_id");
            params.remove("area2_id");
            params.remove("area3_id");
        }

        return params;
    }

    /**
     * 加载更多
     */
    private void loadMoreActList() {
        // Only state 3 allows a request. States 1 (in flight) and 2 (all loaded) drop the scroll
        // event.
        if (mStates != 3) {
            return;
        }

        List<Object> listData = mActViewModel.recyclerDataListLD.getValue();
        if (listData != null) {
            // Switching to state 1 before the request stops repeated scroll callbacks from sending
            // duplicate requests.
            mStates = 1;
            mLoadingMore.setTitle(getString(R.string.act_loading));
            mActListAdapter.notifyItemChanged(listData.size() - 1);
            Map<String, String> filterParams = getFilterParams();
            // The offset excludes the footer. For example, after one full page the list holds 21
            // rows (20 activities plus the footer), so the next request starts at 20.
            mActViewModel.loadActList(mBizContextId, listData.size() - 1, LIMIT, filterParams, mScopes);
        }

    }

    private void initLiveDataObserver() {
        // Without a host activity no observers are registered at all.
        if (getActivity() == null) {
            return;
        }

        mActViewModel.actListLD.observe(this, this::bindActList);
        mActViewModel.actListResponseLD.observe(this, this::bindError);

        // LiveData delivers its current value when the observer becomes active, so an already-set
        // strategy also triggers a reload here.
        mFilterBarViewModel.strategyTypeLD.observe(this, strategy ->
                loadFirstActList(false));

        mFilterWindowViewModel.filterFinishedLD.observe(this, valueList ->
                loadFirstActList(false));

        mActTypeViewModel.actTypeListLD.observe(this, this::bindFilterTypeModule);
        // Any type-list response runs bindActList(null). That stops the refresh indicator and
        // shows the empty view if the adapter holds no rows.
        mActTypeViewModel.actTypeResponseLD.observe(this, response -> bindActList(null));
        // The activity type list is requested only when hosted by ActListMainActivity.
        if (getActivity() instanceof ActListMainActivity) {
            mActTypeViewModel.loadActTypeList(mBizContextId, false);
        }
    }

    private void bindFilterTypeModule(List<ActType> actTypeList) {
        mFilterWindowViewModel.initTypeFilter(actTypeList);
    }

    /**
     * 获取当前策略
     *
     * @return 策略类型
     */
    private int getCurrentStrategyType() {
        // Falls back to strategy 0 when the filter bar has not set a value.
        if (mFilterBarViewModel.strategyTypeLD.getValue() != null) {
            return mFilterBarViewModel.strategyTypeLD.getValue();
        } else {
            return 0;
        }
    }

    /**
     * Always stops the swipe indicator, but acts further only on failure. With no data it shows
     * the empty view. During a load-more with the footer present, it returns to state 3 so the
     * next scroll can retry.
     */
    private void bindError(BasicViewModel.Response response) {
        mRefreshViewModel.swipeLayoutRefreshingLD.setValue(false);
        if (!response.isSuccess()) {
            List<Object> data = mActViewModel.recyclerDataListLD.getValue();
            if (data == null || data.isEmpty()) {
                mNDEmptyView.showEmpty();
            } else if (mStates == 1 && data.contains(mLoadingMore)) {
                mStates = 3;
                mLoadingMore.setTitle("");
                mActListAdapter.notifyItemChanged(data.size() - 1);
            }
            ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    /**
     * A null list comes only from the type-list response observer; it never carries rows.
     */
    private void bindActList(List<ActivityEntity> list) {

        if (mActSoftMethodListener != null) {
            mActSoftMethodListener.hideSoftMethod();
        }

        mRefreshViewModel.swipeLayoutRefreshingLD.setValue(false);
        if (list == null) {
            if (mActListAdapter.getItemCount() == 0) {
                mNDEmptyView.showEmpty();
            }
            return;
        }

        List<Object> listData = null;
        if (mActViewModel.recyclerDataListLD != null) {
            listData = mActViewModel.recyclerDataListLD.getValue();
        }
        if (listData == null) {
            listData = new ArrayList<>();
        }

        // An empty first page still publishes the list, so later calls find a non-null value in
        // recyclerDataListLD.
        if (list.isEmpty() && mActListAdapter.getItemCount() == 0) {
            mNDEmptyView.showEmpty();
            mActViewModel.recyclerDataListLD.setValue(listData);
        } else {
            mNDEmptyView.showContent();
            // The footer is removed before appending. For example, with 21 rows the footer sits at
            // 20; after removal the size is 20, which is the index reported as removed.
            if (listData.contains(mLoadingMore)) {
                listData.remove(mLoadingMore);
                mActListAdapter.notifyItemRemoved(listData.size());
            }

            listData.addAll(list);
            mLoadingMore.setTitle("");
            // The footer is re-appended after every non-empty bind, keeping it last.
            listData.add(mLoadingMore);
            int nSize = mActListAdapter.getItemCount();
            // The adapter is given the list and it is published only on the first bind; later
            // binds change listData in place and refresh the adapter.
            if (nSize == 0) {
                mActListAdapter.setItems(listData);
                mActViewModel.recyclerDataListLD.setValue(listData);
                mActListAdapter.notifyDataSetChanged();
            } else {
                mActListAdapter.notifyDataSetChanged();
            }

            // 本次拉取数量不足一页时，置为加载全部
            if (list.size() < LIMIT) {
                // For example, 13 new items gives state 2. Exactly 20 gives state 3, and if the
                // next request returns an empty page, that still ends in state 2 through this
                // branch.
                mStates = 2;
                mLoadingMore.setTitle("");
                mActListAdapter.notifyItemChanged(listData.size() - 1);
            } else {
                mStates = 3;
            }
        }

    }

    public void setActSoftMethodListener(ActSoftMethodListener actSoftMethodListener) {
        mActSoftMethodListener = actSoftMethodListener;
    }

    public void setFragmentAttachListener(FragmentAttachListener fragmentAttachListener) {
        mFragmentAttachListener = fragmentAttachListener;
    }

    /**
     * Called at the start of every bindActList, including the null case.
     */
    public interface ActSoftMethodListener {
        void hideSoftMethod();
    }

    /**
     * Receives this fragment once, from its first onCreateView.
     */
    public interface FragmentAttachListener {
        void attached(ActListFragment actListFragment);
    }
}
