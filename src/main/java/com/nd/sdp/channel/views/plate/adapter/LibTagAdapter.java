/*
 * Lists one level's tags as a strip with a single highlighted tag, and reports a tap on a
 * different tag through TagSelectListener. The selection is one index into the list. A tap moves
 * that index and rebinds only the old and new rows. setDataList and setSelect just store their
 * values, so callers must notify the adapter themselves, as LibLevelTagAdapter does after setting
 * them.
 */
package com.nd.sdp.channel.views.plate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.sdp.channel.utils.ShapeUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.util.List;

public class LibTagAdapter extends RecyclerView.Adapter<LibTagAdapter.ViewHolder> {

    private List<TagVo> dataList;

    /**
     * Index of the highlighted tag, starting at the first tag; an index outside the list
     * highlights no tag.
     */
    private int select = 0;

    private TagSelectListener tagSelectListener;

    public LibTagAdapter() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_view_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TagVo data = dataList.get(position);

        holder.tvTag.setText(data.getTitle());

        // The selected tag gets the primary text color on a 13dp rounded background. Every other
        // tag resets both text color and background, because a recycled view may still carry the
        // highlight.
        if (position == select) {
            holder.tvTag.setTextColor(holder.itemView.getResources().getColor(R.color.el_channel_color_primary_x));
            holder.tvTag.setBackground(new ShapeUtils().setColorRes(R.color.el_channel_color_tab_pressed_x).setCornerRadiusDp(13).create());
        } else {
            holder.tvTag.setTextColor(holder.itemView.getResources().getColor(R.color.el_channel_color_1));
            holder.tvTag.setBackground(null);
        }

        holder.itemView.setOnClickListener(view -> {
            // Tapping the tag that is already selected does nothing, so the listener only fires
            // when the selection really changes.
            if (holder.getAdapterPosition() == select) {
                return;
            }
            int old = select;
            select = holder.getAdapterPosition();
            // Both the old and the new row are rebound so the highlight moves without redrawing
            // the whole strip.
            notifyItemChanged(old);
            notifyItemChanged(select);
            if (tagSelectListener != null) {
                tagSelectListener.onTagSelect(select, dataList.get(select));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero tags.
        return CollectionUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    public void setDataList(List<TagVo> dataList) {
        this.dataList = dataList;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setTagSelectListener(TagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }

    public interface TagSelectListener {
        void onTagSelect(int index, TagVo tag);
    }

}
