/*
 * Shows tags as a single-select row, highlighting the item at index select and calling
 * TagSelectListener when another item is tapped. On a change, only the old and new rows are
 * redrawn.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.TagVo;

import java.util.ArrayList;
import java.util.List;

public class LibraryTagAdapter extends RecyclerView.Adapter<LibraryTagAdapter.ViewHolder> {

    private List<TagVo> dataList = new ArrayList<>();
    /**
     * Index of the highlighted tag, 0 by default. setDataList does not reset it, so it keeps its
     * value across new data.
     */
    private int select = 0;
    private TagSelectListener tagSelectListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_list_x_library_module_tag_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TagVo item = dataList.get(position);
        holder.tvTag.setText(item.getTitle());

        // The selected row gets the primary colour and the rounded background. Other rows reset
        // both, so recycled rows lose the highlight.
        if (position == select){
            holder.tvTag.setTextColor(holder.itemView.getResources().getColor(R.color.el_channel_color_primary_x));
            holder.tvTag.setBackgroundResource(R.drawable.el_channel_x_bg_library_tag_radius);
        }else {
            holder.tvTag.setTextColor(holder.itemView.getResources().getColor(R.color.el_channel_color_1));
            holder.tvTag.setBackgroundResource(0);
        }

        holder.itemView.setOnClickListener(v -> {
            final int adapterPosition = holder.getAdapterPosition();
            // Tapping the current tag does nothing. A switch from 0 to 2 redraws rows 0 and 2, and
            // the listener gets 2 and that tag.
            if (adapterPosition == select){
                return;
            }

            final int oldSelect = select;
            select = holder.getAdapterPosition();
            notifyItemChanged(oldSelect);
            notifyItemChanged(select);
            if (tagSelectListener != null){
                tagSelectListener.onTagSelect(select,dataList.get(select));
            }

        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Called after the selection has moved, with the new index and its tag.
     */
    interface TagSelectListener{
        void onTagSelect(int index,TagVo item);

    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTag = itemView.findViewById(R.id.tv_tag);

        }
    }

    /**
     * Copies the new tags without notifying; the caller triggers the redraw.
     */
    public void setDataList(List<TagVo> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    /**
     * Changes the highlight index without redrawing; visible rows update on their next bind.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public void setTagSelectListener(TagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

}
