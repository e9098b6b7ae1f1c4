/*
 * Lists modules by name in a RecyclerView and shows a check image on the selected one. The
 * selection is the item whose target id equals the id given at construction, or the first row when
 * that id is empty or null. Lists passed in are copied into a new ArrayList, and a null list shows
 * no rows. Click handling is wired in each holder's constructor, so the listener has to be set
 * before holders are created.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 模块列表 Adapter
 */
public class ModuleSelectionAdapter extends RecyclerView.Adapter<ModuleSelectionAdapter.ViewHolder> {

    private List<ModuleItem> mDatas;
    private OnItemClickListener onItemClickListener;
    private String mTargetid;

    public ModuleSelectionAdapter(List<ModuleItem> mDatas,String targetid) {
        mTargetid = targetid;
        if (mDatas == null) {
            this.mDatas = null;
            return;
        }
        // Copying means later edits to the caller's list do not change what this adapter shows.
        this.mDatas = new ArrayList<ModuleItem>(mDatas);
    }

    /**
     * Only replaces the data; the caller must notify the adapter for rows to refresh.
     */
    public void setDatas(final List<ModuleItem> datas) {
        if (datas == null) {
            mDatas = null;
            return;
        }
        this.mDatas = new ArrayList<ModuleItem>(datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ModuleSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 显示每一个item的布局
        View layout = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout
                .ele_qa_list_item_module_selection, null);
        // 得到这个布局对象，直接new ViewHolder,将布局对象传入构造器
        ModuleSelectionAdapter.ViewHolder holder = new ModuleSelectionAdapter.ViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(ModuleSelectionAdapter.ViewHolder holder, int position) {
        holder.tvModule.setText(mDatas.get(position).getTargetName());
        // With an empty target id only position 0 is checked; with id "m2" only rows whose target
        // id is "m2" are checked, and if none match no row is.
        if ((TextUtils.isEmpty(mTargetid) && position == 0)
                || (!TextUtils.isEmpty(mTargetid)
                && mTargetid.equals(mDatas.get(position).getTargetId()))) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvModule;
        private ImageView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            // The listener is read once here; holders created before setOnItemClickListener never
            // respond to clicks.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it follows moves made since
                        // binding.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
        }

        private void findViews(View itemView) {
            tvModule = (TextView) itemView.findViewById(R.id.tv_module_name);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
}
