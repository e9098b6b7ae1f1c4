/*
 * Shows WindowData items as cards with a cover and a title. Tapping a card builds a GoParam and a
 * BizPoint click map from the channel, site and plate values given to the constructor, then passes
 * both to the GoPageListener. In grid mode a card fills the parent's width; otherwise it takes
 * half of the screen width less 51dp. The cover placeholder and error image are chosen from the
 * item's resource type.
 */
package com.nd.sdp.channel.views.plate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.DisplayUtils;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.views.plate.GoPageListener;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description：窗口adapter
 */
public class WindowAdapter extends RecyclerView.Adapter<WindowAdapter.ViewHolder> {

    private final List<WindowData> dataList = new ArrayList<>();

    /**
     * Read on every bind, so a change only affects views bound afterwards.
     */
    private boolean gridStyle = false;

    /**
     * The click handler calls this without a null check, so a non-null listener is required.
     */
    private GoPageListener goPageListener;
    private String channelId;
    private String siteCode;
    private String plateName;
    private String plateId;

    public WindowAdapter(String channelId, String siteCode, String plateName, String plateId, GoPageListener goPageListener) {
        this.channelId = channelId;
        this.siteCode = siteCode;
        this.plateName = plateName;
        this.plateId = plateId;
        this.goPageListener = goPageListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.el_channel_view_window_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (gridStyle) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // For example, with a 1080px screen and 51dp as 153px, the width is (1080 − 153) / 2 =
            // 463px, because integer division drops the half pixel.
            lp.width = (DisplayUtils.getScreenWidth() - DensityUtil.dip2px(holder.itemView.getContext(), 51)) / 2;
        }
        holder.itemView.setLayoutParams(lp);

        final WindowData data = dataList.get(position);

        // resourceType must not be null, since a switch on a null String throws
        // NullPointerException.
        int placeHolder = getCoverDefaultRes(data.getResourceType());
        EduPictureLoader.with(holder.itemView.getContext())
                .load(data.getCoverUrl())
                .placeHolder(placeHolder)
                .placeError(placeHolder)
                .into(holder.rivCover);
        holder.tvTitle.setText(data.getTitle());
        // Set again on every bind so the handler captures the item now at this position, not the
        // one a recycled holder showed before.
        holder.itemView.setOnClickListener(v -> {
            if (!TouchUtils.isFastClick()) {
                GoParam goParam = new GoParam();
                goParam.setLibraryId(data.getLibraryId());
                goParam.setResourceType(data.getResourceType());
                goParam.setResourceId(data.getResourceId());

                // plateName fills the block-name slot and plateId the block-id slot, with
                // windowRecommendation as the label.
                Map<String, String> otherParam = BizPoint.collectContentClick(channelId
                        , ""
                        , siteCode
                        , plateName
                        , "windowRecommendation"
                        , plateId
                        , data.getResourceType()
                        , data.getResourceId()
                        , data.getTitle()
                        , "");

                // The fixed values 2 and 4 are passed unchanged; TopicGroupAdapter passes 2 and 6.
                goPageListener.onCellClick(2
                        , 4
                        , goParam
                        , otherParam);
            }
        });
    }

    /**
     * Any type not listed, including an empty string, gets the default cover.
     */
    private int getCoverDefaultRes(String resourceType) {
        switch (resourceType) {
            case "x_article":
                return R.drawable.el_channel_x_window_cover_article;
            case "x_audio_video":
                return R.drawable.el_channel_x_window_cover_video;
            case "t_course":
                return R.drawable.el_channel_x_window_cover_course;
            case "x_document":
                return R.drawable.el_channel_x_window_cover_document;
            case "x_image_list":
                return R.drawable.el_channel_x_window_cover_picture;
            default:
                return R.drawable.el_channel_x_window_cover_default;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A null list is ignored; otherwise items are copied in and no notify is sent.
     */
    public void setDataList(List<WindowData> dataList) {
        if (dataList == null) {
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public void setGridStyle(boolean gridStyle) {
        this.gridStyle = gridStyle;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageViewRadius rivCover;
        TextView tvTitle;

        /**
         * Width is not set here but on each bind, because it depends on gridStyle.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
