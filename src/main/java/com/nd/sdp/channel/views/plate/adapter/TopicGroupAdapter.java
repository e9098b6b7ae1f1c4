/*
 * Binds each topic card with a cover picture, the topic title, up to three resource title rows and
 * an optional more button. Each resource row looks up a WindowData by the resource's content id in
 * a map filled by setDynamicDataList, and uses the resource's own fields when no entry is found.
 * Clicks pass TouchUtils.isFastClick first. Row clicks then go through itemResClick, which builds
 * a GoParam and a BizPoint click map from channelId, siteCode and sectionId and hands both to the
 * GoPageListener, while the more button calls the ShowMoreListener. The setters only replace
 * stored data and never notify, so callers refresh the adapter themselves.
 */
package com.nd.sdp.channel.views.plate.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.DataResource;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.DensityUtil;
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
 * 多主题并列adapter
 */
public class TopicGroupAdapter extends RecyclerView.Adapter<TopicGroupAdapter.ViewHolder> {

    /**
     * Holds its own list. setDataList clears it and copies the given items in, so later changes to
     * the caller's list don't reach the adapter.
     */
    private List<Setting.Data> dataList = new ArrayList<>();
    /**
     * Keyed by WindowData.getLibraryContentId() but read with DataResource.getContentId(), so a
     * dynamic title only shows when those two ids are equal. A duplicate key keeps the last entry.
     */
    private ArrayMap<String, WindowData> dynamicMap = new ArrayMap<>();
    private GoPageListener goPageListener;
    private ShowMoreListener showMoreListener;
    /**
     * These three values are only used in the click tracking map. Each stays null until its setter
     * is called.
     */
    private String channelId;
    private String siteCode;
    private String sectionId;
    public TopicGroupAdapter(GoPageListener goPageListener) {
        this.goPageListener = goPageListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item view layout params,
        // which the ViewHolder constructor reads and changes.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.el_channel_list_x_topic_group_module_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Setting.Data data = dataList.get(position);

        // The mobile picture is preferred. A null or empty mobile URL falls back to the web URL,
        // which may itself be empty.
        String url = !TextUtils.isEmpty(data.getMobilePictureUrl()) ? data.getMobilePictureUrl() : data.getWebPictureUrl();
        EduPictureLoader.with(holder.itemView.getContext())
                .load(url)
                .into(holder.rivCover);
        holder.tvTopicTitle.setText(data.getTitle());
        List<DataResource> resources = data.getResources();
        // getResources() is used without a null check, so it must return a list. Each row sets its
        // visibility in both branches because holders are recycled; without the GONE branch a row
        // from an earlier topic would stay visible.
        if (!resources.isEmpty()) {
            final DataResource resource = resources.get(0);
            holder.ivDot1.setVisibility(View.VISIBLE);
            holder.tvTitle1.setVisibility(View.VISIBLE);
            // A matching WindowData replaces both the shown title and the click target. Its type
            // comes from getResourceType(), while the fallback uses the resource's
            // getContentType().
            WindowData windowData = dynamicMap.get(resource.getContentId());
            if (windowData != null) {
                holder.tvTitle1.setText(windowData.getTitle());
                holder.tvTitle1.setOnClickListener(v -> {
                    if (!TouchUtils.isFastClick()) {
                        itemResClick(windowData.getLibraryId(), windowData.getResourceType(), windowData.getResourceId(), windowData.getTitle(), data.getTitle());
                    }
                });
            } else {
                holder.tvTitle1.setText(resource.getTitle());
                holder.tvTitle1.setOnClickListener(v -> {
                    if (!TouchUtils.isFastClick()) {
                        itemResClick(resource.getLibraryId(), resource.getContentType(), resource.getResourceId(), resource.getTitle(), data.getTitle());
                    }
                });
            }
        } else {
            holder.ivDot1.setVisibility(View.GONE);
            holder.tvTitle1.setVisibility(View.GONE);
        }

        // Only the first three resources are shown. For example, five resources fill rows 1 to 3
        // and the rest are ignored, and one resource hides rows 2 and 3.
        if (resources.size() > 1) {
            final DataResource resource = resources.get(1);
            WindowData windowData = dynamicMap.get(resource.getContentId());
            holder.ivDot2.setVisibility(View.VISIBLE);
            holder.tvTitle2.setVisibility(View.VISIBLE);
            if (windowData != null) {
                holder.tvTitle2.setText(windowData.getTitle());
                holder.tvTitle2.setOnClickListener(v -> {
                    if (!TouchUtils.isFastClick()) {
                        itemResClick(windowData.getLibraryId(), windowData.getResourceType(), windowData.getResourceId(), windowData.getTitle(), data.getTitle());
                    }
                });
            } else {
                holder.tvTitle2.setText(resource.getTitle());
                holder.tvTitle2.setOnClickListener(v -> {
                    if (!TouchUtils.isFastClick()) {
                        itemResClick(resource.getLibraryId(), resource.getContentType(), resource.getResourceId(), resource.getTitle(), data.getTitle());
                    }
                });
            }
        } else {
            holder.ivDot2.setVisibility(View.GONE);
            holder.tvTitle2.setVisibility(View.GONE);
        }

        if (resources.size() > 2) {
            final DataResource resource = resources.get(2);
            WindowData windowData = dynamicMap.get(resource.getContentId());
            holder.ivDot3.setVisibility(View.VISIBLE);
            holder.tvTitle3.setVisibility(View.VISIBLE);
            if (windowData != null) {
                holder.tvTitle3.setText(windowData.getTitle());
                holder.tvTitle3.setOnClickListener(v -> {
                    if (!TouchUtils.isFastClick()) {
                        itemResClick(windowData.getLibraryId(), windowData.getResourceType(), windowData.getResourceId(), windowData.getTitle(), data.getTitle());
                    }
                });
            } else {
                holder.tvTitle3.setText(resource.getTitle());
                holder.tvTitle3.setOnClickListener(v -> {
                    if (!TouchUtils.isFastClick()) {
                        itemResClick(resource.getLibraryId(), resource.getContentType(), resource.getResourceId(), resource.getTitle(), data.getTitle());
                    }
                });
            }
        } else {
            holder.ivDot3.setVisibility(View.GONE);
            holder.tvTitle3.setVisibility(View.GONE);
        }
        ShowMoreData showMoreData = data.getShowMoreData();
        // The button is hidden when showMoreData is null or its type is 0, and any other type
        // shows it. The listener is checked at click time, so it may be set after binding.
        if (showMoreData != null) {
            int showMoreType = showMoreData.getShowMoreType();
            if (showMoreType == 0) {
                holder.tvMoreBtn.setVisibility(View.GONE);
            } else {
                holder.tvMoreBtn.setVisibility(View.VISIBLE);
                holder.tvMoreBtn.setOnClickListener(v -> {
                    if (!TouchUtils.isFastClick() && showMoreListener != null) {
                        showMoreListener.onMoreClick(data);
                    }
                });
            }
        } else {
            holder.tvMoreBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without doing anything when no GoPageListener was given. The topic title becomes the
     * GoParam title, and the resource title goes only into the tracking map.
     */
    private void itemResClick(String libraryId
            , String resourceType
            , String resourceId
            , String resourceTitle
            , String topicTitle) {
        if (goPageListener == null) {
            return;
        }
        GoParam goParam = new GoParam();
        goParam.setLibraryId(libraryId);
        goParam.setTitle(topicTitle);
        goParam.setResourceId(resourceId);
        goParam.setResourceType(resourceType);
        // Arguments are positional. The topic title fills the block-name slot and sectionId the
        // block-id slot, matching where WindowAdapter passes plateName and plateId.
        Map<String, String> map = BizPoint.collectContentClick(channelId
                , ""
                , siteCode
                , topicTitle
                , "topic(multi-group)Recommendation"
                , sectionId
                , resourceType
                , resourceId
                , resourceTitle
                , "");
        // The fixed values 2 and 6 are passed unchanged; WindowAdapter passes 2 and 4 from its
        // cards.
        goPageListener.onCellClick(2
                , 6
                , goParam
                , map);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A null list is ignored and the previous items stay.
     */
    public void setDataList(List<Setting.Data> dataList) {
        if (dataList == null) {
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }


    /**
     * A null list is ignored; otherwise the whole map is rebuilt from the new list.
     */
    public void setDynamicDataList(List<WindowData> dynamicDataList) {
        if (dynamicDataList == null) {
            return;
        }
        this.dynamicMap.clear();
        for (WindowData windowData : dynamicDataList) {
            dynamicMap.put(windowData.getLibraryContentId(), windowData);
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageViewRadius rivCover;
        TextView tvTopicTitle;
        ImageView ivDot1;
        TextView tvTitle1;
        ImageView ivDot2;
        TextView tvTitle2;
        ImageView ivDot3;
        TextView tvTitle3;
        TextView tvMoreBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvTopicTitle = itemView.findViewById(R.id.tv_topic_title);
            ivDot1 = itemView.findViewById(R.id.iv_dot_1);
            tvTitle1 = itemView.findViewById(R.id.tv_title_1);
            ivDot2 = itemView.findViewById(R.id.iv_dot_2);
            tvTitle2 = itemView.findViewById(R.id.tv_title_2);
            ivDot3 = itemView.findViewById(R.id.iv_dot_3);
            tvTitle3 = itemView.findViewById(R.id.tv_title_3);
            tvMoreBtn = itemView.findViewById(R.id.tv_more_btn);
            // Card width is the smaller of 310dp and the page width minus 46dp. For example, if
            // 310dp is 620px, 46dp is 92px and the page is 800px, the width is min(620, 708) =
            // 620px. On a 600px page it becomes 508px.
            int maxWidth = Math.min(
                    DensityUtil.dip2px(itemView.getContext(), 310),
                    DensityUtil.getPageWidth(itemView.getContext())
                            - DensityUtil.dip2px(itemView.getContext(), 46));
            // The width is set once per holder, not on every bind, so it stays fixed while the
            // holder is recycled.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = maxWidth;
            itemView.setLayoutParams(lp);
        }
    }


    /**
     * Receives the whole topic entry whose more button was tapped.
     */
    public interface ShowMoreListener {
        void onMoreClick(Setting.Data module);
    }

    public void setShowMoreListener(ShowMoreListener showMoreListener) {
        this.showMoreListener = showMoreListener;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
