/*
 * Shows one user's tasks in a list: pending, completed, or search results, each fetched by a
 * loader built from mPresenter and the target user code. Full loads come back through
 * onDataLoaded, which drops hidden tasks, fills the list, keeps the returned list in
 * mLastRequestOrder and rebuilds the row binders. Pages come back through onDataAdded. Rows are
 * drawn by a binder chosen by the current task status. The filter menu builds its project and
 * placer choices from mLastRequestOrder, so it reflects the most recent load.
 */
package com.nd.erp.todo.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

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
import com.nd.erp.todo.view.fragment.filter.CompletedTimeFilter;
import com.nd.erp.todo.view.fragment.filter.PlacerFilter;
import com.nd.erp.todo.view.fragment.filter.ProjectFilter;
import com.nd.erp.todo.view.fragment.loader.MyDoingTasksLoader;
import com.nd.erp.todo.view.fragment.loader.MyDoneTasksLoader;
import com.nd.erp.todo.view.fragment.loader.MySearchTasksLoader;
import com.nd.erp.todo.view.widget.ListPopupWindow;
import com.nd.erp.todo.view.widget.TimePopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTasksFragment extends AbsTodoTasksFragment  {

    /**
     * Row binders keyed by task status: 2 for completed and 1 for uncompleted. It is filled only
     * by createItemViewBinder, so it is empty until the first onDataLoaded.
     */
    private SparseArray<TodoTasksAdapter.ItemViewHolderBinder> mHolderBinders = new SparseArray<>();

    /**
     * 预先加载待办列表
     */
    @Override
    public void preQueryTodoOrders() {
        // Unlike the other queries, this loader is passed true and is not stored in mLastLoader.
        new MyDoingTasksLoader(mPresenter, getTargetUserCode(), true).loadTaskOrder();
    }

    /**
     * 查询待办列表
     */
    @Override
    public void queryTodoOrders() {
        mLastLoader = new MyDoingTasksLoader(mPresenter, getTargetUserCode()).loadTaskOrder();
    }

    /**
     * 查询已完成列表
     */
    @Override
    public void queryCompletedOrders() {
        mLastLoader = new MyDoneTasksLoader(mPresenter, getTargetUserCode()).loadTaskOrder();
    }

    /*
    * 查询更多已完成列表
    * */
    @Override
    public void queryCompletedMoreOrders(int currentNum) {
        // currentNum is handed to the loader as the count already shown, so the next page
        // continues after it.
        mLastLoader = new MyDoneTasksLoader(mPresenter, getTargetUserCode()).loadMoreTaskOrder(currentNum);
    }

    @Override
    public void loadMore(int currentNum) {
        // Paging always goes to the completed list, whatever the current status.
        queryCompletedMoreOrders(currentNum);
    }

    @Override
    public void onDataLoaded(List<EnPeopleOrder> result) {
        // Hidden tasks are removed before the list is set. mLastRequestOrder keeps whatever
        // setListData returns.
        mLastRequestOrder = setListData(filterOrders(result));
        // Binders are rebuilt on every full load, so the uncompleted binder always holds the
        // current mPresenter.
        createItemViewBinder();
    }

    /**
     * Copies the input and then removes each task whose mark equals "99", so the caller's list is
     * never changed. A null or empty input yields an empty list. For example, marks "1", "99", "2"
     * give a list of two tasks.
     */
    public List<EnPeopleOrder> filterOrders(List<EnPeopleOrder> result){
        List<EnPeopleOrder> showList = new ArrayList<>();
        if(result!=null&&result.size()>0){
            showList.addAll(result);
            for(EnPeopleOrder order:result){
                //过滤掉 mark 为 99 的任务
                if(order.getMark().equals("99")){
                    showList.remove(order);
                }
            }
        }
        return showList;
    }

    @Override
    public void onDataAdded(List<EnPeopleOrder> result) {
        // An empty or null page ends paging. Otherwise the page is appended and mLastRequestOrder
        // is updated to the result.
        if(result==null||result.size()==0){
            setHasMore(false);
        }else {
            mLastRequestOrder = addListData(result);
        }
    }

    @Override
    public void onBindViewHolder(TodoTasksAdapter.TodoOrderHolder holder, int position, EnPeopleOrder entity) {
        // Picks the binder for the current status, so binders must exist before rows are bound.
        mHolderBinders.get(getTaskStatus()).onBindViewHolder(holder, position, entity);
        // The entity is stored on the view so the click handler reads the task now shown in that
        // reused row, not the one captured at creation.
        holder.itemView.setTag(R.id.data, entity);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,TodoDetailActivity.class);
                intent.putExtra("EnPeopleOrder",(EnPeopleOrder) v.getTag(R.id.data));
                startActivityForResult(intent,1);
            }
        });
        // When the list belongs to another user, swipe actions on the row are turned off.
        if(!TextUtils.equals(UserWrapper.getCurrentUserId(),getTargetUserCode())){
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);
        }
    }

    @Override
    protected void showEmptyTips(int size) {
        // The placeholder is set only when size is zero and the status is not 2. Every other
        // case hides the view.
        if (size == 0 && getTaskStatus() != 2) {
            mListEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_in_empty, 0, 0);
            String placeHolder = getString(R.string.erp_todo_p_empty_task);
            mListEmptyView.setText(placeHolder);
        } else {
            mListEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void doSearch(String keyword) {
        // The loader is told whether the current status is 1, which is the uncompleted list, so
        // search covers only the list on screen.
        mLastLoader =
                new MySearchTasksLoader(mPresenter, getTargetUserCode(), getTaskStatus() == 1, keyword)
                        .loadTaskOrder();

    }

    @Override
    protected void filter(final View v) {
        // The popup menu is anchored to the tapped view, but each chosen filter opens its own
        // popup from the root view.
        PopupMenu popupMenu = new PopupMenu(v.getContext(),v);
        popupMenu.inflate(R.menu.erp_todo_menu_mytasks);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onFilterItemSelected(item, v.getRootView());
                return true;
            }
        });
        popupMenu.show();
    }

    public boolean onFilterItemSelected(MenuItem item, View v) {
        int itemId = item.getItemId();
        // Passing null to doFilter removes the active filter.
        if (itemId == R.id.menu_filter_place_cancel) {
            doFilter(null);
            return true;
        } else if (itemId == R.id.menu_filter_complete_time) {
            // The time filter is applied only when the popup reports a start and end date.
            new TimePopupWindow(getActivity(), new TimePopupWindow.OnTimeFilterListener() {
                @Override
                public void onTimeFilter(Date start, Date end) {
                    CompletedTimeFilter filter = new CompletedTimeFilter(start, end);
                    doFilter(filter);
                }
            }).showAsDropDown(v);
            return true;
        } else if (itemId == R.id.menu_filter_project) {
            // Project choices come from the tasks of the last load. The popup is dismissed before
            // the filter runs.
            final ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
            listPopupWindow.bindData(getString(R.string.erp_todo_task_list_filter_project),
                    new PopupProjectFilterAdapter(TodoUtil.extractProject(mLastRequestOrder), new OnItemClickListener() {
                        @Override
                        public void onItemClick(String projectId) {
                            listPopupWindow.dismiss();
                            ProjectFilter filter = new ProjectFilter(projectId);
                            doFilter(filter);
                        }
                    }));
            listPopupWindow.showAsDropDown(v);
            return true;
        } else if (itemId == R.id.menu_filter_placer) {
            // Placer choices are gathered the same way, from the people who placed the last loaded
            // tasks.
            final ListPopupWindow PopupWindow = new ListPopupWindow(getActivity());
            PopupWindow.bindData(getString(R.string.erp_todo_task_list_filter_placer),
                    new PopupPeopleFilterAdapter(TodoUtil
                            .extractPlacer(mLastRequestOrder), new OnItemClickListener() {
                        @Override
                        public void onItemClick(String peopleId) {
                            PopupWindow.dismiss();
                            PlacerFilter filter = new PlacerFilter(peopleId);
                            doFilter(filter);
                        }
                    }));
            PopupWindow.showAsDropDown(v);
            return true;
        }
        // Menu ids not matched above are still reported as handled.
        return true;
    }
    private void createItemViewBinder() {
        // The completed binder needs no presenter. The uncompleted one gets mPresenter, presumably
        // for actions on a row.
        mHolderBinders.put(2, new MyTaskOrderCompletedItemViewBinder());
        mHolderBinders.put(1, new MyTaskOrderUnCompletedItemViewBinder().setPresenter(mPresenter));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page-enter event each time the fragment resumes.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_my_tasks_tab_page", "ERP任务-进入我的任务页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, reporting a page-leave event on every pause.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_my_tasks_tab_page", "ERP任务-离开我的任务页面");
    }
}
