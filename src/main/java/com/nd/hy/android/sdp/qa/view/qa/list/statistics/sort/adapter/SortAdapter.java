/*
 * RecyclerView adapter that renders each SortItem as a selectable text row and tracks one
 * highlighted position. A click forwards the position and item to the SortItemDispatcher, then
 * moves the highlight and rebinds every row. Text colour is fixed per view holder when the holder
 * is created.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortItemViewHolder> {

    protected Context mContext;
    protected List<SortItem> items;
    protected SortItemDispatcher mSortItemDispatcher;
    /**
     * Starts at 0 so the first row is highlighted before any click.
     */
    protected int mSelectPosition = 0;
    /**
     * -1 leaves the layout's text colour unchanged. It is read when each holder is created, so set
     * it before the list is first laid out.
     */
    protected int mTextColorSelectorRes = -1;

    public SortAdapter(List<SortItem> list, Context context) {
        this.items = list;
        this.mContext = context;
    }

    public void setSortItemDispatcher(SortItemDispatcher sortItemDispatcher) {
        mSortItemDispatcher = sortItemDispatcher;
    }

    public void setTextColorSelectorRes(int textColorSelectorRes) {
        mTextColorSelectorRes = textColorSelectorRes;
    }

    @Override
    public SortItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the row XML are not applied.
        return new SortItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_sort_item, null));
    }

    @Override
    public void onBindViewHolder(SortItemViewHolder holder, final int position) {
        final SortItem item = items.get(position);
        // The formatted label becomes the row's accessibility description.
        String message = String.format(mContext.getString(R.string.ele_qa_barrier_help_filter), item.getItemName());
        holder.textView.setContentDescription(message);
        holder.textView.setText(item.getItemName());
        holder.textView.setSelected(position == mSelectPosition);
        // The listener captures this bind's position and item; the full rebind after each click
        // refreshes them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dispatcher is notified before mSelectPosition changes; notifyDataSetChanged
                // then rebinds all rows so only the clicked one stays selected.
                if (mSortItemDispatcher != null) {
                    mSortItemDispatcher.onItemSelected(position, item);
                }
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<SortItem> sortItems) {
        // Copies the list but does not notify, so callers must trigger a refresh; a null argument
        // throws.
        items = new ArrayList<>(sortItems);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class SortItemViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;

        public SortItemViewHolder(View view) {
            super(view);
            setupViews();
            bindViews();
        }

        protected void setupViews() {
            textView = (TextView) itemView.findViewById(R.id.textView);
        }

        protected void bindViews() {
            // On ink displays, rows always use plain black, ignoring the selector.
            if (CommonUtil.isInkDisplay()) {
                textView.setTextColor(mContext.getResources().getColor(R.color.ele_qa_black));
            } else {
                if (mTextColorSelectorRes != -1) {
                    textView.setTextColor(mContext.getResources().getColorStateList(mTextColorSelectorRes));
                }
            }
        }

    }

    public interface SortItemDispatcher {

        void onItemSelected(int position, SortItem item);
    }
}
