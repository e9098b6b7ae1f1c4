/*
 * Binds a tag section: a title and icon, each taking its value from the display settings or
 * falling back to the section's data, above a nested list with one row per tag level. The section
 * item keeps a map from each parent tag id to its selected child; on the first bind that map is
 * seeded along the chain of first children, and every bind walks it from the root tag to build the
 * level rows. The nested adapter and its selection listener are created once per holder, and later
 * binds only swap in new rows. When the user selects a tag, the listener rebuilds the selection
 * map, notifies the tag update listener and records a label-click tracking event.
 */
package com.nd.sdp.channel.views.plate.assemble;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.util.BuryPointUtils;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.view.wighet.LinearRecyclerItemSpacer;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.channel.model.bo.LevelTagData;
import com.nd.sdp.channel.views.plate.LibTagUpdateListener;
import com.nd.sdp.channel.views.plate.adapter.LibLevelTagAdapter;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签专区，多级标签
 */
public class TagSectionBinder extends ItemViewBinder<ChannelSectionVoV2, TagSectionBinder.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.el_channel_view_plate_tag_section, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ChannelSectionVoV2 item) {
        Setting setting = item.getSetting();
        // Without a setting or display block the method returns before touching any view.
        if (setting == null) {
            return;
        }

        Display display = setting.getDisplay();
        if (display == null) {
            return;
        }

        // 标题和图标
        if (display.getIsTitleShow()) {
            String title = display.getTitle();
            // An empty display title falls back to the title in the setting's data, and the title
            // view is hidden when both are empty.
            if (TextUtils.isEmpty(title) && setting.getData() != null) {
                title = setting.getData().getTitle();
            }
            if (TextUtils.isEmpty(title)) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(title);
            }
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }

        String iconUrl = display.getIconUrl();
        if (TextUtils.isEmpty(iconUrl) && setting.getData() != null) {
            iconUrl = setting.getData().getIconUrl();
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            EduPictureLoader.with(holder.itemView.getContext())
                    .load(iconUrl)
                    .into(holder.ivIcon);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }

        // 标签
        TagVo tagVo = item.getTagVo();
        // A section with no child tags hides the level list and stops here, so no selection map is
        // built.
        if (tagVo == null || CollectionUtils.isEmpty(tagVo.getChildren())) {
            holder.rvLevelTag.setVisibility(View.GONE);
            return;
        }

        holder.rvLevelTag.setVisibility(View.VISIBLE);

        // 第一次需要根据 父子id组建一个默认的已选标签映射[{parentId,childSelectItem}，{parentId2, childSelectItem2}]
        if (item.getSelectTagMap() == null) {
            LinkedHashMap<String, TagVo> tagMap = new LinkedHashMap<>();
            TagVo tagVo1 = tagVo;
            // Each entry maps a tag id to its first child, repeating until a tag has no children.
            // For root R with children [A, B], where A has child A1 and A1 has none, the result is
            // {R.id: A, A.id: A1}.
            while (!CollectionUtils.isEmpty(tagVo1.getChildren())) {
                TagVo tagVo2 = tagVo1.getChildren().get(0);
                tagMap.put(tagVo1.getId(), tagVo2);
                tagVo1 = tagVo2;
            }
            item.setSelectTagMap(tagMap);
        }

        // 当前二级标签列表的滚动位置
        if (item.getScrollInfoMap() == null) {
            // The scroll positions live on the item and are handed to the nested adapter on every
            // bind.
            item.setScrollInfoMap(new SparseArray<>());
        }

        // 组建二级列表数据集
        List<LevelTagData> levelTagDataList = new ArrayList<>();

        TagVo tagVo1 = tagVo;
        // Each map hit adds one level row and then descends to the selected child. With {R.id: A,
        // A.id: A1} there are two rows, listing R's children and then A's children. The walk stops
        // at the first tag with no entry.
        while (item.getSelectTagMap().get(tagVo1.getId()) != null) {
            LevelTagData data = new LevelTagData();
            TagVo tagVo2 = item.getSelectTagMap().get(tagVo1.getId());
            int selectIndex = tagVo1.getChildren().indexOf(tagVo2);
            // If the stored tag is no longer among the parent's children (indexOf returns -1), the
            // row falls back to the first child.
            if (selectIndex == -1) {
                // 默认第一个
                selectIndex = 0;
            }
            data.setSelectIndex(selectIndex);
            data.setLevelName(tagVo1.getNextLevelName());
            data.setTagList(tagVo1.getChildren());

            levelTagDataList.add(data);
            tagVo1 = tagVo2;
        }

        // 标签多级
        if (holder.rvLevelTag.getLayoutManager() == null) {
            holder.rvLevelTag.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            LinearRecyclerItemSpacer spacer = new LinearRecyclerItemSpacer(DensityUtil.dip2px(holder.itemView.getContext(), 16f));
            spacer.headSpace(0).tailSpace(0);
            holder.rvLevelTag.addItemDecoration(spacer);
            LibLevelTagAdapter adapter = new LibLevelTagAdapter();
            adapter.setDataList(levelTagDataList);
            adapter.setScrollInfoMap(item.getScrollInfoMap());
            adapter.setLevelTagListener(() -> {
                Map<String, String> params = new HashMap<>();
                List<LevelTagData> levelTagDataList1 = adapter.getDataList();
                // The listener is built once per holder, so it looks up the item at the holder's
                // current position rather than using the item from the first bind. If the position
                // is -1, it uses the adapter's library tag position instead and refreshes that row
                // at the end.
                int curPos = getPosition(holder);
                boolean isMine = false;
                if (curPos == -1) {
                    curPos = getAdapter().getLibTagPosition();
                    isMine = true;
                }
                ChannelSectionVoV2 tempChannelSection = (ChannelSectionVoV2) getAdapter().getData(curPos).getData();
                // The map is rebuilt from each row's selected tag, keyed by that tag's parent id,
                // so the next bind walks the new chain.
                tempChannelSection.getSelectTagMap().clear();
                for (int i = 0; i < levelTagDataList1.size(); i++) {
                    LevelTagData dataSet = levelTagDataList1.get(i);
                    TagVo tagVo3 = dataSet.getTagList().get(dataSet.getSelectIndex());
                    tempChannelSection.getSelectTagMap().put(tagVo3.getParentId(), tagVo3);
                    // The row index selects the tracking parameter key, and rows without a key add
                    // no parameter.
                    String dictionary = BizPoint.tagDictionary.get(i);
                    if (!TextUtils.isEmpty(dictionary)) {
                        params.put(dictionary, tagVo3.getCode());
                    }
                }
                LibTagUpdateListener listener = getAdapter().getTagUpdateListener();
                if (listener != null) {
                    listener.onSelectUpdate(tempChannelSection.getSelectTagMap());
                }

                if (isMine) {
                    getAdapter().notifyItemChanged(curPos);
                }
                String code = getAdapter().getSiteCode();
                // With a site code, the event uses the fixed page tag "localChannel". Otherwise
                // the library catalog is fetched on an IO thread and reported on the main thread,
                // with errors ignored. The subscription is added to the adapter's disposer.
                if (!TextUtils.isEmpty(code)) {
                    String channelId = tempChannelSection.getChannelId();
                    String noStr = "localChannel";
                    BuryPointHelper.triggerCollect("edu_Platform_channelLabel_click"
                            , BizPoint.collectLabelClick(params, channelId, noStr
                                    , code, String.format("channel_page_%s", noStr)));
                } else {
                    Disposable disposable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
                        emitter.onNext(SdpConfigUtil.getLibCatalog(tempChannelSection.getSetting().getData().getLibraryId()));
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(msg -> {
                                String noStr = msg;
                                String channelId = tempChannelSection.getChannelId();
                                BuryPointUtils.triggerCollect("edu_Platform_channelLabel_click"
                                        , BizPoint.collectLabelClick(params, channelId, noStr
                                                , code, String.format("channel_page_%s", noStr)));
                            }, throwable -> {
                            });
                    getAdapter().getRxDisposer().add(disposable);
                }
            });
            holder.rvLevelTag.setAdapter(adapter);
        } else {
            // A reused holder keeps its adapter and listener; only the rows and scroll map are
            // replaced, and the whole nested list is refreshed.
            LibLevelTagAdapter adapter = (LibLevelTagAdapter) holder.rvLevelTag.getAdapter();
            if (adapter != null) {
                adapter.setDataList(levelTagDataList);
                adapter.setScrollInfoMap(item.getScrollInfoMap());
                adapter.notifyDataSetChanged();
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvTitle;
        private RecyclerView rvLevelTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rvLevelTag = itemView.findViewById(R.id.rv_level_tag);
        }
    }
}
