/*
 * Renders one library section in the sticky channel list: an optional title and icon, a
 * multi-level tag filter, and the section's resources as a two-column grid or a divided list. The
 * binder keeps one selection map, from parent tag id to the chosen child, shared by every holder
 * it creates. bindViewHolder fills that map with the first child at each level when it is empty,
 * then turns it into TagLevel rows for LibraryTagLevelAdapter. When a level changes, the map is
 * rebuilt from that adapter, handed to TagSelectUpdate and reported as a label click. Child
 * adapters are created on the first bind and reused with new data afterwards.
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
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.TagLevel;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.util.BuryPointUtils;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.main.TagSelectUpdate;
import com.nd.hy.ele.channel.view.wighet.GridRecyclerItemSpacer;
import com.nd.hy.ele.channel.view.wighet.LinearRecyclerItemSpacer;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibraryListView implements ChannelStickyViewBinder {

    public static final int LibraryListViewId =9;
    /**
     *  模块所选标签
     *   key：父标签ID
     *   value：该父标签下所选的子标签
     */
    private HashMap<String,ArrayList<TagVo>> selectTag = new HashMap<>();

    /**
     * Optional receiver of the selection map after each level change; when null the notification
     * is skipped.
     */
    private TagSelectUpdate tagSelectUpdate;
    /**
     * Fixed at construction. A non-empty value marks a local site, is passed to new content
     * adapters, and makes label clicks report "localChannel" without a catalog lookup.
     */
    private String siteCode;

    public LibraryListView(String siteCode) {
        this.siteCode = siteCode;
    }

    @Override
    public ChannelStickyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.el_channel_list_x_library_module, parent, false));
    }

    /**
     * This section has no sticky header: a null header holder and header id -1.
     */
    @Override
    public ChannelStickyViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public long getHeaderId() {
        return -1;
    }

    /**
     * Emptying the map makes the next bind select the first child at every level again.
     */
    public void clearSelectTag(){
        selectTag.clear();
    }

    /**
     * One holder per section row. The layout managers and adapters of its two nested lists stay on
     * the holder, so later binds only swap data.
     */
    class ViewHolder extends ChannelStickyViewHolder<ChanelPageData<ChannelSectionVo>> {

        private ImageView ivIcon;
        private TextView tvTitle;
        private RecyclerView rvLevelTag;
        private RecyclerView rvContent;
        /**
         * Section from the latest complete bind; the tag listener reads it at click time, so a
         * reused holder reports the section it currently shows.
         */
        private ChannelSectionVo boundSection;

        public ViewHolder(View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rvLevelTag = itemView.findViewById(R.id.rv_level_tag);
            rvContent = itemView.findViewById(R.id.rv_content);
        }

        @Override
        public void bindViewHolder(int pos, ChanelPageData<ChannelSectionVo> model) {

            final ChannelSectionVo channelSectionVo = model.getData();
            // Missing data, setting or display returns before any view is touched, leaving
            // whatever the holder showed before.
            if (channelSectionVo == null) return;

            Setting setting = channelSectionVo.getSetting();
            if (setting == null) return;

            Display display = setting.getDisplay();
            if (display == null) return;
            boundSection = channelSectionVo;

            //标题
            if (display.getIsTitleShow()) {
                // A blank display title falls back to the setting data's title; if both are blank
                // the title view is hidden.
                String title = display.getTitle();
                if (StringUtil.isBlank(title) && setting.getData() != null) {
                    title =  setting.getData().getTitle();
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


            if (!TextUtils.isEmpty(display.getIconUrl())) {
                ivIcon.setVisibility(View.VISIBLE);
                EduPictureLoader.with(itemView.getContext()).load(display.getIconUrl()).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            //标签过滤
            TagVo tagVo = model.getTagVo();
            // The filter is shown only when the root tag has children; otherwise the tag list is
            // hidden.
            if (tagVo != null  && !CollectionUtils.isEmpty(tagVo.getChildren())){
                rvLevelTag.setVisibility(View.VISIBLE);

                // Example: root R with children [A, B], where A has children [C, D], yields
                // {R:[A], A:[C]}. The walk follows first children until it reaches a tag with
                // none.
                if (selectTag.isEmpty()){ //初始化所选标签，所选标签列表是空时，给每个一级列表默认选中一个标签
                    TagVo tag = tagVo;

                    while (!CollectionUtils.isEmpty(tag.getChildren())){
                        ArrayList<TagVo> tagVos = new ArrayList<>();
                        TagVo child = tag.getChildren().get(0);
                        tagVos.add(child);
                        selectTag.put(tag.getId(),tagVos);
                        tag = child;
                    }


                }

                // Builds one TagLevel per level, walking from the root through the stored
                // selection until a tag has no entry. indexOf uses TagVo equality. A selection not
                // found among the children shows index 0, but the walk still continues from the
                // stored selection.
                List<TagLevel> tagLevels = new ArrayList<>();
                TagVo tag = tagVo;
                TagVo selectedTag = null;
                while (!CollectionUtils.isEmpty(LibraryListView.this.selectTag.get(tag.getId()))){
                    selectedTag = LibraryListView.this.selectTag.get(tag.getId()).get(0);
                    TagLevel tagLevel = new TagLevel();
                    int index = tag.getChildren().indexOf(selectedTag);
                    if (index == -1){
                        index = 0;
                    }
                    tagLevel.setSelectIndex(index);
                    tagLevel.setLevelName(tag.getNextLevelName());
                    tagLevel.setTagList(tag.getChildren());
                    tagLevels.add(tagLevel);
                    tag = selectedTag;
                }

                // A null layout manager means this holder's tag list has not been set up. The
                // spacer and adapter are added only here; later binds take the else branch and
                // only refresh the levels.
                if (rvLevelTag.getLayoutManager() == null){
                    rvLevelTag.setLayoutManager(new LinearLayoutManager(itemView.getContext()));


                    LinearRecyclerItemSpacer itemSpacer = new LinearRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(),16));
                    itemSpacer.headSpace(0).tailSpace(0);
                    rvLevelTag.addItemDecoration(itemSpacer);

                    LibraryTagLevelAdapter levelAdapter = new LibraryTagLevelAdapter();
                    levelAdapter.setDataList(tagLevels);
                    levelAdapter.setListener(new LibraryTagLevelAdapter.TagLevelSelectListener() {
                        @Override
                        public void onTagLevelSelect() {
                            // The section is read when the tap happens, not when the listener was
                            // created.
                            final ChannelSectionVo section = boundSection;
                            List<TagLevel> dataList = levelAdapter.getDataList();
                            // Every old entry is dropped and the map is rebuilt from each level's
                            // current index. Each entry is keyed by the selected tag's parent id.
                            selectTag.clear();
                            final Map<String, String> BilinugalMap = new HashMap<>();

                            for (int i=0;i<dataList.size();i++){
                                TagLevel tl = dataList.get(i);
                                TagVo selectItem = tl.getTagList().get(tl.getSelectIndex());
                                ArrayList<TagVo> tt=new ArrayList<>();
                                tt.add(selectItem);
                                selectTag.put(selectItem.getParentId(),tt);
                                // BizPoint.tagDictionary maps level position i to a report code;
                                // levels without a code are left out of the report map.
                                String code = BizPoint.tagDictionary.get(i);
                                if (!TextUtils.isEmpty(code)){
                                    BilinugalMap.put(code,selectItem.getCode());
                                }
                             }

                            // The live map is passed, not a copy, so a receiver that keeps it sees
                            // later clears and rebuilds.
                            if (tagSelectUpdate != null){
                                tagSelectUpdate.onUpdate(selectTag);
                            }
                           //标签点击事件
                            if (!TextUtils.isEmpty(siteCode)) {//如果是地方馆
                                // Local sites report "localChannel" at once. Other sites first
                                // look up the library catalog on the io scheduler and report it on
                                // the main thread, and any lookup error is dropped.
                                BuryPointUtils.triggerCollect("edu_Platform_channelLabel_click",
                                        BizPoint.collectLabelClick(BilinugalMap, section.getChannelId(),"localChannel",siteCode,
                                                String.format("channel_page_%s","localChannel")));
                            } else{
                                Observable.create((ObservableOnSubscribe<String>) emitter -> {

                                    // Needs the setting's data to be present; if it is null, the
                                    // error reaches the empty error handler and no click is
                                    // reported.
                                    String catalog = SdpConfigUtil.getLibCatalog(section.getSetting().getData().getLibraryId());
                                    emitter.onNext(catalog);
                                    emitter.onComplete();
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(catalog -> {
                                            BuryPointUtils.triggerCollect("edu_Platform_channelLabel_click",
                                                    BizPoint.collectLabelClick(BilinugalMap, section.getChannelId(),catalog,siteCode,
                                                            String.format("channel_page_%s",catalog)));

                                }, throwable -> { });
                            }
                        }
                    });
                    rvLevelTag.setAdapter(levelAdapter);
                }
                else {
                    // The cast assumes the LibraryTagLevelAdapter attached during first setup.
                    LibraryTagLevelAdapter levelAdapter = (LibraryTagLevelAdapter)rvLevelTag.getAdapter();
                    if (levelAdapter != null){
                        levelAdapter.setDataList(tagLevels);
                        levelAdapter.notifyDataSetChanged();
                    }
                }

            }else {
                rvLevelTag.setVisibility(View.GONE);
            }

            //内容
            List<ChannelResItem> listData = model.getListData();
            // An empty content list hides rvContent and returns here.
            if (CollectionUtils.isEmpty(listData)) {
                rvContent.setVisibility(View.GONE);
                return;
            }
            rvContent.setVisibility(View.VISIBLE);
            // Nested scrolling is off so scroll gestures stay with the outer list; the view cache
            // keeps up to 50 off-screen rows.
            rvContent.setNestedScrollingEnabled(false);
            rvContent.setFocusableInTouchMode(false);
            rvContent.setItemViewCacheSize(50);
            // showType 1 selects the two-column grid; any other value selects the divided list.
            if (display.getShowType() == 1){
                // An existing GridLayoutManager means the grid adapter is already attached, so
                // only the data and the section's title, id and channel id are swapped.
                if (rvContent.getLayoutManager() != null && rvContent.getLayoutManager() instanceof GridLayoutManager   ) {
                    LibraryGridAdapter libraryGridAdapter = (LibraryGridAdapter) rvContent.getAdapter();
                    if (libraryGridAdapter != null) {
                        libraryGridAdapter.setDataList(listData);
                        // The reused adapter gets the raw display title, not the fallback from the
                        // setting data.
                        libraryGridAdapter.setSectionTitle(display.getTitle());
                        libraryGridAdapter.setSectionId(channelSectionVo.getId());
                        libraryGridAdapter.setChannelId(model.getChannelId());
                        libraryGridAdapter.notifyDataSetChanged();
                    }
                } else {
                    // First setup or a switch from list to grid: one earlier spacer is removed so
                    // decorations do not stack, then a 12dp grid spacer is added.
                    rvContent.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
                    if (rvContent.getItemDecorationCount() > 0) {
                        rvContent.removeItemDecorationAt(0);
                    }
                    GridRecyclerItemSpacer itemSpacer = new GridRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 12));
                    rvContent.addItemDecoration(itemSpacer);
                    LibraryGridAdapter libraryGridAdapter = new LibraryGridAdapter();
                    libraryGridAdapter.setDataList(listData);
                    libraryGridAdapter.setSiteCode(LibraryListView.this.siteCode);
                    libraryGridAdapter.setSectionTitle(display.getTitle());
                    libraryGridAdapter.setSectionId(channelSectionVo.getId());
                    libraryGridAdapter.setChannelId(model.getChannelId());
                    rvContent.setAdapter(libraryGridAdapter);
                }

            }
            else {
                // GridLayoutManager extends LinearLayoutManager, so the list case must exclude
                // grids explicitly; otherwise a grid adapter would be cast to LibraryListAdapter.
                if (rvContent.getLayoutManager() != null && !(rvContent.getLayoutManager() instanceof GridLayoutManager)) {
                    LibraryListAdapter libraryListAdapter = (LibraryListAdapter) rvContent.getAdapter();
                    if (libraryListAdapter != null) {
                        libraryListAdapter.setDataList(listData);
                        libraryListAdapter.setSectionTitle(display.getTitle());
                        libraryListAdapter.setSectionId(channelSectionVo.getId());
                        libraryListAdapter.setChannelId(model.getChannelId());
                        libraryListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Mirrors the grid setup, with a 1dp divider in the library divider colour and
                    // no head or tail space.
                    rvContent.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                    if (rvContent.getItemDecorationCount() > 0) {
                        rvContent.removeItemDecorationAt(0);
                    }
                    LinearRecyclerItemSpacer itemSpacer = new LinearRecyclerItemSpacer(DensityUtil.dip2px(itemView.getContext(), 1), R.color.el_channel_color_library_list_divider_line);
                    itemSpacer.headSpace(0).tailSpace(0);
                    rvContent.addItemDecoration(itemSpacer);
                    LibraryListAdapter libraryListAdapter = new LibraryListAdapter();
                    libraryListAdapter.setDataList(listData);
                    // siteCode is set only on creation; it is fixed for this binder, so the reuse
                    // branch needs no update.
                    libraryListAdapter.setSiteCode(LibraryListView.this.siteCode);
                    libraryListAdapter.setSectionTitle(display.getTitle());
                    libraryListAdapter.setSectionId(channelSectionVo.getId());
                    libraryListAdapter.setChannelId(model.getChannelId());
                    rvContent.setAdapter(libraryListAdapter);
                }

            }

        }

    }

    /**
     * Must be set before a level change for that change to be delivered.
     */
    public void setTagSelectUpdate(TagSelectUpdate tagSelectUpdate) {
        this.tagSelectUpdate = tagSelectUpdate;
    }
}
