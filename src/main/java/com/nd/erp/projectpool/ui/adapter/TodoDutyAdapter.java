/*
 * Lists duties by name and highlights the one tapped last. A tap stores that duty as the
 * selection, tells the listener and rebinds every row. Each bind then colours the name by
 * comparing its duty with the stored selection through equals. The selection survives
 * setDutyEntityItems, so a new list holding an equal item shows it highlighted.
 */
package com.nd.erp.projectpool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;

import java.util.ArrayList;
import java.util.List;

public class TodoDutyAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, but setDutyEntityItems can make it null, which getItemCount treats as zero
     * rows.
     */
    private List<TransDutyEntity.ItemsBean> dutyEntityItems = new ArrayList<>();
    private Context mContext;
    private OnDutyChoosedListener onDutyChoosedListener;
    private TransDutyEntity.ItemsBean lastChooseDutyBean;

    public void setOnDutyChoosedListener(OnDutyChoosedListener onDutyChoosedListener) {
        this.onDutyChoosedListener = onDutyChoosedListener;
    }

    public void setDutyEntityItems(List<TransDutyEntity.ItemsBean> itemsBeans) {
        dutyEntityItems = itemsBeans;
        notifyDataSetChanged();
    }

    public TodoDutyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.erp_todo_project_pool_fragment_choose_duty_item, parent, false);
        return new TodoDutyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TodoDutyHolder) {
            TodoDutyHolder todoEventHolder = (TodoDutyHolder) holder;
            final TransDutyEntity.ItemsBean dutyBean = dutyEntityItems.get(position);
            todoEventHolder.tvDuty.setText(dutyBean.getDutyName());

            //根据点击事件的不同变化
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap changes neither the selection nor the colours.
                    if (onDutyChoosedListener != null) {
                        lastChooseDutyBean = dutyBean;
                        onDutyChoosedListener.onDutyChoosed(dutyBean);
                        // Every row is rebound because the previously selected row must lose its
                        // highlight while the new one gains it.
                        notifyDataSetChanged();
                    }
                }
            });
            // Depends on ItemsBean's equals, which falls back to identity when not overridden;
            // before any tap nothing is selected.
            boolean selected = (lastChooseDutyBean != null && lastChooseDutyBean.equals(dutyBean));
            // color14 marks the selected duty and color1 the rest. One of the two is set on every
            // bind, so a recycled row never keeps an old colour.
            todoEventHolder.tvDuty.setTextColor(selected ?
                    mContext.getResources().getColor(R.color.color14) : mContext.getResources().getColor(R.color.color1));
        }

    }

    @Override
    public int getItemCount() {
        return dutyEntityItems == null ? 0 : dutyEntityItems.size();
    }

    public static class TodoDutyHolder extends RecyclerView.ViewHolder {
        private TextView tvDuty;

        public TodoDutyHolder(View itemView) {
            super(itemView);

            tvDuty = itemView.findViewById(R.id.tv_duty);
        }
    }

    public interface OnDutyChoosedListener {
        void onDutyChoosed(TransDutyEntity.ItemsBean itemsBean);
    }

}
