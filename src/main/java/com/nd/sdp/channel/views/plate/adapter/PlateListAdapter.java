/*
 * Turns a list of channel sections into the flat row list of a two-column RecyclerView, and keeps
 * the resource-library rows inside it up to date. setPlateData maps each section to a view type
 * and rebuilds dataList. It also records three kinds of position: banner rows, the library tag row
 * and the index where library resource rows begin. setLibTagData, addLibListData and
 * instructBannerAutoPlay edit rows at those recorded positions, so they only make sense after
 * setPlateData has run. The Builder fills the context fields (channel, site, listeners, fragment
 * manager, disposer) that bound views read back through the getters.
 */
package com.nd.sdp.channel.views.plate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.sdp.channel.model.bo.PlateWrapper;
import com.nd.sdp.channel.utils.FragmentExpandUtils;
import com.nd.sdp.channel.utils.PlateProviderUtil;
import com.nd.sdp.channel.views.plate.GoPageListener;
import com.nd.sdp.channel.views.plate.LibTagUpdateListener;
import com.nd.sdp.channel.views.plate.assemble.BinderConfig;
import com.nd.sdp.channel.views.plate.assemble.PlateBinderConfig;
import com.nd.sdp.channel.widgets.PlateLibGridSpacer;
import com.nd.sdp.channel.widgets.StickyItemDecoration;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.DimenUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能: 通道页楼层列表Adapter
 */
public class PlateListAdapter extends MultipleTypeAdapter<PlateWrapper> {

    //轮播图在数组中的位置，用于暂停轮播
    private List<Integer> bannerIndexList = new ArrayList<>();
    //资源库标签在数组中的位置
    private int libTagPosition = -1;
    //资源列表开始位置（包括）
    private int libListStart = -1;

    private String channelId;
    private String uiType;
    private String sdpOrgId;
    private String siteCode;
    private GoPageListener goPageListener;

    private ChannelSectionVoV2 libPlateData;

    private FragmentManager fragmentManager;
    //资源库标签列表需要
    private LibTagUpdateListener tagUpdateListener;
    private int libDisplayType;
    private String libraryId;
    private CompositeDisposable rxDisposer;

    /**
     * Used by Builder.build; when the adapter is created directly, all the context fields stay
     * null.
     */
    public PlateListAdapter(BinderConfig binderConfig) {
        super(binderConfig);
    }

    /**
     * Sets up a two-column grid where only grid resource rows (type 9) take one column, so two of
     * them share a line and every other row spans the full width. The span lookup reads dataList
     * at layout time, so it follows whatever setPlateData and addLibListData have put there.
     */
    public void bindRecyclerView(Context context, RecyclerView recyclerView, ViewGroup container) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //网格资源项占一列，其余占满两列
                return dataList.get(position).getItemType() == 9 ? 1 : 2;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new PlateLibGridSpacer(DimenUtils.dp2px(12), DimenUtils.dp2px(16)));
        // Rows of type 7, the library tag row, get a sticky decoration tinted with the white
        // primary color and shown in the given container.
        recyclerView.addItemDecoration(new StickyItemDecoration.Builder()
                .itemType(7)
                .tintStickyItemBackground(context.getResources().getColor(R.color.el_channel_white_primary))
                .showInContainer(container)
                .build());
        recyclerView.setAdapter(this);
    }

    //区分接口 虚拟楼层插件 / 自定义楼层插件 / 自定义楼层内容块资源插件
    public void setPlateData(List<ChannelSectionVoV2> results) {
        // Custom and injected plates take view types from a shared static counter that starts at
        // 1000, so each rebuild numbers them 1000, 1001, 1002 and so on again.
        PlateWrapper.expandTypeIncrease = 1000;
        // The rows and every recorded position are cleared together; -1 marks that there is no
        // library tag row and no library list.
        dataList.clear();
        bannerIndexList.clear();
        libTagPosition = -1;
        libListStart = -1;
        for (ChannelSectionVoV2 section : results) {
            int sqType = (int) section.getType();

            // Sections whose server type has no entry in typeProtocol are dropped.
            Integer i = PlateWrapper.typeProtocol.get(sqType);
            if (i == null) {
                continue;
            }

            int type = i;
            // Injected plates and type 1000 plates each draw a fresh type, e.g. the first becomes
            // 1000 and the second 1001, so no two of them share a view type within one build.
            if (PlateProviderUtil.checkPlateInjection(sqType)) {
                type = PlateWrapper.expandTypeIncrease++;
            } else if (type == 2 && section.getSetting() != null
                    && section.getSetting().getDisplay() != null
                    && section.getSetting().getDisplay().getDisplayStyle() == 2) {//消息类楼层
                // A type 2 section whose display style is 2 is shown as type 3.
                type = 3;
            } else if (type == 1000) {//自定义（需要给js处理的楼层）
                type = PlateWrapper.expandTypeIncrease++;
            } else if (type == 1) {//轮播图类楼层 记录位置 用于取消轮播用
                // The index is the position this section's row takes if it passes the binder check
                // below; instructBannerAutoPlay rechecks the view type before using it.
                bannerIndexList.add(dataList.size());
            } else if (type == 7) {
                // When several sections are type 7, the last one is kept.
                libPlateData = section;
                if (section.getSetting() != null
                        && section.getSetting().getDisplay() != null
                        && section.getSetting().getData() != null) {
                    // showType 1 later selects grid rows (type 9) in addLibListData; any other
                    // value selects list rows (type 8).
                    libDisplayType = (int) section.getSetting().getDisplay().getShowType();
                    //没有标签栏，只有列表
                    if ((!section.getSetting().getDisplay().getIsTitleShow() || TextUtils.isEmpty(section.getSetting().getDisplay().getTitle()))
                            && TextUtils.isEmpty(section.getSetting().getDisplay().getIconUrl())
                            && TextUtils.isEmpty(section.getSetting().getData().getIconUrl())
                            && !section.getSetting().getDisplay().getIs_catalog_show()) {
                        // With no visible title, no icon and no catalog, no tag row is added and
                        // library rows start at the current end, e.g. after 4 rows libListStart is
                        // 4.
                        libListStart = dataList.size();
                        //跳过标签栏的添加
                        continue;
                    }
                    // The tag row takes the next index and resource rows follow it, e.g. tag at 4
                    // and list from 5; setLibTagData checks the row's type before relying on this
                    // index.
                    libTagPosition = dataList.size();
                    libListStart = libTagPosition + 1;
                }
            }

            //根据注册的类型检测是否需要显示
            if (!(((PlateBinderConfig) binderConfig).binderMap.containsKey(Math.min(type
                    , 1000)))) {
                // Types from 1000 up are all looked up under key 1000, so one registered binder
                // covers every custom plate, e.g. type 1002 is checked as 1000.
                continue;
            }

            PlateWrapper plateWrapper = new PlateWrapper(type, section);
            dataList.add(plateWrapper);
        }

        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Does nothing unless setPlateData recorded a tag row and the row at that index is type 7.
     */
    public void setLibTagData(TagVo tagListData, LinkedHashMap<String, TagVo> selectedTags) {
        if (libTagPosition == -1) {
            return;
        }
        PlateWrapper tagWrapper = dataList.get(libTagPosition);
        if (tagWrapper.getItemType() != 7) {
            return;
        }
        ChannelSectionVoV2 section = (ChannelSectionVoV2) tagWrapper.getData();
        // The tag data is stored on the section object held by the row, and then only that row is
        // rebound.
        section.setTagVo(tagListData);
        // A copy of the map is stored only when selectedTags has entries; with null or empty input
        // the section keeps its earlier selection.
        if (!CollectionUtils.isEmpty(selectedTags)) {
            section.setSelectTagMap(new LinkedHashMap<>(selectedTags));
        }
        notifyItemChanged(libTagPosition);
    }

    /**
     * Writes library resource rows between libListStart and the last row, which is treated as the
     * load-more row (type 999) once one exists. With needRefresh the old resource rows are
     * replaced; without it the new rows are added before the last row. The empty flag is read only
     * when the load-more row is created, and it picks the state none or init.
     */
    public void addLibListData(List<ChannelResItem> resListData, boolean needRefresh, boolean empty) {
        if (libListStart == -1) {
            return;
        }
        int type;
        switch (libDisplayType) {
            case 1:
                //网格展示
                type = 9;
                break;
            default:
                //列表展示
                type = 8;
                break;
        }
        //刷新且List结果在loadmore按钮之前
        if (needRefresh && libListStart < dataList.size() - 1) {
            // Rows from libListStart up to, but not including, the last row are the old results,
            // e.g. 10 rows with libListStart 5 gives 4 old rows at 5 to 8.
            int oldSize = dataList.size() - 1 - libListStart;
            dataList.subList(libListStart, dataList.size() - 1).clear();
            List<PlateWrapper> newList = new ArrayList<>();
            for (ChannelResItem entity : resListData) {
                PlateWrapper commonWrapper = new PlateWrapper(type, entity);
                newList.add(commonWrapper);
            }
            dataList.addAll(libListStart, newList);
            int changeCount = resListData.size() - oldSize;
            // The notifications cover the overlap plus the size difference, e.g. 4 old and 6 new
            // rows give changed(5, 4) and inserted(9, 2), while 4 old and 1 new give removed(6, 3)
            // and changed(5, 1).
            if (changeCount > 0) {
                notifyItemRangeChanged(libListStart, oldSize);
                notifyItemRangeInserted(libListStart + oldSize, changeCount);
            } else if (changeCount < 0) {
                notifyItemRangeRemoved(libListStart + resListData.size(), -changeCount);
                notifyItemRangeChanged(libListStart, resListData.size());
            } else {
                notifyItemRangeChanged(libListStart, resListData.size());
            }

            return;
        }

        // By default new rows go just before the last row, the load-more row.
        int start = dataList.size() - 1;
        int count = resListData.size();
        boolean addNow = false;
        //刷新且列表尚无内容时，需要在末尾补上加载更多项
        if (needRefresh && libListStart == dataList.size()) {
            // On a refresh with nothing at or after libListStart, no load-more row exists yet, so
            // rows go at the end and the count includes the load-more row added below. For
            // example, 5 rows, libListStart 5 and 3 results insert 4 rows at positions 5 to 8.
            addNow = true;
            start++;
            count++;
        }
        List<PlateWrapper> newList = new ArrayList<>();
        for (ChannelResItem entity : resListData) {
            PlateWrapper commonWrapper = new PlateWrapper(type, entity);
            newList.add(commonWrapper);
        }
        dataList.addAll(start, newList);
        if (addNow) {
            //加载更多项
            dataList.add(new PlateWrapper(999, empty ? "none" : "init"));
        }
        notifyItemRangeInserted(start, count);
    }

    public PlateWrapper getData(int position) {
        return dataList.get(position);
    }

    //刷新自定义楼层
    public void notifyExpandRefresh() {
        // Only custom rows, whose types start at 1000, are refreshed; each gets its section's data
        // setting and id, and sections without a setting or data are skipped.
        for (PlateWrapper commonPlateWrapper : dataList) {
            if (commonPlateWrapper.getItemType() < 1000) {
                continue;
            }
            ChannelSectionVoV2 section = (ChannelSectionVoV2) commonPlateWrapper.getData();
            if (section.getSetting() == null || section.getSetting().getData() == null) {
                continue;
            }
            FragmentExpandUtils.expandRefreshBySdata(section.getSetting().getData(), section.getId());
        }
    }

    //控制轮播图现在是否播放
    public void instructBannerAutoPlay(boolean stop) {
        for (Integer index : bannerIndexList) {
            // An index is used only while the view type there is 1; stop_play or start_play is
            // passed as the change payload to that row's binding.
            if (getItemViewType(index) == 1) {
                notifyItemChanged(index, stop ? "stop_play" : "start_play");
            }
        }
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * These private setters are called only from Builder.build.
     */
    private void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUiType() {
        return uiType;
    }

    private void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getSdpOrgId() {
        return sdpOrgId;
    }

    private void setSdpOrgId(String sdpOrgId) {
        this.sdpOrgId = sdpOrgId;
    }

    public String getSiteCode() {
        return siteCode;
    }

    private void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public GoPageListener getGoPageListener() {
        return goPageListener;
    }

    private void setGoPageListener(GoPageListener goPageListener) {
        this.goPageListener = goPageListener;
    }

    public int getLibTagPosition() {
        return libTagPosition;
    }

    public int getLibListStart() {
        return libListStart;
    }

    public ChannelSectionVoV2 getLibPlateData() {
        return libPlateData;
    }

    /**
     * True once setPlateData has recorded a start index for library rows, whether or not a tag row
     * was added.
     */
    public boolean enableLoadMore() {
        return libListStart > -1;
    }

    public LibTagUpdateListener getTagUpdateListener() {
        return tagUpdateListener;
    }

    public void setTagUpdateListener(LibTagUpdateListener tagUpdateListener) {
        this.tagUpdateListener = tagUpdateListener;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public CompositeDisposable getRxDisposer() {
        return rxDisposer;
    }

    private void setRxDisposer(CompositeDisposable rxDisposer) {
        this.rxDisposer = rxDisposer;
    }

    /**
     * Collects the context values in any order; build copies them into a new adapter and leaves
     * null any value that was not set.
     */
    public static class Builder {

        private final BinderConfig binderConfig;
        private String channelId;
        private String uiType;
        private String sdpOrgId;
        private String siteCode;
        private GoPageListener goPageListener;
        private FragmentManager fragmentManager;
        private LibTagUpdateListener tagUpdateListener;
        private CompositeDisposable rxDisposer;

        public Builder(BinderConfig binderConfig) {
            this.binderConfig = binderConfig;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setUiType(String uiType) {
            this.uiType = uiType;
            return this;
        }

        public Builder setSdpOrgId(String sdpOrgId) {
            this.sdpOrgId = sdpOrgId;
            return this;
        }

        public Builder setSiteCode(String siteCode) {
            this.siteCode = siteCode;
            return this;
        }

        public Builder setGoPageListener(GoPageListener goPageListener) {
            this.goPageListener = goPageListener;
            return this;
        }

        public Builder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public Builder setTagUpdateListener(LibTagUpdateListener tagUpdateListener) {
            this.tagUpdateListener = tagUpdateListener;
            return this;
        }

        public Builder setRxDisposer(CompositeDisposable rxDisposer) {
            this.rxDisposer = rxDisposer;
            return this;
        }

        public PlateListAdapter build() {
            PlateListAdapter adapter = new PlateListAdapter(binderConfig);

            adapter.setChannelId(channelId);
            adapter.setUiType(uiType);
            adapter.setSdpOrgId(sdpOrgId);
            adapter.setSiteCode(siteCode);
            adapter.setGoPageListener(goPageListener);
            adapter.setFragmentManager(fragmentManager);
            adapter.setTagUpdateListener(tagUpdateListener);
            adapter.setRxDisposer(rxDisposer);
            return adapter;
        }
    }
}
