/*
 * Shows a pageable list of clock-ins for the current business context and lets each row be saved
 * as a QR code, edited, deleted or shared. onCreateView wires a swipe refresh and a scroll
 * listener to the list view model, and one observer passes each paging response to onBindList,
 * which either replaces the adapter's items or appends to them. mRecycleViewStatus gates paging:
 * onBindList sets it to 3, onLoadMore sets it to 1 before asking for a page, and a short page sets
 * it to 2 so no further page is requested. Row actions go through the detail view model, and an
 * edited clock-in comes back through onActivityResult and replaces its row in place.
 */
package com.nd.social3.clockin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.clockin.R;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.social3.clockin.BasicFragment;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.DialogHelper;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.model.LoadingMoreModel;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.ui.NestScrollViewScrollListener;
import com.nd.social3.clockin.ui.activity.ClockInCreateActivity;
import com.nd.social3.clockin.ui.adapter.ClockInViewBinder;
import com.nd.social3.clockin.ui.adapter.LoadingMoreViewBinder;
import com.nd.social3.clockin.view.dialog.ProgressDialog;
import com.nd.social3.clockin.viewmodel.ClockInCreateListViewModel;
import com.nd.social3.clockin.viewmodel.ClockInDetailViewModel;
import com.nd.social3.clockin.viewmodel.PagingResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClockInCreateListFragment extends BasicFragment {

    /**
     * Argument key read by setArguments; a bundle without it yields 0 from getInt, which is
     * MODE_NORMAL.
     */
    private static final String KEY_MODE = "mode";

    /**
     * 与我相关的模式
     */
    public static final int MODE_NORMAL = 0;

    /**
     * 搜索模式
     */
    public static final int MODE_SEARCH = 1;

    /**
     * Passed when opening the editor and matched in onActivityResult to take back the edited
     * clock-in.
     */
    public static final int REQUEST_CODE_CLOCK_IN_EDIT = 1;

    /**
     * Decides whether onCreateView loads at once (MODE_NORMAL) or waits for search(), and whether
     * the search empty text is used.
     */
    private int mMode = MODE_NORMAL;

    private View mRootView;

    private ClockInCreateListViewModel mVm;

    private ClockInDetailViewModel mDetailVm;

    private NDEmptyView mEmptyView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;

    private MultiTypeAdapter mAdapter;

    private LoadingMoreModel mLoadingMore;

    //0: reset, 1: loading, 2: loaded all, 3: loaded
    private int mRecycleViewStatus;

    /**
     * Kept so that dismissLoading and the next showLoading can close the dialog that is currently
     * open.
     */
    private ProgressDialog mLoadingProgress;

    /**
     * Only "bizContextId" is put in the bundle and no mode, so setArguments leaves mMode at
     * MODE_NORMAL.
     */
    public static ClockInCreateListFragment newInstance(String bizContextId) {
        Bundle bundle = new Bundle();
        bundle.putString("bizContextId", bizContextId);
        ClockInCreateListFragment fragment = new ClockInCreateListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reading the mode here sets mMode as soon as arguments are attached, which is before
     * onCreateView uses it.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mMode = args.getInt(KEY_MODE);
        }
    }

    /**
     * A MODE_SEARCH instance loads nothing until search is called.
     */
    public static ClockInCreateListFragment newFragment(int mode) {
        ClockInCreateListFragment fragment = new ClockInCreateListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MODE, mode);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built once per instance and later calls return the cached root, so listeners
        // and observers are registered only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.clockin_fragment_clockin_create_list, container, false);

            mVm = getViewModel(ClockInCreateListViewModel.class);
            mDetailVm = getViewModel(ClockInDetailViewModel.class);

            mEmptyView = mRootView.findViewById(R.id.empty_view);
            if (mMode == MODE_SEARCH) {
                mEmptyView.setEmptyPrimaryText(R.string.clickin_common_list_empty);
            }

            mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
            mSwipeRefreshLayout.setOnRefreshListener(() -> {
                refresh();
            });

            mRecyclerView = mRootView.findViewById(R.id.recycler_view);
            NestedScrollView scrollView = mRootView.findViewById(R.id.nested_scroll_view);
            // The listener calls loadMore when scrolling reaches the end of the list; onLoadMore
            // ignores the call unless a page has been bound and more may follow.
            scrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    onLoadMore();
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);

            mAdapter = new MultiTypeAdapter();
            ClockInViewBinder binder = new ClockInViewBinder();
            // mItemMenuClickListener is a field initializer, so it is already set when it is
            // handed to the binder here.
            binder.setBizContextId(mBizContextId);
            binder.setOnItemMenuSelectListener(mItemMenuClickListener);
            mAdapter.register(ClockIn.class, binder);
            mAdapter.register(LoadingMoreModel.class, new LoadingMoreViewBinder());
            // A single loading-row model is shared. onBindList appends it after a full page and
            // later removes it or keeps it at the end.
            mLoadingMore = new LoadingMoreModel(getString(R.string.clockin_common_loading));

            mRecyclerView.setAdapter(mAdapter);

            // Share results are only shown as a toast. Like the load observer below, this one uses
            // the activity as its lifecycle owner.
            mDetailVm.mDoShareResponse.observe(getActivity(), response -> {
                ToastUtil.show(getActivity(), response.getMessage());
            });

            // Every load response, whether for the first page or a later one, arrives here, and
            // the refresh spinner is stopped whatever the outcome.
            mVm.mLoadClockInResponse.observe(getActivity(), response -> {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    onBindList((PagingResult) response.getData());
                } else {
                    // A failed load-more unlocks paging again, so scrolling can retry it.
                    if (mRecycleViewStatus == 1) {
                        mRecycleViewStatus = 3;
                    }
                    String message = getResources().getString(R.string.clockin_common_error_system);
                    if (!StringUtil.isEmpty(response.getMessage())) {
                        message = response.getMessage();
                    }
                    ToastUtil.show(getActivity(), message);
                }
            });

            // Search mode stays empty until search() supplies a keyword.
            if (mMode == MODE_NORMAL) {
                refresh();
            }
        }
        return mRootView;
    }

    private void onLoadMore() {
        // Only status 3 (a page has been bound and more may follow) lets a request through.
        // Setting it to 1 first blocks repeated scroll callbacks until the response arrives.
        if (mRecycleViewStatus == 3) {
            mRecycleViewStatus = 1;
            // The adapter count becomes the next offset. For example, 10 clock-ins plus the
            // loading row give 11, and the check below turns that into 10.
            int offset = mAdapter.getItemCount();
            // 满一页时最后一项是加载更多项, 不计入偏移
            if (offset / 10 != 0) {
                offset--;
            }
            mVm.loadData(mBizContextId, offset);
        }
    }

    private void refresh() {
        // Offset 0 makes onBindList replace the whole list instead of appending. The swipe spinner
        // is not turned on here.
        mVm.loadData(mBizContextId,0);
    }

    public void search(String keyword) {
        // The keyword is stored on the view model before reloading, so the request made by refresh
        // uses it.
        mVm.mKeyword = keyword;
        refresh();
    }

    public void clear() {
        // mVm and mAdapter are assigned together in onCreateView, so this check also guards
        // mAdapter before the view exists.
        if (null == mVm) {
            return;
        }
        mAdapter.setItems(new ArrayList<ClockIn>());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 绑定数据
     *
     * @param pagingResult 分页数据
     */
    private void onBindList(PagingResult<ClockIn> pagingResult) {
        // The status is set before the null check, so even a null response reopens paging.
        mRecycleViewStatus = 3;
        if (pagingResult == null) {
            return;
        }
        List<ClockIn> models = pagingResult.items;
        int startIndex = 0;
        int count = models != null ? models.size() : 0;
        int offset = pagingResult.offset;
        int limit = pagingResult.limit;

        //如果加载数据未达到页尺寸, 则说明所有数据已加载完成
        if (count < limit) {
            // For example, a limit of 10 with 7 items returned means this was the last page, so
            // onLoadMore stays blocked from then on.
            mRecycleViewStatus = 2;
        }

        List<Object> newItems = new ArrayList<>();
        // Offset 0 is a fresh load from refresh or search, and it replaces the list.
        if (offset == startIndex) {
            if (count == 0) {
                // On an empty first page only the empty view is shown, and the adapter's items are
                // left as they are.
                mEmptyView.showEmpty();

            } else {
                mRecyclerView.scrollToPosition(0);
                mEmptyView.showContent();
                newItems.addAll(models);
                // The loading row is added only after a full page, because a shorter page ends the
                // list.
                if (count >= limit) {
                    newItems.add(mLoadingMore);
                }
                mAdapter.setItems(newItems);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // A later page is merged into a copy of the current items, whose last entry is
            // expected to be the loading row.
            mEmptyView.showContent();
            List items = mAdapter.getItems();
            if (items != null) {
                newItems.addAll(items);
            }
            int size = newItems.size();
            if (count == 0) {//数据无变化处理
                // An empty later page only drops the trailing loading row.
                int lastIndex = size - 1;
                newItems.remove(lastIndex);
                mAdapter.setItems(newItems);
                mAdapter.notifyItemRemoved(lastIndex);

            } else if (count < limit) {//处理最若干条数据
                // Example: 10 clock-ins plus the loading row (size 11) and 4 new items. The row at
                // index 10 is removed, lastIndex becomes 9, the items land at 10 to 13, and the
                // adapter is told of one removal at 10 and 4 insertions from 10.
                int lastIndex = size - 1;
                if (size > 1) {
                    newItems.remove(lastIndex);
                    lastIndex--;
                }
                newItems.addAll(models);
                mAdapter.setItems(newItems);
                if (size > 1) {
                    mAdapter.notifyItemRemoved(lastIndex + 1);
                }
                mAdapter.notifyItemRangeInserted(lastIndex + 1, count);

            } else {
                // Example: with size 11 and 10 new items, the items are inserted at index 10. This
                // pushes the loading row to index 20, so it stays last.
                int onePageIndex = size - 1;
                newItems.addAll(onePageIndex, models);
                mAdapter.setItems(newItems);
                mAdapter.notifyItemRangeInserted(onePageIndex, count);
            }
        }
    }

    /**
     * 数据最顶部插入数据
     *
     * @param item 数据
     */
    public void insertItemTop(ClockIn item) {
        if (item == null) {
            return;
        }
        // The method works on a copy of the list. When the adapter has no list yet, the empty list
        // gives a one-item result.
        List list = mAdapter.getItems();
        if (null == list) {
            list = Collections.EMPTY_LIST;
        }

        List<Object> items = new ArrayList<>(list);
        items.add(0, item);
        mAdapter.setItems(items);
        mAdapter.notifyItemInserted(0);

        // The content view is shown even if the empty view was displayed before, since the list
        // now has a row.
        mEmptyView.showContent();
    }

    /**
     * 移除数据
     *
     * @param clockIn 数据模型
     */
    private void removeItem(ClockIn clockIn) {
        if (clockIn == null) {
            return;
        }
        List list = mAdapter.getItems();
        if (list != null) {
            // The item is removed from the adapter's own list in place. indexOf relies on ClockIn
            // equality, and an item that is not found changes nothing.
            int index = list.indexOf(clockIn);
            if (index >= 0) {
                list.remove(index);
                mAdapter.notifyItemRemoved(index);
            }

            // The loading row counts toward the size, so the empty view appears only once no row
            // of either type remains.
            if (list.size() == 0) {
                mEmptyView.showEmpty();
            }
        }
    }

    /**
     * 更新item
     *
     * @param clockIn 数据
     */
    private void refreshItem(ClockIn clockIn) {
        if (clockIn == null) {
            return;
        }

        List list = mAdapter.getItems();
        // The current row is found through ClockInHelper and then replaced at its position in a
        // copied list, so only that row is redrawn.
        ClockIn oldItem = ClockInHelper.findClockInById(list, clockIn);
        if (oldItem != null) {
            int index = list.indexOf(oldItem);
            if (index >= 0) {
                List arrayList = new ArrayList(list);
                arrayList.set(index, clockIn);
                mAdapter.setItems(arrayList);
                mAdapter.notifyItemChanged(index);
            }
        }
    }

    private void doDelete(ClockIn item) {
        // Each delete adds its own observer, which removes itself after the first response so
        // observers do not pile up. The row is removed only when the delete succeeded.
        final Object stale = mVm.mDeleteClockInResponse.getValue();
        mVm.mDeleteClockInResponse.observe(getActivity(), response -> {
            if (response == stale) {
                return;
            }
            if (response.isSuccess()) {
                removeItem(item);
            }
            mVm.mDeleteClockInResponse.removeObservers(getActivity());
        });
        mVm.doDelete(mBizContextId, item);
    }

    /**
     * This listener is handed to the row binder in onCreateView, and each callback receives the
     * clock-in of the row that was tapped.
     */
    private ClockInViewBinder.OnItemMenuSelectListener mItemMenuClickListener = new ClockInViewBinder.OnItemMenuSelectListener() {

        @Override
        public void onSaveQRCode(ClockIn clockIn) {
            getQRCodeBitmap(clockIn);
        }

        @Override
        public void onEdit(ClockIn clockIn) {
            // The editor opens for a result under REQUEST_CODE_CLOCK_IN_EDIT, and the edited item
            // returns through onActivityResult.
            ClockInCreateActivity.startEditClockIn(mBizContextId, ClockInCreateListFragment.this,
                    clockIn.getClockId(), REQUEST_CODE_CLOCK_IN_EDIT);
        }

        @Override
        public void onDelete(ClockIn clockIn) {
            // The delete runs only after the user confirms it in the dialog.
            DialogHelper.showDeleteClockInDialog(getActivity(), () -> {
                doDelete(clockIn);
            });
        }

        @Override
        public void onShare(ClockIn clockIn) {
            mDetailVm.doShare(getActivity(), clockIn, mBizContextId);
        }
    };

    private void getQRCodeBitmap(ClockIn clockIn) {
        // Observers this fragment left from an earlier request are dropped first, so repeated taps
        // do not stack them. The stale value is skipped for the same reason as in doDelete.
        mDetailVm.mGetQRCodeBitmapResponse.removeObservers(this);
        final Object stale = mDetailVm.mGetQRCodeBitmapResponse.getValue();
        mDetailVm.mGetQRCodeBitmapResponse.observe(this, response -> {
            if (response == stale) {
                return;
            }
            // The observer removes itself after the first new response.
            mDetailVm.mGetQRCodeBitmapResponse.removeObservers(this);
            dismissLoading();
            if (response.isSuccess()) {
                // Success only signals that the bitmap is ready; onSaveQRCode reads it from
                // mQrcodeBitmapLiveData.
                onSaveQRCode();
            } else {
                String message = getResources().getString(R.string.clockin_common_error_system);
                if (!StringUtil.isEmpty(response.getMessage())) {
                    message = response.getMessage();
                }
                ToastUtil.show(mContext, message);
            }
        });
        mDetailVm.getQRCodeBitmap(mBizContextId, clockIn.getClockId());
    }

    private void onSaveQRCode() {

        //获取到Bitmap
        Bitmap bitmap = mDetailVm.mQrcodeBitmapLiveData.getValue();
        if (bitmap == null) {
            return;
        }

        // The toast with the saved path appears only when the helper returns a file that exists on
        // disk; otherwise nothing is shown.
        File file = ClockInHelper.saveQRCode(getActivity(), bitmap);
        if (file != null && file.exists()) {
            String message = getResources().getString(R.string.clockin_detail_qrcode_save_success, file.getAbsolutePath());
            ToastUtil.show(mContext, message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful edit result that carries a "clock_in" extra updates the list, and
        // super is still called for every result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CLOCK_IN_EDIT) {
                if (data != null) {
                    Serializable clockIn = data.getSerializableExtra("clock_in");
                    if (clockIn != null) {
                        ClockIn item = (ClockIn) clockIn;
                        refreshItem(item);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载中
     */
    private void showLoading(int resId) {
        // Closing any earlier dialog first keeps at most one progress dialog open at a time.
        dismissLoading();
        ProgressDialog.Builder builder = new ProgressDialog.Builder();
        mLoadingProgress = builder.setMessage(resId)
                .build(mContext);
        mLoadingProgress.show();
    }

    /**
     * 隐藏loading
     */
    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }
}
