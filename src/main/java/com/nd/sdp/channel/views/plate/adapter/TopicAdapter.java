/*
 * Shows topic window items as rows with an optional cover image, a title and a description. A
 * click on a row becomes a page request to the GoPageListener, sent together with a click-tracking
 * map. setDataList replaces the items. The section, channel and site values from the other setters
 * are read when a click happens, not when the row is bound.
 */
package com.nd.sdp.channel.views.plate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.views.plate.GoPageListener;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    private List<WindowData> dataList = new ArrayList<>();
    private GoPageListener goPageListener;

    private String channelId;
    private String siteCode;
    private String sectionTitle = "";
    private  String sectionId;

    public TopicAdapter(GoPageListener goPageListener) {
        this.goPageListener=goPageListener;
    }

    @Override
    public TopicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.el_channel_list_x_topic_module_item, parent, false);
        return new TopicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        WindowData data = dataList.get(position);

        // Items without a cover URL hide the image view; visibility is set in both branches
        // because holders are reused for other items.
        if (TextUtils.isEmpty(data.getCoverUrl())) {
            holder.rivCover.setVisibility(View.GONE);
        } else {
            holder.rivCover.setVisibility(View.VISIBLE);
            EduPictureLoader.with(holder.itemView.getContext())
                    .load(data.getCoverUrl())
                    .into(holder.rivCover);
        }

        holder.tvTitle.setText(data.getTitle());
        holder.tvIntro.setText(data.getDescription());

        // The listener captures the item bound at this position; taps that TouchUtils.isFastClick
        // flags are ignored.
        holder.itemView.setOnClickListener(view -> {
            if (TouchUtils.isFastClick()) {
                return;
            }
            if (goPageListener==null){
                return;
            }
            // Only items with both a resource type and a resource id open a page. The tracking map
            // is built from the channel, site, section title and id plus the item's fields, with
            // the other slots left empty. It is sent with cell codes 2 and 5.
            if (!TextUtils.isEmpty(data.getResourceType()) && !TextUtils.isEmpty(data.getResourceId())) {
                GoParam param = new GoParam();
                param.setLibraryId(data.getLibraryId());
                param.setResourceType(data.getResourceType());
                param.setResourceId(data.getResourceId());
                Map<String, String> pointMap = BizPoint.collectContentClick(channelId, "", siteCode
                        , sectionTitle, "topicRecommendation", sectionId
                        , data.getResourceId(), data.getResourceType(), data.getTitle(), "");
                //专题楼层的列表项点击
                goPageListener.onCellClick(2, 5, param, pointMap);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A null list keeps the current items; otherwise the list is copied into dataList. No notify
     * call is made here, so the caller triggers the refresh.
     */
    public void setDataList(List<WindowData> list) {
        if (list == null) {
            return;
        }
        dataList.clear();
        dataList.addAll(list);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    /**
     * Null is ignored, so the tracking map never gets a null section title; the title stays empty
     * until it is set.
     */
    public void setSectionTitle(String sectionTitle) {
        if (sectionTitle != null) {
            this.sectionTitle = sectionTitle;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageViewRadius rivCover;
        TextView tvTitle;
        TextView tvIntro;

        public ViewHolder(View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvIntro = itemView.findViewById(R.id.tv_intro);
        }
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
