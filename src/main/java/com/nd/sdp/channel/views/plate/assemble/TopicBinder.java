/*
 * Binds a single-topic section into a card with a header (title, icon, optional show-more button),
 * an intro that collapses to two lines, and a vertical list of the section's window data shown
 * through TopicAdapter. onCreateViewHolder inflates the layout, and onBindViewHolder hands each
 * section to ViewHolder.bindData. bindData reads setting, then display, then setting data; display
 * values win and data values fill in when they are empty. Site code and the page-navigation
 * listener come from the outer adapter through getAdapter. The inner RecyclerView is built on the
 * holder's first bind and only refreshed on later binds.
 */
package com.nd.sdp.channel.views.plate.assemble;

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
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.util.XPadAdaptHelper;
import com.nd.hy.ele.channel.view.wighet.LinearRecyclerItemSpacer;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.GoParam;
import com.nd.sdp.channel.utils.TextViewUtils;
import com.nd.sdp.channel.views.plate.adapter.TopicAdapter;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import java.util.List;
import java.util.Map;

/**
 * 话题
 */
public class TopicBinder extends ItemViewBinder<ChannelSectionVoV2, TopicBinder.ViewHolder> {

    /**
     * Inflates the section layout without attaching it to the parent; the holder looks up its
     * child views once, so bindData only sets state.
     */
    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.el_channel_view_plate_top, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ChannelSectionVoV2 item) {
        holder.bindData(item);
    }

    /**
     * Holds the views of one topic section; because RecyclerView recycles holders, every path
     * after the null checks in bindData sets each view's visibility explicitly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvTitle;
        private ImageView ivMore;
        private TextView tvIntro;
        private TextView tvExpand;
        private ImageView ivExpandArrow;
        private RecyclerView rvContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivMore = itemView.findViewById(R.id.iv_more);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            tvExpand = itemView.findViewById(R.id.tv_expand);
            ivExpandArrow = itemView.findViewById(R.id.iv_expand_arrow);
            rvContainer = itemView.findViewById(R.id.rv_container);
        }

        /**
         * Title, icon and tracking all read from the display, so binding stops at the first null
         * among section, setting and display; setting data may be null, and each later block hides
         * its views in that case.
         */
        private void bindData(final ChannelSectionVoV2 section) {
            if (section == null) {
                return;
            }
            Setting setting = section.getSetting();
            if (setting == null) {
                return;
            }
            Display display = setting.getDisplay();
            if (display == null) {
                return;
            }
            Setting.Data data = setting.getData();

            // The display title wins, and the data title only fills in when it is empty. For
            // example, a display title "" and a data title "Weekly" shows "Weekly"; the view is
            // hidden when the flag is off or both titles are empty.
            if (display.getIsTitleShow()) {
                // 标题显示
                String title = display.getTitle();
                if (TextUtils.isEmpty(title) && data != null) {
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
            // Uses the same fallback as the title: the display icon URL first, then the data icon
            // URL; with neither, the icon is hidden instead of loading an empty URL.
            if (TextUtils.isEmpty(iconUrl) && data != null) {
                iconUrl = data.getIconUrl();
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                ivIcon.setVisibility(View.VISIBLE);
                EduPictureLoader.with(itemView.getContext()).load(iconUrl).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            // 查看更多
            String siteCode = TopicBinder.this.getAdapter().getSiteCode();
            if (data == null) {
                ivMore.setVisibility(View.GONE);
            } else {
                final ShowMoreData showMoreData = data.getShowMoreData();
                // The button is hidden with no show-more config, with type 0, or with type 2 and
                // an empty mobile URL; every other type, including 3, shows it.
                if (showMoreData == null || showMoreData.getShowMoreType() == 0 || (showMoreData.getShowMoreType() == 2 && TextUtils.isEmpty(showMoreData.getMobileUrl()))) {
                    ivMore.setVisibility(View.GONE);
                } else {
                    ivMore.setVisibility(View.VISIBLE);
                    ivMore.setOnClickListener(view -> {
                        GoParam goParam = new GoParam();
                        // Type 3 navigates to the channel named in the show-more config; any other
                        // type stays in the section's own channel.
                        goParam.setChannelId(showMoreData.getShowMoreType() == 3 ? showMoreData.getChannelId() : section.getChannelId());
                        goParam.setPlateId(section.getId());
                        goParam.setLibraryId(showMoreData.getLibraryId());
                        goParam.setSortType(showMoreData.getOrderType());
                        goParam.setContentTypes(showMoreData.getContentTypes());
                        goParam.setCatalogId(showMoreData.getCatalogId());
                        goParam.setShowType(showMoreData.getShowType());
                        goParam.setMobileUrl(showMoreData.getMobileUrl());
                        // Tracking takes the raw display title, not the header's data fallback, so
                        // it can be empty while a title is shown.
                        Map<String, String> params = BizPoint.collectMoreClick(display.getTitle(), "topicRecommendation", section.getId(), section.getChannelId(), "", TopicBinder.this.getAdapter().getSiteCode());
                        // Hands the show-more type, this binder's fixed code 5, the navigation
                        // parameters and the tracking map to the outer adapter's listener.
                        TopicBinder.this.getAdapter().getGoPageListener().onMoreClick(showMoreData.getShowMoreType(), 5, goParam, params);
                    });
                }
            }

            // 话题介绍
            if (data != null) {
                String intro = data.getDescription();
                if (TextUtils.isEmpty(intro)) {
                    tvIntro.setVisibility(View.GONE);
                    tvExpand.setVisibility(View.GONE);
                    ivExpandArrow.setVisibility(View.GONE);
                } else {
                    tvIntro.setVisibility(View.VISIBLE);

                    // The cleaned intro is both measured and displayed, so the line check matches
                    // the text that is actually shown.
                    String finalIntro = StringUtil.removeTagP(intro);
                    // The measuring width is the page width less 20dp; the context must be an
                    // Activity, or this cast throws ClassCastException.
                    int pageWidth = XPadAdaptHelper.getPageWidth((Activity) itemView.getContext()) - DimenUtils.dp(20);
                    // True when the intro needs more than two lines at that width; only then are
                    // the expand label and arrow shown.
                    boolean isExpandable = TextViewUtils.checkTextViewExpandable(finalIntro, tvIntro, pageWidth, 2);
                    if (isExpandable) {
                        tvExpand.setVisibility(View.VISIBLE);
                        ivExpandArrow.setVisibility(View.VISIBLE);
                        // Cancelling any running arrow animation and zeroing its rotation resets a
                        // recycled holder to collapsed, since the toggle below reads its state
                        // from that rotation.
                        ivExpandArrow.animate().cancel();
                        ivExpandArrow.setRotation(0);
                        tvIntro.setMaxLines(2);
                        tvExpand.setText(R.string.el_channel_topic_intro_action_expand);

                        tvExpand.setOnClickListener(view -> {
                            // Rotation 0 means collapsed. Expanding lifts the line cap and turns
                            // the arrow by -180; collapsing restores two lines and turns it back
                            // by 180.
                            if (ivExpandArrow.getRotation() == 0) {
                                tvIntro.setMaxLines(Integer.MAX_VALUE);
                                tvExpand.setText(R.string.el_channel_topic_intro_action_collapse);
                                ivExpandArrow.animate().rotationBy(-180);
                            } else {
                                tvIntro.setMaxLines(2);
                                tvExpand.setText(R.string.el_channel_topic_intro_action_expand);
                                ivExpandArrow.animate().rotationBy(180);
                            }
                        });
                        // Tapping the arrow runs the same toggle as tapping the label.
                        ivExpandArrow.setOnClickListener(view -> tvExpand.callOnClick());
                    } else {
                        tvExpand.setVisibility(View.GONE);
                        ivExpandArrow.setVisibility(View.GONE);
                    }

                    // The text is set after the line cap, so the first layout already shows two
                    // lines when the intro is collapsible.
                    tvIntro.setText(finalIntro);
                }
            } else {
                tvIntro.setVisibility(View.GONE);
                tvExpand.setVisibility(View.GONE);
                ivExpandArrow.setVisibility(View.GONE);
            }

            // 话题
            List<WindowData> dataList = section.getWindowDataList();
            // A missing layout manager marks this holder's first bind. The list, its 12dp spacing
            // between items (none before the first or after the last) and its adapter are created
            // once and kept for later binds.
            if (rvContainer.getLayoutManager() == null) {
                rvContainer.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                LinearRecyclerItemSpacer linearRecyclerItemSpacer = new LinearRecyclerItemSpacer(
                        DensityUtil.dip2px(itemView.getContext(), 12));
                linearRecyclerItemSpacer.headSpace(0).tailSpace(0);
                rvContainer.addItemDecoration(linearRecyclerItemSpacer);
                // The inner adapter gets the outer adapter's navigation listener, so item taps go
                // to the same handler as the show-more button.
                TopicAdapter topicAdapter = new TopicAdapter(TopicBinder.this.getAdapter().getGoPageListener());
                topicAdapter.setDataList(dataList);
                topicAdapter.setChannelId(section.getChannelId());
                topicAdapter.setSiteCode(siteCode);
                topicAdapter.setSectionTitle(display.getTitle());
                topicAdapter.setSectionId(section.getId());
                rvContainer.setAdapter(topicAdapter);
            } else {
                // The inner adapter is reused; its list and section metadata are refreshed here.
                TopicAdapter adapter = (TopicAdapter) rvContainer.getAdapter();
                // If no adapter is attached, the refresh is skipped.
                if (adapter != null) {
                    adapter.setDataList(dataList);
                    adapter.setChannelId(section.getChannelId());
                    adapter.setSiteCode(siteCode);
                    adapter.setSectionTitle(display.getTitle());
                    adapter.setSectionId(section.getId());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
