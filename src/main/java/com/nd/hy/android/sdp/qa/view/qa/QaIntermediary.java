/*
 * Supplies a RecyclerViewHeaderFooterAdapter with rows built from a list of QaItem entries, each
 * carrying a type code: 0 draws a group header with a date and a formatted count, and 1 draws a
 * question row with its content, a converted last-answer time and an optional source label.
 * getItemViewType reads the code from the item, getViewHolder inflates the layout for that code
 * and looks up only its views, and populateViewHolder casts the item's data by the same code. The
 * isFromCourse flag, fixed at construction, decides whether the first header's divider and the
 * source label are shown. The click listener has to be set before holders are created, because
 * each holder checks for it only in its constructor.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.model.QaItem;
import com.nd.hy.android.sdp.qa.view.model.QaItemGroup;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Deprecated
 * QaIntermediary
 */

@Deprecated
public class QaIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaIntermediary.ViewHolder> {

    private static final String TAG = QaIntermediary.class.getSimpleName();
    private List<QaItem> mDatas;
    private OnItemClickListener onItemClickListener;
    private boolean isFromCourse;

    public QaIntermediary(List<QaItem> datas, boolean isFromCourse) {
        // Copying into a new ArrayList means later changes to the caller's list do not alter the
        // rows until setDatas is called again.
        this.mDatas = new ArrayList<QaItem>(datas);
        this.isFromCourse = isFromCourse;
    }

    public void setDatas(List<QaItem> datas) {
        // Only the backing list is swapped; nothing here notifies the adapter, so the caller has
        // to trigger the redraw.
        this.mDatas = new ArrayList<QaItem>(datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The code stored in each QaItem chooses both the layout in getViewHolder and the cast in
        // populateViewHolder, so it has to match the class of the item's data.
        return mDatas.get(position).getType();
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout parameters declared on the item's root view
        // are not applied, and the RecyclerView supplies its own defaults.
        LayoutInflater inflater = LayoutInflater.from(AppContextUtil.getContext());
        View view = null;
        // 0：分组，1：问题
        if (viewType == 0) {
            view = inflater.inflate(R.layout.ele_qa_list_item_group_qa, null);
        } else if (1 == viewType) {
            view = inflater.inflate(R.layout.ele_qa_list_item_qa, null);
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public boolean isNeedCustomRefresh(List payloads) {
        // Returning false means payload updates never use the empty refreshItem below.
        return false;
    }

    @Override
    public void refreshItem(RecyclerView.ViewHolder holder, int position, List payloads) {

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
    public void populateViewHolder(RecyclerViewHeaderFooterAdapter adapter, ViewHolder holder, int position) {
        int itemViewType = holder.getItemViewType();
        if (itemViewType == 0) {
            QaItemGroup qaitemgroup = (QaItemGroup) mDatas.get(position).getData();
            holder.tvGroupTime.setText(qaitemgroup.getDate());
            // The group count is inserted into a localized format string, for example a count of 3
            // fills the placeholder of ele_qa_question_month_cnt_x.
            holder.tvGroupCnt.setText(String.format(AppContextUtil
                    .getString(R.string.ele_qa_question_month_cnt_x), qaitemgroup.getCnt()));
            // Only the header at position 0 outside a course hides its divider; position 0 inside
            // a course, and every later header, shows it. Both branches set visibility because
            // holders are recycled.
            if(position == 0 && !isFromCourse) {
                holder.rlDivider.setVisibility(View.GONE);
            } else {
                holder.rlDivider.setVisibility(View.VISIBLE);
            }
        } else if (itemViewType == 1) {
            QuestionList.QuestionItem data = (QuestionList.QuestionItem) mDatas.get(position).getData();
            LayoutDirectionUtil.setTextDirection(holder.tvContent);
            holder.tvContent.setText(data.getContent());
            holder.tvDate.setText(DateUtil.transferDate(data.getLastAnswerTime()));
            if (!isFromCourse) {
                // The label starts hidden, then shows getFrom if it is non-empty, otherwise
                // getFirstModuleName; if both are empty it stays hidden.
                holder.tvModule.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(data.getFrom())) {
                    holder.tvModule.setText(data.getFrom());
                    holder.tvModule.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(data.getFirstModuleName())) {
                    holder.tvModule.setText(data.getFirstModuleName());
                    holder.tvModule.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvModule.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner (non-static) so the click handler can read the enclosing onItemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGroupTime;
        private TextView tvGroupCnt;
        private TextView tvDate;
        private TextView tvContent;
        private TextView tvModule;
        private RelativeLayout rlDivider;

        public ViewHolder(final View view, int viewType) {
            super(view);
            findViews(view, viewType);
            // The listener is read once here, so holders built before setOnItemClickListener get
            // no click handler.
            if (null != onItemClickListener) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the reported index follows
                        // the holder if rows have moved since binding.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        private void findViews(View view, int viewType) {
            // Only the fields of the inflated layout are filled and the others stay null, which is
            // why populateViewHolder branches on the same type code.
            if (viewType == 0) {
                tvGroupTime = (TextView) view.findViewById(R.id.ele_qa_tv_group_time);
                tvGroupCnt = (TextView) view.findViewById(R.id.ele_qa_tv_child_qa_count);
                rlDivider = (RelativeLayout) view.findViewById(R.id.rl_divider);

            } else {
                tvDate = (TextView) view.findViewById(R.id.tv_date);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvModule = (TextView) view.findViewById(R.id.tv_module);
            }
        }
    }

}
