/*
 * Lists department affairs, showing each affair name and its relation name, and passes the tapped
 * item with its position to an optional listener. The list starts empty, and setItems replaces it
 * wholesale with the given reference.
 */
package com.nd.erp.projectpool.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;

import java.util.ArrayList;
import java.util.List;

public class OrgInfoAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Never null: it starts empty and setItems swaps null for a new empty list, so getItemCount
     * needs no null check.
     */
    private List<TransDepartmentBean> mItems = new ArrayList<>();
    private OrgClickListener orgClickListener;

    public OrgInfoAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOrgClickListener(OrgClickListener orgClickListener) {
        this.orgClickListener = orgClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the Activity's inflater, so rows take the Activity's theme.
        return new OrgHolder(LayoutInflater.from(activity).inflate(R.layout.erp_todo_project_pool_item_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only OrgHolder rows are bound, and onCreateViewHolder creates no other kind.
        if (holder instanceof OrgHolder) {
            OrgHolder orgHolder = (OrgHolder) holder;
            final TransDepartmentBean departmentBean = mItems.get(position);
            orgHolder.mTvName.setText(departmentBean.getAffairName());
            orgHolder.mTvOrg.setText(departmentBean.getRelationName());
            // The position captured at bind time is passed back unchanged with the bean.
            orgHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orgClickListener!=null){
                        orgClickListener.onItemClick(departmentBean,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItems(List<TransDepartmentBean> items) {
        // Stores the caller's list itself, not a copy, so changes made to it outside show only
        // after another notify.
        this.mItems = items == null ? new ArrayList<TransDepartmentBean>() : items;
        notifyDataSetChanged();
    }

    private class OrgHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private TextView mTvOrg;

        public OrgHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvOrg = itemView.findViewById(R.id.tv_org);
        }
    }

    /**
     * Receives the tapped bean and the position it was bound at.
     */
    public interface OrgClickListener {
        void onItemClick(TransDepartmentBean departmentBean, int positino);
    }
}
