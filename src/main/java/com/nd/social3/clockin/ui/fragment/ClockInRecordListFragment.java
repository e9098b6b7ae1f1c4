/*
 * Shows a paged list of clock-in records in a RecyclerView inside a NestedScrollView, with
 * pull-to-refresh, paging triggered by scrolling, and an empty view. refresh() and onLoadMore()
 * ask ClockInRecordListViewModel for a page at an offset. The observer on its response passes each
 * page to onBindList, which either replaces the list (offset 0) or merges the page into the
 * adapter's items. mRecycleViewStatus lets only one request run at a time, and one shared
 * LoadingMoreModel row at the end marks that more may follow. After a supply clock-in, the host
 * calls refreshAfterSupply to patch the list locally based on the status filter.
 */
package com.nd.social3.clockin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.social3.clockin.R;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.social3.clockin.BasicFragment;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.model.LoadingMoreModel;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.ui.NestScrollViewScrollListener;
import com.nd.social3.clockin.ui.adapter.ClockInRecordViewBinder;
import com.nd.social3.clockin.ui.adapter.LoadingMoreViewBinder;
import com.nd.social3.clockin.view.adapter.MultiTypeChoiceAdapter;
import com.nd.social3.clockin.viewmodel.ClockInRecordHomeViewModel;
import com.nd.social3.clockin.viewmodel.ClockInRecordListViewModel;
import com.nd.social3.clockin.viewmodel.PagingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 *
 * 打卡列表
 */
public class ClockInRecordListFragment extends BasicFragment{

    /**
     * Argument key for the status filter passed to the view model; refreshAfterSupply treats "1",
     * "0" and anything else as three different lists.
     */
    public static final String KEY_CLOCK_IN_STATUS = "clockin_status";
    private static final String KEY_MODE = "mode";
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SEARCH = 1;

    private View mRootView;
    private ClockInRecordListViewModel mVm;
    private ClockInRecordHomeViewModel mRecordHomeVm;
    private NDEmptyView mEmptyView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView ;
    private MultiTypeChoiceAdapter mAdapter;
    /**
     * One shared instance, appended as the last row while another page may exist; the failure
     * branch and onBindList find it by its position at the end of the list.
     */
    private LoadingMoreModel mLoadingMore;
    /** 模式：0-普通 1-搜索*/
    private int mMode = MODE_NORMAL;
    /**
     * #recycleViewStatus
     * 0:初始状态
     * 1:刷新或加载更多
     * 2:已加载完全部
     * 3：已加载
     */
    private int mRecycleViewStatus = 3;

    /**
     * 获取实例
     * @param status 打卡状态
     */
    public static ClockInRecordListFragment newInstance(String status) {
        // No mode is stored here, so setArguments reads the Bundle default of 0 and the fragment
        // runs in MODE_NORMAL.
        ClockInRecordListFragment fragment = new ClockInRecordListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CLOCK_IN_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取实例
     * <p>获取搜索实例</p>
     * @return 搜索实例
     */
    public static ClockInRecordListFragment newInstanceSearch(){
        ClockInRecordListFragment fragment = new ClockInRecordListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MODE, MODE_SEARCH);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if(args != null){
            // Runs on every setArguments call, so the mode is known before onCreateView; a Bundle
            // without KEY_MODE yields 0, which is MODE_NORMAL.
            mMode = args.getInt(KEY_MODE);
        }
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a repeated onCreateView returns the same view and skips
        // the setup, the observer registration and the first refresh.
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.clockin_fragment_clockin_record_list, container, false);
            mVm = new ClockInRecordListViewModel(getActivity().getApplication());
            mRecordHomeVm = getViewModel(ClockInRecordHomeViewModel.class);
            // The list view model is created directly rather than through getViewModel, and it
            // reads shared state from the home view model obtained from BasicFragment.
            mVm.setClockInRecordHomeViewModel(mRecordHomeVm);
            //空页面
            mEmptyView = mRootView.findViewById(R.id.empty_view);
            if(mMode == MODE_SEARCH){
                mEmptyView.setEmptyPrimaryText(R.string.clickin_common_list_empty);
            }
            //下拉刷新
            mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
            mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());

            mRecyclerView = mRootView.findViewById(R.id.recycler_view);
            NestedScrollView nestedScrollView = mRootView.findViewById(R.id.nested_scroll_view);
            // Paging is driven by the outer NestedScrollView, not by RecyclerView scrolling; the
            // listener decides when to call loadMore.
            nestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    ClockInRecordListFragment.this.onLoadMore();
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(manager);
            mAdapter = new MultiTypeChoiceAdapter();
            ClockInRecordViewBinder recordViewBinder = new ClockInRecordViewBinder(mRecordHomeVm.getClockIn());
            //设置签约/补签回调
            recordViewBinder.setOnSignSupplyListener((view, record) -> {
                onSignSupply(view, record);
            });
            mAdapter.register(ClockInRecord.class, recordViewBinder);
            mAdapter.register(LoadingMoreModel.class, new LoadingMoreViewBinder());
            // Inflated record rows use the home view model's clock-in data, and the "loading" row
            // is bound by its own binder based on its class.
            mLoadingMore = new LoadingMoreModel(getString(R.string.clockin_common_loading));
            //适配器绑定数据
            mRecyclerView.setAdapter(mAdapter);
            // The observer uses the activity as lifecycle owner, so it stays registered as long as
            // the activity, even if this fragment's view is gone.
            mVm.mQueryRecordResponse.observe(getActivity(), response -> {
                // The spinner stops on every response, success or failure. A failure with an empty
                // message shows no toast. A failure unlocks paging again (3) while the list still
                // ends with the "loading" row, so load-more can retry.
                mSwipeRefreshLayout.setRefreshing(false);
                if(response.isSuccess()){
                    Object data = response.getData();
                    // A successful response whose data is not a PagingResult changes nothing
                    // except stopping the spinner.
                    if(data instanceof PagingResult){
                        onBindList((PagingResult<ClockInRecord>) data);
                    }
                }else{
                    List items = mAdapter.getItems();
                    mRecycleViewStatus = items != null && !items.isEmpty() && items.get(items.size() - 1) == mLoadingMore ? 3 : 2;
                    if(!StringUtil.isEmpty(response.getMessage())){
                        ToastUtil.show(getActivity(), response.getMessage());
                    }
                }
            });
            //设置打卡状态
            Bundle arg = getArguments();
            if(arg != null){
                // The status stays in the view model and is read back later by refreshAfterSupply.
                String status = arg.getString(KEY_CLOCK_IN_STATUS);
                mVm.setStatus(status);
            }
            //普通模式自动刷新
            if(mMode == MODE_NORMAL){
                // Search mode loads nothing until search() is called.
                refresh();
            }
        }

        return mRootView;
    }

    /**
     * Runs only when idle (3), so scroll events during a refresh or after the last page (2) are
     * ignored.
     */
    private void onLoadMore() {
        if(mRecycleViewStatus == 3){
            /**
             * #recycleViewStatus
             * 0:初始状态
             * 1:刷新或加载更多
             * 2:已加载完全部
             * 3：已加载
             */
            mRecycleViewStatus = 1;
            // The item count includes the trailing "loading" row, so for 10 or more items one is
            // subtracted. Example: 20 records plus the row give 21, 21 / 10 = 2, and the offset
            // becomes 20.
            int offset = mAdapter.getItemCount();
            //忽略加载的模块
            int reduce = offset / 10;
            //如果有非数据的模块,去除预加载的条目
            if(reduce != 0 ){
                offset -- ;
            }
            mVm.loadData(mBizContextId, offset);
        }
    }

    /**
     * 搜索
     * @param keyword 关键字
     */
    public void search(String keyword){
        // Before onCreateView has run there is no view model, so the call does nothing.
        if(mVm == null){
            return;
        }
        mVm.setKeyword(keyword);
        refresh();
    }

    /**
     * 清除数据
     */
    public void clear(){
        if(mVm == null){
            return;
        }
        // Only the adapter is emptied; the view model keeps its keyword and status.
        mAdapter.setItems(new ArrayList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新
     */
    public void refresh(){
        if(mVm == null){
            return;
        }
        // Marks a request as in flight so onLoadMore cannot start a second one during the refresh.
        mRecycleViewStatus = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        mVm.loadData(mBizContextId, 0);
    }

    @SuppressWarnings("unchecked")
    private void onBindList(PagingResult<ClockInRecord> data) {
        // Starts as idle, then becomes "all loaded" (2) when the page is shorter than the limit.
        mRecycleViewStatus = 3;
        mSwipeRefreshLayout.setRefreshing(false);
        List<ClockInRecord> mRecordList = data.items;
        int count = mRecordList == null ? 0 : mRecordList.size();
        int offset = data.offset;
        int limit = data.limit;
        //判断是否加载完
        if(count < limit){
            mRecycleViewStatus = 2;
        }
        List list = new ArrayList();
        // Offset 0 replaces the whole list. With no records only the empty view is shown and the
        // adapter is not changed.
        if(offset == 0){
            //显示空界面
            if(count == 0){
                mEmptyView.showEmpty();
            }else{
                mEmptyView.showContent();
                //显示列表
                list.addAll(mRecordList);
                // A full page may have more after it, so the "loading" row is added to let
                // scrolling trigger the next page.
                if(count >= limit){
                    list.add(mLoadingMore);
                }
                mAdapter.setItems(list);
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Later pages are merged into a copy of the current items, which end with the "loading"
        // row from the previous full page.
        List list2 = mAdapter.getItems();
        if(list2 != null){
            list.addAll(list2);
        }
        int originSize = list2 == null ? 0 : list2.size();
        //判断是否加载完
        if(count == 0){
            //加载完全部,不会再回调结束方法
            list.remove(originSize - 1);
            // An empty page removes only the trailing "loading" row, at index originSize - 1.
            mAdapter.setItems(list);
            mAdapter.notifyItemRemoved(originSize - 1);

        }else if(count < limit){
            // Example: 10 records plus the row (size 11) and a page of 4 remove index 10, then
            // insert 4 rows at 10, giving 14 items.
            int offsetNotify = originSize;
            if(originSize > 1){
                offsetNotify--;
                //移除"加载中"
                list.remove(originSize - 1);
            }
            //加载完全部
            list.addAll(mRecordList);
            mAdapter.setItems(list);
            if(originSize > 1){
                mAdapter.notifyItemRemoved(offsetNotify);
            }
            mAdapter.notifyItemRangeInserted(offsetNotify, count);

        }else{
            // A full page goes in before the "loading" row. Example: size 11 and 10 new records
            // insert at 10, so the row moves to index 20.
            int offsetNotify = originSize - 1;
            //添加下一页数据
            list.addAll( offsetNotify,mRecordList);
            mAdapter.setItems(list);
            //刷新新添加的数据
            mAdapter.notifyItemRangeInserted(offsetNotify, count);
        }
    }


    //*********************************************************************************
    //                          签到补签
    //*********************************************************************************

    /** 签约/补签回调*/
    private ClockInRecordViewBinder.OnSignSupplyListener mSupplyListener;

    /**
     * Forwards taps from the row binder to the listener set by the host; with no listener the tap
     * is dropped.
     */
    private void onSignSupply(View view, ClockInRecord record) {
        if (mSupplyListener != null){
            mSupplyListener.onSupply(view, record);;
        }
    }

    /**
     * 补卡之后需要在列表中刷新该条数据
     * (补卡的同时完成了签到)
     * @param record 数据
     */
    public void refreshAfterSupply(ClockInRecord record) {
        // Does nothing before the view exists.
        if (mVm == null){
            return;
        }
        // Any exception while patching the list is printed and swallowed, so the list may simply
        // stay as it was.
        try{
            String status = mVm.getStatus();
            // A null or unknown status falls to the last branch, the all-records list.
            if ("1".equals(status)){
                //签到列表-》需要添加下班卡，刷新整条数据
                refreshSignAfterSupply(record);
            }else if("0".equals(status)){
                //签退列表-》 直接删除该条
                refreshUnSignAfterSupply(record);
            }else{
                //全部列表-》 更改状态后删除该条数据,
                // 在添加到第一条
                refreshAllAfterSupply(record);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @SuppressWarnings("unchecked")
    private void refreshAllAfterSupply(ClockInRecord record) {
        if (record == null){
            return;
        }
        // The helper's copy is used, so the caller's record is not modified; a null copy stops the
        // update.
        ClockInRecord copyRecord = ClockInHelper.copyRecord(record);
        if (copyRecord == null){
            return;
        }

        List items = mAdapter.getItems();
        if (items == null || copyRecord == null) {
            return;
        }
        List newList = new ArrayList<>(items);
        // The old entry is matched by uid in the current items. If found, it is removed and
        // reused; otherwise a fresh copy is used.
        ClockInRecord data = ClockInHelper.findRecordByUId(items, copyRecord);
        //删除补签之前的数据
        if (data != null){
            int i = newList.indexOf(data);
            newList.remove(data);
            mAdapter.setItems(newList);
            mAdapter.notifyItemRemoved(i);
        }else{
            data = ClockInHelper.copyRecord(record);
        }

        if (data != null){
            //签到
            data.setStatus(Integer.parseInt("1"));
            //把时间改成当前时间
            data.setInTime(new Date().getTime()+"");
            // The entry, now marked status 1 with the current time in milliseconds, goes to the
            // top of the list.
            newList.add(0, data);
            mAdapter.setItems(newList);
            mAdapter.notifyItemInserted(0);
        }

    }

    /**
     * 补卡之后需要在列表中删除该条数据
     */
    private void refreshUnSignAfterSupply(ClockInRecord record) {
        List items = mAdapter.getItems();
        if (items == null || record == null) {
            return;
        }
        ClockInRecord data = ClockInHelper.findRecordByUId(items, record);
        if (data != null){
            int i = items.indexOf(data);
            // Removes the entry from the list returned by getItems itself, without calling
            // setItems, then notifies at its former index.
            items.remove(data);
            mAdapter.notifyItemRemoved(i);
        }
    }

    /**
     * 补卡之后需要在列表中刷新该条数据
     * (补卡的同时完成了签退)
     */
    @SuppressWarnings("unchecked")
    private void refreshSignAfterSupply(ClockInRecord record) {
        if (record == null){
            return;
        }

        ClockInRecord copyRecord = ClockInHelper.copyRecord(record);
        if (copyRecord == null){
            return;
        }
        List items = mAdapter.getItems();
        List newList = (items == null ? Collections.emptyList() : items);
        newList = new ArrayList<>(newList);
        //签到列表-》需要添加签退卡，填入以前的签到信息，
        // 签到时间更改为当前时间
        copyRecord.setStatus(Integer.parseInt("1"));
        //把时间改成当前时间
        copyRecord.setInTime(new Date().getTime()+"");
        // Adds a new top entry without removing any existing entry with the same uid.
        newList.add(0, copyRecord);
        mAdapter.setItems(newList);
        mAdapter.notifyItemInserted(0);
    }

    /**
     * The listener is used only through onSignSupply; without it, supply taps do nothing.
     */
    public void setOnSignSupplyListener(ClockInRecordViewBinder.OnSignSupplyListener listener) {
        mSupplyListener = listener;
    }
}
