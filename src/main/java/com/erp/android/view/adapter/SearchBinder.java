/*
 * Binds each ProjectBeanNew search result to a one-line text row and reports taps to
 * OnButtonCLickListener. A grade 1 project shows only its own name, and any other grade shows its
 * parent's name, a hyphen and its own. If fatherEnable is false, a tap on a grade 1 result shows a
 * toast instead of being reported.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.sdk.ProjectBeanNew;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

import nd.erp.android.library.R;

/**
 * ProjectBeanNew ViewBinder
 */
public class SearchBinder extends ItemViewBinder<ProjectBeanNew, SearchBinder.ViewHolder> {
    private Context context;

    private OnButtonCLickListener listener;
    private boolean fatherEnable;

    public SearchBinder(Context context, OnButtonCLickListener listener,
            boolean fatherEnable) {
        this.context = context;
        this.listener = listener;
        this.fatherEnable = fatherEnable;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.erp_library_item_select_project_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ProjectBeanNew item) {
        if (item.getProject_grade() == 1) {
            holder.name.setText(item.getProject_name());
        } else {
            // For example, parent "Alpha" with name "Design" is shown as "Alpha-Design"; a null
            // name part prints as "null".
            holder.name.setText(String.format("%s-%s", item.getBelong_project_name(),
                    item.getProject_name()));
        }
        // Set again on every bind, so a reused row reports the result it now shows and not the
        // earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grade 1 results can be picked only when the binder was built with fatherEnable
                // true.
                if (item.getProject_grade() == 1 && !fatherEnable) {
                    ToastUtils.showShort(holder.itemView.getContext(), "First level item is currently disabled.");
                    return;
                }
                listener.onChildClick(item);
            }
        });

    }

    /**
     * Receives the search result the user tapped.
     */
    public interface OnButtonCLickListener {

        void onChildClick(ProjectBeanNew projectBean);
    }

    /**
     * Keeps the row's text view found once at creation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = ((TextView) itemView.findViewById(R.id.selectproject_text));
        }
    }
}
