/*
 * Shows to-do items in a RecyclerView under sticky date headers. Binding each row is left to the
 * ItemViewHolderBinder passed in. The sticky header library groups neighbouring rows that share a
 * header id: getHeaderId turns an item's end date into a day number, and every overdue item gets
 * one shared, cached id. onBindHeaderViewHolder labels a group with the same overdue, today or
 * later-day rule, so each header's text matches the group it heads.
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
import com.nd.erp.todo.entity.EnToDoListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodoItemsAdapter extends RecyclerView.Adapter<TodoItemsAdapter.TodoItemHolder> implements
        StickyRecyclerHeadersAdapter {

    /**
     * Writes year, month and day digits in that order, so parsing the result as a long gives one
     * number per calendar day, and later days get larger numbers.
     */
    private static final SimpleDateFormat GROUP_ID_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private static final SimpleDateFormat GROUP_FORMAT = new SimpleDateFormat("MM/dd", Locale.getDefault());

    /**
     * The view types are layout resource ids, so onCreateViewHolder can inflate whatever viewType
     * it receives.
     */
    private static final int VIEW_TYPE_NON_STICKY = R.layout.erp_todo_item_todo;
    private static final int VIEW_TYPE_STICKY = R.layout.erp_todo_item_todo_group;

    /**
     * The adapter owns this list. setItemData and addItemData copy the callers' items into it
     * rather than keeping the callers' lists.
     */
    private List<EnToDoListItem> mListItems = new ArrayList<>();

    /**
     * -1 means no overdue item has been seen yet. Once set, setItemData and addItemData never
     * reset it.
     */
    private long mOverdueHeadId = -1L;

    private ItemViewHolderBinder mItemViewHolderBinder;

    public TodoItemsAdapter(ItemViewHolderBinder binder) {
        mItemViewHolderBinder = binder;
        // Stable ids are declared, but getItemId returns the position, so an item's id changes
        // whenever items above it are added or removed.
        setHasStableIds(true);
    }

    @Override
    public TodoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new TodoItemHolder(view);
    }

    @Override
    public void onBindViewHolder(TodoItemHolder holder, int position) {
        mItemViewHolderBinder.onBindViewHolder(holder, position, mListItems.get(position));
    }

    @Override
    public void onBindViewHolder(TodoItemHolder holder, int position, List<Object> payloads) {
        // Calls the base method, which forwards to the two-argument onBindViewHolder, so payloads
        // have no effect and the whole row is rebound.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public long getHeaderId(int position) {
        Date today = new Date();
        Date endTime = mListItems.get(position).getEndTime();
        // A missing end time becomes the current moment, which is later than today, so the item
        // falls into today's group instead of the overdue one.
        if (null == endTime) {
            endTime = new Date();
        }
        // This compares full timestamps, so an item due earlier today already counts as overdue.
        if (today.after(endTime)) {
            if (-1L == mOverdueHeadId) {
                // One below the overdue item's day id, so it stays below today's id and never
                // matches it.
                mOverdueHeadId = Long.parseLong(GROUP_ID_FORMAT.format(endTime)) - 1L;
            }
            return mOverdueHeadId;
        } else {
            // A date in the future returns its own day number, so items due on the same later day
            // share one header.
            return Long.parseLong(GROUP_ID_FORMAT.format(endTime));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(VIEW_TYPE_STICKY, parent, false);
        return new TodoGroupHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same null fallback and the same overdue test as getHeaderId, so the label
        // always matches the group.
        TodoGroupHolder items = (TodoGroupHolder) holder;

        Date today = new Date();
        Date endTime = mListItems.get(position).getEndTime();

        if (null == endTime) {
            endTime = new Date();
        }

        // Overdue groups are labelled in red, today in orange and any later day in grey with its
        // month/day.
        if (today.after(endTime)) {
            items.group.setText(R.string.erp_todo_p_overdue);
            items.group.setTextColor(0xFFFF0000);
        } else if (TodoUtil.isSameDay(today, endTime)) {
            items.group.setText(R.string.erp_todo_p_today);
            items.group.setTextColor(0xFFFE9400);
        } else {
            items.group.setText(GROUP_FORMAT.format(endTime));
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
     * A null list is ignored, and nothing is cleared or refreshed. The return value is the
     * adapter's live internal list, not a copy.
     */
    public List<EnToDoListItem> setItemData(List<EnToDoListItem> listItems) {
        if (null != listItems) {
            mListItems.clear();
            mListItems.addAll(listItems);
            notifyDataSetChanged();
        }

        return mListItems;
    }

    /**
     * Adds the items after the current ones and redraws everything. A null list is ignored.
     */
    public List<EnToDoListItem> addItemData(List<EnToDoListItem> listItems) {
        if (null != listItems) {
            mListItems.addAll(listItems);
            notifyDataSetChanged();
        }

        return mListItems;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, to go with setHasStableIds in the constructor.
        return position;
    }

    /**
     * Looks up every child view of a to-do row once. The ItemViewHolderBinder fills them in, so
     * this adapter never writes to them itself.
     */
    public static final class TodoItemHolder extends RecyclerView.ViewHolder {

        public View point;
        public TextView warn;
        public TextView timeline;
        public TextView title;
        public ImageView avatar;
        public TextView name;
        public TextView hit;
        public Button first;
        public Button second;

        public TodoItemHolder(View itemView) {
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

    /**
     * Called for each bound row with the holder, its position and the item at that position.
     */
    public interface ItemViewHolderBinder {
        void onBindViewHolder(TodoItemHolder holder, int position, EnToDoListItem todoItem);
    }

}
