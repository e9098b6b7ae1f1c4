/*
 * Binds each AffairChild to a row that shows only its name. The child row layout is inflated once
 * per holder, and the name text is set on every bind.
 */
package com.nd.erp.todo.affairbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.erp.todo.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

public class AffairChildGroupBinder extends ItemViewBinder<AffairChild, AffairChildGroupBinder.ViewHolder> {

    private Context mContext;

    public AffairChildGroupBinder(Context context) {
        this.mContext = context;
    }
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.erp_todo_item_trans_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AffairChild item) {
        // The name is the only field of the child drawn here, and this binder adds no click
        // handling to the row.
        holder.mTvName.setText(item.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per inflated row, so each bind only sets text.
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
