/*
 * Binds the icon-navigation plate in a channel list that supports sticky headers. The holder draws
 * a header with a title, an icon and a "more" button, then fills a grid of at most rows × columns
 * items (no more than 3 columns) through CoverNavAdapterX. The "more" button builds its target
 * from the show-more type, opens it, and reports the click with a catalog worked out off the main
 * thread. The grid's layout manager and adapter stay on the holder and are reused while the column
 * count stays the same.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.wighet.GridRecyclerItemSpacer;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Description：层面图标导航
 * <p>
 */
public class CoverNavigateViewX implements ChannelStickyViewBinder<CoverNavigateViewX.ViewHolder> {
    public static final int CoverViewXId = 913;

    private OnGoPageClickListener onGoPageClickListener;
    private String sdpOrgId;
    private String siteCode;

    public CoverNavigateViewX(OnGoPageClickListener onGoPageClickListener, String sdpOrgId, String siteCode) {
        this.onGoPageClickListener = onGoPageClickListener;
        this.sdpOrgId = sdpOrgId;
        this.siteCode = siteCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.el_channel_view_plate_l_icon_nav, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public long getHeaderId() {
        // Returns −1 and, together with the null header holder below, gives this plate no sticky
        // header view of its own.
        return -1L;
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    class ViewHolder extends ChannelStickyViewHolder<ChanelPageData<ChannelSectionVo>> {

        private ImageView ivIcon;
        private TextView tvTitle;
        private ImageView ivMore;
        private RecyclerView rvContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            rvContainer = (RecyclerView) itemView.findViewById(R.id.rv_container);
        }

        @Override
        public void bindViewHolder(int position, ChanelPageData<ChannelSectionVo> item) {
            // A missing data, setting or display object ends the bind early and leaves the views
            // as they were from any earlier bind.
            ChannelSectionVo data = item.getData();
            if (data == null) {
                return;
            }
            final Setting setting = data.getSetting();
            if (setting == null) {
                return;
            }

            final Display display = setting.getDisplay();
            if (display == null) {
                return;
            }

            List<SectionDataList> sectionDataList = data.getSectionDataList();

            Setting.Data settingData = setting.getData();
            final ShowMoreData showMoreData = setting.getShowMoreData();
            // When the display title is blank, the title from the setting data is used; if both
            // are blank, the title view is hidden.
            if (display.getIsTitleShow()) {
                String title = display.getTitle();
                if (StringUtil.isBlank(title) && settingData != null) {
                    title = settingData.getTitle();
                }
                if (StringUtil.isNotBlank(title)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }else {
                    tvTitle.setVisibility(View.GONE);
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(display.getIconUrl())) {
                EduPictureLoader.with(itemView.getContext()).load(display.getIconUrl()).into(ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            // The "more" button is hidden when there is no show-more data, when the type is 0, or
            // when the type is 2 with no mobile URL.
            if (showMoreData == null) {
                ivMore.setVisibility(View.GONE);
            } else if (showMoreData.getShowMoreType() == 0 || (showMoreData.getShowMoreType() == 2 && TextUtils.isEmpty(showMoreData.getMobileUrl()))) {
                ivMore.setVisibility(View.GONE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
                // The click listener is set again on every bind, so it always uses the data of the
                // latest bind.
                ivMore.setOnClickListener(v -> {

                    // With no listener, navigation is skipped but the click is still reported.
                    if (onGoPageClickListener != null) {
                        String goToPageUrl = null;
                        // Type 1 builds a list page URL. For example, host +
                        // "/site1/micro/list?channelId=c&sectionId=s&libraryId=l&contentTypes=a,b&showType=1".
                        // catalogId is added only when it is not blank.
                        if (showMoreData.getShowMoreType() == 1) {
                            StringBuilder urlBuilder = new StringBuilder(SdpConfigUtil.getAreaEduH5Host());
                            urlBuilder.append("/").append(siteCode).append("/micro/list");
                            urlBuilder.append("?channelId=").append(data.getChannelId());
                            urlBuilder.append("&sectionId=").append(data.getId());
                            urlBuilder.append("&libraryId=").append(showMoreData.getLibraryId());
                            // The content types are joined with commas and no trailing comma; an
                            // empty or missing list leaves out the whole parameter.
                            if (!CollectionUtils.isEmpty(showMoreData.getContentTypes())) {
                                urlBuilder.append("&contentTypes=");
                                for (int i = 0; i < showMoreData.getContentTypes().size(); i++) {
                                    if (i != 0) {
                                        urlBuilder.append(",");
                                    }
                                    urlBuilder.append(showMoreData.getContentTypes().get(i));
                                }
                            }
                            if (StringUtil.isNotBlank(showMoreData.getCatalogId())) {
                                urlBuilder.append("&catalogId=").append(showMoreData.getCatalogId());
                            }
                            // showType is always appended, even when the optional parameters
                            // before it are left out.
                            urlBuilder.append("&showType=").append(showMoreData.getShowType());

                            goToPageUrl = urlBuilder.toString();

                        } else if (showMoreData.getShowMoreType() == 2) { // 自定义
                            goToPageUrl = showMoreData.getMobileUrl();

                        } else if (showMoreData.getShowMoreType() == 3) { // 跳转栏目
                            // Type 3 opens another channel page inside the app. With channel "c",
                            // order 1 and site "s" only, the URL ends
                            // "?channel_id=c&sort_type=1&ui_type=xstudy&site_code=s"; each org or
                            // site parameter is added only when it is non-empty.
                            goToPageUrl = "cmp://com.nd.sdp.component.ele-channel/nchannel"
                                    + "?channel_id=" + showMoreData.getChannelId()
                                    + "&sort_type=" + showMoreData.getOrderType()
                                    + "&ui_type=xstudy";

                            if (!TextUtils.isEmpty(sdpOrgId)) {
                                goToPageUrl = goToPageUrl + "&sdp_org_id=" + sdpOrgId;
                            }
                            if (!TextUtils.isEmpty(siteCode)) {
                                goToPageUrl = goToPageUrl + "&site_code=" + siteCode;
                            }
                        }

                        onGoPageClickListener.GoPage(itemView.getContext(), goToPageUrl, null, null, null);
                    }

                    // The tracking catalog is "localChannel" whenever a site code is set, and
                    // otherwise comes from a lookup by library id on the IO scheduler; errors are
                    // swallowed, so a failed lookup just sends no report.
                    Observable.create((ObservableOnSubscribe<String>) e -> {
                        // 获取分类
                        String libCatalog = "";
                        if (!TextUtils.isEmpty(siteCode)) {
                            libCatalog = "localChannel";
                        } else {
                            libCatalog = SdpConfigUtil.getLibCatalog(showMoreData.getLibraryId());
                        }
                        e.onNext(libCatalog);
                        e.onComplete();
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(libCatalog -> {
                                // Reports the display title as it is set, not the fallback title
                                // used for the header.
                                BuryPointHelper.triggerCollect("edu_Platform_channelMore_click",
                                        BizPoint.collectMoreClick(display.getTitle(), "iconNavigation", data.getId(), item.getChannelId(), libCatalog, siteCode));
                            }, throwable -> { });
                });
            }

            // The column count is capped at 3 and 0 becomes 1; a configured 5 gives 3.
            int columnNum = Math.min(3, (int) display.getColumnNum()); // 最多3列
            columnNum = (columnNum == 0) ? 1 : columnNum;

            // The row count has no lower bound, so 0 rows gives a limit of 0 and the grid shows no
            // items.
            int rowNum = (int) setting.getDisplay().getRowNum();

            // 数据列表 <= 网格view的列表大小
            int maxSize = columnNum * rowNum;
            // With 3 columns and 2 rows, a list of 8 items is cut to its first 6; subList is a
            // view of the list, and setDataList then copies it into the adapter's own list.
            if (sectionDataList.size() > maxSize) {
                sectionDataList = sectionDataList.subList(0, maxSize);
            }

            // 已经绑定，只需要刷新数据
            if (rvContainer.getLayoutManager() != null
                    && ((GridLayoutManager) rvContainer.getLayoutManager()).getSpanCount() == columnNum) {
                // Reaching this branch means the grid already has the same column count, so the
                // existing adapter only needs new data and a full refresh.
                CoverNavAdapterX coverNavAdapter = (CoverNavAdapterX) rvContainer.getAdapter();
                if (coverNavAdapter != null) {
                    coverNavAdapter.setDataList(sectionDataList);
                    coverNavAdapter.notifyDataSetChanged();
                }

            } else { // 没绑定属性  设置
                if (rvContainer.getLayoutManager() instanceof GridLayoutManager) {  // 已设置layoutManager
                    ((GridLayoutManager) rvContainer.getLayoutManager()).setSpanCount(columnNum);
                } else {
                    // On the first bind the grid is created and the 8dp/10dp spacing is added only
                    // if no spacing exists yet, so rebinding does not stack spacers.
                    rvContainer.setLayoutManager(new GridLayoutManager(itemView.getContext(), columnNum));

                    if (rvContainer.getItemDecorationCount() == 0) {
                        GridRecyclerItemSpacer gridRecyclerItemSpacer = new GridRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 8), DensityUtil.dip2px(itemView.getContext(), 10));
                        rvContainer.addItemDecoration(gridRecyclerItemSpacer);
                    }
                }
                // A new adapter is needed because CoverNavAdapterX fixes its column count, and so
                // its cover ratio, when it is built; titles are shown only when displayType is
                // above 1.
                CoverNavAdapterX coverNavAdapter = new CoverNavAdapterX(columnNum, display.getDisplayType() > 1, onGoPageClickListener, sdpOrgId, siteCode, data.getChannelId());
                coverNavAdapter.setDataList(sectionDataList);
                rvContainer.setAdapter(coverNavAdapter);
            }
        }
    }

}
