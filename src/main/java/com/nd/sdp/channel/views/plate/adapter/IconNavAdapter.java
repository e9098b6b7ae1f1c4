/*
 * Binds navigation cells into a RecyclerView, each cell showing an icon, a title or both for one
 * SectionDataList item. A tap becomes a GoParam plus a click-tracking map, which is passed to
 * GoPageListener.onCellClick. The owner sets the items and the display flags through the setters
 * and then notifies the adapter. onBindViewHolder reads those flags on every bind, so a changed
 * flag only shows once the cells are rebound. In horizontal mode each cell's width is also
 * recomputed on every bind.
 */
package com.nd.sdp.channel.views.plate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.views.plate.GoPageListener;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IconNavAdapter extends RecyclerView.Adapter<IconNavAdapter.ViewHolder> {

    private String siteCode;

    /**
     * The adapter's own copy of the items; setDataList replaces its contents instead of the
     * reference, so later changes to the caller's list do not change what is shown.
     */
    private List<SectionDataList> dataList = new ArrayList<>();
    /**
     * When true, onBindViewHolder overrides each cell's layout width for a horizontally scrolling
     * list; when false the width from the inflated layout is kept.
     */
    private boolean isHorizontal;
    // pad模式
    private boolean isPadStyle;
    /**
     * 展现方式：1（仅图标）、3（仅文字），其他取值为图标+文字
     */
    private int displayType;

    private GoPageListener goPageListener;


    public IconNavAdapter(String siteCode, GoPageListener goPageListener) {
        this.siteCode = siteCode;
        this.goPageListener = goPageListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_view_icon_nav_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SectionDataList data = dataList.get(position);

        // Visibility is decided first because the image load and title text below only run for
        // views left visible, so an icon-only cell never starts setting a title and a text-only
        // cell never loads an image.
        switch (displayType) {
            case 1:
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.tvName.setVisibility(View.GONE);
                break;
            case 3: {
                holder.ivIcon.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.VISIBLE);
                break;
            }
            // Any value other than 1 or 3 shows both icon and text, including the field's default
            // of 0 when setDisplayType was never called.
            default:
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.tvName.setVisibility(View.VISIBLE);

        }

        if (isHorizontal) {
            // 横向滚动，设置width
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Pad cells get a fixed 70dp width whatever the screen size.
            if (isPadStyle) {
                params.width = DensityUtil.dip2px(holder.itemView.getContext(), 70);
            } else {
                // Phone cells take 10/45 of the page width less 30dp, so about four and a half
                // cells fit; a 1080 px page at density 3 gives (1080 - 90) * 10 / 45 = 220 px.
                // Multiplying before dividing keeps more of the integer result.
                int screenWidth = DensityUtil.getPageWidth(holder.itemView.getContext());
                params.width = (screenWidth - DensityUtil.dip2px(holder.itemView.getContext(), 30)) * 10 / 45;
            }
            holder.itemView.setLayoutParams(params);
        }


        if (holder.ivIcon.getVisibility() == View.VISIBLE) {
            EduPictureLoader.with(holder.itemView.getContext())
                    .load(data.getMobilePictureUrl())
                    .placeHolder(R.drawable.el_channel_navi_default)
                    .into(holder.ivIcon);
        }

        if (holder.tvName.getVisibility() == View.VISIBLE) {
            holder.tvName.setText(data.getTitle());
        }

        // A new listener is set on each bind so the lambda captures the item now at this position;
        // the tap is dropped whenever TouchUtils.isFastClick returns true.
        holder.itemView.setOnClickListener(view -> {
            if (TouchUtils.isFastClick()) {
                return;
            }
            GoParam param = new GoParam();
            param.setChannelId(data.getChannelId());
            param.setLibraryId(data.getLibraryId());
            param.setTagId(data.getTagId());
            // The tag name, when it is neither null nor empty, is used as the page title ahead of
            // the item title.
            param.setTitle(!TextUtils.isEmpty(data.getTagName()) ? data.getTagName() : data.getTitle());
            param.setResourceId(data.getUnitId());
            param.setResourceType(data.getResourceType());
            param.setMobileUrl(data.getMobileUrl());
            Map<String, String> clickPoint = BizPoint.collectIconNavigateClick("", siteCode, data.getChannelId(), data, false, "");
            goPageListener.onCellClick((int) data.getDataType(), 2, param, clickPoint);
        });
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // If the item view's tag holds a Disposable that is still active, it is disposed when the
        // view is recycled, so that work does not carry over to the next item bound to this view.
        if (holder.itemView.getTag() instanceof Disposable && !((Disposable) holder.itemView.getTag()).isDisposed()) {
            ((Disposable) holder.itemView.getTag()).dispose();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Copies the given items; the argument must not be null, since ArrayList.addAll throws on
     * null. Nothing is notified here, so the caller must notify the adapter for the new items to
     * show.
     */
    public void setDataList(List<SectionDataList> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }

    public void setPadStyle(boolean padStyle) {
        isPadStyle = padStyle;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;

        private TextView tvName;

        /**
         * Looks up the icon and title views once per holder so binds reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

}
