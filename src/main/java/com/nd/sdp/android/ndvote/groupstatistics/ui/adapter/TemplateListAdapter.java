/*
 * Shows vote template categories, one row per category, with the category's tag name and a
 * FlexboxLayout holding one inflated view per template in that category. The list passed to the
 * constructor is kept as given and is read by position on bind. Tapping a template view passes
 * that template's VoteTag to the OnTemplateClickListener that was supplied at construction.
 */
package com.nd.sdp.android.ndvote.groupstatistics.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategoryListResp;

import java.util.List;

public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.ViewHolder> {

    private List<VoteCategoryListResp.VoteCategory> mValues;
    private OnTemplateClickListener mListener;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public TemplateListAdapter(Context context, List<VoteCategoryListResp.VoteCategory> items, OnTemplateClickListener listener) {
        mContext = context;
        mValues = items;
        mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.ndvote_statistics_template_list_item, parent, false);
        // The inflater is handed to the holder so it can inflate the template views for each bind.
        return new ViewHolder(mLayoutInflater, view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VoteCategoryListResp.VoteCategory item = mValues.get(position);
        holder.setData(mContext, item);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView xTvCategory;
        private FlexboxLayout xTemplateContainer;
        private LayoutInflater xLayoutInflater;

        public ViewHolder(LayoutInflater inflater, View itemView) {
            super(itemView);
            xLayoutInflater = inflater;
            xTemplateContainer = (FlexboxLayout) itemView.findViewById(R.id.layout_template);
            xTvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
        }

        /**
         * The container is cleared and refilled on every bind; a category whose items are null
         * shows only its name.
         */
        public void setData(Context context, final VoteCategoryListResp.VoteCategory item) {
            xTvCategory.setText(item.getTag_name());
            // recycled holders still hold the previous category's templates
            xTemplateContainer.removeAllViews();
            if (item.getItems() != null) {
                for (final VoteCategoryListResp.VoteTag templateItem : item.getItems()) {
                    // Inflated with no parent; addView below attaches the view to the flex
                    // container.
                    View layoutTemplate = xLayoutInflater.inflate(R.layout.ndvote_statistics_recommend_list_item, null, false);
                    TextView itemText = (TextView) layoutTemplate.findViewById(R.id.text);
                    itemText.setText(templateItem.getName());
                    // The id is also stored as a tag on the text view, while the click handler
                    // uses the captured VoteTag directly.
                    itemText.setTag(templateItem.getId());
                    layoutTemplate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole VoteTag is forwarded; StatisticsTemplateListActivity uses
                            // its id to fetch the template detail.
                            mListener.onTemplateSelect(templateItem);
                        }
                    });
                    xTemplateContainer.addView(layoutTemplate);
                }
            }
        }
    }

    /**
     * Implemented by StatisticsTemplateListActivity, which receives each template tap.
     */
    public interface OnTemplateClickListener {
        void onTemplateSelect(VoteCategoryListResp.VoteTag item);
    }
}
