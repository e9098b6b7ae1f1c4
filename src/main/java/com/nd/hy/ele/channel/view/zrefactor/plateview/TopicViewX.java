/*
 * Renders one topic section of a channel page as a sticky-list item: a header with an optional
 * icon, a title and a "more" button, a collapsible description, and a vertical list of window
 * items handed to a TopicAdapterX. The constructor stores the page listener, org id and site code
 * once. bindViewHolder reads the section's Setting and Display, and returns early without touching
 * the views if the data, setting or display is null. Tapping "more" builds a route from the
 * show-more type and passes it to the page listener, then resolves a catalog on an IO thread and
 * reports a click event on the main thread.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.nd.hy.ele.channel.util.XPadAdaptHelper;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.wighet.LinearRecyclerItemSpacer;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.utils.TextViewUtils;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 主题
 */

public class TopicViewX implements ChannelStickyViewBinder<TopicViewX.ViewHolder> {
    /**
     * Receives the route built when the "more" button is tapped; when it is null the tap still
     * records the analytics event but opens nothing.
     */
    private OnGoPageClickListener onGoPageClickListener;
    /**
     * Site code: a path segment of the type-1 route, an optional parameter of the type-3 route,
     * the switch that makes the analytics catalog "localChannel", and a value passed on to the
     * inner adapter.
     */
    private String siteCode;
    /**
     * Appended as sdp_org_id to the type-3 route, and only when it is non-empty.
     */
    private String sdpOrgId;
    public static final int TopicViewXId = 21;

    public TopicViewX(OnGoPageClickListener onGoPageClickListener, String sdpOrgId, String siteCode) {
        this.onGoPageClickListener = onGoPageClickListener;
        this.sdpOrgId = sdpOrgId;
        this.siteCode = siteCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflates the plate layout without attaching it, leaving the RecyclerView to add it to
        // the parent.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.el_channel_view_plate_top, parent, false));
    }

    @Override
    public long getHeaderId() {
        // Returns -1 as the header id; with the null header holder below, this binder supplies no
        // header view of its own.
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
        private TextView tvIntro, tvExpand;
        private ImageView ivExpandArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivMore = itemView.findViewById(R.id.iv_more);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            tvExpand = itemView.findViewById(R.id.tv_expand);
            ivExpandArrow = itemView.findViewById(R.id.iv_expand_arrow);
            rvContainer = itemView.findViewById(R.id.rv_container);
        }

        @Override
        public void bindViewHolder(int pos, ChanelPageData<ChannelSectionVo> chanelPageData) {
            // These early returns leave whatever the recycled holder last showed, since no view is
            // reset before them.
            ChannelSectionVo channelSectionVo = chanelPageData.getData();
            if (null == channelSectionVo) {
                return;
            }
            Setting setting = channelSectionVo.getSetting();
            if (setting == null) {
                return;
            }
            final Display display = setting.getDisplay();
            if (null == display) {
                return;
            }
            // May be null; each later use checks it, and a null value hides the more button and
            // the description.
            Setting.Data settingData = setting.getData();
            if (display.getIsTitleShow()) {
                String title = display.getTitle();
                // A blank display title falls back to the data title, e.g. display title "" and
                // data title "Math" shows "Math"; if both are blank the title view is hidden.
                if (StringUtil.isBlank(title) && setting.getData() != null) {
                    title = setting.getData().getTitle();
                }
                if (StringUtil.isNotBlank(title)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // The icon is shown only for a non-empty URL, so an empty string hides it just as null
            // does.
            if (!TextUtils.isEmpty(display.getIconUrl())) {
                ivIcon.setVisibility(View.VISIBLE);
                EduPictureLoader.with(itemView.getContext()).load(display.getIconUrl()).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            // Assigned only in the else branch, which is also the only place where the click
            // lambda that captures it is created.
            final ShowMoreData showMoreData;
            if (settingData == null) {
                ivMore.setVisibility(View.GONE);
            } else {
                showMoreData = settingData.getShowMoreData();
                // 0: 不显示更多；2: 跳转地址，需有移动端地址
                if (showMoreData == null || showMoreData.getShowMoreType() == 0
                        || (showMoreData.getShowMoreType() == 2 && TextUtils.isEmpty(showMoreData.getMobileUrl()))) {
                    ivMore.setVisibility(View.GONE);
                } else {
                    ivMore.setVisibility(View.VISIBLE);
                    // Registered on every bind, replacing the previous listener, so the lambda
                    // always sees this bind's section and show-more data.
                    ivMore.setOnClickListener(view -> {
                        if (onGoPageClickListener != null) {
                            String route = null;
                            // Type 1 opens an H5 list page, type 2 the configured mobile URL and
                            // type 3 a component channel page; any other non-zero type leaves
                            // route null and still calls GoPage with it.
                            if (showMoreData.getShowMoreType() == 1) {
                                // Example:
                                // host/site/micro/list?channelId=c&sectionId=s&libraryId=l&contentTypes=a,b&catalogId=k&showType=t.
                                // The contentTypes and catalogId parts appear only when present.
                                StringBuilder sb = new StringBuilder();
                                sb.append(SdpConfigUtil.getAreaEduH5Host());
                                sb.append("/");
                                sb.append(siteCode);
                                sb.append("/micro/list");
                                sb.append("?channelId=");
                                sb.append(channelSectionVo.getChannelId());
                                sb.append("&sectionId=");
                                sb.append(channelSectionVo.getId());
                                sb.append("&libraryId=");
                                sb.append(showMoreData.getLibraryId());
                                if (!CollectionUtils.isEmpty(showMoreData.getContentTypes())) {
                                    sb.append("&contentTypes=");
                                    // Joins content types with commas and no trailing separator,
                                    // e.g. [video, doc] becomes contentTypes=video,doc.
                                    for (int i = 0; i < showMoreData.getContentTypes().size(); i++) {
                                        if (i != 0) {
                                            sb.append(",");
                                        }
                                        sb.append(showMoreData.getContentTypes().get(i));
                                    }
                                }
                                if (StringUtil.isNotBlank(showMoreData.getCatalogId())) {
                                    sb.append("&catalogId=");
                                    sb.append(showMoreData.getCatalogId());
                                }
                                sb.append("&showType=");
                                sb.append(showMoreData.getShowType());
                                route = sb.toString();
                            } else if (showMoreData.getShowMoreType() == 2) {
                                route = showMoreData.getMobileUrl();
                            } else if (showMoreData.getShowMoreType() == 3) {
                                // E.g. channelId "c", orderType 1, empty sdpOrgId and siteCode "s"
                                // give
                                // ...nchannel?channel_id=c&sort_type=1&ui_type=xstudy&site_code=s.
                                route = "cmp://com.nd.sdp.component.ele-channel/nchannel?channel_id=" + showMoreData.getChannelId() + "&sort_type=" + showMoreData.getOrderType() + "&ui_type=xstudy";
                                // sdp_org_id 和 site_code 存在时才追加
                                if (!TextUtils.isEmpty(sdpOrgId)) {
                                    route = route + "&sdp_org_id=" + sdpOrgId;
                                }
                                if (!TextUtils.isEmpty(siteCode)) {
                                    route = route + "&site_code=" + siteCode;
                                }
                            }
                            // Navigation happens before the catalog lookup below, so it never
                            // waits on that query.
                            onGoPageClickListener.GoPage(itemView.getContext(), route, null, null, null);
                        }

                        // Emits one catalog value and completes: "localChannel" when a site code
                        // is set, otherwise the catalog from getLibCatalog for the library,
                        // computed on the IO thread where subscribeOn places it.
                        Observable<String> catalogObservable = Observable.create(
                                emitter -> {
                                    if (!TextUtils.isEmpty(siteCode)) {
                                        emitter.onNext("localChannel");
                                    } else {
                                        emitter.onNext(SdpConfigUtil.getLibCatalog(showMoreData.getLibraryId()));
                                    }
                                    emitter.onComplete();
                                });

                        // The event is sent on the main thread with the display title, not the
                        // fallback title; lookup errors are swallowed, so a failure only drops the
                        // event.
                        catalogObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                            //打点 edu_Platform_channelMore_click
                            BuryPointHelper.triggerCollect("edu_Platform_channelMore_click",
                                    BizPoint.collectMoreClick(display.getTitle(), "topicRecommendation",
                                            channelSectionVo.getId(), chanelPageData.getChannelId()
                                            , s, siteCode));

                        }, throwable -> { });

                    });
                }

            }


            if (settingData != null) {
                String intro = settingData.getDescription();
                if (StringUtil.isBlank(intro)) {
                    tvIntro.setVisibility(View.GONE);
                    tvExpand.setVisibility(View.GONE);
                    ivExpandArrow.setVisibility(View.GONE);
                } else {
                    tvIntro.setVisibility(View.VISIBLE);
                    // Strips p tags before measuring, so the expandability check uses the same
                    // text that is then displayed.
                    intro = StringUtil.removeTagP(intro);
                    // Measures against the page width minus 20dp; the item's context must be an
                    // Activity, or the cast throws ClassCastException.
                    int width = XPadAdaptHelper.getPageWidth((Activity) itemView.getContext()) - DimenUtils.dp(20.0F);
                    // True when the text needs more than two lines at that width; only then are
                    // the toggle text and the arrow shown.
                    boolean isExpandable = TextViewUtils.checkTextViewExpandable(intro, tvIntro, width, 2);
                    if (isExpandable) {
                        tvExpand.setVisibility(View.VISIBLE);
                        ivExpandArrow.setVisibility(View.VISIBLE);
                        tvIntro.setMaxLines(2);
                        tvExpand.setText(R.string.el_channel_topic_intro_action_expand);
                        // Cancels any running arrow animation and resets the rotation so a
                        // recycled holder starts collapsed; otherwise an animation from an earlier
                        // bind could end at -180 and invert the toggle.
                        ivExpandArrow.animate().cancel();
                        ivExpandArrow.setRotation(0f);
                        tvExpand.setOnClickListener(v -> {
                            // The arrow's rotation is the toggle state: exactly 0 means collapsed,
                            // so any other value, including an angle mid-animation, is treated as
                            // expanded and collapses the text.
                            if (ivExpandArrow.getRotation() == 0f) {
                                tvIntro.setMaxLines(Integer.MAX_VALUE);
                                tvExpand.setText(R.string.el_channel_topic_intro_action_collapse);
                                ivExpandArrow.animate().rotation(-180f);
                            } else {
                                tvIntro.setMaxLines(2);
                                tvExpand.setText(R.string.el_channel_topic_intro_action_expand);
                                ivExpandArrow.animate().rotation(0f);
                            }
                        });
                        // Forwards arrow taps to the text toggle, so both controls share one
                        // state.
                        ivExpandArrow.setOnClickListener(v -> {
                            tvExpand.callOnClick();
                        });
                    } else {
                        tvExpand.setVisibility(View.GONE);
                        ivExpandArrow.setVisibility(View.GONE);
                    }
                    tvIntro.setText(intro);
                }

            } else {
                tvIntro.setVisibility(View.GONE);
                tvExpand.setVisibility(View.GONE);
                ivExpandArrow.setVisibility(View.GONE);
            }
            List<WindowData> windowDatas = channelSectionVo.getWindowDataList();
            // The layout manager, spacer and adapter are created only on the holder's first bind.
            // Adding a decoration on every bind would stack the spacing. Later binds replace the
            // item list and refresh site code, title, section and channel.
            if ((rvContainer.getLayoutManager()) == null) {
                rvContainer.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                // Items are spaced 12dp apart, converted to pixels for this context.
                LinearRecyclerItemSpacer linearRecyclerItemSpacer =
                        new LinearRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 12.0F));
                linearRecyclerItemSpacer.headSpace(0f).tailSpace(0f);
                rvContainer.addItemDecoration(linearRecyclerItemSpacer);
                TopicAdapterX topicAdapter = new TopicAdapterX();
                topicAdapter.setDataList(windowDatas);
                topicAdapter.setSiteCode(siteCode);
                topicAdapter.setSectionTitle(display.getTitle());
                topicAdapter.setSectionId(channelSectionVo.getId());
                topicAdapter.setChannelId(chanelPageData.getChannelId());
                rvContainer.setAdapter(topicAdapter);
            } else {
                // The cast relies on the first bind having installed a TopicAdapterX on this
                // holder's list.
                TopicAdapterX topicAdapterX = (TopicAdapterX) rvContainer.getAdapter();
                if (topicAdapterX != null) {
                    topicAdapterX.setDataList(windowDatas);
                    topicAdapterX.setSiteCode(siteCode);
                    topicAdapterX.setSectionTitle(display.getTitle());
                    topicAdapterX.setSectionId(channelSectionVo.getId());
                    topicAdapterX.setChannelId(chanelPageData.getChannelId());
                    // A full refresh is needed because the item list is replaced as a whole.
                    topicAdapterX.notifyDataSetChanged();
                }
            }
        }
    }
}
