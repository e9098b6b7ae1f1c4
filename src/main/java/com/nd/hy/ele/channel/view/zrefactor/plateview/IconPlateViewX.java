/*
 * Renders an icon-navigation section as one RecyclerView row: a title, an optional icon, an
 * optional "more" button and a nested RecyclerView of icon entries. onCreateViewHolder inflates
 * the row layout, and the inner ViewHolder fills it through the overridden setters. The "more"
 * button builds a target link from the section's ShowMoreData and hands it to the shared
 * OnGoPageClickListener. It then resolves a catalog name on an IO thread and reports a click event
 * on the main thread. The nested list gets a new RefactorIconViewAdapterX each time data is bound,
 * and tablet layouts get extra spacing between items.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.wighet.LinearRecyclerItemSpacer;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 栏目 图标导航
 */

public class IconPlateViewX extends AbsIconPlateView {

    public IconPlateViewX(OnGoPageClickListener onGoPageClickListener, String channelId, String sdpOrgId, String siteCode, String uiType) {
        super(onGoPageClickListener, channelId, sdpOrgId, siteCode, uiType);
    }

    /**
     * The view is inflated against the parent but not attached (false), because RecyclerView
     * attaches row views itself.
     */
    @Override
    public AbsIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_view_plate_icon_nav,
                parent, false);
        return new ViewHolder(v);
    }

    /**
     * This is an inner class so that it can read the enclosing plate view's listener, UI type, org
     * id, site code and channel id when binding.
     */
    public class ViewHolder extends AbsIconViewHolder {

        private TextView tvTitle;
        private ImageView ivIcon;
        private ImageView ivMore;
        private RecyclerView rvContainer;

        public ViewHolder(View view) {
            super(view, IconPlateViewX.this.mUiType);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
            ivMore = view.findViewById(R.id.iv_more);
            rvContainer = view.findViewById(R.id.rv_container);
        }

        /**
         * The more button is set to GONE whatever visibility is passed in, so only setMoreView can
         * make it visible again.
         */
        @Override
        public void setAllVisibility(int visibility) {
            rvContainer.setVisibility(visibility);
            tvTitle.setVisibility(visibility);
            ivIcon.setVisibility(visibility);
            ivMore.setVisibility(View.GONE);
        }

        @Override
        public void setTitleRightView(SectionDataList sectionDataList) {
        }

        @Override
        public void setMoreView(ChannelSectionVo channelSectionVo) {
            final ShowMoreData showMoreData = channelSectionVo.getSetting().getShowMoreData();
            // The button is hidden when there is no ShowMoreData, when the type is 0, or when the
            // type is 2 (external link) but no mobile URL is set.
            if (showMoreData == null || showMoreData.getShowMoreType() == 0 || (showMoreData.getShowMoreType() == 2 && TextUtils.isEmpty(showMoreData.getMobileUrl()))) {
                ivMore.setVisibility(View.GONE);
            } else {
                ivMore.setVisibility(View.VISIBLE);
                // Nothing happens on click when no page listener was supplied; the URL and the
                // event are both skipped.
                ivMore.setOnClickListener(v -> {
                    if (mOnGoPageClickListener != null) {
                        String url = null;
                        if (showMoreData.getShowMoreType() == 1) {
                            // Type 1 opens the H5 list page, e.g.
                            // host/siteCode/micro/list?channelId=c&sectionId=s&libraryId=l&showType=n.
                            StringBuilder builder = new StringBuilder(SdpConfigUtil.getAreaEduH5Host());
                            builder.append("/");
                            builder.append(siteCode);
                            builder.append("/micro/list");
                            builder.append("?channelId=");
                            builder.append(channelSectionVo.getChannelId());
                            builder.append("&sectionId=");
                            builder.append(channelSectionVo.getId());
                            builder.append("&libraryId=");
                            builder.append(showMoreData.getLibraryId());

                            // Content types are comma-joined in list order, so ["a","b"] becomes
                            // "&contentTypes=a,b"; the parameter is left out entirely when the
                            // list is empty.
                            if (!CollectionUtils.isEmpty(showMoreData.getContentTypes())) {
                                builder.append("&contentTypes=");
                                for (int ii = 0; ii < showMoreData.getContentTypes().size(); ii++) {
                                    if (ii != 0) {
                                        builder.append(",");
                                    }
                                    builder.append(showMoreData.getContentTypes().get(ii));
                                }
                            }
                            // The catalogId parameter is only added when the id is not blank.
                            if (StringUtil.isNotBlank(showMoreData.getCatalogId())) {
                                builder.append("&catalogId=");
                                builder.append(showMoreData.getCatalogId());
                            }
                            builder.append("&showType=");
                            builder.append(showMoreData.getShowType());
                            url = builder.toString();
                        } else if (showMoreData.getShowMoreType() == 2) {
                            url = showMoreData.getMobileUrl();
                        } else if (showMoreData.getShowMoreType() == 3) {

                            // Type 3 opens another channel page in the xstudy UI, sorted by the
                            // configured order type; the org id and site code are appended only
                            // when non-empty.
                            url = "cmp://com.nd.sdp.component.ele-channel/nchannel?channel_id="
                                    + showMoreData.getChannelId()
                                    + "&sort_type=" + showMoreData.getOrderType()
                                    + "&ui_type=xstudy";

                            if (!TextUtils.isEmpty(sdpOrgId)) {
                                url += "&sdp_org_id=" + sdpOrgId;
                            }
                            if (!TextUtils.isEmpty(siteCode)) {
                                url += "&site_code=" + siteCode;
                            }
                        }
                        // Any non-zero type other than 1, 2 or 3 leaves url null, and that null is
                        // still passed to GoPage.
                        mOnGoPageClickListener.GoPage(itemView.getContext(), url, null, null, null);

                        // The catalog is "localChannel" when a site code is set; otherwise it is
                        // looked up from the library id on an IO thread. The event is then sent on
                        // the main thread. The empty error handler means a failed lookup sends no
                        // event and raises no error.
                        io.reactivex.Observable.create(e -> {
                            String catalog = "";
                            if (!TextUtils.isEmpty(siteCode)) {
                                catalog = "localChannel";
                            } else {
                                catalog = SdpConfigUtil.getLibCatalog(showMoreData.getLibraryId());
                            }
                            e.onNext(catalog);
                            e.onComplete();
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(catalog ->
                                BuryPointHelper.triggerCollect("edu_Platform_channelMore_click",
                                        BizPoint.collectMoreClick(channelSectionVo.getSetting().getDisplay().getTitle(), "iconNavigation",
                                                channelSectionVo.getId(), channelSectionVo.getChannelId(), (String) catalog, siteCode)), throwable -> { });
                    }
                });
            }
        }

        /**
         * Title and icon are shown or hidden independently: the title follows showTitle, and the
         * icon is shown only for a non-empty URL.
         */
        @Override
        public void setTitle(boolean showTitle, CharSequence title, String iconUrl) {
            if (showTitle) {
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

        @Override
        public void setRvLayoutManager(RecyclerView.LayoutManager layoutManager) {
            rvContainer.setLayoutManager(layoutManager);
            // The 30dp spacer, with no head or tail space, is added only on tablet layouts
            // (resource flag). The decoration-count check keeps repeated calls on a reused holder
            // from stacking spacers.
            if (itemView.getResources().getBoolean(R.bool.el_channel_pad_flag) && rvContainer.getItemDecorationCount() == 0) {
                LinearRecyclerItemSpacer itemSpacer = new LinearRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 30f));
                itemSpacer.headSpace(0).tailSpace(0);
                rvContainer.addItemDecoration(itemSpacer);
            }
        }

        /**
         * Each call replaces the nested adapter with a new one; count is passed through as the
         * display type, and the tablet style follows the same resource flag.
         */
        @Override
        public void setRvAdapter(List<SectionDataList> sectionDataLists, boolean isHorizontal, int count) {
            RefactorIconViewAdapterX adapter = new RefactorIconViewAdapterX(mOnGoPageClickListener, mUiType, sdpOrgId, siteCode, channelId);
            adapter.setData(sectionDataLists);
            adapter.setIsHorizontal(isHorizontal);
            adapter.setPadStyle(itemView.getResources().getBoolean(R.bool.el_channel_pad_flag));
            adapter.setDisplayType(count);
            rvContainer.setAdapter(adapter);
        }
    }
}
