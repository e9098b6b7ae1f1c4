/*
 * Renders an icon-navigation plate: a header row with an optional title, a title icon and a "more"
 * button, above a nested RecyclerView of icon entries. onBindViewHolder hands the section to the
 * holder's bindData. bindData hides everything when the section has no entries or no display
 * settings. Otherwise it fills the header through showSectionHeader, setTitleView and setMoreView,
 * then fills the list through showIconListView. showIconListView picks a layout manager and trims
 * the entries from the display settings, then hands the list to setRvAdapter and the manager to
 * setRvLayoutManager. The site code and page listener come from the owning adapter via
 * getAdapter().
 */
package com.nd.sdp.channel.views.plate.assemble;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.view.wighet.LinearRecyclerItemSpacer;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.views.plate.GoPageListener;
import com.nd.sdp.channel.views.plate.adapter.IconNavAdapter;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.List;
import java.util.Map;

/**
 * 模块类型为icon_nav时的渲染 View
 */
public class IconNavBinder extends ItemViewBinder<ChannelSectionVoV2, IconNavBinder.ViewHolder> {
    @NonNull
    @Override
    public IconNavBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates without attaching to the parent, because the RecyclerView attaches the item
        // view itself.
        return new ViewHolder(inflater.inflate(R.layout.el_channel_view_plate_icon_nav, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IconNavBinder.ViewHolder holder, @NonNull ChannelSectionVoV2 item) {
        holder.bindData(item);
    }

    /**
     * The same holder is rebound to other sections, so each bind has to reset every header view
     * and the nested list it touches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvTitle;
        private ImageView ivMore;
        private RecyclerView rvContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivMore = itemView.findViewById(R.id.iv_more);
            rvContainer = itemView.findViewById(R.id.rv_container);
        }

        private void bindData(ChannelSectionVoV2 item) {
            // An empty entry list, a missing setting or a missing display hides the whole plate.
            // showIconListView relies on this guard: it reads the display without null checks and
            // can build a grid with list.size() spans, which must be at least 1.
            if (CollectionUtils.isEmpty(item.getSectionDataList()) || item.getSetting() == null || item.getSetting().getDisplay() == null ) {
                setAllVisibility(View.GONE);
                return;
            } else {
                // Visibility is restored here because an earlier bind may have hidden this
                // recycled holder. setTitleView and setMoreView then hide any header part that has
                // no content.
                setAllVisibility(View.VISIBLE);
            }

            showSectionHeader(item);
            showIconListView(item);
        }

        private void showSectionHeader(ChannelSectionVoV2 item) {
            Setting setting = item.getSetting();

            if(setting == null || setting.getDisplay() == null){
                return;
            }

            Display display = setting.getDisplay();
            Setting.Data configData = setting.getData();

            // The title stays empty unless the title flag is on. When it is on, the display title
            // wins and the configured data title is only a fallback.
            String title="";
            if (display.getIsTitleShow()) {
                if(!TextUtils.isEmpty(item.getSetting().getDisplay().getTitle())){
                    title = item.getSetting().getDisplay().getTitle();
                }
                if(TextUtils.isEmpty(title) && configData!= null && !TextUtils.isEmpty(configData.getTitle())){
                    title = configData.getTitle();
                }
            }

            // The icon falls back to the configured data icon regardless of the title flag, so an
            // icon can show without a title.
            String iconUrl = display.getIconUrl();
            if (TextUtils.isEmpty(iconUrl) && configData != null) {
                iconUrl = configData.getIconUrl();
            }

            setTitleView(title, iconUrl);
            setMoreView(item);

        }

        private void showIconListView(ChannelSectionVoV2 item) {
            List<SectionDataList> list = item.getSectionDataList();

            Display display = item.getSetting().getDisplay();
            int displayType = (int) display.getDisplayType();

            boolean isPad = itemView.getResources().getBoolean(R.bool.el_channel_pad_flag);

            boolean isHorizontal = false;

            LinearLayoutManager layoutManager;
            // On pads every entry is shown in one horizontal row and the list is not trimmed.
            if (isPad) {
                layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                isHorizontal = true;
            } else if (display.getShowType() == 1) { //一屏展示
                // A column count of 1–4 gives a vertical grid whose span count is the smaller of
                // the column count and the entry count. For example, columnNum 4 with 3 entries
                // gives 3 spans, and with 6 entries gives 4 spans.
                if (display.getColumnNum() > 0 && display.getColumnNum() <= 4) {
                    if (list.size() <= display.getColumnNum()) {
                        layoutManager = new GridLayoutManager(itemView.getContext(), list.size());
                    } else {
                        layoutManager = new GridLayoutManager(itemView.getContext(), (int) display.getColumnNum());
                    }
                    layoutManager.setOrientation(RecyclerView.VERTICAL);

                } else if (list.size() > 4) {
                    // When the column count is outside 1–4 and there are more than four entries,
                    // the entries scroll in a horizontal row instead.
                    layoutManager = new LinearLayoutManager(itemView.getContext());
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    isHorizontal = true;
                } else {
                    // Otherwise up to four entries share one grid row, with one span per entry.
                    layoutManager = new GridLayoutManager(itemView.getContext(), list.size());
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                }
                // Trimming runs after the manager is chosen. For example, columnNum 6 with 8
                // entries gives a horizontal row of the first 6 entries, while a column count of 0
                // keeps the full list.
                if(display.getColumnNum() > 0 && list.size() > display.getColumnNum()){
                    list = list.subList(0 ,(int) display.getColumnNum());
                }
            } else {
                // Other show types cap the entries at columns × rows and lay them out in a grid of
                // columnNum spans. For example, 4 columns and 2 rows keep at most 8 entries.
                int size = (int) (display.getColumnNum()*display.getRowNum());
                if(list.size() > size){
                    list = list.subList(0, size);
                }
                layoutManager = new GridLayoutManager(itemView.getContext(), (int) display.getColumnNum());
            }

            // A new adapter is built on every bind, so no list state carries over from the section
            // this holder showed before.
            setRvAdapter(list, isHorizontal, displayType);
            setRvLayoutManager(layoutManager);
        }

        /**
         * The more button is hidden whatever visibility is passed; setMoreView shows it again when
         * the section allows it.
         */
        public void setAllVisibility(int visibility) {
            rvContainer.setVisibility(visibility);
            tvTitle.setVisibility(visibility);
            ivIcon.setVisibility(visibility);
            ivMore.setVisibility(View.GONE);
        }


        public void setMoreView(ChannelSectionVoV2 item) {

            ShowMoreData showMoreData = item.getSetting().getShowMoreData();
            // The button is hidden when there is no more-data, when the type is 0, or when the
            // type is 2 with no mobile URL.
            if (showMoreData == null || showMoreData.getShowMoreType() == 0 || (showMoreData.getShowMoreType() == 2 && TextUtils.isEmpty(showMoreData.getMobileUrl()))) {
                ivMore.setVisibility(View.GONE);
                return;
            }

            ivMore.setVisibility(View.VISIBLE);
            // Setting the listener on each bind replaces the one from the previous section, and
            // the lambda captures this section's item and more-data.
            ivMore.setOnClickListener(v -> {
                if (TouchUtils.isFastClick()) return;
                GoParam goParam = new GoParam();

                // Type 3 opens the channel named in the more-data; every other type stays in this
                // plate's own channel.
                String channelId = showMoreData.getShowMoreType() == 3 ? showMoreData.getChannelId() : item.getChannelId();
                goParam.setChannelId(channelId);
                goParam.setPlateId(item.getId());
                goParam.setLibraryId(showMoreData.getLibraryId());
                goParam.setSortType(showMoreData.getOrderType());
                goParam.setContentTypes(showMoreData.getContentTypes());
                goParam.setCatalogId(showMoreData.getCatalogId());
                goParam.setShowType(showMoreData.getShowType());
                goParam.setMobileUrl(showMoreData.getMobileUrl());

                // The tracking map is tagged as icon navigation and carries the plate title, id,
                // channel and site code. It goes to the page listener together with the GoParam.
                Map<String, String> ap = BizPoint.collectMoreClick(item.getSetting().getDisplay().getTitle()
                        , "iconNavigation", item.getId(), item.getChannelId(), "", getAdapter().getSiteCode());


                getAdapter().getGoPageListener().onMoreClick(showMoreData.getShowMoreType(),
                        2, goParam,ap);

            });
        }

        /**
         * Each part is shown only when it has content and is hidden otherwise, so a recycled
         * holder never keeps a stale title or icon.
         */
        public void setTitleView(final CharSequence title, final String iconUrl) {

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                ivIcon.setVisibility(View.VISIBLE);
                EduPictureLoader.with(itemView.getContext()).load(iconUrl).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
        }

        public void setRvLayoutManager(RecyclerView.LayoutManager layoutManager) {
            rvContainer.setLayoutManager(layoutManager);

            boolean isPad = itemView.getResources().getBoolean(R.bool.el_channel_pad_flag);
            // The 30dp pad spacer is added only while the list has no decoration, so repeat binds
            // of this holder do not stack spacing.
            if (isPad && rvContainer.getItemDecorationCount() == 0) {
                LinearRecyclerItemSpacer decoration = new LinearRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 30));
                decoration.headSpace(0).tailSpace(0);
                rvContainer.addItemDecoration(decoration);
            }
        }

        public void setRvAdapter(List<SectionDataList> list, boolean isHorizontal, int displayType) {
            GoPageListener goPageListener = getAdapter().getGoPageListener();
            IconNavAdapter adapter = new IconNavAdapter(getAdapter().getSiteCode(),goPageListener);
            adapter.setDataList(list);
            adapter.setHorizontal(isHorizontal);
            boolean isPad = itemView.getResources().getBoolean(R.bool.el_channel_pad_flag);
            adapter.setPadStyle(isPad);
            adapter.setDisplayType(displayType);

            rvContainer.setAdapter(adapter);

        }


    }
}
