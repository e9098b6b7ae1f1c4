/*
 * Lists department affairs by name and relation name. On a tap it records the tapped bean, tells
 * the listener and redraws every row. setItems stores the caller's list as-is, and taps have no
 * effect until a listener is set.
 */
package com.nd.erp.projectpool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;

import java.util.List;

public class TodoDeparmentAffairsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<TransDepartmentBean> affairEntityItems;
    private OnAffairsChoosedListener choosedListener;
    /**
     * Holds the most recently tapped bean, updated only when a listener is present.
     */
    private TransDepartmentBean lastChoosedBean;


    public void setChoosedListener(OnAffairsChoosedListener choosedListener) {
        this.choosedListener = choosedListener;
    }

    public TodoDeparmentAffairsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.erp_todo_project_pool_item_transaction, parent, false);
        return new AffairsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AffairsHolder) {
            // The bean and position captured here serve this row's listener until the row is bound
            // again.
            final TransDepartmentBean itemsBean = affairEntityItems.get(position);
            AffairsHolder affairsHolder = (AffairsHolder) holder;
            affairsHolder.mTvName.setText(itemsBean.getAffairName());
            affairsHolder.mTvOrg.setText(itemsBean.getRelationName());
            //选择拟办事务
            affairsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a tap neither records the choice nor refreshes the list.
                    if (choosedListener != null) {
                        lastChoosedBean = itemsBean;
                        choosedListener.onAffairsChoosed(itemsBean, position);
                        // A full refresh rebinds every row after each choice.
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null before the first setItems or after setItems(null), which counts as zero rows.
        return affairEntityItems == null ? 0 : affairEntityItems.size();
    }

    public void setItems(List<TransDepartmentBean> itemsBeans) {
        // Keeps the given reference, so changes made to it outside show up after a later notify.
        affairEntityItems = itemsBeans;
        notifyDataSetChanged();
    }

    public static class AffairsHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvOrg;

        public AffairsHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvOrg = itemView.findViewById(R.id.tv_org);
        }
    }

    public interface OnAffairsChoosedListener {
        void onAffairsChoosed(TransDepartmentBean itemsBean, int pos);
    }
}
