/*
 * Lists the orders that the viewed user has placed, split into an uncompleted tab (status 1) and a
 * completed tab (status 2). Each query method builds a loader for the target user and keeps it in
 * mLastLoader. Results come back through onDataLoaded, which stores the orders and creates the
 * per-status row binders, and through onDataAdded, which appends a page or ends paging. Row
 * binding goes to the binder for the current status, and a click handler that opens the detail
 * screen is then attached. A popup menu offers time, project and receiver filters built from the
 * last loaded orders.
 */
package com.nd.erp.todo.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.nd.android.commons.bus.EventBus;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.OnItemClickListener;
import com.nd.erp.todo.adapter.PopupPeopleFilterAdapter;
import com.nd.erp.todo.adapter.PopupProjectFilterAdapter;
import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.erp.todo.view.fragment.filter.PlaceTimeFilter;
import com.nd.erp.todo.view.fragment.filter.ProjectFilter;
import com.nd.erp.todo.view.fragment.filter.ReceiverFilter;
import com.nd.erp.todo.view.fragment.loader.MyDoingPlaceLoader;
import com.nd.erp.todo.view.fragment.loader.MyDonePlaceLoader;
import com.nd.erp.todo.view.fragment.loader.MySearchPlaceLoader;
import com.nd.erp.todo.view.widget.ListPopupWindow;
import com.nd.erp.todo.view.widget.TimePopupWindow;

import java.util.Date;
import java.util.List;

public class MyPlaceOrderFragment extends AbsTodoTasksFragment {

    public static final String ACTION_PLACE_CLICK = "com.nd.erp.todo.PLACE_CLICK";

    private int mOffset = 1;

    /**
     * Row binders keyed by task status. createItemViewBinder fills them, so onDataLoaded must run
     * before any row is bound.
     */
    private SparseArray<TodoTasksAdapter.ItemViewHolderBinder> mHolderBinders = new SparseArray<>();

    @Override
    public void preQueryTodoOrders() {
        // Uses the same loader as queryTodoOrders, with its extra flag set to true.
        mLastLoader = new MyDoingPlaceLoader(mPresenter, getTargetUserCode(), true).loadTaskOrder();
    }

    @Override
    public void queryTodoOrders() {
        mLastLoader = new MyDoingPlaceLoader(mPresenter, getTargetUserCode()).loadTaskOrder();
    }

    @Override
    public void queryCompletedOrders() {
        mLastLoader = new MyDonePlaceLoader(mPresenter, getTargetUserCode()).loadTaskOrder();
    }

    @Override
    public void queryCompletedMoreOrders(int offset) {
        mLastLoader = new MyDonePlaceLoader(mPresenter, getTargetUserCode())
                .loadMoreTaskOrder(offset);
    }

    @Override
    public void loadMore(int offset) {
        // Paging is wired only to the completed list.
        queryCompletedMoreOrders(offset);
    }

    @Override
    public void onDataLoaded(List<EnPeopleOrder> data) {
        // The stored orders are the source for the project and receiver filter choices.
        mLastRequestOrder = setListData(data);
        createItemViewBinder();
    }

    @Override
    public void onDataAdded(List<EnPeopleOrder> data) {
        // A null or empty page stops further paging and leaves mLastRequestOrder unchanged.
        if (data == null || data.size() == 0) {
            setHasMore(false);
        } else {
            mLastRequestOrder = addListData(data);
        }
    }

    @Override
    public void onBindViewHolder(TodoTasksAdapter.TodoOrderHolder holder, int position, EnPeopleOrder orderData) {
        // The binder is chosen by the current tab: 1 for uncompleted and 2 for completed.
        mHolderBinders.get(getTaskStatus()).onBindViewHolder(holder, position, orderData);
        // The order is stored in the view's tag and read back on click, so a reused row always
        // opens the order it currently shows.
        holder.itemView.setTag(R.id.data, orderData);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TodoDetailActivity.class);
                EnPeopleOrder orderData = (EnPeopleOrder) v.getTag(R.id.data);
                intent.putExtra("EnPeopleOrder", orderData);
                startActivityForResult(intent, 1);
            }
        });
        // Swiping is turned off when the viewed user is not the current user; otherwise the
        // setting made by the row binder stays.
        if (!TextUtils.equals(UserWrapper.getCurrentUserId(), getTargetUserCode())) {
            ((SwipeItemLayout)holder.itemView).setSwipeEnable(false);
        }
    }

    @Override
    protected void showEmptyTips(int taskSize) {
        // The tip is hidden when there are orders or the completed tab (2) is showing. Otherwise it
        // is shown.
        if (taskSize != 0 || getTaskStatus() == 2) {
            mListEmptyView.setVisibility(View.GONE);
        } else {
            mListEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_out_empty, 0, 0);
            String addTodoText = getString(R.string.erp_todo_addTodo);
            String addTodoTips = String.format(getString(R.string.erp_todo_p_empty_addtodo), addTodoText);
            SpannableStringBuilder spannedString = new SpannableStringBuilder(addTodoTips);
            int start = addTodoTips.indexOf(addTodoText);
            int end = start + 4;
            spannedString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping the link posts ACTION_PLACE_CLICK on the event bus for whichever
                    // screen handles adding an order.
                    EventBus.postEvent(ACTION_PLACE_CLICK);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.rgb(77, 150, 226));
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mListEmptyView.setText(spannedString);
            mListEmptyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void doSearch(String searchText) {
        // Searches the uncompleted set when the tab is 1 and the completed set otherwise. This
        // loader is not stored in mLastLoader.
        new MySearchPlaceLoader(mPresenter, getTargetUserCode(), getTaskStatus() == 1, searchText).loadTaskOrder();
    }

    @Override
    protected void filter(final View view) {
        final PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.inflate(R.menu.erp_todo_menu_myplace);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The root view is used as the anchor for the follow-up popups.
                onFilterItemSelected(item, view.getRootView());
                return true;
            }
        });
        popup.show();
    }

    public boolean onFilterItemSelected(MenuItem item, View anchor) {
        int id = item.getItemId();
        // Cancel clears any filter by passing null.
        if (id == R.id.menu_filter_place_cancel) {
            doFilter(null);
        } else if (id == R.id.menu_filter_place_time) {
            TimePopupWindow popWindow = new TimePopupWindow(getActivity(), new TimePopupWindow.OnTimeFilterListener() {
                @Override
                public void onTimeFilter(Date min, Date max) {
                    doFilter(new PlaceTimeFilter(min, max));
                }
            });
            popWindow.showAsDropDown(anchor);
        } else if (id == R.id.menu_filter_project) {
            final ListPopupWindow popupWindow = new ListPopupWindow(getActivity());
            // Choices come from mLastRequestOrder, so they reflect only the most recent load.
            // Picking one closes the popup and applies the filter.
            PopupProjectFilterAdapter adapterProject = new PopupProjectFilterAdapter(TodoUtil.extractProject(
                    mLastRequestOrder
            ), new OnItemClickListener() {
                @Override
                public void onItemClick(String data) {
                    popupWindow.dismiss();
                    doFilter(new ProjectFilter(data));
                }
            });
            popupWindow.bindData(getString(R.string.erp_todo_task_list_filter_project), adapterProject);
            popupWindow.showAsDropDown(anchor);
        } else if (id == R.id.menu_filter_receiver) {
            final ListPopupWindow popupWindow1 = new ListPopupWindow(getActivity());
            PopupPeopleFilterAdapter adapter = new PopupPeopleFilterAdapter(TodoUtil.extractReceiver(
                    mLastRequestOrder
            ), new OnItemClickListener() {
                @Override
                public void onItemClick(String data) {
                    popupWindow1.dismiss();
                    doFilter(new ReceiverFilter(data));
                }
            });
            popupWindow1.bindData(getString(R.string.erp_todo_task_list_filter_receiver), adapter);
            popupWindow1.showAsDropDown(anchor);
        }
        // Always reports the item as handled, including ids that match no branch.
        return true;
    }

    private void createItemViewBinder() {
        // The binders are rebuilt on every full load, and the uncompleted binder gets the
        // presenter it needs.
        mHolderBinders.put(2, new MyPlaceOrderCompletedItemViewBinder());
        mHolderBinders.put(1, new MyPlaceOrderUnCompletedItemViewBinder().setPresenter(mPresenter));
    }

    public void refreshData() {
        // Task statuses other than 1 or 2 trigger no query.
        if (getTaskStatus() == 1) {
            queryTodoOrders();
        } else if (getTaskStatus() == 2) {
            queryCompletedOrders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Entering and leaving the tab are each reported as a named analytics event.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_my_place_order_tab_page", "ERP任务-进入我的下单页面");
    }
    @Override
    public void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_my_place_order_tab_page", "ERP任务-离开我的下单页面");
    }
}
