/*
 * Shows category tabs in a RecyclerView, one text row per TabInfo giving the tab's name. The
 * constructor's list is kept by reference and read directly for the count and for binding, so it
 * must not be null.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.R;
import com.erp.android.entity.TabInfo;

import java.util.List;

/**
 * 分类适配器
 */

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context mContext;
    private List<TabInfo> mTitles;

    public CategoryAdapter(Context context, List<TabInfo> list) {
        mContext = context;
        mTitles = list;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params in the row's XML root, so the row
        // gets the layout manager's default params.
        return new CategoryViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.erp_main_affair_item_category, null));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.mName.setText(mTitles.get(position).getTabName());
    }

    @Override
    public int getItemCount() {
        return mTitles.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView mName;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
