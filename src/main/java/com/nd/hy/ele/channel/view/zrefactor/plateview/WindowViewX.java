/*
 * Renders one window (橱窗) section of a channel page: a header with an optional title, icon and
 * "more" button, and below it a RecyclerView of WindowData items shown as a horizontal strip or as
 * a grid. Each bind reads the section's Setting and Display, moves pinned resources to the front,
 * and trims the list to the display limit. It then keeps, rebuilds or switches the layout manager
 * and spacer while reusing the same WindowAdapterX. Tapping "more" builds a target URL from the
 * ShowMoreData type and passes it to the page listener. It also reports a click event whose
 * catalog value is resolved on an IO thread.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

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
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.DataResource;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.wighet.GridRecyclerItemSpacer;
import com.nd.hy.ele.channel.view.wighet.LinearRecyclerItemSpacer;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 栏目模块，橱窗视图代理类
 */
public class WindowViewX extends AbsWindowView {
    /**
     * Passes every identifier and the page listener on to AbsWindowView unchanged; the holder
     * later reads siteCode, sdpOrgId and onGoPageClickListener through the inherited members, not
     * through these parameters.
     */
    public WindowViewX(String siteCode, String sdpOrgId, String mChannelId, String mSectionId, String mLibraryId, com.nd.hy.ele.channel.view.main.OnGoPageClickListener onGoPageClickListener) {
        super(siteCode, sdpOrgId, mChannelId, mSectionId, mLibraryId, onGoPageClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the layout
        // must provide iv_icon, tv_title, iv_more and rv_container, which the holder looks up
        // once.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_view_plate_window, parent, false);
        return new ViewHolder(root);
    }

    /**
     * rvContainer keeps its layout manager and adapter across binds, so a later bind only swaps
     * data, or switches between strip and grid when the display type changes.
     */
    class ViewHolder extends ChannelStickyViewHolder<ChanelPageData<ChannelSectionVo>> {

        private ImageView ivIcon;
        private TextView tvTitle;
        private ImageView ivMore;
        private RecyclerView rvContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivMore = itemView.findViewById(R.id.iv_more);
            rvContainer = itemView.findViewById(R.id.rv_container);
        }

        /**
         * Returns before touching any view when the section, its setting or its display is null,
         * so a recycled holder keeps whatever it showed before.
         */
        @Override
        public void bindViewHolder(int position, ChanelPageData<ChannelSectionVo> data) {
            ChannelSectionVo sectionVo = data.getData();
            if (sectionVo == null){
                return;
            }
            Setting setting = sectionVo.getSetting();
            if (setting == null){
                return;
            }
            Display display = setting.getDisplay();
            if (display == null) {
                return;
            }
            // May be null; when it is, the "more" button is hidden and no pinned items are moved
            // to the front.
            Setting.Data settingData = setting.getData();
             // 显示Title
            if(display.getIsTitleShow()){
                String title = display.getTitle();
                // Falls back to the data title when the display title is blank; if both are blank,
                // the title view is hidden even though showing the title is enabled.
                if (StringUtil.isBlank(title) && setting.getData() != null) {
                    title = setting.getData().getTitle();
                }
                if (StringUtil.isNotBlank(title)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }else {
                    tvTitle.setVisibility(View.GONE);
                }
            }else{
                tvTitle.setVisibility(View.GONE);
            }

            // 显示图标
            if (!TextUtils.isEmpty(display.getIconUrl())) {
                EduPictureLoader.with(itemView.getContext())
                        .load(display.getIconUrl())
                        .into(ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            }else {
                ivIcon.setVisibility(View.GONE);
            }
            // 显示 more
            if (settingData == null){
                ivMore.setVisibility(View.GONE);
            }else {
                ShowMoreData showMoreData = settingData.getShowMoreData();
                // Hidden for a missing ShowMoreData, for type 0, or for type 2 without a mobile
                // URL; types 1, 2 and 3 each build a target below, while any other nonzero type
                // shows the button but passes a null URL.
                if (showMoreData == null || showMoreData.getShowMoreType() == 0
                        || (showMoreData.getShowMoreType() == 2 && TextUtils.isEmpty(showMoreData.getMobileUrl()))) {
                    ivMore.setVisibility(View.GONE);
                }else {
                    ivMore.setVisibility(View.VISIBLE);
                    // The lambda captures this bind's sectionVo, showMoreData, display and data,
                    // and each bind that shows the button replaces the previous listener.
                    ivMore.setOnClickListener(view -> {
                        if (onGoPageClickListener != null) {
                            String nextUrl = null;
                            if (showMoreData.getShowMoreType() == 1){
                                // Builds
                                // host/siteCode/micro/list?channelId=..&sectionId=..&libraryId=..,
                                // then optional contentTypes and catalogId, and always ends with
                                // showType.
                                StringBuilder builder = new StringBuilder(SdpConfigUtil.getAreaEduH5Host()).append("/").append(siteCode).append("/micro/list")
                                        .append("?channelId=").append(sectionVo.getChannelId())
                                        .append("&sectionId=").append(sectionVo.getId())
                                        .append("&libraryId=").append(showMoreData.getLibraryId());
                                if (!CollectionUtils.isEmpty(showMoreData.getContentTypes())){
                                    builder.append("&contentTypes=");
                                    // Joins the content types with commas and no trailing
                                    // separator, e.g. a list [1, 3] appends "&contentTypes=1,3".
                                    for (int i = 0; i < showMoreData.getContentTypes().size(); i++) {
                                        if (i != 0 ){
                                            builder.append(",");
                                        }
                                        builder.append(showMoreData.getContentTypes().get(i));
                                    }
                                }
                                if (StringUtil.isNotBlank(showMoreData.getCatalogId())){
                                    builder.append("&catalogId=").append(showMoreData.getCatalogId());
                                }
                                builder.append("&showType=").append(showMoreData.getShowType());
                                nextUrl = builder.toString();
                            }else if (showMoreData.getShowMoreType() == 2){
                                nextUrl = showMoreData.getMobileUrl();
                            }else if (showMoreData.getShowMoreType() == 3) {
                                // Type 3 opens the channel component route with the channel id,
                                // the order type as sort_type and a fixed ui_type; org id and site
                                // code are added only when non-empty.
                                StringBuilder urlBuilder = new StringBuilder("cmp://com.nd.sdp.component.ele-channel/nchannel?channel_id=")
                                        .append(showMoreData.getChannelId())
                                        .append("&sort_type=").append(showMoreData.getOrderType())
                                        .append("&ui_type=xstudy");
                                if (!TextUtils.isEmpty(sdpOrgId)) {
                                    urlBuilder.append("&sdp_org_id=").append(sdpOrgId);
                                }
                                if (!TextUtils.isEmpty(siteCode)){
                                    urlBuilder.append("&site_code=").append(siteCode);
                                }
                                nextUrl = urlBuilder.toString();
                            }
                            // Navigation runs first and does not wait for the analytics work
                            // below; only the context and URL are passed, the other three
                            // arguments are null.
                            onGoPageClickListener.GoPage(itemView.getContext(), nextUrl, null, null, null);
                            // Catalog is the fixed value "localChannel" when a site code exists,
                            // otherwise it is looked up by library id on an IO thread; the result
                            // is handled on the main thread, and the empty error handler drops the
                            // event if the lookup throws.
                            Observable.create((ObservableOnSubscribe<String>) e -> {
                                if (!TextUtils.isEmpty(siteCode)){
                                    e.onNext("localChannel");
                                }
                                else {
                                    String libCatalog = SdpConfigUtil.getLibCatalog(showMoreData.getLibraryId());
                                    e.onNext(libCatalog);
                                }
                                e.onComplete();
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(catalog ->{
                                        // Records the raw display title rather than the fallback
                                        // title shown in the header, the fixed source
                                        // "windowRecommendation", the section id, the page's
                                        // channel id, the resolved catalog and the site code.
                                        BuryPointHelper.triggerCollect("edu_Platform_channelMore_click", BizPoint.collectMoreClick(
                                                display.getTitle(),
                                                "windowRecommendation",
                                                sectionVo.getId(),
                                                data.getChannelId(),
                                                catalog,
                                                siteCode
                                        ));
                                    }, throwable -> { });
                        }
                    });
                }
            }
            // Without mobile settings or window data the bind stops here, after the header has
            // been updated, so the list keeps its earlier items and section values.
            Display.Mobile mobile = display.getMobile();
            if (mobile == null) {
                return;
            }
            if (CollectionUtils.isEmpty(sectionVo.getWindowDataList())){
                return;
            }
            // Works on a copy so removing pinned items leaves the section's own list untouched.
            List<WindowData> windowList = new ArrayList<>(sectionVo.getWindowDataList());
            List<WindowData> tempList = new ArrayList<>();
            // 把固定推荐的数据放在前面
            if (settingData != null && !CollectionUtils.isEmpty(settingData.getResources())) {
                // For each configured resource, in order, moves the first item whose content id
                // matches case-insensitively; the break limits each resource to one item, and
                // unmatched resources are skipped. E.g. resources [B, D] with items [A, B, C, D]
                // give [B, D, A, C].
                for (DataResource resource : settingData.getResources()) {
                    Iterator<WindowData> iterator = windowList.iterator();
                    while (iterator.hasNext()) {
                        WindowData windowData = iterator.next();
                        if (windowData.getLibraryContentId().equalsIgnoreCase(resource.getContentId())) {
                            tempList.add(windowData);
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            // Items left after pinning keep their original relative order behind the pinned ones.
            tempList.addAll(windowList);
            windowList = tempList;

            // The limit is the smaller of displayNum and columns × rows, e.g. displayNum 10 with 2
            // columns and 3 rows gives 6, so 8 items become the first 6; a limit of 0 or below
            // leaves the list uncut.
            int maxLimit =  Math.min(mobile.getDisplayNum(), (mobile.getColumnNum() * mobile.getRowNum()));
            if (maxLimit > 0 && windowList.size() > maxLimit){
                windowList = windowList.subList(0, maxLimit);
            }
            // Any displayType other than 1 takes the grid path.
            if (mobile.getDisplayType() == 1) {// 横向滚动
                // Only the first bind creates the adapter. Every bind hands it the section's area
                // code, title, id and channel id (below).
                if (rvContainer.getLayoutManager() == null) {
                    // First bind for a strip: horizontal manager plus a 12dp spacer with no extra
                    // space before the first or after the last item.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                    rvContainer.setLayoutManager(layoutManager);
                    LinearRecyclerItemSpacer spacer = new LinearRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 12));
                    spacer.headSpace(0).tailSpace(0);
                    rvContainer.addItemDecoration(spacer);
                    WindowAdapterX adapterX = new WindowAdapterX();
                    adapterX.setDataList(windowList);
                    adapterX.setGridStyle(false);
                    rvContainer.setAdapter(adapterX);
                } else if (rvContainer.getLayoutManager() instanceof GridLayoutManager) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                    rvContainer.setLayoutManager(layoutManager);
                    // Removes the decoration at index 0, the spacer added by an earlier bind, so
                    // strip and grid spacers do not pile up.
                    if (rvContainer.getItemDecorationCount() > 0) {
                        rvContainer.removeItemDecorationAt(0);
                    }
                    LinearRecyclerItemSpacer spacer = new LinearRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 12));
                    spacer.headSpace(0).tailSpace(0);
                    rvContainer.addItemDecoration(spacer);
                    // The cast relies on rvContainer only ever holding a WindowAdapterX, which the
                    // first bind sets.
                    WindowAdapterX newAdapterX = (WindowAdapterX) rvContainer.getAdapter();
                    if (newAdapterX != null) {
                        newAdapterX.setDataList(windowList);
                        newAdapterX.setGridStyle(false);
                        newAdapterX.notifyDataSetChanged();
                    }
                } else {
                    // The layout type is unchanged, so only the data is replaced and fully
                    // refreshed; the grid-style flag stays as set earlier.
                    WindowAdapterX newAdapterX = (WindowAdapterX) rvContainer.getAdapter();
                    if (newAdapterX != null) {
                        newAdapterX.setDataList(windowList);
                        newAdapterX.notifyDataSetChanged();
                    }
                }
            } else { // 网格样式
                if (rvContainer.getLayoutManager() == null) {
                    // The span count comes from columnNum; GridLayoutManager throws for a span
                    // count below 1.
                    GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), mobile.getColumnNum(), RecyclerView.VERTICAL, false);
                    rvContainer.setLayoutManager(layoutManager);
                    GridRecyclerItemSpacer spacer = new GridRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 12));
                    rvContainer.addItemDecoration(spacer);
                    WindowAdapterX adapterX = new WindowAdapterX();
                    adapterX.setDataList(windowList);
                    adapterX.setGridStyle(true);
                    rvContainer.setAdapter(adapterX);
                } else if (rvContainer.getLayoutManager() instanceof LinearLayoutManager) {
                    GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), mobile.getColumnNum(), RecyclerView.VERTICAL, false);
                    rvContainer.setLayoutManager(layoutManager);
                    if (rvContainer.getItemDecorationCount() > 0) {
                        rvContainer.removeItemDecorationAt(0);
                    }
                    GridRecyclerItemSpacer spacer = new GridRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 12));
                    rvContainer.addItemDecoration(spacer);
                    WindowAdapterX newAdapterX = (WindowAdapterX) rvContainer.getAdapter();
                    if (newAdapterX != null) {
                        newAdapterX.setDataList(windowList);
                        newAdapterX.setGridStyle(true);
                        newAdapterX.notifyDataSetChanged();
                    }
                } else {
                    // Reached only when the existing manager is neither null nor a
                    // LinearLayoutManager subtype.
                    WindowAdapterX newAdapterX = (WindowAdapterX) rvContainer.getAdapter();
                    if (newAdapterX != null) {
                        newAdapterX.setDataList(windowList);
                        newAdapterX.notifyDataSetChanged();
                    }
                }
            }
            WindowAdapterX adapterX = (WindowAdapterX) rvContainer.getAdapter();
            if (adapterX != null) {
                adapterX.setAreaCode(siteCode);
                // Uses the raw display title, not the fallback title shown in the header.
                adapterX.setSectionTitle(display.getTitle());
                adapterX.setSectionId(sectionVo.getId());
                adapterX.setChannelId(data.getChannelId());
            }
        }
    }
}
