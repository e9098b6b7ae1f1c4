/*
 * Binds project items for a multi-type recycler list, showing each project's name and passing the
 * tapped project to a listener. The list adapter from the common UI library builds rows through
 * onCreateViewHolder and fills them through onBindViewHolder with each item.
 */
package com.nd.erp.projectpool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVO;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

public class ProjectBinder extends ItemViewBinder<NDProjectVO, ProjectBinder.ViewHolder> {

    private Context context;
    private OnButtonCLickListener listener;

    public ProjectBinder(Context context, OnButtonCLickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Builds its inflater from the parent's context instead of using the one passed in, and
        // does not attach the row to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_pool_item_select_project_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final NDProjectVO item) {
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The constructor's listener is called on every tap without a null check, so it
                // must be non-null.
                listener.onChildClick(item);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the project name label looked up once per row.
         */
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.selectproject_text);
        }
    }

    public interface OnButtonCLickListener {
        void onChildClick(NDProjectVO item);
    }
}
