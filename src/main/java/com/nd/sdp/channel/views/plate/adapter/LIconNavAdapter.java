/*
 * Binds cover-image navigation cells for a grid with a fixed column count. Each cell's cover is
 * reshaped with a ConstraintSet, and a title is shown or hidden. A tap is forwarded as a GoParam
 * and a click-tracking map to GoPageListener.onCellClick. The column count and title visibility
 * are fixed at construction, so every bind applies the same shape and only the image, text and
 * click target vary per item. setDataList replaces the items but leaves notifying the adapter to
 * the caller.
 */
package com.nd.sdp.channel.views.plate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.views.plate.GoPageListener;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LIconNavAdapter extends RecyclerView.Adapter<LIconNavAdapter.ViewHolder> {

    private List<SectionDataList> dataList = new ArrayList<>();
    // 列数
    private int spanCount;
    // 是否显示标题
    private boolean isShowText;

    private String siteCode;

    private GoPageListener goPageListener;

    /**
     * A spanCount of 1, 2 or 3 picks a cover ratio in onBindViewHolder; any other value keeps the
     * ratio from the layout. isShowText decides for every cell whether the title group is shown.
     */
    public LIconNavAdapter(int spanCount, boolean isShowText, GoPageListener goPageListener, String siteCode) {
        this.spanCount = spanCount;
        this.isShowText = isShowText;
        this.goPageListener = goPageListener;
        this.siteCode = siteCode;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_list_x_cover_navigate_module_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SectionDataList data = dataList.get(position);

        // The set is cloned from the item's current constraints, changed and applied back, so only
        // the cover ratio and the text group's visibility differ from the inflated layout.
        ConstraintSet set = new ConstraintSet();
        set.clone((ConstraintLayout) holder.itemView);
        // The "H," prefix makes the cover's height follow its width at the given width:height
        // ratio; with one column, 174:35 on a 348 px wide cover gives a 70 px height.
        switch (this.spanCount) {
            case 1:
                set.setDimensionRatio(holder.rivCover.getId(), "H,174:35");
                break;
            case 2:
                set.setDimensionRatio(holder.rivCover.getId(), "H,17:7");
                break;
            case 3:
                set.setDimensionRatio(holder.rivCover.getId(), "H,221:120");
                break;
            default:
                break;
        }
        // Setting the Group's visibility through the set shows or hides every view referenced by
        // that group together.
        set.setVisibility(holder.groupText.getId(), isShowText ? View.VISIBLE : View.GONE);
        set.applyTo((ConstraintLayout) holder.itemView);

        EduPictureLoader.with(holder.itemView.getContext())
                .load(data.getMobilePictureUrl())
                .into(holder.rivCover);
        // 显示标题时才设置文字
        if (isShowText) {
            holder.tvTitle.setText(data.getTitle());
        }

        // A null goPageListener makes taps do nothing. Otherwise the tap goes through the same
        // fast-click check, and the GoParam fields come from the item, with the tag name preferred
        // over the title.
        holder.itemView.setOnClickListener(view -> {
            if (goPageListener == null) {
                return;
            }
            if (TouchUtils.isFastClick()) {
                return;
            }
            GoParam param = new GoParam();
            param.setChannelId(data.getChannelId());
            param.setLibraryId(data.getLibraryId());
            param.setTagId(data.getTagId());
            param.setTitle(!TextUtils.isEmpty(data.getTagName()) ? data.getTagName() : data.getTitle());
            param.setResourceId(data.getUnitId());
            param.setResourceType(data.getResourceType());
            param.setMobileUrl(data.getMobileUrl());
            Map<String, String> clickPoint = BizPoint.collectIconNavigateClick("", siteCode, data.getChannelId(), data, true, "");
            goPageListener.onCellClick((int) data.getDataType(), 3, param, clickPoint);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A null list is ignored and the current items stay; otherwise the items are copied into the
     * adapter's own list.
     */
    public void setDataList(List<SectionDataList> dataList) {
        if (dataList == null) {
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    /**
     * Holds the cover, the title, and the Group whose visibility toggles the title views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageViewRadius rivCover;

        TextView tvTitle;

        Group groupText;

        public ViewHolder(View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            groupText = itemView.findViewById(R.id.group_text);
        }
    }

}
