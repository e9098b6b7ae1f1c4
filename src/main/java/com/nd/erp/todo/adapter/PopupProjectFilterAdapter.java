/*
 * Lists projects in a RecyclerView popup, where each project is a string map. A row shows the
 * map's "name" value, and tapping it passes the "code" value to the OnItemClickListener.
 */
package com.nd.erp.todo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.todo.R;

import java.util.List;
import java.util.Map;

public class PopupProjectFilterAdapter extends RecyclerView.Adapter<PopupProjectFilterAdapter.Holder> {

    /**
     * Each map is expected to hold "name" and "code" keys. A missing key gives null, which ends up
     * as the row text or as the clicked code.
     */
    private final List<Map<String, String>> mProjectList;
    private final OnItemClickListener mOnItemClickListener;

    public PopupProjectFilterAdapter(List<Map<String, String>> projectList, OnItemClickListener listener) {
        mProjectList = projectList;
        mOnItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.erp_todo_item_popup_project, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Map<String, String> project = mProjectList.get(position);

        holder.name.setText(project.get("name"));

        // A new listener is made on every bind and captures this row's map, so a reused holder
        // reports the project it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(project.get("code"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with no data shows nothing.
        return mProjectList == null ? 0 : mProjectList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
