/*
 * Shows projects as a list of rows with checkboxes, where tapping a row flips that project's own
 * selected flag. After each tap the whole list is redrawn and the OnOperateListener, if there is
 * one, gets the changed project. getSelectList reads the flags back from the items themselves, so
 * the selection lasts as long as the item objects do.
 */
package com.nd.erp.todo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnAffairItem;

import java.util.ArrayList;
import java.util.List;

public class TransProjectAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with the caller's list, so setDataList clears and refills the
     * caller's list too. A null list only works with getItemCount.
     */
    private List<EnAffairItem> mDataList = new ArrayList<>();
    private OnOperateListener mOperateListener;

    public TransProjectAdapter(List<EnAffairItem> dataList,OnOperateListener mOperateListener) {
        this.mDataList = dataList;
        this.mOperateListener = mOperateListener;
    }

    public void setDataList(List<EnAffairItem> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to the inflater, so the root layout parameters from the row layout
        // are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_todo_item_trans_project, null);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Looks up the item by the holder's current adapter position, and the click listener
        // captures that item.
        final EnAffairItem enAffairItem = mDataList.get(holder.getAdapterPosition());
        myHolder.tvName.setText(enAffairItem.getFullName() );
        myHolder.checkBox.setImageResource( enAffairItem.isSelect() ? R.drawable.general_checkbox_icon_pressed : R.drawable.general_checkbox_icon_normal );
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the data item, not the view, so it survives rows being
                // recycled. notifyDataSetChanged redraws every checkbox before the listener is
                // told.
                enAffairItem.setSelect(!enAffairItem.isSelect());
                notifyDataSetChanged();
                if (mOperateListener != null) {
                    mOperateListener.onChange(enAffairItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Builds a new list of the selected items in display order. It is empty when nothing is
     * selected.
     */
    public List<EnAffairItem> getSelectList() {
        List<EnAffairItem> selectList = new ArrayList<>();
        for (EnAffairItem enAffairItem : mDataList) {
            if (enAffairItem.isSelect()) {
                selectList.add(enAffairItem);
            }
        }
        return selectList;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ImageView checkBox;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            checkBox = (ImageView) view.findViewById(R.id.checkbox);
        }
    }

    /**
     * Called after a project's selection is flipped, with the project already holding its new
     * state.
     */
    public interface OnOperateListener {
        void onChange(EnAffairItem unit);
    }
}
