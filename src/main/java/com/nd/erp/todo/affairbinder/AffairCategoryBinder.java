/*
 * Binds each Category to a row that shows the category name with a left-side icon picked from the
 * category's numeric code. The row layout is inflated once per holder, and each bind sets the name
 * and then the icon through the switch.
 */
package com.nd.erp.todo.affairbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.todo.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

/**
 * 类名：描述 事务类别binder
 */
public class AffairCategoryBinder extends ItemViewBinder<Category, AffairCategoryBinder.ViewHolder> {

    /**
     * Context used only to load the icon drawables from resources during bind.
     */
    private Context mContext;

    public AffairCategoryBinder(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.erp_todo_item_affair_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Category item) {

        holder.name.setText(item.getName());
        // The padding is in pixels and is the gap between the icon and the name text.
        holder.name.setCompoundDrawablePadding(12);
        // Codes 1 to 4 each map to one icon, placed in the left drawable slot. Any other code
        // matches no case, so this method sets no drawable for it.
        switch (item.getCode()) {
            case 1:
                holder.name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.erp_todo_trans_category_schedule),
                        null, null, null);
                break;
            case 2:
                holder.name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.erp_todo_trans_category_order),
                        null, null, null);
                break;
            case 3:
                holder.name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.erp_todo_trans_category_position),
                        null, null, null);
                break;
            case 4:
                holder.name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.erp_todo_trans_category_project),
                        null, null, null);
                break;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The name view is looked up once per inflated row, so each bind reuses it without
            // another findViewById.
            this.name = itemView.findViewById(R.id.category_name);
        }
    }
}
