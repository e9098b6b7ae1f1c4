/*
 * Binds one channel-page section that lists topic groups: a header with an optional title, icon
 * and "more" arrow, above a horizontal RecyclerView of TopicGroupAdapterX cards. The header title
 * falls back to the data title, and the display's mobile count caps how many cards are shown. The
 * header arrow and each card's more button both turn a ShowMoreData into a target by its type and
 * give it to onGoPageClickListener. They then log a click event, with the catalog resolved on the
 * io scheduler. The inner adapter is created on a holder's first bind and updated in place after
 * that. The site code and org id are fixed for the binder.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.wighet.LinearRecyclerItemSpacer;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstChannelManager;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TopicGroupViewX implements ChannelStickyViewBinder<TopicGroupViewX.ViewHolder> {

    private OnGoPageClickListener onGoPageClickListener;
    public final static int TopicGroupViewXId = 22;
    private String siteCode;
    private String sdpOrgId;

    /**
     * siteCode chooses between the H5 list URL and the component link for type 1, adds site_code
     * to channel links, and goes to every inner adapter. sdpOrgId is only appended to channel
     * links.
     */
    public TopicGroupViewX(OnGoPageClickListener onGoPageClickListener, String sdpOrgId, String siteCode) {
        this.onGoPageClickListener = onGoPageClickListener;
        this.sdpOrgId = sdpOrgId;
        this.siteCode = siteCode;
    }

    @NonNull
    @Override
    public TopicGroupViewX.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_view_plate_topic_group, parent, false));
    }


    /**
     * Returns -1, and onCreateHeaderViewHolder returns null, so this binder supplies no header
     * view of its own.
     */
    @Override
    public long getHeaderId() {
        return -1;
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
        /**
         * Overwritten on every bind. The adapter's more-listener is created only once per holder
         * and reads these two fields, so it acts on the section bound most recently, not the first
         * one.
         */
        private ChannelSectionVo currentSectionVo;
        private ChanelPageData<ChannelSectionVo> currentData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivMore = itemView.findViewById(R.id.iv_more);
            rvContainer = itemView.findViewById(R.id.rv_container);
        }


        @Override
        public void bindViewHolder(int position, ChanelPageData<ChannelSectionVo> data) {
            // If the section, setting or display is missing, binding stops and the views keep
            // whatever an earlier bind left in them.
            final ChannelSectionVo sectionVo = data.getData();
            if (sectionVo == null) {
                return;
            }
            Setting setting = sectionVo.getSetting();
            if (setting == null) {
                return;
            }
            Display display = setting.getDisplay();
            if (display == null) {
                return;
            }

            final Setting.Data settingData = setting.getData();
            //设置标题
            if (display.getIsTitleShow()) {
                String title = display.getTitle();
                // A blank display title falls back to the setting data's title. If both are blank,
                // the title view is hidden.
                if (StringUtil.isBlank(title) && setting.getData() != null) {
                    title = setting.getData().getTitle();
                }
                if (StringUtil.isNotBlank(title)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }else {
                    tvTitle.setVisibility(View.GONE);
                }
            }else {
                tvTitle.setVisibility(View.GONE);
            }
            //设置图标
            String iconUrl = display.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                EduPictureLoader.with(itemView.getContext()).load(iconUrl).into(ivIcon);
                ivIcon.setVisibility(View.VISIBLE);
            }else {
                ivIcon.setVisibility(View.GONE);
            }

            if (settingData == null) {
                ivMore.setVisibility(View.GONE);
            } else {
                final ShowMoreData showMoreData = settingData.getShowMoreData();
                // The arrow is hidden when the setting data or ShowMoreData is missing, for type
                // 0, and for type 2 without a mobile URL, which is the only target that type has.
                // Every other type shows the arrow.
                if (showMoreData == null || showMoreData.getShowMoreType() == 0 || (showMoreData.getShowMoreType() == 2 && TextUtils.isEmpty(showMoreData.getMobileUrl()))) {
                    ivMore.setVisibility(View.GONE);
                } else {
                    ivMore.setVisibility(View.VISIBLE);
                    ivMore.setOnClickListener(v -> {
                        if (onGoPageClickListener != null) {
                            String targetPtr = null;
                            if (showMoreData.getShowMoreType() == 1) {
                                // Type 1 without a site code gives the component resource-list
                                // link, with the title URL-encoded; for example, "A B" becomes
                                // "A%20B".
                                if (TextUtils.isEmpty(siteCode)) {
                                    //资源列表
                                    targetPtr = "cmp://com.nd.sdp.component.ele-channel/nresources?library_id=" + showMoreData.getLibraryId() +
                                            "&sort_type=" + showMoreData.getOrderType() + "&ui_type=xstudy"
                                            + "&title=" + Uri.encode(settingData.getTitle());
                                } else {

                                    // Built as
                                    // host/siteCode/micro/list?channelId=…&sectionId=…&libraryId=…,
                                    // then optional contentTypes and catalogId, then showType.
                                    StringBuilder sb = new StringBuilder(SdpConfigUtil.getAreaEduH5Host()).append("/").append(siteCode);
                                    sb.append("/micro/list");
                                    sb.append("?channelId=").append(sectionVo.getChannelId());
                                    sb.append("&sectionId=").append(sectionVo.getId());
                                    sb.append("&libraryId=").append(showMoreData.getLibraryId());
                                    if (!CollectionUtils.isEmpty(showMoreData.getContentTypes())) {
                                        sb.append("&contentTypes=");
                                        // The content types are joined with commas. For example,
                                        // site "s", channel "c1", section "x1", library "l1",
                                        // types [a, b], a blank catalog id and show type 1 give
                                        // host/s/micro/list?channelId=c1&sectionId=x1&libraryId=l1&contentTypes=a,b&showType=1.
                                        for (int i = 0; i < showMoreData.getContentTypes().size(); i++) {
                                            if (i != 0) {
                                                sb.append(",");
                                            }
                                            sb.append(showMoreData.getContentTypes().get(i));
                                        }
                                    }
                                    if (StringUtil.isNotBlank(showMoreData.getCatalogId())) {
                                        sb.append("&catalogId=").append(showMoreData.getCatalogId());
                                    }
                                    sb.append("&showType=").append(showMoreData.getShowType());
                                    targetPtr = sb.toString();
                                }


                            } else if (showMoreData.getShowMoreType() == 2) {
                                //url
                                targetPtr = showMoreData.getMobileUrl();
                            } else if (showMoreData.getShowMoreType() == 3) {
                                //频道列表
                                targetPtr = "cmp://com.nd.sdp.component.ele-channel/nchannel?channel_id=" + showMoreData.getChannelId()
                                        + "&sort_type=" + showMoreData.getOrderType() + "&ui_type=xstudy";
                                // Type 3 builds the channel-list link from the channel id and sort
                                // type. sdp_org_id and then site_code are appended only when
                                // non-empty.
                                if (!TextUtils.isEmpty(sdpOrgId)) {
                                    targetPtr = targetPtr + "&sdp_org_id=" + sdpOrgId;
                                }
                                if (!TextUtils.isEmpty(siteCode)) {
                                    targetPtr = targetPtr + "&site_code=" + siteCode;
                                }
                            }
                            // A type other than 1, 2 or 3 leaves targetPtr null, and it is still
                            // passed to GoPage.
                            onGoPageClickListener.GoPage(itemView.getContext(), targetPtr, null, null, null);

                        }
                        // The event is logged even when no page listener is set. The catalog is
                        // "localChannel" when there is a site code, and otherwise is looked up
                        // from the library id on the io scheduler. The empty error handler drops
                        // any failure.
                        Observable.create((ObservableOnSubscribe<String>) e -> {

                            if (!TextUtils.isEmpty(siteCode)) {
                                e.onNext("localChannel");
                            } else {
                                e.onNext(SdpConfigUtil.getLibCatalog(showMoreData.getLibraryId()));
                            }
                            e.onComplete();
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((catalogName) -> {
                            BuryPointHelper.triggerCollect("edu_Platform_channelMore_click", BizPoint.collectMoreClick(display.getTitle(), "topic(multi-group)Recommendation", sectionVo.getId(), data.getChannelId(), catalogName, siteCode));
                        }, throwable -> { });
                    });
                }
            }

            // Without setting data there are no cards to build, and the inner list keeps what it
            // showed before.
            if (settingData == null) {
                return;
            }
            List<Setting.Data> dataList = settingData.getItemDataList();
            final List<WindowData> windowDataList = sectionVo.getWindowDataList();
            // For example, eight items with a display count of 3 leave the first three. subList is
            // a view of the original list, but setDataList copies its elements, so the adapter
            // does not hold onto it.
            if (dataList.size() > display.getMobileDisplayNum()) {
                dataList = dataList.subList(0, display.getMobileDisplayNum());
            }
            currentSectionVo = sectionVo;
            currentData = data;
            // A null layout manager marks the holder's first bind. The manager, the 14dp spacing
            // between cards (none at either end) and the adapter are set up only then, so
            // rebinding never stacks more decorations.
            if (rvContainer.getLayoutManager() == null) {
                rvContainer.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                final LinearRecyclerItemSpacer recyclerItemSpacer = new LinearRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 14));
                recyclerItemSpacer.headSpace(0).tailSpace(0);
                rvContainer.addItemDecoration(recyclerItemSpacer);
                TopicGroupAdapterX adapter = new TopicGroupAdapterX();
                adapter.setDataList(dataList);
                adapter.setDynamicDataList(windowDataList);
                adapter.setSiteCode(siteCode);
                adapter.setSectionId(sectionVo.getId());
                adapter.setChannelId(data.getChannelId());
                // Built once per holder, so it reads currentSectionVo and currentData instead of
                // sectionVo and data, which would stay fixed at the first bind. The link rules are
                // the same as the header arrow's but use the card's own ShowMoreData and title.
                adapter.setShowMoreListener(itemData -> {
                    final ShowMoreData showMoreData = itemData.getShowMoreData();
                    final ChannelSectionVo itemSectionVo = currentSectionVo;
                    final ChanelPageData<ChannelSectionVo> itemPageData = currentData;
                    if (onGoPageClickListener != null) {
                        String targetPtr = null;
                        // showMoreData is non-null here because the adapter calls this only when
                        // it is set and its type is non-zero.
                        if (showMoreData.getShowMoreType() == 1) {
                            if (TextUtils.isEmpty(siteCode)) {
                                //资源列表
                                targetPtr = "cmp://com.nd.sdp.component.ele-channel/nresources?library_id=" + showMoreData.getLibraryId() +
                                        "&sort_type=" + showMoreData.getOrderType() + "&ui_type=xstudy"
                                        + "&title=" + Uri.encode(itemData.getTitle());

                            } else {

                                StringBuilder sb = new StringBuilder(SdpConfigUtil.getAreaEduH5Host()).append("/").append(siteCode);
                                sb.append("/micro/list");
                                sb.append("?channelId=").append(itemSectionVo.getChannelId());
                                sb.append("&sectionId=").append(itemSectionVo.getId());
                                sb.append("&libraryId=").append(showMoreData.getLibraryId());
                                if (!CollectionUtils.isEmpty(showMoreData.getContentTypes())) {
                                    sb.append("&contentTypes=");
                                    for (int i = 0; i < showMoreData.getContentTypes().size(); i++) {
                                        if (i != 0) {
                                            sb.append(",");
                                        }
                                        sb.append(showMoreData.getContentTypes().get(i));
                                    }
                                }
                                if (StringUtil.isNotBlank(showMoreData.getCatalogId())) {
                                    sb.append("&catalogId=").append(showMoreData.getCatalogId());
                                }
                                sb.append("&showType=").append(showMoreData.getShowType());
                                targetPtr = sb.toString();
                            }

                        } else if (showMoreData.getShowMoreType() == 2) {
                            //url
                            targetPtr = showMoreData.getMobileUrl();
                        } else if (showMoreData.getShowMoreType() == 3) {
                            //频道列表
                            targetPtr = "cmp://com.nd.sdp.component.ele-channel/nchannel?channel_id=" + showMoreData.getChannelId()
                                    + "&sort_type=" + showMoreData.getOrderType() + "&ui_type=xstudy";
                            if (!TextUtils.isEmpty(sdpOrgId)) {
                                targetPtr = targetPtr + "&sdp_org_id=" + sdpOrgId;
                            }
                            if (!TextUtils.isEmpty(siteCode)) {
                                targetPtr = targetPtr + "&site_code=" + siteCode;
                            }
                        }
                        onGoPageClickListener.GoPage(itemView.getContext(), targetPtr, null, null, null);

                    }


                    // Catalog for the see-all event: "localChannel" with a site code; otherwise
                    // the library's catalog, or, when the library id is empty, the channel type of
                    // the bound section's channel.
                    Observable.create((ObservableOnSubscribe<String>) e -> {

                        if (!TextUtils.isEmpty(siteCode)) {
                            e.onNext("localChannel");
                        } else {
                            String catalogName = "";
                            if(!TextUtils.isEmpty(showMoreData.getLibraryId()))  {
                                catalogName = SdpConfigUtil.getLibCatalog(showMoreData.getLibraryId());
                            } else {
                                catalogName = XstChannelManager.INSTANCE.getChannelType(itemSectionVo.getChannelId(), null);
                            }
                            e.onNext(catalogName);
                        }
                        e.onComplete();
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((catalogName) -> {
                        BuryPointHelper.triggerCollect("edu_Platform_topic_seeAll_click", BizPoint.collectTopicSeeAllClick(itemSectionVo.getId(),
                                itemPageData.getChannelId(), itemData.getTitle(), catalogName, siteCode));
                    }, throwable -> { });
                });
                rvContainer.setAdapter(adapter);
            } else {
                // siteCode is not set again here because it never changes for this binder.
                TopicGroupAdapterX adapter = (TopicGroupAdapterX) rvContainer.getAdapter();
                if (adapter != null) {
                    // The items, window map, section id and channel id are replaced here. The
                    // more-listener reads the holder's currently bound section and page data.
                    adapter.setDataList(dataList);
                    adapter.setSectionId(sectionVo.getId());
                    adapter.setChannelId(data.getChannelId());
                    adapter.setDynamicDataList(windowDataList);
                    // A full refresh is needed because the setters above only swap the data and
                    // never notify.
                    adapter.notifyDataSetChanged();
                }
            }
        }



    }


}
