/*
 * Shows a stack of tag levels, one row per level, each row holding a horizontal RecyclerView
 * backed by a LibTagAdapter. Picking a tag in a row removes all deeper rows, then appends new rows
 * by following the first child of the picked tag down to a tag with no children, and finally calls
 * LevelTagListener. The row list and the scroll-info SparseArray are taken from the caller by
 * reference and changed here, so both sides see the same state. Each row's horizontal scroll is
 * recorded when scrolling stops and restored on bind, keyed by row position.
 */
package com.nd.sdp.channel.views.plate.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.sdp.channel.model.bo.LevelTagData;
import com.nd.sdp.channel.model.bo.TagScrollInfo;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.util.List;

public class LibLevelTagAdapter extends RecyclerView.Adapter<LibLevelTagAdapter.ViewHolder> {


    /**
     * Shared with the caller by reference: tag selection adds and removes rows in this same list,
     * and getDataList returns it.
     */
    private List<LevelTagData> dataList;

    /**
     * Maps row position to that row's first visible tag and its x offset; it must be set before
     * any row is bound or scrolled, since it is read without a null check.
     */
    private SparseArray<TagScrollInfo> scrollInfoMap;

    private LevelTagListener levelTagListener;

    public LibLevelTagAdapter() {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_view_level_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LevelTagData data = dataList.get(position);

        holder.tvLevel.setText(data.getLevelName());

        // A holder with no layout manager has never been bound, so this branch builds its one-time
        // wiring; later binds of the same holder take the else branch and only swap data into the
        // existing inner adapter.
        RecyclerView.LayoutManager layoutManager = holder.rvTagContainer.getLayoutManager();
        if (layoutManager == null) {
            LinearLayoutManager layout = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            holder.rvTagContainer.setLayoutManager(layout);
            //为了记忆横向滚动列表位置
            holder.rvTagContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Only the idle state is recorded, so a row's entry is updated once when a
                    // drag or fling ends. The key is the holder's adapter position at that moment,
                    // so the entry belongs to the row currently shown.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int firstItemPosition = layout.findFirstVisibleItemPosition();
                        View view = layout.findViewByPosition(firstItemPosition);
                        // If the first visible view can't be found, an offset of 0 is recorded.
                        int x = view == null ? 0 : ((int) view.getX());
                        TagScrollInfo scrollInfo = scrollInfoMap.get(holder.getAdapterPosition());
                        if (scrollInfo == null) {
                            scrollInfo = new TagScrollInfo();
                            scrollInfo.setPosition(firstItemPosition);
                            scrollInfo.setOffset(x);
                            scrollInfoMap.put(holder.getAdapterPosition(), scrollInfo);
                        } else {
                            scrollInfo.setPosition(firstItemPosition);
                            scrollInfo.setOffset(x);
                        }
                    }
                }
            });

            LibTagAdapter tagAdapter = new LibTagAdapter();
            tagAdapter.setDataList(data.getTagList());
            tagAdapter.setSelect(data.getSelectIndex());
            // The listener is attached once per holder, so it finds the row through
            // holder.getAdapterPosition() at tap time instead of using the position from the first
            // bind.
            tagAdapter.setTagSelectListener((index, tag) -> {
                int position2 = holder.getAdapterPosition();
                dataList.get(position2).setSelectIndex(index);
                // 如果不是选中的最后一级标签
                if (position2 != dataList.size() - 1) {
                    // 移除标签选中之后的所有集合数据
                    int cnt = dataList.size() - 1 - position2;
                    // With four rows and a tap in row 1, cnt = 2: rows 2 and 3 are cut from the
                    // list, their scroll entries are removed, and the adapter is told that 2 rows
                    // starting at position 2 are gone.
                    if (dataList.size() > position2 + 1) {
                        dataList.subList(position2+ 1, dataList.size()).clear();
                    }
                    // 移除记录的滚动信息
                    for (int i = position2 + 1; i <= position2 + cnt; i++) {
                        scrollInfoMap.remove(i);
                    }
                    notifyItemRangeRemoved(position2 + 1, cnt);
                }
                // 沿着每一级的第一个子标签补齐后续层级
                while (!CollectionUtils.isEmpty(tag.getChildren())) {
                    // Each pass adds one row listing the current tag's children with the first one
                    // selected, then moves into that first child, so the loop ends at a tag
                    // without children; picking a tag with no children adds no rows.
                    LevelTagData data2 = new LevelTagData();
                    data2.setSelectIndex(0);
                    data2.setLevelName(tag.getNextLevelName());
                    data2.setTagList(tag.getChildren());
                    dataList.add(data2);
                    tag = tag.getChildren().get(0);
                }
                // 通知新添加的层级
                if (position2 != dataList.size() - 1) {
                    // Every row after the picked one is new at this point, so the count is
                    // dataList.size() - 1 - position2; two appended rows after row 1 give an
                    // insert of 2 at position 2. The picked row itself is not rebound, because its
                    // inner adapter has already moved its highlight.
                    notifyItemRangeInserted(position2 + 1, dataList.size() - 1 - position2);
                }
                if (levelTagListener != null) {
                    levelTagListener.onLevelTagChanged();
                }
            });
            holder.rvTagContainer.setAdapter(tagAdapter);
        } else {
            // A reused holder's inner adapter takes the new row's tags and selection and redraws
            // every tag.
            LibTagAdapter tagAdapter = (LibTagAdapter) holder.rvTagContainer.getAdapter();
            if (tagAdapter != null) {
                tagAdapter.setDataList(data.getTagList());
                tagAdapter.setSelect(data.getSelectIndex());
                tagAdapter.notifyDataSetChanged();
            }
        }

        // Restores this row's saved scroll; a row with no saved entry keeps whatever scroll its
        // reused inner list already has.
        LinearLayoutManager lm = (LinearLayoutManager) holder.rvTagContainer.getLayoutManager();
        if (lm == null) {
            return;
        }
        TagScrollInfo info = scrollInfoMap.get(position);
        if (info == null) {
            return;
        }
        int firstItemPosition = lm.findFirstVisibleItemPosition();
        // A scroll is issued only when the first visible tag or its x offset differs from the
        // saved one, so a row already in place is not moved again. If the positions match but that
        // view can't be found, no scroll happens.
        boolean change = true;
        if (firstItemPosition == info.getPosition()) {
            View view = lm.findViewByPosition(firstItemPosition);
            change = false;
            if (view != null) {
                int x = (int)view.getX();
                if (x != info.getOffset()) {
                    change = true;
                }
            }
        }
        if (change) {
            lm.scrollToPositionWithOffset(info.getPosition(), info.getOffset());
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return CollectionUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    public List<LevelTagData> getDataList() {
        return dataList;
    }

    public void setDataList(List<LevelTagData> dataList) {
        this.dataList = dataList;
    }

    public void setScrollInfoMap(SparseArray<TagScrollInfo> scrollInfoMap) {
        this.scrollInfoMap = scrollInfoMap;
    }

    public void setLevelTagListener(LevelTagListener levelTagListener) {
        this.levelTagListener = levelTagListener;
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

    public interface LevelTagListener {
        void onLevelTagChanged();
    }

}
