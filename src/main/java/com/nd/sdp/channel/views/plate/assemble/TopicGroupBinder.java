/*
 * Binds a multi-topic aggregate section into a card with the same kind of header as the
 * single-topic binder, then a horizontal list of topic groups shown through TopicGroupAdapter.
 * bindData reads setting, then display, then setting data; display values win and data values fill
 * in when they are empty. Groups come from the setting data, capped at the mobile display count,
 * and the section's window data goes to the adapter as a second, dynamic list. The inner list is
 * built on the holder's first bind and refreshed on later binds. Each group's see-all callback
 * resolves against the section stored in boundSection.
 */
package com.nd.sdp.channel.views.plate.assemble;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.view.wighet.LinearRecyclerItemSpacer;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.views.plate.adapter.TopicGroupAdapter;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 *
 * 多话题聚合
 */
public class TopicGroupBinder extends ItemViewBinder<ChannelSectionVoV2, TopicGroupBinder.ViewHolder> {

    /**
     * Inflates the topic-group layout without attaching it; the views are looked up once in the
     * holder constructor.
     */
    @Override
    public ViewHolder onCreateViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.el_channel_view_plate_topic_group, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final ChannelSectionVoV2 item) {
        holder.bindData(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvTitle;
        private ImageView ivMore;
        private RecyclerView rvContainer;
        /**
         * Holds the section from the latest bind that reached the inner list; the see-all callback
         * is created only once, so it reads this field at click time instead of capturing the
         * first section.
         */
        private ChannelSectionVoV2 boundSection;

        public ViewHolder(final View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivMore = itemView.findViewById(R.id.iv_more);
            rvContainer = itemView.findViewById(R.id.rv_container);
        }

        /**
         * Stops at the first null among section, setting and display; data may be null, and that
         * case is handled block by block, ending with the inner list emptied.
         */
        private void bindData(final ChannelSectionVoV2 section) {
            if (null == section) {
                return;
            }
            Setting setting = section.getSetting();
            if (null == setting) {
                return;
            }
            Display display = setting.getDisplay();
            if (null == display) {
                return;
            }
            Setting.Data data = setting.getData();
            // Read once here for the inner adapter.
            String siteCode = TopicGroupBinder.this.getAdapter().getSiteCode();

            // The display title comes first and the data title is used when it is empty; the view
            // is hidden when the flag is off or both titles are empty.
            if (display.getIsTitleShow()) {
                // 标题显示
                String title = display.getTitle();
                if (TextUtils.isEmpty(title) && null != data) {
                    title = data.getTitle();
                }

                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }


            // 图标地址加载
            String iconUrl = display.getIconUrl();
            // The display icon URL comes first, then the data's; with neither, the icon is hidden.
            if (TextUtils.isEmpty(iconUrl) && null != data) {
                iconUrl = data.getIconUrl();
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                EduPictureLoader.with(itemView.getContext()).load(iconUrl).into(ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.GONE);
            }


            // 查看更多
            if (null == data) {
                ivMore.setVisibility(View.GONE);
            } else {
                final ShowMoreData showMoreData = data.getShowMoreData();
                // The button is hidden with no config, with type 0, or with type 2 and an empty
                // mobile URL; other types show it.
                if (null == showMoreData || showMoreData.getShowMoreType() == 0
                        ||(showMoreData.getShowMoreType() == 2 && TextUtils.isEmpty(showMoreData.getMobileUrl()))) {
                    ivMore.setVisibility(View.GONE);
                } else {
                    ivMore.setVisibility(View.VISIBLE);
                    ivMore.setOnClickListener(view -> {
                        GoParam goParam = new GoParam();
                        // Type 3 targets the config's own channel; any other type targets the
                        // section's channel.
                        goParam.setChannelId(showMoreData.getShowMoreType() == 3? showMoreData.getChannelId() : section.getChannelId());
                        goParam.setPlateId(section.getId());
                        goParam.setLibraryId(showMoreData.getLibraryId());
                        goParam.setSortType(showMoreData.getOrderType());
                        goParam.setContentTypes(showMoreData.getContentTypes());
                        goParam.setCatalogId(showMoreData.getCatalogId());
                        goParam.setShowType(showMoreData.getShowType());
                        goParam.setMobileUrl(showMoreData.getMobileUrl());
                        // Tracking uses the raw display title and a label distinct from the
                        // single-topic binder's; the listener receives code 6.
                        Map<String, String> params = BizPoint.collectMoreClick(display.getTitle(), "topic(multi-group)Recommendation", section.getId(), section.getChannelId(), "", TopicGroupBinder.this.getAdapter().getSiteCode());
                        TopicGroupBinder.this.getAdapter().getGoPageListener().onMoreClick(showMoreData.getShowMoreType(), 6, goParam, params);
                    });
                }
            }

            // Without data nothing below runs, and the inner list is emptied.
            if (null == data) {
                // Only an adapter attached by an earlier bind is cleared; before the first bind
                // that has data there is none, so nothing happens.
                TopicGroupAdapter emptyAdapter = (TopicGroupAdapter) rvContainer.getAdapter();
                if (emptyAdapter != null) {
                    emptyAdapter.setDataList(Collections.emptyList());
                    emptyAdapter.setDynamicDataList(Collections.emptyList());
                    emptyAdapter.notifyDataSetChanged();
                }
                return;
            }

            // 话题
            List dataList = data.getItemDataList();
            List<WindowData> dynamicDataList = section.getWindowDataList();
            // The list is capped to the mobile display count with a subList view. For example, 8
            // groups and a count of 5 keep indices 0 to 4; a shorter list is kept whole.
            if (dataList.size() > display.getMobileDisplayNum()) {
                dataList = dataList.subList(0, display.getMobileDisplayNum());
            }


            // Set before the adapter branch, so a see-all tap resolves against the section bound
            // now and not an earlier one.
            boundSection = section;
            if (rvContainer.getLayoutManager() == null) {
                // Creates a horizontal layout with 14dp between groups and none at the ends, once
                // per holder.
                rvContainer.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                LinearRecyclerItemSpacer linearRecyclerItemSpacer = new LinearRecyclerItemSpacer(
                        DensityUtil.dip2px(itemView.getContext(), 14));
                linearRecyclerItemSpacer.headSpace(0).tailSpace(0);
                rvContainer.addItemDecoration(linearRecyclerItemSpacer);
                TopicGroupAdapter topicGroupAdapter = new TopicGroupAdapter(TopicGroupBinder.this.getAdapter().getGoPageListener());
                topicGroupAdapter.setDataList(dataList);
                topicGroupAdapter.setDynamicDataList(dynamicDataList);
                topicGroupAdapter.setChannelId(section.getChannelId());
                topicGroupAdapter.setSiteCode(siteCode);
                topicGroupAdapter.setSectionId(section.getId());
                // Per-group see-all: navigation uses the group's own show-more config, with the
                // section id as plate id and, except for type 3, the section's channel.
                topicGroupAdapter.setShowMoreListener((data1)-> {
                    ShowMoreData showMoreData1 = data1.getShowMoreData();
                    GoParam goParam = new GoParam();
                    goParam.setChannelId(showMoreData1.getShowMoreType() == 3? showMoreData1.getChannelId() : boundSection.getChannelId());
                    goParam.setPlateId(boundSection.getId());
                    goParam.setLibraryId(showMoreData1.getLibraryId());
                    goParam.setSortType(showMoreData1.getOrderType());
                    goParam.setContentTypes(showMoreData1.getContentTypes());
                    goParam.setCatalogId(showMoreData1.getCatalogId());
                    goParam.setShowType(showMoreData1.getShowType());
                    goParam.setMobileUrl(showMoreData1.getMobileUrl());
                    // The tracking map for a group's see-all carries that group's title, and
                    // point_name is put into it before it is handed off.
                    Map<String, String> params = BizPoint.collectTopicSeeAllClick(boundSection.getId(), boundSection.getChannelId(), data1.getTitle(), "", TopicGroupBinder.this.getAdapter().getSiteCode());
                    params.put("point_name", "edu_Platform_topic_seeAll_click");
                    // Shares the header button's listener and code 6, and reads the group's
                    // show-more type again from data1.
                    TopicGroupBinder.this.getAdapter().getGoPageListener().onMoreClick(data1.getShowMoreData().getShowMoreType(), 6, goParam, params);

                });
                rvContainer.setAdapter(topicGroupAdapter);
            } else {
                // Later binds swap both lists, channel id, site code and section id, and refresh.
                TopicGroupAdapter adapter = (TopicGroupAdapter) rvContainer.getAdapter();
                if (adapter != null) {
                    adapter.setChannelId(section.getChannelId());
                    adapter.setSiteCode(siteCode);
                    adapter.setSectionId(section.getId());
                    adapter.setDataList(dataList);
                    adapter.setDynamicDataList(dynamicDataList);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

}
