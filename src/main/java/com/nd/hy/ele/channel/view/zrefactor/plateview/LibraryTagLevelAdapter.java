/*
 * Shows a vertical list of tag levels, each row holding a level name and a horizontal nested list
 * of tags, where choosing a tag in one row rebuilds every row below it. On a selection the row's
 * select index is updated in place, the rows after it are cut from the shared dataList, and new
 * levels are appended by following the chosen tag's children, taking the first child each time,
 * until a tag has no children. The registered listener is called after the list and its
 * notifications are updated.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.TagLevel;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LibraryTagLevelAdapter extends RecyclerView.Adapter<LibraryTagLevelAdapter.ViewHolder> {
    /**
     * The one list read by binding and changed by the selection callbacks; getDataList returns it
     * directly, so outside changes alter what is shown.
     */
    private List<TagLevel> dataList = new ArrayList<>();
    private TagLevelSelectListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_list_x_library_module_tag_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TagLevel tagLevel = dataList.get(position);
        holder.tvLevel.setText(tagLevel.getLevelName());
        // A null layout manager marks a holder that has not been set up yet: the nested adapter
        // and its callback are created once, and later binds of the same holder only swap data in
        // the else branch.
        if (holder.rvTagContainer.getLayoutManager() == null) {
            holder.rvTagContainer.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
            final LibraryTagAdapter libraryTagAdapter = new LibraryTagAdapter();
            libraryTagAdapter.setDataList(tagLevel.getTagList());
            libraryTagAdapter.setSelect(tagLevel.getSelectIndex());
            libraryTagAdapter.setTagSelectListener((select, tagVo) -> {
                // The position is read when the tag is clicked, not taken from this bind, because
                // rows may have been removed or inserted since.
                int currentPosition = holder.getAdapterPosition();
                dataList.get(currentPosition).setSelectIndex(select);
                if (currentPosition != dataList.size() - 1) {
                    // For example, with 5 levels and currentPosition 1, removeRangeSize is 3 and
                    // rows 2 to 4 are cleared.
                    final int removeRangeSize = dataList.size() - 1 - currentPosition;
                    if (dataList.size() > currentPosition + 1) {
                        dataList.subList(currentPosition + 1, dataList.size()).clear();
                    }
                    notifyItemRangeRemoved(currentPosition + 1, removeRangeSize);
                }
                // Each new level lists the children of the tag picked one level up, with index 0
                // selected; a chosen tag whose children are [A, B], where A has the children [C],
                // adds the levels [A, B] and then [C].
                while (!CollectionUtils.isEmpty(tagVo.getChildren())) {
                    TagLevel bean = new TagLevel();
                    bean.setSelectIndex(0);
                    bean.setLevelName(tagVo.getNextLevelName());
                    bean.setTagList(tagVo.getChildren());
                    dataList.add(bean);
                    tagVo = tagVo.getChildren().get(0);
                }

                // Insertions are reported only when at least one level was appended after the
                // selected row.
                if (currentPosition != dataList.size() - 1) {
                    notifyItemRangeInserted(currentPosition + 1, dataList.size() - 1 - currentPosition);
                }
                if (listener != null) {
                    listener.onTagLevelSelect();
                }
            });
            holder.rvTagContainer.setAdapter(libraryTagAdapter);
        } else {
            final LibraryTagAdapter adapter = (LibraryTagAdapter) holder.rvTagContainer.getAdapter();
            if (adapter != null) {
                adapter.setDataList(tagLevel.getTagList());
                adapter.setSelect(tagLevel.getSelectIndex());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Copies the given list into the adapter's own list without notifying, so the caller must
     * refresh the view itself.
     */
    public void setDataList(List<TagLevel> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public List<TagLevel> getDataList() {
        return dataList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLevel;
        RecyclerView rvTagContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLevel = itemView.findViewById(R.id.tv_level);
            rvTagContainer = itemView.findViewById(R.id.rv_tag_container);
        }
    }

    /**
     * Called once per tag selection, after the rows below have been rebuilt.
     */
    interface TagLevelSelectListener {
        void onTagLevelSelect();
    }

    public void setListener(TagLevelSelectListener listener) {
        this.listener = listener;
    }
}
