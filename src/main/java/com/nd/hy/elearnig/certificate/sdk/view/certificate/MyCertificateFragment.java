/*
 * Displays the user's certificates in a paged, pull-to-refresh list, which can be topped by one
 * entry bundling the certificates the user may still apply for. A full load (requestRemoteData)
 * zips the applicable-certificate request with one page of the user's certificates into
 * MyCertificateItemEntry rows. Later pages come through requestRemoteMoreData, reached from the
 * scroll listener or the footer retry click. Both paths share mDataList, page, count and
 * hasMayApplay, and both set the adapter's footer state by comparing the rows held with count.
 * Views are bound in afterCreate, and the first request starts from onReadyResume.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.MyCertificateItemEntry;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.request.common.SchedulerFactory;
import com.nd.hy.elearnig.certificate.sdk.store.GetApplyCertificateStore;
import com.nd.hy.elearnig.certificate.sdk.store.PageResultCertificateVoStore;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.UcUtil;
import com.nd.hy.elearnig.certificate.sdk.view.adapter.MyCertificateAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * <p>标题:我的证书</p>
 */
public class MyCertificateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IOnBottomLoadMoreClick {

    /**
     * Rows handed to the adapter; a first-page full load replaces this reference instead of
     * filling it, so showContent must pass it to the adapter again.
     */
    private List<MyCertificateItemEntry> mDataList = new ArrayList<>();

    private MyCertificateAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SimpleHeader mHeaderView;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRlMyCertificate;
    private RelativeLayout mRlytContent;
    private TextView mTvFindAllCertificate;
    /**
     * Zero-based page index sent to the server; reset to 0 by refresh and requestRemote, and
     * recomputed from the adapter's item count before loading more.
     */
    private int page = 0;
    /**
     * Page size, also the divisor that turns the adapter's item count into the next page index.
     */
    private int size = 10;
    private StateViewManager mStateViewManager;


    /**
     * Counts requests made while logged out, so a signed-out user triggers only one automatic
     * load.
     */
    int firstRequest = 0;
    /**
     * Total rows expected: the server's certificate count, plus one when the
     * applicable-certificate entry is shown; compared with mDataList's size to decide whether more
     * pages remain.
     */
    int count = 0;
    /**
     * Set by the latest full load when the applicable-certificate request returned items; later
     * page loads add one to count while it is true.
     */
    boolean hasMayApplay = false;
    /**
     * Last visible adapter position, updated on every scroll so the idle-state check can tell
     * whether the list reached its end.
     */
    private int lastVisibleItem;
    /**
     * True shows the title header and hides the empty view's find-certificate link.
     */
    @Restore("certificate_head_show_all")
    boolean isShowHead;

    public static MyCertificateFragment newInstance(boolean isShowHead) {
        MyCertificateFragment fragment = new MyCertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("certificate_head_show_all", isShowHead);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_my_certificate;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: views are bound first, and the find-certificate link is only looked up
        // inside initStateViewManager, so headerShowStrategy and initEvents must run after it.
        initView();
        initList();
        initStateViewManager();
        headerShowStrategy();
        initEvents();
        DataCollectUtil.dataCollect(getContext(), "certificate_app003", null, "1");
    }

    /**
     * Wraps the content area with loading, empty and retry states; the empty layout carries the
     * find-certificate link, which is pulled out here for later use.
     */
    private void initStateViewManager() {
        EmptyView emptyView = new EmptyView(getContext(), R.layout.include_ele_ctf_empty_view_for_my_ctf);
        mTvFindAllCertificate = (TextView) emptyView.getView().findViewById(R.id.tv_find_certificate);
        mStateViewManager = StateViewManager.with(mRlytContent)
                .empty(emptyView)
                .retry(new EleCertificateRetryImpl<MyCertificateFragment>(this) {
                    @Override
                    public void onRetry() {
                        // Retry restarts from page 0 through the same path a resume uses.
                        mStateViewManager.showLoading();
                        requestRemote();
                    }
                })
                .build();
        // Loading stays visible until the first response replaces it.
        mStateViewManager.showLoading();
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new MyCertificateAdapter(getActivity(), "");
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlMyCertificate.setLayoutManager(mLayoutManager);
        mRlMyCertificate.setHasFixedSize(true);
        mAdapter.setShowHasGotTag(true);
        mRlMyCertificate.setAdapter(mAdapter);
    }


    /**
     * Passes mDataList again because a full first-page load swaps in a new list object;
     * notifyDataSetChanged then redraws every row.
     */
    public void showContent() {
        mStateViewManager.showContent();
        mAdapter.setmDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void initEvents() {
        // The header's left view closes the hosting activity.
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防双击
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                getActivity().finish();
            }
        });

        mSrlContainer.setOnRefreshListener(this);
        // Loads the next page once scrolling stops with the last adapter item visible and the
        // footer in state 3, the state setBottomState uses when fewer rows are held than count.
        mRlMyCertificate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.getLoadState() == 3) {
                    // Setting the footer to 0 first makes this check fail, so no second load
                    // starts until a response sets another state.
                    mAdapter.setBottomState(0);
                        // Integer division of the item count by size gives the next page; for
                        // example, 21 items with size 10 give page 2. A result of 0 puts the
                        // footer back to 3 without a request.
                        page = mAdapter.getItemCount() / size;
                        if (page == 0) {
                            mAdapter.setBottomState(3);
                            return;
                        }
                        requestRemoteMoreData(page, size);
                }
            }
        });

        this.mAdapter.setiOnBottomLoadMoreClick(this);
        this.mTvFindAllCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only posts the named event; the fragment does nothing more on this click.
                EventBus.postEvent("event_ele_ctf_find_certificate");
            }
        });

    }

    /**
     * 设置底部状态
     */
    private void setBottomState(List<MyCertificateItemEntry> myCertificateItemEntries, int count) {
        // State 3 (more to load) applies only when rows exist and fewer than count are held; for
        // example, 11 rows against count 26 give 3, while 26 rows or an empty list give 2.
        if (!myCertificateItemEntries.isEmpty() && myCertificateItemEntries.size() < count) {
            this.mAdapter.setBottomState(3);
        } else {
            this.mAdapter.setBottomState(2);
        }
    }
    /**
     * 设置底部状态
     */
    private void setBottomState(PageResultCertificateVo certificateVo, int count) {
        if (!certificateVo.getItems().isEmpty() && certificateVo.getItems().size() >= count) {
            this.mAdapter.setBottomState(3);
        } else {
            this.mAdapter.setBottomState(2);
        }
    }

    private void initView() {
        this.mHeaderView = (SimpleHeader) findViewCall(R.id.headerView);
        this.mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_ele_my_certificate);
        this.mRlMyCertificate = (RecyclerView) findViewCall(R.id.rl_my_certificate);
        this.mRlytContent = (RelativeLayout) findViewCall(R.id.rlyt_content);
        this.mHeaderView.setCenterText(getString(R.string.ele_ctf_my_certificate));
    }

    /**
     * Must run after initStateViewManager, since mTvFindAllCertificate comes from the empty view
     * built there.
     */
    private void headerShowStrategy() {
        if (isShowHead) {
            mHeaderView.setVisibility(View.VISIBLE);
            mTvFindAllCertificate.setVisibility(View.GONE);
        } else {
            mHeaderView.setVisibility(View.GONE);
            mTvFindAllCertificate.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onRefresh() {
        // Refresh always restarts with a full load of page 0, so the applicable-certificate entry
        // is fetched again too.
        this.page = 0;
        this.mSrlContainer.setRefreshing(true);
        requestRemoteData(page, size);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestRemote();
    }

    /**
     * Called on every resume and on retry. A signed-in user always reloads page 0, while
     * firstRequest lets a signed-out user make the request only once. Synchronized serializes
     * callers on this fragment.
     */
    private synchronized void requestRemote() {
        if (!UCManagerUtil.isUserLogin()) {
            // 未登录时只请求一次
            if (firstRequest == 0) {
                firstRequest++;
                page = 0;
                requestRemoteData(page, size);
            }
        } else {
            page = 0;
            requestRemoteData(page, size);
        }
    }

    /**
     * Fetches one more page of the user's certificates without the applicable-certificate request
     * and appends its rows. The page parameter shadows the field, and it is what the page == 0
     * checks below read.
     */
    private void requestRemoteMoreData(final int page, int size) {
        PageResultCertificateVoStore.get().getMineCertificate(page, size)
                .compose(this.<PageResultCertificateVo>applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo certificateVo) {
                        // The response can arrive after the view or activity is gone; in that case
                        // nothing is touched.
                        if (mSrlContainer == null || getActivity() == null) {
                            return;
                        }
                        mStateViewManager.showContent();
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        if (certificateVo == null) {
                            mStateViewManager.showEmpty();
                            return;
                        }
                        // Rebuilt from this response's total, keeping the extra slot for the
                        // applicable entry found by the last full load.
                        count = certificateVo.getCount();
                        if (hasMayApplay) {
                            count++;
                        }
                        if (!certificateVo.getItems().isEmpty()) {
                            if (page == 0) {
                                mDataList.clear();
                            }

                            for (CertificateVo certificateVo1 : certificateVo.getItems()) {
                                MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                                myCertificateItemEntry.setDataType("My_Certificate");
                                myCertificateItemEntry.setCertificateVo(certificateVo1);
                                mDataList.add(myCertificateItemEntry);
                            }
                            setBottomState(mDataList, count);
                            showContent();
                        } else if (page == 0){
                            mStateViewManager.showEmpty();
                        } else {
                            setBottomState(mDataList, count);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mSrlContainer == null || getActivity() == null) {
                            return;
                        }
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        // The full-screen failure view is used only when nothing is listed yet;
                        // otherwise rows stay visible, and the footer's state 1 lets the user tap
                        // to retry.
                        if (mDataList == null || mDataList.size() == 0) {
                            mStateViewManager.showLoadFail();
                        }
                        mAdapter.setBottomState(1);

                    }
                });

    }

    /**
     * Full load: the applicable-certificate request and the requested page run in parallel on the
     * IO scheduler, and zip pairs their results into one list. It emits only when both succeed,
     * and an error from either goes to the error handler.
     */
    private void requestRemoteData(final int page, final int size) {
        //第一次接口 获取可申请证书列表
        Observable<PageResultCertificateVo> appaly = GetApplyCertificateStore.get().getApplyCertificateForMyApply()
                .subscribeOn(SchedulerFactory.getIoScheduler());
        //第二次接口  获取 分页证书列表
        Observable<PageResultCertificateVo> getList = PageResultCertificateVoStore.get().getMineCertificate(page, size )
                .subscribeOn(SchedulerFactory.getIoScheduler());

        Observable.zip(appaly, getList, new Func2<PageResultCertificateVo, PageResultCertificateVo, List<MyCertificateItemEntry>>() {


            @Override
            public List<MyCertificateItemEntry> call(PageResultCertificateVo certificateVo, PageResultCertificateVo certificateVo2) {

                List<MyCertificateItemEntry> myCertificateItemEntries = new ArrayList<>();
                // Reset on each full load so a previous applicable entry does not inflate count.
                hasMayApplay = false;
                if (certificateVo != null) {
                    List<CertificateVo> certificateVos = certificateVo.getItems();
                    if (certificateVos != null && certificateVos.size() > 0) {
                        //有可申请的证书
                        MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                        // A single "may_appaly" row holds the whole applicable-certificate page
                        // and is placed first.
                        myCertificateItemEntry.setDataType("may_appaly");
                        myCertificateItemEntry.setPageResultCertificateVo(certificateVo);
                        myCertificateItemEntries.add(myCertificateItemEntry);
                        hasMayApplay = true;
                        count = 1;
                    }
                }
                if (certificateVo2 != null) {
                    // Overwrites the 1 set above. For example, a total of 25 with an applicable
                    // entry gives count 26, and the first page's 1 + 10 rows then leave the footer
                    // at 3.
                    count = certificateVo2.getCount();
                    if (hasMayApplay) {
                        count++;
                    }
                    List<CertificateVo> certificateVos = certificateVo2.getItems();
                    if (certificateVos != null && certificateVos.size() > 0) {
                        //我的证书

                        for (CertificateVo certificateVo3 : certificateVos) {
                            MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                            myCertificateItemEntry.setDataType("My_Certificate");
                            myCertificateItemEntry.setCertificateVo(certificateVo3);
                            myCertificateItemEntries.add(myCertificateItemEntry);
                        }
                    }
                }
                return myCertificateItemEntries;
            }
        })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MyCertificateItemEntry>>() {
                    @Override
                    public void call(List<MyCertificateItemEntry> myCertificateItemEntries) {
                        if (mSrlContainer == null || getActivity() == null) {
                            return;
                        }
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        if (myCertificateItemEntries != null && !myCertificateItemEntries.isEmpty()) {
                            // Checks the page argument, not the field.
                            if (page == 0) {
                                mDataList.clear();
                                // The zipped list becomes the new data list, and showContent below
                                // hands this new reference to the adapter.
                                mDataList = myCertificateItemEntries;
                            }else{
                                // A later page keeps the applicable entry already at the top, so
                                // the repeated one is dropped before appending.
                                if ("may_appaly".equals(myCertificateItemEntries.get(0).getDataType())) {
                                    myCertificateItemEntries.remove(0);
                                }
                                mDataList.addAll(myCertificateItemEntries);

                            }
                            setBottomState(mDataList, count);
                            showContent();
                        } else if (page == 0){
                            // Empty results on a later page leave the list and footer unchanged.
                            mStateViewManager.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mSrlContainer == null || getActivity() == null) {
                            return;
                        }
                        // Signed-in users see a network-error message; signed-out users get a
                        // toast and the login screen.
                        if (UCManagerUtil.isUserLogin()) {
                            showMessage(getString(R.string.ele_ctf_thowable_no_net));
                        } else {
                            Toast.makeText(getContext(), getString(R.string.ele_ctf_login_first), Toast.LENGTH_SHORT).show();
                            showUcLogin();
                        }

                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        if (mDataList == null || mDataList.size() == 0) {
                            mStateViewManager.showLoadFail();
                        }
                        // State 1 marks the footer as failed, which onBottomLoadMoreClick requires
                        // before it retries.
                        mAdapter.setBottomState(1);
                    }
                });

    }

    private  static void showUcLogin() {
        UcUtil.launchLogin();
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Acts only from the failed state 1, and setting 0 first ignores further taps until the
        // retry answers. Page 0 repeats the full load, and a positive page repeats the page load.
        if (1 == this.mAdapter.getLoadState()) {
            this.mAdapter.setBottomState(0);
            if (page == 0) {
                requestRemoteData(page, size);
            }else if (page > 0) {
                requestRemoteMoreData(page, size);
            }

        }

    }

    /**
     * Gives ElCertificateRetryListener a concrete subclass built with the fragment as its target;
     * the anonymous subclass in initStateViewManager overrides onRetry.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {
        public EleCertificateRetryImpl(T target) {
            super(target);
        }
    }
}
