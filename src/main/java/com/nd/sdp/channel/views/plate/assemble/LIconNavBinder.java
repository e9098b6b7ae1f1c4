/*
 * Renders an icon-navigation plate as a header (title, title icon and more button) above a grid of
 * entries. onBindViewHolder passes the section to the holder's bindData, which does all the work
 * in one pass. It fills the header and wires the more button to the owning adapter's page
 * listener. It then trims the entries to rows × columns and binds them to the nested grid. The
 * grid's manager and adapter are reused when the column count is unchanged, and adjusted or
 * replaced otherwise.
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
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.view.wighet.GridRecyclerItemSpacer;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.views.plate.adapter.LIconNavAdapter;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.List;
import java.util.Map;

/**
 * 模块类型为l_icon_nav时的渲染 View
 */
public class LIconNavBinder extends ItemViewBinder<ChannelSectionVoV2, LIconNavBinder.ViewHolder> {
    @NonNull
    @Override
    public LIconNavBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.el_channel_view_plate_l_icon_nav, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LIconNavBinder.ViewHolder holder, @NonNull ChannelSectionVoV2 item) {
        holder.bindData(item);
    }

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
            // A missing item, setting or display returns without touching any view, so a recycled
            // holder keeps whatever its previous bind showed.
            if (item == null) {
                return;
            }

            Setting setting = item.getSetting();
            if(setting==null){
                return;
            }
            Display display = setting.getDisplay();
            if(display==null){
                return;
            }
            List<SectionDataList> sectionDataList = item.getSectionDataList();
            Setting.Data configData = setting.getData();
            ShowMoreData showMoreData = setting.getShowMoreData();

            String siteCode = getAdapter().getSiteCode();

            if (display.getIsTitleShow()) {

                //标题栏
                 String title = display.getTitle();

                 // The configured data title is used only when the display title is empty.
                 if(TextUtils.isEmpty(title) && configData != null){
                     title = configData.getTitle();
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

            //标题icon栏
            String iconUrl = display.getIconUrl();
            // The icon lookup ignores the title flag, so an icon may show beside a hidden title.
            if (TextUtils.isEmpty(iconUrl) && configData != null) {
                iconUrl = configData.getIconUrl();
            }

            if (!TextUtils.isEmpty(iconUrl)) {
                EduPictureLoader.with(itemView.getContext()).load(iconUrl).into(ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            //更多
            if (showMoreData == null ||
                    showMoreData.getShowMoreType() == 0 ||
                    (  (showMoreData.getShowMoreType() == 2)  && TextUtils.isEmpty(showMoreData.getMobileUrl())  )) {
                // The button is hidden when there is no more-data, when the type is 0, or when the
                // type is 2 with no mobile URL.
                ivMore.setVisibility(View.GONE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind that shows the button and captures the
                // current item and more-data.
                ivMore.setOnClickListener(v -> {
                    if (TouchUtils.isFastClick()) return;

                    GoParam goParam = new GoParam();

                    // Type 3 jumps to the channel given in the more-data; any other type uses the
                    // plate's own channel.
                    String plateChannelId = showMoreData.getShowMoreType() == 3 ? showMoreData.getChannelId() : item.getChannelId();
                    goParam.setChannelId(plateChannelId);
                    goParam.setPlateId(item.getId());
                    goParam.setLibraryId(showMoreData.getLibraryId());
                    goParam.setSortType(showMoreData.getOrderType());
                    goParam.setContentTypes(showMoreData.getContentTypes());
                    goParam.setCatalogId(showMoreData.getCatalogId());
                    goParam.setShowType(showMoreData.getShowType());
                    goParam.setMobileUrl(showMoreData.getMobileUrl());

                    Map<String, String> ap = BizPoint.collectMoreClick(item.getSetting().getDisplay().getTitle()
                            , "iconNavigation", item.getId(), item.getChannelId(), "", getAdapter().getSiteCode());

                    getAdapter().getGoPageListener().onMoreClick(showMoreData.getShowMoreType(),
                            2, goParam,ap);
                });

            }

            //分列列表栏
            int columnNum = Math.min(3, (int) display.getColumnNum());

            // Columns are capped at 3, and a zero count becomes 1 because a grid needs at least
            // one span. For example, 5 gives 3 and 0 gives 1.
            if (columnNum == 0) {
                columnNum = 1;
            }
            int rowNum = (int) setting.getDisplay().getRowNum();
            // Entries beyond rows × columns are dropped. For example, 3 columns and 2 rows keep
            // the first 6, and a row count of 0 keeps none.
            if(sectionDataList.size() > rowNum * columnNum){
                sectionDataList = sectionDataList.subList(0, rowNum * columnNum);
            }
            // When the existing grid already has this span count, only the data is swapped into
            // the current adapter, which keeps the orientation flag it was created with.
            if (rvContainer.getLayoutManager() != null && ((GridLayoutManager) rvContainer.getLayoutManager()).getSpanCount() == columnNum) {
                LIconNavAdapter lIconNavAdapter = (LIconNavAdapter) rvContainer.getAdapter();
                if (lIconNavAdapter != null) {
                    lIconNavAdapter.setDataList(sectionDataList);
                    lIconNavAdapter.notifyDataSetChanged();
                }
            } else {
                // Otherwise an existing grid just changes its span count. A holder without a grid
                // gets a new one plus the 8dp/10dp spacer, which is added only once.
                if (rvContainer.getLayoutManager() instanceof GridLayoutManager) {
                    ((GridLayoutManager) rvContainer.getLayoutManager()).setSpanCount(columnNum);
                } else {
                    rvContainer.setLayoutManager(new GridLayoutManager(itemView.getContext(), columnNum));
                    if (rvContainer.getItemDecorationCount() == 0) {
                        GridRecyclerItemSpacer decoration = new GridRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 8),
                                DensityUtil.dip2px(itemView.getContext(), 10));
                        rvContainer.addItemDecoration(decoration);
                    }
                }

                // Display types above 1 mark entries as horizontal. A fresh adapter is built with
                // the new column count and the site code.
                boolean  isHorizontal = display.getDisplayType() > 1L;
                LIconNavAdapter lIconNavAdapter = new LIconNavAdapter(columnNum, isHorizontal, getAdapter().getGoPageListener(), siteCode);
                lIconNavAdapter.setDataList(sectionDataList);
                rvContainer.setAdapter(lIconNavAdapter);
            }

        }
    }
}
