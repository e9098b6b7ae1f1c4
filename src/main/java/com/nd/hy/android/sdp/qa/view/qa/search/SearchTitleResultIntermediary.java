/*
 * Supplies rows that show a question title and an answer count to a RecyclerView adapter with
 * headers and footers, which asks it for the count, the view holders and the row binding. Items
 * live in the intermediary's own list: setDatas replaces that list with a copy and addData appends
 * to it, and neither call notifies the adapter. Tapping a row passes that row's item to the
 * listener given at construction.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表中间人
 */
public class SearchTitleResultIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SearchTitleResultIntermediary.ViewHolder> {

    protected Context mContext;
    private List<QuestionList.QuestionItem> mDatas;
    private OnItemClickListener mItemClickListener;

    public SearchTitleResultIntermediary(Context context, List<QuestionList.QuestionItem> datas, OnItemClickListener listener) {
        this.mContext = context;
        // Copies the list, so later changes to the caller's list do not change the rows.
        this.mDatas = new ArrayList<>(datas);
        mItemClickListener = listener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_search_title_result, parent, false));
    }

    @Override
    public void populateViewHolder(RecyclerViewHeaderFooterAdapter adapter, ViewHolder holder, int position) {
        holder.populateView(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has view type 0, so getViewHolder ignores viewType.
        return 0;
    }

    @Override
    public boolean isNeedCustomRefresh(List payloads) {
        // No custom payload refresh is requested, and refreshItem does nothing.
        return false;
    }

    @Override
    public void refreshItem(RecyclerView.ViewHolder viewHolder, int position, List payloads) {

    }


    public void setDatas(List<QuestionList.QuestionItem> datas) {
        this.mDatas = new ArrayList<QuestionList.QuestionItem>(datas);
    }

    public void addData(List<QuestionList.QuestionItem> datas) {
        // Appends into the internal copy, so batches build up until setDatas replaces the whole
        // list.
        this.mDatas.addAll(datas);
    }


    /**
     * Non-static, so populateView can use mContext and mItemClickListener of the enclosing
     * intermediary.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected TextView tvAnswerCount;
        protected View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View view) {
            rootView = view;
            tvTitle = (TextView) view.findViewById(R.id.tv_question_title);
            tvAnswerCount = (TextView) view.findViewById(R.id.tv_answer_count);
        }

        public void populateView(final QuestionList.QuestionItem item) {
            // A null item leaves the previously bound title, count and click listener on the
            // recycled row.
            if (item == null) {
                return;
            }
            //为空的话 取content
            String title = item.getTitle();
            // Falls back to the content when the title is null or empty; for example, an empty
            // title with non-empty content shows the content.
            title = TextUtils.isEmpty(title) ? item.getContent() : title;
            tvTitle.setText(title);
            // A count of 3 shows the ele_qa_answer_count string formatted with 3, while a count of
            // zero or less shows ele_qa_no_answer_yet.
            if (item.getAnswerCount() > 0) {
                tvAnswerCount.setText(mContext.getString(R.string.ele_qa_answer_count, item.getAnswerCount()));
            } else {
                tvAnswerCount.setText(mContext.getString(R.string.ele_qa_no_answer_yet));
            }
            // The listener is set again on each bind, so a tap reports the item currently shown in
            // this recycled row.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(item);
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(QuestionList.QuestionItem item);
    }

}
