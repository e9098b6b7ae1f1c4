/*
 * Shows orders in a RecyclerView under sticky date headers, grouped by each order's demDate. Row
 * binding is left to the ItemViewHolderBinder. The adapter keeps two lists: mOriginData holds
 * everything loaded, and mListItems holds what is shown. filter rebuilds the shown list from the
 * loaded one. getHeaderId and onBindHeaderViewHolder use the same overdue, today or later-day
 * rule, so header labels match their groups.
 */
package com.nd.erp.todo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.projectpool.widget.swiperecyclerview.sticky.StickyRecyclerHeadersAdapter;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodoTasksAdapter extends RecyclerView.Adapter<TodoTasksAdapter.TodoOrderHolder> implements
        StickyRecyclerHeadersAdapter {
    private static final SimpleDateFormat GROUP_ID_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private static final SimpleDateFormat GROUP_FORMAT = new SimpleDateFormat("MM/dd", Locale.getDefault());

    /**
     * This is a layout resource id, and onCreateViewHolder inflates it directly as the row layout.
     */
    public static final int VIEW_TYPE_NON_STICKY = R.layout.erp_todo_item_todo;
    private static final int VIEW_TYPE_STICKY = R.layout.erp_todo_item_todo_group;

    /**
     * The rows being shown, which are all of mOriginData or the part of it that the last filter
     * kept. Positions refer to this list.
     */
    private List<EnPeopleOrder> mListItems = new ArrayList<>();
    /**
     * Every order loaded through setItemData and addItemData, kept in order. filter always starts
     * again from this list.
     */
    private List<EnPeopleOrder> mOriginData = new ArrayList<>();

    private ItemViewHolderBinder mItemViewHolderBinder;

    public TodoTasksAdapter(ItemViewHolderBinder binder) {
        mItemViewHolderBinder = binder;
        setHasStableIds(true);
    }

    @Override
    public TodoOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new TodoOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(TodoOrderHolder holder, int position) {
        mItemViewHolderBinder.onBindViewHolder(holder, position, mListItems.get(position));
    }

    @Override
    public void onBindViewHolder(TodoOrderHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public long getHeaderId(int position) {
        Date today = new Date();
        Date demDate = mListItems.get(position).getDemDate();
        // An item due earlier today counts as overdue. All overdue items share one id that no
        // day's id can take.
        if (today.after(demDate)) {
            return 0L;
        } else {
            // A future demDate returns its year, month and day digits as a long, which is always
            // larger than the 0 used for overdue orders.
            return Long.parseLong(GROUP_ID_FORMAT.format(demDate));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(VIEW_TYPE_STICKY, parent, false);
        return new TodoGroupHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TodoGroupHolder items = (TodoGroupHolder) holder;

        Date today = new Date();
        // Uses the same overdue test as getHeaderId, so a group with id 0 is always labelled
        // overdue.
        Date demDate = mListItems.get(position).getDemDate();

        if (today.after(demDate)) {
            items.group.setText(R.string.erp_todo_p_overdue);
            items.group.setTextColor(0xFFFF0000);
        } else if (TodoUtil.isSameDay(today, demDate)) {
            items.group.setText(R.string.erp_todo_p_today);
            items.group.setTextColor(0xFFFE9400);
        } else {
            items.group.setText(GROUP_FORMAT.format(demDate));
            items.group.setTextColor(0xFF737373);
        }
    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NON_STICKY;
    }

    /**
     * Replaces both lists, which also drops any filter in use, because every new item is shown.
     * Returns the full loaded list, not the shown one. A null list changes nothing.
     */
    public List<EnPeopleOrder> setItemData(List<EnPeopleOrder> listItems) {
        if (null != listItems) {
            mOriginData.clear();
            mOriginData.addAll(listItems);
            mListItems.clear();
            mListItems.addAll(listItems);
            notifyDataSetChanged();
        }

        return mOriginData;
    }

    /**
     * New items go into the shown list even if a filter is in use, so they appear whether or not
     * they would pass it.
     */
    public List<EnPeopleOrder> addItemData(List<EnPeopleOrder> listItems) {
        if (null != listItems) {
            mOriginData.addAll(listItems);
            mListItems.addAll(listItems);
            notifyDataSetChanged();
        }

        return mOriginData;
    }

    /**
     * Passing null shows every loaded order again. Otherwise only the orders for which the Filter
     * returns true are kept, in their loaded order.
     */
    public void filter(Filter filter) {
        mListItems.clear();
        if (null == filter) {
            mListItems.addAll(mOriginData);
        } else {
            for (EnPeopleOrder item : mOriginData) {
                if (filter.filter(item)) {
                    mListItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so after filtering, an order's id is its place in the
        // shown list.
        return position;
    }

    /**
     * Looks up every child view of an order row once. The ItemViewHolderBinder fills them in for
     * each position.
     */
    public static final class TodoOrderHolder extends RecyclerView.ViewHolder {

        public View point;
        public TextView warn;
        public TextView timeline;
        public TextView title;
        public ImageView avatar;
        public TextView name;
        public TextView hit;
        public Button first;
        public Button second;

        public TodoOrderHolder(View itemView) {
            super(itemView);
            point = itemView.findViewById(R.id.point);
            timeline = (TextView) itemView.findViewById(R.id.tv_timeline);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            warn = (TextView) itemView.findViewById(R.id.tv_warn);
            hit = (TextView) itemView.findViewById(R.id.tv_hit);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            first = (Button) itemView.findViewById(R.id.btn_first);
            second = (Button) itemView.findViewById(R.id.btn_second);
        }
    }

    public static final class TodoGroupHolder extends RecyclerView.ViewHolder {

        TextView group;

        public TodoGroupHolder(View itemView) {
            super(itemView);
            group = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    public interface ItemViewHolderBinder {
        void onBindViewHolder(TodoOrderHolder holder, int position, EnPeopleOrder todoItem);
    }

    /**
     * Returns true for each order that should stay visible after filter is called.
     */
    public interface Filter {
        boolean filter(EnPeopleOrder unit);
    }

}
