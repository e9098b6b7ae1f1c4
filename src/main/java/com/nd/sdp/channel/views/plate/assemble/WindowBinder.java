/*
 * Binds a channel window plate to a row made of a header (title, icon and a "more" button) and a
 * nested RecyclerView of window items. onCreateViewHolder inflates the row, and the holder looks
 * up its four views once. onBindViewHolder passes each section to bindData. bindData reads the
 * section's Setting, takes title and icon from Display with a fallback to the data layer, and
 * wires the more button to the outer adapter's go-page listener. It then orders, trims and lays
 * out the items in a new WindowAdapter. The nested list's layout manager and spacer decoration
 * stay in place across binds and are replaced only as described at the layout branch.
 */
package com.nd.sdp.channel.views.plate.assemble;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.DataResource;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.FastClickUtils;
import com.nd.hy.ele.channel.view.wighet.GridRecyclerItemSpacer;
import com.nd.hy.ele.channel.view.wighet.LinearRecyclerItemSpacer;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.views.plate.adapter.WindowAdapter;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WindowBinder extends ItemViewBinder<ChannelSectionVoV2, WindowBinder.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.el_channel_view_plate_window, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ChannelSectionVoV2 item) {
        holder.bindData(item);
    }

    /**
     * Inner (non-static) so bindData and the click listener can call the binder's getAdapter() for
     * the site code and the go-page listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvTitle;
        private ImageView ivMore;
        private RecyclerView rvContainer;

        public ViewHolder(View view) {
            super(view);
            initView();
        }

        private void initView() {
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            rvContainer = (RecyclerView) itemView.findViewById(R.id.rv_container);
        }

        /**
         * Returns without changing any view when the model, its setting or its display is null, so
         * all later steps can assume a non-null display.
         */
        private void bindData(ChannelSectionVoV2 model) {
            if (model == null) {
                return;
            }
            Setting setting = model.getSetting();
            if (setting == null) {
                return;
            }

            Display display = setting.getDisplay();
            if (display == null) {
                return;
            }

            // data may be null here, and each later use of it is guarded: the title fallback, the
            // icon fallback, the more button and the resource ordering.
            Setting.Data data = setting.getData();

            // 获取 title 内容
            if (display.getIsTitleShow()) {
                String title = display.getTitle();
                // title为空时，则取data层的title作为plate标题
                if (TextUtils.isEmpty(title) && data != null) {
                    title = data.getTitle();
                }
                // The title is hidden when the display title and the data-layer title are both
                // empty, or when there is no data layer to fall back to.
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // 设置 icon 信息
            String iconUrl = display.getIconUrl();
            if (TextUtils.isEmpty(iconUrl) && data != null) {
                iconUrl = data.getIconUrl();
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                EduPictureLoader.with(itemView.getContext())
                        .load(iconUrl)
                        .into(ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            // 设置加载更多
            String siteCode = getAdapter().getSiteCode();
            if (data == null) {
                ivMore.setVisibility(View.GONE);
            } else {
                ShowMoreData showMoreData = data.getShowMoreData();
                // More is shown only for a non-null ShowMoreData whose type is neither 0 nor 2
                // without a mobile url. For example, type 2 with an empty url is hidden, and type
                // 3 is shown.
                if (showMoreData == null ||
                        showMoreData.getShowMoreType() == 0 ||
                        (showMoreData.getShowMoreType() == 2 && TextUtils.isEmpty(showMoreData.getMobileUrl()))) {
                    ivMore.setVisibility(View.GONE);
                } else {
                    ivMore.setVisibility(View.VISIBLE);
                    // The listener is set again on every visible bind and captures this bind's
                    // model and showMoreData.
                    ivMore.setOnClickListener(v -> {
                        // Taps that FastClickUtils reports as rapid repeats are dropped before any
                        // navigation happens.
                        if (FastClickUtils.isFastDoubleClick()) {
                            return;
                        }

                        final GoParam goParam = new GoParam();
                        // 类型为 3 时，channelId 取 ShowMoreData 内的 channelId.
                        String moreChannelId = showMoreData.getShowMoreType() == 3 ? showMoreData.getChannelId() : model.getChannelId();
                        goParam.setChannelId(moreChannelId);
                        goParam.setPlateId(model.getId());
                        goParam.setLibraryId(showMoreData.getLibraryId());
                        goParam.setSortType(showMoreData.getOrderType());
                        goParam.setContentTypes(showMoreData.getContentTypes());
                        goParam.setCatalogId(showMoreData.getCatalogId());
                        goParam.setShowType(showMoreData.getShowType());
                        goParam.setMobileUrl(showMoreData.getMobileUrl());

                        // 跳转到更多内容
                        Map<String, String> params = BizPoint.collectMoreClick(
                                model.getSetting().getDisplay().getTitle(),
                                "windowRecommendation",
                                model.getId(),
                                model.getChannelId(),
                                "",
                                getAdapter().getSiteCode());
                        // Passes the show-more type, the constant 4, the filled GoParam and the
                        // tracking params to the outer adapter's listener.
                        getAdapter().getGoPageListener().onMoreClick(showMoreData.getShowMoreType(),
                                4, goParam, params);
                    });
                }
            }

            Display.Mobile mobile = display.getMobile();
            // Returning here or below hides rvContainer so it shows no earlier items.
            if (mobile == null) {
                rvContainer.setVisibility(View.GONE);
                return;
            }

            // 窗口数据源为空时，则不显示
            List<WindowData> windowDataList = model.getWindowDataList();
            if (CollectionUtils.isEmpty(windowDataList)) {
                rvContainer.setVisibility(View.GONE);
                return;
            }
            rvContainer.setVisibility(View.VISIBLE);

            // 按资源配置顺序排在前面，其余数据保持原顺序
            List<WindowData> dataList = new ArrayList<>(windowDataList);
            List<WindowData> showDataList = new ArrayList<>();
            // For each configured resource in order, the first remaining item whose library
            // content id matches it (ignoring case) moves to the front. Breaking after a match and
            // removing the item means each resource claims at most one item and each item is
            // claimed at most once. For example, items [A,B,C] with resources [C,A] give [C,A,B],
            // and a resource with no match is skipped.
            if (data != null && !CollectionUtils.isEmpty(data.getResources())) {
                for (DataResource res : data.getResources()) {
                    Iterator<WindowData> it = dataList.iterator();
                    while (it.hasNext()) {
                        WindowData windowData = it.next();
                        if (windowData.getLibraryContentId().equalsIgnoreCase(res.getContentId())) {
                            showDataList.add(windowData);
                            it.remove();
                            break;
                        }
                    }
                }
            }
            showDataList.addAll(dataList);

            // 最大显示数
            int displayCount = Math.min(mobile.getDisplayNum(), mobile.getColumnNum() * mobile.getRowNum());
            if (displayCount > 0) {
                // 当前显示数量大于最大显示数量,进行截取显示
                if (showDataList.size() > displayCount) {
                    showDataList = showDataList.subList(0, displayCount);
                }
            }
            // Display type 1 is a horizontal list; any other value is a vertical grid with
            // columnNum spans.
            if (mobile.getDisplayType() == 1) {
                // The manager and spacer are created only on the first bind; a later horizontal
                // bind keeps an existing plain LinearLayoutManager and its spacer.
                if (rvContainer.getLayoutManager() == null) {
                    rvContainer.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    // Items are spaced 12dp apart, converted to pixels, and head and tail spacing
                    // are set to 0.
                    LinearRecyclerItemSpacer spacer = new LinearRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 12.0f));
                    spacer.headSpace(0.0f).tailSpace(0.0f);
                    rvContainer.addItemDecoration(spacer);
                } else if (rvContainer.getLayoutManager() instanceof GridLayoutManager) {
                    rvContainer.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    // Drops the decoration at index 0, which is the spacer this code added, before
                    // adding the new one, so one spacer remains.
                    if (rvContainer.getItemDecorationCount() > 0) {
                        rvContainer.removeItemDecorationAt(0);
                    }
                    LinearRecyclerItemSpacer spacer = new LinearRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 12.0f));
                    spacer.headSpace(0.0f).tailSpace(0.0f);
                    rvContainer.addItemDecoration(spacer);
                }
            } else {
                if (rvContainer.getLayoutManager() == null) {
                    rvContainer.setLayoutManager(new GridLayoutManager(itemView.getContext(), mobile.getColumnNum(), GridLayoutManager.VERTICAL, false));
                    GridRecyclerItemSpacer spacer = new GridRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 12.0f));
                    rvContainer.addItemDecoration(spacer);
                } else if (rvContainer.getLayoutManager() instanceof LinearLayoutManager) {
                    rvContainer.setLayoutManager(new GridLayoutManager(itemView.getContext(), mobile.getColumnNum(), GridLayoutManager.VERTICAL, false));
                    if (rvContainer.getItemDecorationCount() > 0) {
                        rvContainer.removeItemDecorationAt(0);
                    }
                    GridRecyclerItemSpacer spacer = new GridRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 12.0f));
                    rvContainer.addItemDecoration(spacer);
                }
            }
            // Every bind sets a new adapter with this bind's channel id, site code, title and plate id.
            WindowAdapter adapter = new WindowAdapter(model.getChannelId(),
                    siteCode, display.getTitle(), model.getId(), getAdapter().getGoPageListener());
            adapter.setDataList(showDataList);
            // The grid flag follows the same rule as the layout branch: true for any display type
            // other than 1.
            adapter.setGridStyle(mobile.getDisplayType() != 1);
            rvContainer.setAdapter(adapter);
        }
    }
}
