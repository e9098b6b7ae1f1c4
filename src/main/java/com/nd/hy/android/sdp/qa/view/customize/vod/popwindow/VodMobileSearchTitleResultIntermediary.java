/*
 * Binds similar-question search results for the mobile video layout. It keeps the parent's data,
 * click and ViewHolder handling and only swaps the row layout.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.search.SearchTitleResultIntermediary;

import java.util.List;

public class VodMobileSearchTitleResultIntermediary extends SearchTitleResultIntermediary {
    public VodMobileSearchTitleResultIntermediary(Context context, List<QuestionList.QuestionItem> datas,OnItemClickListener listener) {
        super(context, datas,listener);
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_qa_vod_mobile_item_search_title_result, viewGroup, false);
        return new ViewHolder(view);
    }
}
