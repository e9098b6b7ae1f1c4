/*
 * Shows one other user's certificates in a paged list with pull-to-refresh, scroll-to-bottom
 * loading and a tap-to-retry footer. afterCreate binds views, builds the adapter and the state
 * view, which starts on the loading screen, and wires the listeners; onReadyResume then triggers
 * the first request for page 0. Every load goes through requestRemoteData, whose callback either
 * replaces or appends to mDataList, hands that list to the adapter and sets the footer state from
 * the server's total count. The fields page, size, count and mDataList are shared by the refresh,
 * scroll, footer and retry paths, and the page title is loaded separately on an IO thread.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.MyCertificateItemEntry;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.RequestUser;
import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.UcUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.UserUtil;
import com.nd.hy.elearnig.certificate.sdk.view.adapter.MyCertificateAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OtherCertificateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IOnBottomLoadMoreClick {

    /**
     * initList, setTopTitle and every request read this id.
     */
    @Restore("user_id")
    String mUserId;
    private SimpleHeader    mHeaderView;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRlMyCertificate;
    private RelativeLayout mRlytContent;
    private MyCertificateAdapter mAdapter;
    private List<MyCertificateItemEntry> mDataList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * Updated on every scroll event so the idle check can tell whether the last row is on screen.
     */
    private int lastVisibleItem;
    private StateViewManager mStateViewManager;
    /**
     * Zero-based index of the page last requested; refresh, retry and resume reset it to 0, and
     * the scroll listener derives it from the item count.
     */
    private int page = 0;
    /**
     * Page size sent with every request and the divisor used to derive the next page.
     */
    private int size = 10;
    /**
     * Counts requests made while no user is logged in, so that case loads only once.
     */
    int firstRequest = 0;

    public static OtherCertificateFragment newInstance(boolean showAll, String userId) {
        Bundle args = new Bundle();
        OtherCertificateFragment fragment = new OtherCertificateFragment();
        args.putBoolean("certificate_head_show_all", showAll);
        // Stored under the same key that @Restore reads into mUserId.
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_my_certificate;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because initList, initStateViewManager and initEvents all use
        // the views it binds, and initEvents also needs the adapter made in initList.
        initView();
        initList();
        initStateViewManager();
        initEvents();

        // Sends one collection event each time the view is created.
        DataCollectUtil.dataCollect(getContext(), "certificate_app003", null, "1");
    }

    private void initStateViewManager() {
        EmptyView emptyView = new EmptyView(getContext(), R.layout.include_ele_ctf_empty_view_for_my_ctf);
        // Wraps mRlytContent, so the loading, empty and load-fail screens take the place of that
        // area.
        mStateViewManager = StateViewManager.with(mRlytContent)
                .empty(emptyView)
                .retry(new EleCertificateRetryImpl<OtherCertificateFragment>(this){

                    @Override
                    public void onRetry() {
                        // Retry shows the spinner again and requests page 0.
                        mStateViewManager.showLoading();
                        page = 0;
                        requestRemoteData(page, size);
                    }
                })
                .build();
        // The loading screen stays until the first response or error arrives.
        mStateViewManager.showLoading();
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new MyCertificateAdapter(getActivity(), mUserId);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlMyCertificate.setLayoutManager(mLayoutManager);
        mRlMyCertificate.setHasFixedSize(true);
        mAdapter.setShowHasGotTag(true);
        mRlMyCertificate.setAdapter(mAdapter);
    }

    public void showContent() {
        mStateViewManager.showContent();
        // The adapter gets the same list object that requestRemoteData fills, so later changes
        // show after the next notify.
        mAdapter.setmDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void initEvents() {
        mHeaderView.setVisibility(View.VISIBLE);
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap that comes too soon after the first.
                if (FastClickUtils.isFastDoubleClick()) return;
                getActivity().finish();
            }
        });
        mSrlContainer.setOnRefreshListener(this);
        mRlMyCertificate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page when scrolled to the bottom while more data can be loaded
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount() && mAdapter.getLoadState() == 3) {
                    mAdapter.setBottomState(0);
                    // With 20 loaded rows and size 10 this gives 20 / 10 = 2, the third zero-based
                    // page; fewer than 10 rows gives 0, the page already shown, so the footer goes
                    // back to state 3 and no request is made.
                    page = mAdapter.getItemCount() / size;
                    if (page == 0) {
                        mAdapter.setBottomState(3);
                        return;
                    }
                    requestRemoteData(page, size);
                }

            }
        });
        // Registers this fragment for the footer's load-more tap, handled in
        // onBottomLoadMoreClick.
        mAdapter.setiOnBottomLoadMoreClick(this);
    }

    /**
     * Compares the loaded rows with the server's total: state 2 when nothing is loaded or all rows
     * are in, state 3 when more remain. With a total of 25, 20 rows give 3 and 25 rows give 2.
     * Here the parameter size holds that total, not the page size.
     */
    private void setBottomState(List<MyCertificateItemEntry> lists, int size) {
        if(lists.isEmpty() || lists.size() >= size){
            mAdapter.setBottomState(2);
        }else {
            mAdapter.setBottomState(3);
        }
    }

    private void setBottomState(PageResultCertificateVo resultCertificateVo, int size) {
        if(resultCertificateVo.getItems().isEmpty() || resultCertificateVo.getItems().size() < size){
            mAdapter.setBottomState(2);
        }else {
            mAdapter.setBottomState(3);
        }
    }


    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.headerView);
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_ele_my_certificate);
        mRlMyCertificate = (RecyclerView) findViewCall(R.id.rl_my_certificate);
        mRlytContent = (RelativeLayout) findViewCall(R.id.rlyt_content);
        // The title is fetched asynchronously and filled in later.
        setTopTitle();
    }

    private void setTopTitle() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                User user = null;
                try {
                    user = NdUc.getIOrgManager().getUserInfo(Long.parseLong(mUserId), null);
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                }

                // After an NdUcSdkException user is still null here and is passed to
                // UserUtil.getShowName as is.
                subscriber.onNext(UserUtil.getShowName(user));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Any error leaves the header title unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Puts the display name into the formatted title string.
                        mHeaderView.setCenterText(getString(R.string.ele_ctf_other_certificate, s));
                    }
                });

    }

    @Override
    public void onRefresh() {
        // A pull resets to page 0 so the response replaces the whole list; the spinner is turned
        // off again in both result callbacks.
        page = 0;
        mSrlContainer.setRefreshing(true);
        requestRemoteData(page, size);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestRemote();
    }

    /**
     * When no user is logged in only the first resume loads data; when logged in, every resume
     * reloads page 0 and so replaces the list.
     */
    synchronized private void requestRemote() {
        if (!UCManagerUtil.isUserLogin()) {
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
     * Total number of certificates reported by the last successful response, used as the bound for
     * the footer state.
     */
    int count = 0;
    /**
     * The final parameter page shadows the field, so the callback's page == 0 checks use the page
     * this request was made for, even if the field changed in between.
     */
    private void requestRemoteData(final int page, int size) {
        RequestUser reqUser = new RequestUser(mUserId);
        new EleCertificateServiceManager().getClientApi().getOtherPersonCertificates(page, size, reqUser)
                .compose(this.<PageResultCertificateVo> applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        // Drops the result when the container is null or the fragment has no
                        // activity, so no views are touched after it is detached.
                        if (mSrlContainer == null || getActivity() == null) {
                            return;
                        }
                        mStateViewManager.showContent();
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        // A null body shows the empty screen even on a later page, right after
                        // content was shown above.
                        if (pageResultCertificateVo == null) {
                            mStateViewManager.showEmpty();
                            return;
                        }
                        count = pageResultCertificateVo.getCount();
                        if (!pageResultCertificateVo.getItems().isEmpty()) {
                            // Page 0 replaces the list and later pages append to it. An empty
                            // later page leaves the list as it is.
                            if (page == 0) {
                                mDataList.clear();
                            }
                            for (CertificateVo vo : pageResultCertificateVo.getItems()) {
                                MyCertificateItemEntry entry = new MyCertificateItemEntry();
                                entry.setDataType("My_Certificate");
                                entry.setCertificateVo(vo);
                                mDataList.add(entry);
                            }
                            // Passes the total count, not the page size; see setBottomState.
                            setBottomState(mDataList, count);
                            showContent();
                        } else if (page == 0) {
                            mStateViewManager.showEmpty();
                        } else {
                            // An empty later page keeps the rows and only updates the footer.
                            setBottomState(mDataList, count);
                        }
                    }
                }, new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable) {
                        if (mSrlContainer == null || getActivity() == null) {
                            return;
                        }
                        if (mSrlContainer.isRefreshing()) {
                            mSrlContainer.setRefreshing(false);
                        }
                        // The full-screen failure with retry appears only when nothing is listed
                        // yet; otherwise the rows stay and only the footer changes.
                        if (mDataList == null || mDataList.size() == 0) {
                            mStateViewManager.showLoadFail();
                        }
                        // Footer state 1 lets a tap on the footer repeat the request through
                        // onBottomLoadMoreClick.
                        mAdapter.setBottomState(1);
                    }
                });
    }

    private static void showUcLogin() {
        UcUtil.launchLogin();
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Acts only in footer state 1, which a failed request sets, and requests the page still
        // held in the field page.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestRemoteData(page, size);
        }
    }

    /**
     * Passes the fragment as target to ElCertificateRetryListener and adds nothing of its own; the
     * onRetry override is given where the state view is built.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T>{

        public EleCertificateRetryImpl(T target) {
            super(target);
        }
    }
}
