/*
 * Renders a recommended section of the channel page as a title bar, a "more" link and a nested
 * list of window items, laid out either as one horizontal row or as a grid. Each holder creates
 * its own window adapter once, using the click listener, channel id and title kept by the parent
 * view, and every bind feeds it a trimmed list. Binding accepts only ChanelPageData wrapping a
 * ChannelSectionVo; an empty list or missing mobile display settings hide the whole item. The
 * target of the "more" link is chosen from the section's more URL first, then a channel id, then a
 * library id.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.util.CloudAtlasUtils;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;

import java.util.List;

/**
 * 综合视图推荐模块视图适配器（横向或网格）
 */
public class RecommendedPalteView extends AbsWindowView {

    /**
     * The arguments are passed on to the parent class in a different order: channel id, the two
     * margins, title, UI type, then the listener.
     */
    public RecommendedPalteView(OnGoPageClickListener onGoPageClickListener, String channelId, String channelTitle, String uiType,
                          String marginETop, String marginBBottom) {
        super(channelId,marginETop,marginBBottom,channelTitle, uiType, onGoPageClickListener);
    }

    @Override
    public RecommendedViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_zrefactor_recommend_view, parent, false);
        return new RecommendedViewViewHolder(view);
    }

    public class RecommendedViewViewHolder extends ChannelStickyViewHolder {

        Context mContext;
        TextView mTvTitle;
        TextView mTvMore;
        RecyclerView mRecyclerView;
        RefactorWindowTypeViewAddapter mWindowTypeViewAddapter;
        LinearLayout mLlTitle;
        LinearLayout mLlRvConcent;
        View mSpView;

        public RecommendedViewViewHolder(View view) {
            super(view);
            mRecyclerView = view.findViewById(R.id.rv_channel_icon);
            mContext = mRecyclerView.getContext();
            mLlTitle = view.findViewById(R.id.ll_title);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvMore = view.findViewById(R.id.tv_more);
            mLlRvConcent = view.findViewById(R.id.ll_rv_concent);
            mSpView = view.findViewById(R.id.sp_view);

            mRecyclerView.setFocusableInTouchMode(false);
            // One adapter per holder, reused on every bind; only its settings and data are
            // replaced.
            mWindowTypeViewAddapter = new RefactorWindowTypeViewAddapter(mContext, onGoPageClickListener, channelId,channelTitle);
        }

        @Override
        public void bindViewHolder(int position, Object data) {
            // Data of the wrong type leaves the holder's views as the last bind left them.
            if (data == null) {
                return;
            }
            if (data instanceof ChanelPageData) {
                ChanelPageData pageData = (ChanelPageData) data;
                if (!(pageData.getData() instanceof ChannelSectionVo)) {
                    return;
                }
                ChannelSectionVo channelSectionVo = (ChannelSectionVo) pageData.getData();
                List windowDataList = channelSectionVo.getWindowDataList();
                if (windowDataList == null || windowDataList.size() == 0) {
                    // Every part is hidden, not just the item, so a recycled holder that was
                    // visible before shows nothing.
                    itemView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mLlTitle.setVisibility(View.GONE);
                    mLlRvConcent.setVisibility(View.GONE);
                    mSpView.setVisibility(View.GONE);
                    return;
                }
                // Visibility is restored because this holder may have been hidden by an earlier
                // bind.
                itemView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mLlTitle.setVisibility(View.VISIBLE);
                mLlRvConcent.setVisibility(View.VISIBLE);
                mSpView.setVisibility(View.VISIBLE);

                Setting setting = channelSectionVo.getSetting();
                Display displays = setting.getDisplay();
                // Without display or mobile settings the whole item is collapsed, as for an
                // empty list.
                Display.Mobile mobile = displays == null ? null : displays.getMobile();
                if (mobile == null) {
                    itemView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mLlTitle.setVisibility(View.GONE);
                    mLlRvConcent.setVisibility(View.GONE);
                    mSpView.setVisibility(View.GONE);
                    return;
                }
                // 设置标题显示
                if (setting.getDisplay() != null && setting.getDisplay().getIsTitleShow()) {
                    // The display title is used first, then the data title; if both are blank the
                    // title bar is hidden, and the chosen title, even when blank, is still passed
                    // to the adapter.
                    String title = "";
                    if (setting.getDisplay() != null && StringUtil.isNotBlank(setting.getDisplay().getTitle())) {
                        title = setting.getDisplay().getTitle();
                    }
                    if (StringUtil.isBlank(title)) {
                        Setting.Data dataTitle = setting.getData();
                        if (dataTitle != null && StringUtil.isNotBlank(dataTitle.getTitle())) {
                            title = dataTitle.getTitle();
                        }
                    }
                    if (StringUtil.isNotBlank(title)) {
                        mLlTitle.setVisibility(View.VISIBLE);
                        mTvTitle.setText(title);
                    } else {
                        mLlTitle.setVisibility(View.GONE);
                    }
                    mWindowTypeViewAddapter.setTitle(title);

                } else {
                    mLlTitle.setVisibility(View.GONE);
                }

                // Computed from the full list, before it is trimmed below.
                mWindowTypeViewAddapter.setShowWidth(ChannelUtil.isShowWidth(windowDataList));
                LinearLayoutManager linearLayoutManager;
                // Display type 1 gives one horizontal row capped at displayNum items, so 10 items
                // with displayNum 6 show the first 6; any other type gives a grid.
                if (mobile.getDisplayType() == 1) {
                    if (windowDataList != null && windowDataList.size() > mobile.getDisplayNum()) {
                        windowDataList = windowDataList.subList(0, mobile.getDisplayNum());
                    }
                    linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mWindowTypeViewAddapter.setIsHorizontal(true);

                } else {
                    // For example, 4 columns and 2 rows give a layoutSize of 8, so a list of 12 is
                    // cut to its first 8 and laid out 4 per row.
                    int layoutSize = mobile.getColumnNum() * mobile.getRowNum();
                    if (windowDataList.size() > layoutSize) {
                        windowDataList = windowDataList.subList(0, layoutSize);
                    }
                    linearLayoutManager = new GridLayoutManager(mContext, mobile.getColumnNum());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    mWindowTypeViewAddapter.setIsHorizontal(false);
                }
                // A new layout manager is set on every bind, because the row or grid choice can
                // change between sections.
                mRecyclerView.setLayoutManager(linearLayoutManager);
                // Nested scrolling is turned off so the inner list does not scroll on its own
                // inside the outer page.
                mRecyclerView.setNestedScrollingEnabled(false);

                mWindowTypeViewAddapter.setColums(mobile.getColumnNum());
                mWindowTypeViewAddapter.setData(windowDataList);
                mRecyclerView.setAdapter(mWindowTypeViewAddapter);

                final Setting.Data sdata = setting.getData();

                //跳转到列表
                if (StringUtil.isNotBlank(channelSectionVo.getMoreClickUrl())) {
                    mTvMore.setVisibility(View.VISIBLE);

                    mTvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A URL-based jump passes only the UI type and the URL, with empty
                            // strings and 0 for the channel and library fields.
                            RefactorCommUtils.onMoreClick(mContext, "", 0, "", "", "", "", "", uiType, channelSectionVo.getMoreClickUrl());
                            clickMoreBuryingPoint();
                        }
                    });
                } else if (sdata != null && StringUtil.isNotBlank(sdata.getChannelId())) {

                    mTvMore.setVisibility(View.VISIBLE);

                    mTvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Setting.Data data = sdata;
                            // A channel-based jump passes the channel id, order type, tag id and
                            // name, and title, with empty library and catalog ids and URL.
                            RefactorCommUtils.onMoreClick(mContext, data.getChannelId(), data.getOrderType(), data.getTagId(), data.getTagName(), data.getTitle(), "", "", uiType, "");
                            clickMoreBuryingPoint();
                        }
                    });
                } else if (sdata != null && StringUtil.isNotBlank(sdata.getLibraryId())) {

                    mTvMore.setVisibility(View.VISIBLE);

                    mTvMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Setting.Data data = sdata;
                            // A library-based jump passes the order type, catalog name, title,
                            // library id and catalog id, with empty channel and tag ids and URL.
                            RefactorCommUtils.onMoreClick(mContext, "", data.getOrderType(), "", sdata.getCatalogName(), data.getTitle(), sdata.getLibraryId(), sdata.getCatalogId(), uiType, "");
                            clickMoreBuryingPoint();
                        }
                    });
                } else {
                    mTvMore.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Records a "more" click for the current channel title.
         */
        private void clickMoreBuryingPoint() {
            CloudAtlasUtils.clickCourseMore(channelTitle);
        }
    }
}
