/*
 * Shows a paged, pull-to-refresh certificate list for the given type id, or the apply-certificate
 * list when the id is "-1". Every load goes through requestData(), which fetches the current page
 * (size 10). On success the list is cleared on page 0, the items are appended, maxPage is taken
 * from the total count and the adapter's footer state is set. On error the footer state is set to
 * 1. Scrolling to the end with footer state 3 advances the page, a footer click in state 1 repeats
 * it, and refresh or resume restarts at page 0.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.store.GetApplyCertificateStore;
import com.nd.hy.elearnig.certificate.sdk.store.PageResultCertificateVoStore;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.view.adapter.CommonCertificateAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 类功能描述：占据整个页面的证书列表适用于更多的证书[包含申请证书数据]
 * 类名称：MoreCertificateFragment
 * 包名: com.nd.hy.elearnig.certificate.sdk.view.certificate
 */

public class MoreCertificateFragment extends BaseFragment
    implements IOnBottomLoadMoreClick, SwipeRefreshLayout.OnRefreshListener {

  private SimpleHeader mSimpleHeader;
  private SwipeRefreshLayout mSrlContainer;
  private RecyclerView mRlMoreCertificate;

  private CommonCertificateAdapter mAdapter;
  private LinearLayoutManager mLayoutManager;
  /**
   * Holds every page loaded so far, in order; showContent() hands this same list to the adapter.
   */
  private List<CertificateVo> mDataList = new ArrayList<>();

  @Restore("type_id") private String mTypeId;
  @Restore("type_name") private String mTypeName;

  public static MoreCertificateFragment newInstance(String typeId, String typeName) {
    MoreCertificateFragment fragment = new MoreCertificateFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("type_id", typeId);
    bundle.putSerializable("type_name", typeName);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.ele_ctf_more_fragment;
  }

  /**
   * Order matters: views must be found before the header and list use them, and the adapter must
   * exist before the state manager wraps the list and the events register on it.
   */
  @Override protected void afterCreate(Bundle savedInstanceState) {

    initView();

    initHeader();

    initList();

    initStateViewManager();

    initEvents();
  }

  private void initStateViewManager() {
    // Retry reloads whatever page the field page currently holds, so a failed first load starts
    // again at page 0.
    mStateViewManager = StateViewManager.with(mRlMoreCertificate).retry(new EleCertificateRetryImpl<MoreCertificateFragment>(this) {
      @Override public void onRetry() {
        MoreCertificateFragment.this.mStateViewManager.showLoading();
        MoreCertificateFragment.this.requestData();
      }
    }).build();
    // The loading view stays until the first response replaces it with content, empty or
    // load-fail.
    mStateViewManager.showLoading();
  }

  private void initHeader() {
    // The left header button closes the hosting activity; no text is passed for it.
    mSimpleHeader.bindLeftView((String) null, new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().finish();
      }
    });

    mSimpleHeader.setCenterText(mTypeName);
  }

  /**
   * Updated on every scroll so the idle check can tell whether the last adapter position is on
   * screen.
   */
  private int lastVisibleItem;
  /**
   * Zero-based index of the page last requested; the next load and the end check in
   * setBottomState() both read it.
   */
  private int page = 0;
  private int size = 10;
  /**
   * Page count derived from the server's total by calculateMaxPage(); stays 0 until the first
   * non-empty page arrives.
   */
  private int maxPage = 0;

  /**
   * Redraws the whole list rather than the appended range.
   */
  private void showContent() {
    mStateViewManager.showContent();
    mAdapter.setmDataList(mDataList);
    mAdapter.notifyDataSetChanged();
  }

  private void initEvents() {
    mSrlContainer.setOnRefreshListener(this);

    mRlMoreCertificate.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
      }

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // 滑动到底部且上一页加载成功时加载下一页
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            && lastVisibleItem + 1 == mAdapter.getItemCount()
            && mAdapter.getLoadState() == 3) {
          // Moving the footer out of state 3 before requesting stops later idle events from
          // matching and firing the same page again while the request is in flight.
          mAdapter.setBottomState(0);
          page++;
          requestData();
        }
      }
    });

    // Footer taps come back to onBottomLoadMoreClick().
    mAdapter.setiOnBottomLoadMoreClick(this);
  }

  private void initList() {
    mLayoutManager = new LinearLayoutManager(getActivity());
    mAdapter = new CommonCertificateAdapter(getActivity());

    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRlMoreCertificate.setLayoutManager(mLayoutManager);
    mRlMoreCertificate.setHasFixedSize(true);
    mRlMoreCertificate.setAdapter(mAdapter);
    mRlMoreCertificate.setVisibility(View.VISIBLE);
  }

  private StateViewManager mStateViewManager;

  private void initView() {
    mSimpleHeader = (SimpleHeader)findViewCall(R.id.mHeaderView);
    mSrlContainer = (SwipeRefreshLayout)findViewCall(R.id.srl_more_container);
    mRlMoreCertificate = (RecyclerView)findViewCall(R.id.rv_ctf_more);
  }

  /**
   * Only acts after a failed load (state 1). The page is not changed, so the page that failed is
   * requested again; after a failed scroll load, page already holds the incremented value.
   */
  @Override public void onBottomLoadMoreClick() {
    if (1 == mAdapter.getLoadState()) {
      mAdapter.setBottomState(0);
      requestData();
    }
  }

  /**
   * Resetting to page 0 makes the success handler clear mDataList, so the list is replaced rather
   * than appended to.
   */
  @Override public void onRefresh() {
    mSrlContainer.setRefreshing(true);
    page = 0;
    requestData();
  }

  /**
   * Only the exact string "-1" selects the apply-certificate store; any other id, null included,
   * requests more certificates of that type.
   */
  private void requestData(){
    if(!"-1".equals(mTypeId)){
      requestMoreCertificates(page, size);
    }else{
      requestApplyCertificates(page, size);
    }
  }

  /**
   * Each time this runs, loading restarts from the first page, so returning to the screen replaces
   * the list.
   */
  @Override protected void onReadyResume() {
    super.onReadyResume();

    page = 0;
    requestData();
  }

  /**
   * The handlers use the captured page argument to decide whether to clear the list or show the
   * empty view.
   */
  private void requestApplyCertificates(final int page, final int size) {
    GetApplyCertificateStore.get()
    .getApplyCertificate(page, size)
    .compose(this.<PageResultCertificateVo>applyIoSchedulers())
    .subscribe(new Action1<PageResultCertificateVo>() {
      @Override public void call(PageResultCertificateVo pageResultCertificateVo) {
        // 成功后更新界面
        mStateViewManager.showContent();

        if (mSrlContainer.isRefreshing()) mSrlContainer.setRefreshing(false);

        // A null result short-circuits before getItems() is read. The empty view is shown only
        // when nothing is listed yet, and later empty pages just mark the footer as finished.
        if (null == pageResultCertificateVo || pageResultCertificateVo.getItems().isEmpty()) {
          if (page == 0 && (mDataList == null || mDataList.size() == 0)) {
            mStateViewManager.showEmpty();
          }
          mAdapter.setBottomState(2);
        } else {
          if (page == 0) {
            mDataList.clear();
          }

          calculateMaxPage(pageResultCertificateVo.getCount());

          // 追加档期页结果到数据集合中
          mDataList.addAll(pageResultCertificateVo.getItems());

          // 设置上拉加载更多状态
          setBottomState(pageResultCertificateVo, size);

          showContent();
        }
      }
    }, new Action1<Throwable>() {
      // Keeps any rows already shown; the full-page failure view appears only when the list is
      // empty, and footer state 1 lets a tap retry.
      @Override public void call(Throwable throwable) {
        // 显示错误数据
        showMessage(getString(R.string.ele_ctf_thowable_no_net));

        if (mSrlContainer.isRefreshing()) mSrlContainer.setRefreshing(false);

        if (mDataList == null || mDataList.size() == 0) {
          // 显示加载失败页面
          mStateViewManager.showLoadFail();
        }

        // 上拉加载更多按钮设置为加载失败状态
        mAdapter.setBottomState(1);
      }
    });
  }

  /**
   * Ceiling division using the field size: count 25 gives 25 / 10 = 2 with remainder 5, so maxPage
   * is 3; count 20 gives exactly 2; count 0 gives 0.
   */
  private void calculateMaxPage(int count) {
    if (count % size == 0) {
      maxPage = count / size;
    } else {
      maxPage = count / size + 1;
    }
  }

  /**
   * 更多的证书列表
   */
  private void requestMoreCertificates(final int page, final int size) {
    // Same success and error flow as requestApplyCertificates(), but the data is fetched for
    // mTypeId.
    PageResultCertificateVoStore.get()
                                .getMoreCertificates(mTypeId, page, size)
                                .compose(this.<PageResultCertificateVo>applyIoSchedulers())
                                .subscribe(new Action1<PageResultCertificateVo>() {
                                  @Override
                                  public void call(PageResultCertificateVo pageResultCertificateVo) {
                                    mStateViewManager.showContent();

                                    // 成功后更新界面
                                    if (mSrlContainer.isRefreshing()) {
                                      mSrlContainer.setRefreshing(false);
                                    }

                                    if (null == pageResultCertificateVo || pageResultCertificateVo.getItems()
                                                                                                  .isEmpty()) {
                                      if (page == 0 && (mDataList == null || mDataList.size() == 0)) {
                                        mStateViewManager.showEmpty();
                                      }
                                      mAdapter.setBottomState(2);
                                    } else {

                                      if (page == 0) {
                                        mDataList.clear();
                                      }

                                      calculateMaxPage(pageResultCertificateVo.getCount());

                                      // 追加档期页结果到数据集合中
                                      mDataList.addAll(pageResultCertificateVo.getItems());

                                      // 设置上拉加载更多的状态
                                      setBottomState(pageResultCertificateVo, size);

                                      showContent();
                                    }
                                  }
                                }, new Action1<Throwable>() {
                                  @Override public void call(Throwable throwable) {
                                    // 显示错误数据
                                    showMessage(getString(R.string.ele_ctf_thowable_no_net));

                                    if (mSrlContainer.isRefreshing()) {
                                      mSrlContainer.setRefreshing(false);
                                    }

                                    if (mDataList == null || mDataList.size() == 0) {
                                      // 显示加载失败页面
                                      mStateViewManager.showLoadFail();
                                    }

                                    // 上拉加载更多按钮设置为加载失败状态
                                    mAdapter.setBottomState(1);
                                  }
                                });
  }

  /**
   * Marks the end when a page is empty or shorter than size. The third check compares the total
   * count with maxPage times the field size. Example: count 10, size 10 gives maxPage 1, so page 0
   * is last.
   */
  private void setBottomState(PageResultCertificateVo pageResultCertificateVo, int size) {
    // Worked cases with size 10: count 25 with 5 items on page 2 ends by the short page. Count 20
    // with a full page 1 also ends, because page equals maxPage - 1 and 20 equals 2 * 10, so no
    // extra empty request is made. Count 20 with a full page 0 sets state 3.
    if (pageResultCertificateVo.getItems().isEmpty() || pageResultCertificateVo.getItems()
                                                                               .size() < size || (page == maxPage - 1
        && pageResultCertificateVo.getCount() == maxPage * this.size)) {
      mAdapter.setBottomState(2);
    } else {
      mAdapter.setBottomState(3);
    }
  }

  /**
   * Hands the fragment to ElCertificateRetryListener's constructor; the anonymous subclass in
   * initStateViewManager() supplies onRetry().
   */
  private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {

    public EleCertificateRetryImpl(T t) {
      super(t);
    }
  }

}
