/*
 * Lists certificate types in a paged, pull-to-refresh RecyclerView, optionally headed by a
 * synthetic entry built from the user's applied certificates. Each load runs as a chain.
 * requestRemoteApplyCertificateData fetches the applied certificates, dataTransform turns them
 * into mCertificateTypeVo, and then, whether that succeeds or fails,
 * requestRemoteAllCertificateData fetches one page of types. On page 0 that request clears
 * mDataList and puts the applied entry first. Paging state is shared across these methods: page,
 * size, maxPage and the adapter's bottom state. The scroll listener increments page when the last
 * row is reached, while refresh and the apply-success event reset page to 0. At creation, an asset
 * area file is also checked against the cached version.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.AreaInfoResult;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.request.common.ErrorEntry;
import com.nd.hy.elearnig.certificate.sdk.store.GetApplyCertificateStore;
import com.nd.hy.elearnig.certificate.sdk.store.PageResultCertificateTypVoStore;
import com.nd.hy.elearnig.certificate.sdk.utils.AreaInfoVersionWrapper;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.view.adapter.AllCertificateAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.CustomLinearLayoutManager;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Fragment listing all certificates
 */
public class AllCertificateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IOnBottomLoadMoreClick {

    /**
     * Private subclass used so the anonymous retry handler can override onRetry with this fragment
     * as its target.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {

        public EleCertificateRetryImpl(T contextTarget) {
            super(contextTarget);
        }
    }

    private RecyclerView mRlAllCertificate;
    private AllCertificateAdapter mAdapter;
    /**
     * Rows handed to the adapter; when an applied-certificates entry exists, it is always at index
     * 0 after a page-0 load.
     */
    private List<CertificateTypeVo> mDataList = new ArrayList<>();
    private SwipeRefreshLayout mSrlContainer;
    private SimpleHeader mHeaderView;
    private StateViewManager mStateViewManager;

    /**
     * Restored from the same key that newInstance writes, so it controls whether the header is
     * shown.
     */
    @Restore("certificate_head_show_my")
    boolean isShowHead;

    /**
     * Page size sent with each request and used to work out maxPage and the bottom state.
     */
    private int size = 10;
    private int page;
    private CustomLinearLayoutManager mLayoutManager;
    private int lastVisibleItem;
    private int maxPage;

    /**
     * Counter that limits the logged-in initial load in initLoadLocal to one run per afterCreate.
     */
    int first = 0;

    /**
     * Synthetic type holding up to three applied certificates, or null when the user has none.
     */
    private CertificateTypeVo mCertificateTypeVo;

    /**
     * @param isShowHead is Show Head ?
     * @return AllCertificateFragment
     */
    public static AllCertificateFragment newInstance(boolean isShowHead) {
        AllCertificateFragment fragment = new AllCertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("certificate_head_show_my", isShowHead);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_all_certificate;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        loadAreaInfo();
        initView();
        initList();
        initEvents();
        initStateViewManager();
        // Resets the guard so onReadyResume starts one load for this view when a user is logged
        // in.
        first = 0;
        if (!UCManagerUtil.isUserLogin()) {
            // when logged in, loading starts from onReadyResume instead
            requestRemoteApplyCertificateData();
        }
    }

    private void initStateViewManager() {
        mStateViewManager = StateViewManager.with(mRlAllCertificate)
                                            .retry(new EleCertificateRetryImpl<AllCertificateFragment>(this) {
                                                @Override
                                                public void onRetry() {
                                                    mStateViewManager.showLoading();
                                                    requestRemoteApplyCertificateData();
                                                }
                                            }).build();

        mStateViewManager.showLoading();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        initLoadLocal();
    }

    /**
     * Synchronized so that overlapping resumes cannot both pass the first == 0 check and start two
     * load chains.
     */
    private synchronized void initLoadLocal() {
        if (UCManagerUtil.isUserLogin() && first == 0) {
            first++;
            //UC Logged In
            requestRemoteApplyCertificateData();
        }
    }

    /**
     * 兼容数据服务我的证书特有的自定义效果
     * 将数据服务返回的一份不分页的myCertificate数据
     * 组装成分类型请求的样式来适配本地数据逻辑
     *
     * @param pageResultCertificateVo pageResultCertificateVo
     */
    private void dataTransform(PageResultCertificateVo pageResultCertificateVo) {

        // The id "-1" tags this entry as built locally rather than returned by the type listing.
        CertificateTypeVo certificateTypeVo = new CertificateTypeVo();
        certificateTypeVo.setId("-1");
        // The count is the full number of applied certificates, even though at most three are
        // attached below.
        certificateTypeVo.setCertificateCount(pageResultCertificateVo.getCount());

        List<CertificateVo> certificateVos = pageResultCertificateVo.getItems();
        if (certificateVos.size() != 0) {
            // Example: with 5 applied certificates, subList(0, 3) keeps the first three as a view
            // of the returned list; with 2, both are kept.
            if (certificateVos.size() > 3) {
                certificateTypeVo.setCertificates(certificateVos.subList(0, 3));
            } else {
                certificateTypeVo.setCertificates(certificateVos);
            }

            mCertificateTypeVo = certificateTypeVo;
        } else {
            mCertificateTypeVo = null;
        }

    }

    private void initList() {

        mLayoutManager = new CustomLinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new AllCertificateAdapter(getActivity());
        mRlAllCertificate.setLayoutManager(mLayoutManager);
        mRlAllCertificate.setHasFixedSize(true);
        mRlAllCertificate.setAdapter(mAdapter);
        mRlAllCertificate.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the applied certificates when no other certificate data is returned
     */
    private void showApplyOnly() {
        // Builds a one-item result so setBottomState can run; with size 10, one item is fewer than
        // size, so the bottom state becomes 2.
        PageResultCertificateTypeVo pageResultCertificateTypeVo = new PageResultCertificateTypeVo();
        List<CertificateTypeVo> list = new ArrayList<>();
        list.add(mCertificateTypeVo);
        pageResultCertificateTypeVo.setCount(1);
        pageResultCertificateTypeVo.setItems(list);
        // Replaces mDataList with this new one-item list instead of clearing the old one.
        mDataList = pageResultCertificateTypeVo.getItems();
        setBottomState(pageResultCertificateTypeVo, size);
        this.showContent();

    }

    private void showContent() {
        mStateViewManager.showContent();
        // Passes the current list to the adapter and redraws everything; this also runs after each
        // page is appended.
        mAdapter.setmDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void initEvents() {
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                getActivity().finish();
            }
        });
        mSrlContainer.setOnRefreshListener(this);
        mRlAllCertificate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More data is requested only when scrolling stops with the last row visible and
                // the adapter is in state 3, which setBottomState sets when another page may
                // follow.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter
                        .getItemCount() && mAdapter.getLoadState() == 3) {

                    // The adapter is set to state 0 before the request, so this branch cannot fire
                    // again until setBottomState or the error handler changes the state.
                    mAdapter.setBottomState(0);
                    page++;
                    requestRemoteAllCertificateData();
                }
            }
        });

        mAdapter.setiOnBottomLoadMoreClick(this);
    }

    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.headerView);
        if (isShowHead) {
            mHeaderView.setVisibility(View.VISIBLE);
        } else {
            mHeaderView.setVisibility(View.GONE);
        }
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_ele_all_certificate);
        mRlAllCertificate = (RecyclerView) findViewCall(R.id.rl_all_certificate);
        mHeaderView.setCenterText(getString(R.string.ele_ctf_all_certificate));

    }

    private void requestRemoteAllCertificateData() {

        PageResultCertificateTypVoStore.get()
                .getAllCertificate(page, size).compose(this.
                        <PageResultCertificateTypeVo>applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateTypeVo>() {
                    @Override
                    public void call(PageResultCertificateTypeVo pageResultCertificateTypeVo) {
                        // The response may arrive after the fragment detaches; without an
                        // activity, no views are touched.
                        if (getActivity() == null) {
                            return;
                        }
                        mStateViewManager.showContent();
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        if (pageResultCertificateTypeVo != null && pageResultCertificateTypeVo.getCount() != 0) {

                            // Only the first page rebuilds the list: it clears stale rows and puts
                            // the applied entry first. Adding 1 to the count makes paging include
                            // that extra row.
                            if (page == 0) {
                                mDataList.clear();
                                if (mCertificateTypeVo != null) {
                                    mDataList.add(mCertificateTypeVo);
                                    pageResultCertificateTypeVo.setCount(pageResultCertificateTypeVo.getCount() + 1);
                                }
                            }

                            // Ceiling division: a count of 25 with size 10 gives 25/10+1 = 3
                            // pages, and a count of 20 gives exactly 2.
                            if (pageResultCertificateTypeVo.getCount() % size == 0) {
                                maxPage = pageResultCertificateTypeVo.getCount() / size;
                            } else {
                                maxPage = pageResultCertificateTypeVo.getCount() / size + 1;
                            }

                            setBottomState(pageResultCertificateTypeVo, size);

                            mDataList.addAll(pageResultCertificateTypeVo.getItems());

                            showContent();
                        } else {
                            // With no type data, the applied entry alone is shown if it exists;
                            // otherwise the empty state appears.
                            if (mCertificateTypeVo == null) {
                                mStateViewManager.showEmpty();
                            } else {
                                showApplyOnly();
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mSrlContainer == null || getActivity() == null) {
                            return;
                        }
                        if (throwable != null && throwable instanceof ErrorEntry) {
                            ErrorEntry error = (ErrorEntry) throwable;
                            // An error with code "WAF/ACCESS_DENIED" produces no message; every
                            // other ErrorEntry shows its message. Non-ErrorEntry throwables show
                            // nothing.
                            if (!error.getCode()
                                .equals("WAF/ACCESS_DENIED")) {
                                showMessage(error.getMessage());
                            }
                        }
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        // A full-page failure view appears only when nothing is shown yet;
                        // otherwise existing rows stay and the bottom row goes to state 1.
                        if (mDataList == null || mDataList.size() == 0) {
                            mStateViewManager.showLoadFail();
                        }
                        mAdapter.setBottomState(1);

                    }
                });
    }

    private void requestRemoteApplyCertificateData() {
        GetApplyCertificateStore.get()
                .getApplyCertificate()
                .compose(this.<PageResultCertificateVo>applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        if (null != pageResultCertificateVo && null != pageResultCertificateVo.getItems() && 0 != pageResultCertificateVo.getItems()
                                .size()) {
                            // Drops the first row, where a page-0 load placed the previous applied
                            // entry, before building the new one.
                            if (mDataList.size() != 0) {
                                mDataList.remove(0);
                            }
                            dataTransform(pageResultCertificateVo);
                        } else {
                            mCertificateTypeVo = null;
                        }
                        // Both outcomes continue to the type listing, so the list loads even when
                        // the applied-certificates request fails.
                        requestRemoteAllCertificateData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != throwable) {
                            // A failure while logged out is treated as needing a login: a toast is
                            // shown and the login page is opened.
                            if (!UCManagerUtil.isUserLogin()) {
                                Toast.makeText(getContext(), getString(R.string.ele_ctf_login_first),
                                               Toast.LENGTH_SHORT)
                                     .show();
                                showUcLogin();
                            } else {
                                showMessage(getString(R.string.ele_ctf_thowable_no_net));
                            }
                        }
                        requestRemoteAllCertificateData();
                    }
                });
    }

    private static void showUcLogin() {
        // Opens the login page through AppFactory's page routing using the application context.
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
    }

    @Override
    public void onRefresh() {
        mSrlContainer.setRefreshing(true);
        // Resetting to page 0 makes the chained type request clear and rebuild the list.
        page = 0;
        requestRemoteApplyCertificateData();

    }

    @Override
    public void onBottomLoadMoreClick() {
        // Fetches the current page again without changing page, repeating the request for the same
        // page number.
        requestRemoteAllCertificateData();
    }

    private void setBottomState(PageResultCertificateTypeVo pageResultCertificateTypeVo, int size) {
        // The && binds tighter than ||. The state is 2 if the page is empty, shorter than size, or
        // a full last page; otherwise it is 3. Example: count 20, size 10, page 1 gives maxPage 2,
        // so a 10-item page gives state 2.
        if (pageResultCertificateTypeVo.getItems()
            .isEmpty() || pageResultCertificateTypeVo.getItems()
            .size() < size || page == maxPage - 1 && pageResultCertificateTypeVo.getItems()
            .size() == size) {
            mAdapter.setBottomState(2);
        } else {
            mAdapter.setBottomState(3);
        }
    }

    /**
     * Refresh data after receive the event
     */
    @ReceiveEvents(name = "event_ele_ctf_certificate_apply_success")
    public void refreshApplyData() {
        // The event can arrive before initView has run, so the refresh spinner is set only when it
        // exists.
        if (mSrlContainer != null) {
            mSrlContainer.setRefreshing(true);
        }
        page = 0;
        requestRemoteApplyCertificateData();
    }

    private void loadAreaInfo() {

        // defer postpones readAreaDb until subscription, so the asset read runs under whatever
        // schedulers bindLifecycle applies. The boolean result is ignored.
        bindLifecycle(Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(readAreaDb());
            }
        })).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        });
    }

    /**
     * Returns true only when opening or reading the asset throws an IOException, and false
     * otherwise, including when no cache update is needed.
     */
    private boolean readAreaDb() {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(AppContextUtil.getContext()
                    .getAssets()
                    .open("initctfdata/area_info.json"));

            // With no arguments, excludeFieldsWithModifiers removes Gson's default exclusion of
            // transient and static fields, so no field is skipped because of its modifier.
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers()
                    .create();

            AreaInfoResult areaInfoResult = gson.fromJson(isr, AreaInfoResult.class);
            if (null != isr) {
                try {
                    isr.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }

            mCurrentVersion = AreaInfoVersionWrapper.INSTANCE.getCurrentVersion();
            // The local cache is rewritten only when the asset's version is strictly newer than
            // the stored one; a null parse result leaves it untouched.
            if (null != areaInfoResult && mCurrentVersion < areaInfoResult.getVersion()) {
                AreaInfoDao.getInstance().doLocalCache(areaInfoResult, areaInfoResult.getVersion());
            }
        } catch (IOException e) {
            Ln.e(e.getMessage());
            return true;
        } finally {
            if (null != isr) {
                try {
                    isr.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return false;
    }

    /**
     * Stored version read during readAreaDb; it starts at 0 until that read runs.
     */
    long mCurrentVersion = 0;
}
