/*
 * Inflates the empty-affair placeholder row and shows the EmptyAffairData tip in its single
 * TextView.
 */
package com.nd.erp.todo.affairbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.projectpool.sdk.dao.resp.EmptyAffairData;
import com.nd.erp.todo.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

public class EmptyAffairDataViewBinder extends ItemViewBinder<EmptyAffairData, EmptyAffairDataViewBinder.ViewHolder> {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.erp_todo_view_empty_affair, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, EmptyAffairData itemData) {
        // A null or empty tip leaves the TextView untouched, so it keeps whatever text it already
        // has, either the layout's own or a tip from an earlier bind of a recycled holder.
        if(null != itemData.getTip() && !itemData.getTip().isEmpty()){
            holder.mTip.setText(itemData.getTip());
        }
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTip;
        ViewHolder(View itemView) {
            super(itemView);
            mTip = itemView.findViewById(R.id.tip);
        }
    }
}
