/*
 * Feeds a RecyclerView with notebook cards drawn from one PageResult, each card showing cover,
 * name, update time and note count, and adds one trailing "no more" row when the inherited
 * isNoMorePage() says so. Items arrive through setData, replaceData or addData; these only swap or
 * append the list without notifying, so callers must call notifyDataSetChanged themselves, while
 * clearData also resets and notifies. Tapping a card passes the notebook, the event prefix and the
 * biz URL to CommonUtil.jumpToListActivity, so those setters should run before cards are tapped.
 * The PageResult count is kept apart from the item list and is changed only by clearData and
 * substractPageResultCount.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseRecyclerViewAdapter;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BookAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Type of a notebook card row; onBindViewHolder binds only rows of this type.
     */
    final int VIEW_TYPE_NORMAL_DATA = 1;
    /**
     * Type of the single footer row placed after the last notebook.
     */
    final int VIEW_TYPE_NO_MORE = 2;
    private Fragment mFragment;
    /**
     * Holds both the items shown and a separate total count; appending items never updates that
     * count.
     */
    private PageResult<NoteBookVo> mData;
    private String triggerEventNamePrefix;
    /**
     * 默认为空
     */
    private String mBizUrl;
    private LayoutInflater mInflater;

    public BookAdapter(Fragment fragment) {
        mFragment = fragment;
        mInflater = LayoutInflater.from(fragment.getContext());
    }

    public void setData(PageResult<NoteBookVo> data) {
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        // An empty or missing list gives zero rows, so the footer is not shown even when there are
        // no more pages.
        if (mData == null || mData.getItems() == null || mData.getItems().size() == 0) {
            return 0;
        }
        // For example, 10 notebooks on the last page give 10 + 1 = 11 rows, the footer being row
        // 10.
        return mData.getItems().size() + (isNoMorePage() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the last item, e.g. position 10 when there are 10
        // items.
        if ((mData != null) && (mData.getItems() != null) && (position == (mData.getItems().size()))) {
            return VIEW_TYPE_NO_MORE;
        } else {
            return VIEW_TYPE_NORMAL_DATA;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_NORMAL_DATA:
                viewHolder = new ItemViewHolder(mInflater.inflate(R.layout.include_ele_note_list_item_book, parent, false));
                break;
            case VIEW_TYPE_NO_MORE:
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // shared no-more view.
                viewHolder = new RecyclerView.ViewHolder(CommonUtil.getNoMoreView(parent.getContext(), parent)) {
                };
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding, so only card rows are handled here.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_NORMAL_DATA:
                // Null for positions outside the rows, in which case the recycled holder keeps its
                // old content.
                final NoteBookVo dataItem = getDataItem(position);
                if (dataItem == null) {
                    return;
                }
                final ItemViewHolder mHolder = (ItemViewHolder) holder;
                Glide.with(mFragment.getContext())
                        .load(dataItem.getCoverUrl())
                        .placeholder(R.drawable.ele_note_icon_default)
                        .error(R.drawable.ele_note_icon_default)
                        .into(mHolder.ivCover);
                mHolder.tvTitle.setText(dataItem.getName());
                // The parsed update time is put into the localized format string from resources.
                mHolder.tvUpdateTime.setText(String.format(mFragment.getResources().getString(R.string.ele_note_list_item_update_time), CommonUtil.parseDate(dataItem.getUpdateTime())));
                mHolder.tvNotesNum.setText(String.valueOf(dataItem.getNoteNumber()));
                // A new listener is set on every bind so a recycled holder always opens the
                // notebook it now shows.
                mHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.jumpToListActivity(mHolder.rootView.getContext(), dataItem, triggerEventNamePrefix, mBizUrl);
                    }
                });
                break;
        }
    }

    /**
     * The bound is getItemCount(), which counts the footer too; it is only reached for card rows,
     * whose positions are below the item list size.
     */
    private NoteBookVo getDataItem(int position) {
        if (getItemCount() == 0 || position < 0 || position >= getItemCount()) {
            return null;
        }
        return mData.getItems().get(position);
    }

    public void replaceData(PageResult<NoteBookVo> pageResult) {
        this.mData = pageResult;
    }

    /**
     * Builds a fresh PageResult holding a copy of the given list, so later changes to the caller's
     * list do not show here; null gives an empty list and the count stays at its default.
     */
    public void replaceData(List<NoteBookVo> noteBookVos) {
        mData = new PageResult<>();
        mData.setItems(new ArrayList<>());
        if (noteBookVos != null) {
            mData.getItems().addAll(noteBookVos);
        }
    }

    /**
     * reset() is the base adapter's own state reset; the count is zeroed only when there were
     * items to clear.
     */
    public void clearData() {
        reset();
        if (mData != null && mData.getItems() != null && mData.getItems().size() > 0) {
            mData.getItems().clear();
            mData.setCount(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are skipped via CommonUtil.getPageResultLength; missing containers are
     * created before appending.
     */
    public void addData(PageResult<NoteBookVo> data) {
        if ((CommonUtil.getPageResultLength(data) == 0)) {
            return;
        }
        if (mData == null) {
            mData = new PageResult<>();
        }
        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<>());
        }
        mData.getItems().addAll(data.getItems());
    }

    /**
     * Same as the page version but for a plain list; null or empty lists change nothing.
     */
    public void addData(List<NoteBookVo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (mData == null) {
            mData = new PageResult<>();
        }
        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<>());
        }
        mData.getItems().addAll(data);
    }

    public int getPageResultCount() {
        if (mData == null) {
            return 0;
        }
        return mData.getCount();
    }

    /**
     * Lowers the stored total by one without going below zero, e.g. 1 becomes 0 and 0 stays 0.
     */
    public void substractPageResultCount() {
        if (mData == null) {
            return;
        }
        mData.setCount(Math.max(0, mData.getCount() - 1));
    }

    /**
     * Looks up the card's child views once so binding does not search the layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvUpdateTime;
        TextView tvNotesNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvUpdateTime = (TextView) itemView.findViewById(R.id.tv_update_time);
            tvNotesNum = (TextView) itemView.findViewById(R.id.tv_notes_num);
        }
    }

    /**
     * Prefix forwarded to jumpToListActivity when a card is tapped.
     */
    public String getTriggerEventNamePrefix() {
        return triggerEventNamePrefix;
    }

    public void setTriggerEventNamePrefix(String triggerEventNamePrefix) {
        this.triggerEventNamePrefix = triggerEventNamePrefix;
    }

    /**
     * URL forwarded to jumpToListActivity alongside the prefix.
     */
    public void setBizUrl(String bizUrl) {
        this.mBizUrl = bizUrl;
    }
}
