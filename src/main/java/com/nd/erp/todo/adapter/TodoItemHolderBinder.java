package com.nd.erp.todo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.erp.android.utils.HeadImageLoader;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.view.activity.TodoDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Binds a to-do of the main list to its row: its title, its sender with avatar, its end time (in red once it is
 * past), how often it was put off; a tap opens the to-do's detail for a result, which the list reloads on.
 */
public class TodoItemHolderBinder implements TodoItemsAdapter.ItemViewHolderBinder {

    public static final int REQUEST_CODE_DETAIL = 0x401;

    private final Context mContext;
    private final ICallStartActivityForResult mCaller;
    private OnItemRemoveListener mOnItemRemoveListener;

    public TodoItemHolderBinder(Context context, ICallStartActivityForResult caller) {
        mContext = context;
        mCaller = caller;
    }

    public TodoItemHolderBinder setOnItemRemoveListener(OnItemRemoveListener listener) {
        mOnItemRemoveListener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(TodoItemsAdapter.TodoItemHolder holder, int position, final EnToDoListItem todoItem) {
        setText(holder.title, todoItem.getTitle());
        setText(holder.name, todoItem.getUserName());
        if (holder.avatar != null) {
            HeadImageLoader.displayHead(todoItem.getUserID(), R.drawable.brametra_default_portrait, holder.avatar);
        }
        Date end = todoItem.getEndTime();
        if (holder.timeline != null) {
            holder.timeline.setText(end == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(end));
            boolean over = end != null && end.before(new Date());
            holder.timeline.setTextColor(mContext.getResources().getColor(over ? R.color.erp_todo_order_over : R.color.erp_todo_order_finish_time));
        }
        if (holder.warn != null) {
            holder.warn.setVisibility(todoItem.getDelayTimes() > 0 ? View.VISIBLE : View.GONE);
            holder.warn.setText(String.valueOf(todoItem.getDelayTimes()));
        }
        if (holder.first != null) {
            holder.first.setVisibility(View.GONE);
        }
        if (holder.second != null) {
            holder.second.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TodoDetailActivity.class);
            intent.putExtra("EnPeopleOrder_id", todoItem.getCode());
            if (mCaller != null && mCaller.getFragment() != null) {
                mCaller.getFragment().startActivityForResult(intent, REQUEST_CODE_DETAIL);
            } else {
                mContext.startActivity(intent);
            }
        });
    }

    private static void setText(android.widget.TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /** Told when a to-do leaves the list. */
    public interface OnItemRemoveListener {
        void onItemRemove(EnToDoListItem item);
    }

    /** The page whose fragment starts the detail for a result. */
    public interface ICallStartActivityForResult {
        Fragment getFragment();
    }
}
