/*
 * Shows a user's duration statistics for a chosen date range, with a paged list of activities
 * below. StatisticsViewModel holds the dates, the statistics and the latest page. queryStatistics
 * reloads from the start, and the response observer calls bindStatistics, which either builds
 * header, title, activities and a footer or inserts a later page above the footer.
 * mRecyclerViewStates gates paging: loadMoreStatisticsActivity runs only in the can-load-more
 * state and is reached through the nested scroll listener. A sticky head appears once the title
 * row scrolls above a reference point, and the toolbar time picker changes the range and reloads.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.timepicker2.config.DisplayType;
import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.ui.calendar2.model.CalendarModel;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.adapter.ActListItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.StatisticsActivityEmptyViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.StatisticsActivityTitleViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.StatisticsViewBinder;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.StatisticsViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;
import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import utils.EventAspect;

/**
 * 统计时长页面
 *
 */
public class StatisticsActivity extends BasicActivity {

    public static final String TAG = "statistics";
    private RecyclerView mRecyclerView;
    private StatisticsViewModel mVm;
    private MultiTypeAdapter mAdapter;
    /**
     * Footer row shared by all pages; its title switches between loading and no-more-data text.
     */
    private ListLoadingMore mLoadingMore;
    /**
     * Built the first time the picker opens and reused afterwards.
     */
    private TimePickerBuilder mBetweenBuilder;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NDEmptyView mEmptyView;
    /**
     * 处于加载状态
     */
    private static final int DATA_STATE_LOADING = 1;
    /**
     * 数据已全部加载
     */
    private static final int DATA_STATE_ALL_LOAD = 2;
    /**
     * 数据可加载更多
     */
    private static final int DATA_STATE_CAN_LOAD_MORE = 3;
    /**
     * 记录RecycleView状态
     */
    private int mRecyclerViewStates;
    /**
     * 黏性头部
     */
    private View mStickHeadView;
    /**
     * Outer scroller: queryStatistics scrolls it to the top, and its listener drives paging and
     * the sticky head.
     */
    private NestedScrollView mNestedScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_statistics);
        mVm = getViewModel(StatisticsViewModel.class);
        initToolbar();
        mStickHeadView = findViewById(R.id.layout_stick_head_view);
        mStickHeadView.setVisibility(View.GONE);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this::queryStatistics);
        mEmptyView = findViewById(R.id.empty_view);
        mEmptyView.setEmptyButtonText(R.string.act_statistics_button_refresh);
        mEmptyView.setButtonClickListener(v -> queryStatistics());
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.scrollToPositionWithOffset(1, 0);
        layoutManager.setStackFromEnd(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
        mAdapter = new MultiTypeAdapter();
        // The types registered here are the row kinds bindStatistics assembles: header, title,
        // activities, empty marker and footer.
        mAdapter.register(StatisticsEntity.class, new StatisticsViewBinder());
        mAdapter.register(StatisticsListTitle.class, new StatisticsActivityTitleViewBinder());
        ActListItemViewBinder itemViewBinder = new ActListItemViewBinder(true);
        itemViewBinder.setClickListener((activityId, organizer) ->
                ActivityDetailActivity.startActivityDetail(StatisticsActivity.this, mBizContextId, activityId));
        mAdapter.register(ActivityEntity.class, itemViewBinder);
        mAdapter.register(StatisticsActivityEmpty.class, new StatisticsActivityEmptyViewBinder(mBizContextId));
        mAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
        mRecyclerView.setAdapter(mAdapter);
        mNestedScrollView = findViewById(R.id.nsv_my_list);
        mNestedScrollView.setOnScrollChangeListener(new InnerNestScrollViewScrollListener(mRecyclerView));
        // Every response stops the refresh spinner. If a page load fails (state loading), paging
        // is just re-enabled so the next scroll retries. Any other failure shows the error empty
        // view. On success the data is read from the view model's other LiveData, not from the
        // response.
        mVm.mStatisticsResponse.observe(this, statisticsResponse -> {
            Log.d(TAG, "Query statistics reponse. ");
            mSwipeRefreshLayout.setRefreshing(false);
            if (!statisticsResponse.isSuccess()) {
                Log.e(TAG, "Query statistics error. ");
                if (mRecyclerViewStates == DATA_STATE_LOADING) {
                    mRecyclerViewStates = DATA_STATE_CAN_LOAD_MORE;
                    return;
                }
                queryStatisticsError(statisticsResponse.getMessage());
                return;
            }
            bindStatistics();
        });
        // Runs only if the view model already holds both dates; otherwise the list waits for the
        // time picker.
        queryStatistics();
    }

    /**
     * Reads the latest page from mStatisticsActivityLiveData; offset 0 rebuilds the whole list,
     * any other offset inserts into the existing one.
     */
    private void bindStatistics() {
        GetStatisticsActivityListDao.Result statisticsList = mVm.mStatisticsActivityLiveData.getValue();
        if (mAdapter == null || statisticsList == null) {
            return;
        }
        List<Object> newData = new ArrayList<>();
        List<?> oldData = mAdapter.getItems() == null ? Collections.emptyList() : mAdapter.getItems();
        List<ActivityEntity> newActivities = statisticsList.getItems() == null ? Collections.emptyList() : statisticsList.getItems();
        int newCount = newActivities != null ? newActivities.size() : 0;
        int newOffset = statisticsList.getOffset();
        int newLimit = statisticsList.getLimit();
        int newTotal = statisticsList.getCount();
        if (newOffset == 0) {
            // On the first page, missing dates or statistics (or all durations zero) replace the
            // list with the join-activity empty view.
            Date endTime = mVm.mEndTimeLiveData.getValue();
            Date beginTime = mVm.mBeginTimeLiveData.getValue();
            Statistics statistics = mVm.mStatisticsLiveData.getValue();
            // Missing dates or statistics, or all three durations at zero, show the join-activity
            // empty view. Its button text and listener stay replaced until queryStatisticsError
            // restores the refresh button.
            if (beginTime == null || endTime == null ||
                    statistics == null || (statistics.getSignDuration() == 0 && statistics.getActivityDuration() == 0&&statistics.getTotalDuration()==0.0f)) {
                mEmptyView.setEmptyPrimaryText(R.string.act_statistics_activity_list_empty);
                mEmptyView.setEmptyIcon(R.drawable.general_not_icon_social);
                mEmptyView.showEmpty();
                mEmptyView.setEmptyButtonText(R.string.act_statistics_activity_join);
                mEmptyView.setButtonClickListener(v -> {
                    ActListMainActivity.startMainActivity(StatisticsActivity.this, mBizContextId);
                });
                return;
            }
            // With 10 activities and limit 10 the list becomes header, title, 10 activities and
            // the footer, 13 rows, and paging stays enabled because 10 is not below the limit.
            newData.add(new StatisticsEntity(statistics, beginTime, endTime));
            newData.add(new StatisticsListTitle(newTotal));
            newData.addAll(newActivities);
            // An empty page gets the empty marker and no footer, and the paging state is left
            // unchanged.
            if (newCount == 0) {
                newData.add(new StatisticsActivityEmpty());
            } else {
                newData.add(mLoadingMore);
                mLoadingMore.setTitle(getString(R.string.act_loading));
                // Fewer items than the limit means the last page: for 4 of limit 10 the footer
                // reads no-more-data and paging stops.
                if (newCount < newLimit) {
                    mLoadingMore.setTitle(getString(R.string.act_no_more_data));
                    mRecyclerViewStates = DATA_STATE_ALL_LOAD;
                } else {
                    mRecyclerViewStates = DATA_STATE_CAN_LOAD_MORE;
                }
            }
            mAdapter.setItems(newData);
            mAdapter.notifyDataSetChanged();
            mEmptyView.showContent();
        } else {
            // On later pages the footer is the last adapter row, so only that position is
            // refreshed when the final page arrives.
            if (newCount < newLimit) {
                mLoadingMore.setTitle(getString(R.string.act_no_more_data));
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                mRecyclerViewStates = DATA_STATE_ALL_LOAD;
            } else {
                mRecyclerViewStates = DATA_STATE_CAN_LOAD_MORE;
            }
            // Inserting at oldData.size() - 1 puts the new activities just before the footer. With
            // 13 old rows and 10 new ones, they go to positions 12 to 21 and the footer moves to
            // 22.
            if (newCount > 0) {
                newData.addAll(oldData);
                int startUpdatePos = oldData.size() - 1;
                newData.addAll(startUpdatePos, newActivities);
                mAdapter.setItems(newData);
                mAdapter.notifyItemRangeInserted(startUpdatePos, newCount);
            }
        }
    }

    /**
     * Resetting the state means a refresh that starts during a page load still leaves paging
     * usable afterwards.
     */
    private void queryStatistics() {
        // 如果加载过程中又进行下拉刷新，还是应进行数据刷新，这里设置状态是为了能下次再能继续加载数据
        mRecyclerViewStates = DATA_STATE_CAN_LOAD_MORE;
        Date beginTime = mVm.mBeginTimeLiveData.getValue();
        Date endTime = mVm.mEndTimeLiveData.getValue();
        // Nothing is requested when either date is missing; the response arrives through
        // mStatisticsResponse.
        if (beginTime != null && endTime != null) {
            mNestedScrollView.scrollTo(0, 0);
            mSwipeRefreshLayout.setRefreshing(true);
            mVm.getStatistics(mBizContextId, beginTime.getTime(), endTime.getTime());
        }
    }

    private void loadMoreStatisticsActivity() {
        // 加载中或已完成状态不加载
        if (mRecyclerViewStates != DATA_STATE_CAN_LOAD_MORE) {
            return;
        }
        Date beginTime = mVm.mBeginTimeLiveData.getValue();
        Date endTime = mVm.mEndTimeLiveData.getValue();
        if (beginTime == null || endTime == null) {
            return;
        }
        // -3 指统计头部、列表标题和加载更多3项
        int offset = mAdapter.getItemCount() - 3;
        // Marking loading before the request blocks repeat calls from further scroll events until
        // a response changes the state. With 13 rows the offset is 10, the number of activities
        // already shown.
        mRecyclerViewStates = DATA_STATE_LOADING;
        mVm.queryStatisticsActivity(mBizContextId, beginTime.getTime(), endTime.getTime(), offset);
    }

    /**
     * Compares the on-screen y of row 1, the title, with the empty view's y and shows the sticky
     * head once the title is above it; if row 1 is not laid out, the visibility is left as it is.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int[] emptyLoc = new int[2];
            mEmptyView.getLocationOnScreen(emptyLoc);
            int emptyY = emptyLoc[1];
            View view = recyclerView.getLayoutManager().findViewByPosition(1);
            if (view != null) {
                int[] scrollLoc = new int[2];
                view.getLocationOnScreen(scrollLoc);
                if (scrollLoc[1] < emptyY) {
                    mStickHeadView.setVisibility(View.VISIBLE);
                } else {
                    mStickHeadView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    };

    /**
     * Restores the refresh button, undoing the join button that bindStatistics may have set.
     */
    private void queryStatisticsError(String errorString) {
        mEmptyView.setEmptyPrimaryText(errorString);
        mEmptyView.setEmptyIcon(R.drawable.general_not_icon_network);
        mEmptyView.setEmptyButtonText(R.string.act_statistics_button_refresh);
        mEmptyView.setButtonClickListener(v -> queryStatistics());
        mEmptyView.showEmpty();
    }

    private void initToolbar() {
        Toolbar toolbar = new ActToolBar(this)
                .setTitle(R.string.act_statistics_toolbar_title)
                .setNavigationOnClickListener(v -> finish())
                .getToolbar();
        // Any menu item click opens the time picker; the calendar item below is added in code and
        // always shown.
        toolbar.setOnMenuItemClickListener(item -> {
            showTimePicker();
            return false;
        });
        MenuItem calendarItem = toolbar.getMenu().add(Menu.NONE, R.id.act_publish_menu_remind_setting, Menu.NONE, R.string.act_remind_setting_title);
        setMenuIconFromSkin(calendarItem, R.drawable.general_top_icon_calendar);
        calendarItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    private void showTimePicker() {
        // The lunar festival display follows the calendar_type_lunar setting, true by default;
        // each opening of the picker also logs a click event.
        if (mBetweenBuilder == null) {
            mBetweenBuilder = new TimePickerBuilder(this)
                    .setDisplayType(DisplayType.YEAR_MONTH_DAY, true)
                    .setMintueStep(30)
                    .setOnSelectResultListener((startTime, endTime, text) -> {
                        // The picked range goes into the view model first, because queryStatistics
                        // reads the dates back from there.
                        mVm.setBeginTime(startTime);
                        mVm.setEndTime(endTime);
                        queryStatistics();
                    });
            CalendarModel calendarModel = new CalendarModel(this);
            calendarModel.getFestival().setShowFestival(ComponentConfigUtils.getPropertyBoolean("calendar_type_lunar", true));
            mBetweenBuilder.setCalendarModel(calendarModel);
        }

        mBetweenBuilder.build().show();

        EventAspect.statisticsEvent(this, "IM_activity2_activity_data_time_selector_click", null);
    }

    /**
     * Title row model; it carries the total count from the first page of the response.
     */
    public static class StatisticsListTitle {
        private int count;

        public StatisticsListTitle(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Header row model holding the statistics and the range they cover.
     */
    public static class StatisticsEntity {
        private Statistics statistics;
        private Date beginTime;
        private Date endTime;

        public StatisticsEntity(Statistics statistics, Date beginTime, Date endTime) {
            this.statistics = statistics;
            this.beginTime = beginTime;
            this.endTime = endTime;
        }

        public Statistics getStatistics() {
            return statistics;
        }

        public void setStatistics(Statistics statistics) {
            this.statistics = statistics;
        }

        public Date getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(Date beginTime) {
            this.beginTime = beginTime;
        }

        public Date getEndTime() {
            return endTime;
        }

        public void setEndTime(Date endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Marker row with no data; its registered binder draws the row shown when the first page has
     * no activities.
     */
    public static class StatisticsActivityEmpty {
    }

    /**
     * Reacts to scrolling of the outer view. The base class handles the event first, then the
     * sticky head is toggled against the swipe layout's top. loadMore goes to
     * loadMoreStatisticsActivity, whose state check ignores calls while a page loads or after the
     * last page.
     */
    private class InnerNestScrollViewScrollListener extends NestScrollViewScrollListener {

        protected InnerNestScrollViewScrollListener(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            super.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
            int[] scrollTitleLoc = new int[2];
            mSwipeRefreshLayout.getLocationOnScreen(scrollTitleLoc);
            int scrollTitleY = scrollTitleLoc[1];
            View view = mRecyclerView.getLayoutManager().findViewByPosition(1);
            if (view != null) {
                int[] titleLoc = new int[2];
                view.getLocationOnScreen(titleLoc);
                if (titleLoc[1] < scrollTitleY) {
                    mStickHeadView.setVisibility(View.VISIBLE);
                } else {
                    mStickHeadView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void loadMore() {
            loadMoreStatisticsActivity();
        }
    }
}
