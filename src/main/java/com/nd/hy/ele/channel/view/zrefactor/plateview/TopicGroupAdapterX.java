/*
 * Binds the horizontal cards of a topic group: each card shows a cover, a title, up to three
 * resource links and an optional "more" button. For each resource link, onBindViewHolder looks in
 * dynamicMap for a WindowData whose library content id matches the resource's content id, and uses
 * that entry's title and ids if one is found. Tapping a link calls itemResClick, which builds a
 * component link on the io scheduler, then opens it and logs a click event on the main thread.
 * siteCode, sectionId and channelId are set from outside and feed that event, and siteCode also
 * decides how the link is built.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.module.DataResource;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.ShowMoreData;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.BuryPointUtils;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.FastClickUtils;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstCmpManager;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicGroupAdapterX extends RecyclerView.Adapter<TopicGroupAdapterX.ViewHolder> {

    /**
     * The adapter's own list; setDataList copies into it, so the caller's list is not kept.
     */
    private List<Setting.Data> dataList = new ArrayList<>();
    /**
     * Keyed by WindowData.getLibraryContentId(); onBindViewHolder looks each resource up here by
     * its content id, so the two ids must agree for an entry to take effect.
     */
    private ArrayMap<String,WindowData> dynamicMap = new ArrayMap<>();
    private ShowMoreListener showMoreListener;
    //站点code
    private String siteCode;
    /**
     * sectionId and channelId are read only when building the click event in itemResClick.
     */
    private String sectionId;
    private String channelId;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_list_x_topic_group_module_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Setting.Data itemData = dataList.get(position);
        //封面
        EduPictureLoader.with(holder.itemView.getContext()).load(itemData.getMobilePictureUrl()).into(holder.rivCover);
        //模块标题
        holder.tvTopicTitle.setText(itemData.getTitle());
        // Only indexes 0 to 2 are shown; any resource after the third is ignored.
        List<DataResource> resourceList = itemData.getResources();
        // An empty resource list clears slot 1's text and listener, so nothing from the
        // previous binding stays.
        if (!resourceList.isEmpty()) {
            DataResource resource = resourceList.get(0);
            // A matching window entry takes over both the shown title and the library id, type and
            // resource id used on click. Without one, the resource's own title, content type and
            // ids are used.
            WindowData windowData = dynamicMap.get(resource.getContentId());
            if (windowData == null) {
                holder.tvTitle1.setText(resource.getTitle());
                holder.tvTitle1.setOnClickListener(v -> {
                    if(!FastClickUtils.isFastDoubleClick()) {
                        itemResClick(holder.itemView.getContext(), resource.getLibraryId(), resource.getContentType(), resource.getResourceId(), itemData.getTitle());
                    }
                });
            } else {
                holder.tvTitle1.setText(windowData.getTitle());
                holder.tvTitle1.setOnClickListener(v -> {
                    if(!FastClickUtils.isFastDoubleClick()) {
                        itemResClick(holder.itemView.getContext(), windowData.getLibraryId(), windowData.getResourceType(), windowData.getResourceId(), itemData.getTitle());
                    }
                });
            }

        } else {
            holder.tvTitle1.setText("");
            holder.tvTitle1.setOnClickListener(null);
        }
        // Slots 2 and 3 are hidden rather than cleared when there are too few resources, so a
        // recycled holder shows no stale row. The first dot is never toggled.
        if (resourceList.size() > 1) {
            DataResource resource = resourceList.get(1);
            // Same override rule as slot 1.
            WindowData windowData = dynamicMap.get(resource.getContentId());
            holder.ivDot2.setVisibility(View.VISIBLE);
            holder.tvTitle2.setVisibility(View.VISIBLE);
            if (windowData == null) {
                holder.tvTitle2.setText(resource.getTitle());
                holder.tvTitle2.setOnClickListener(v -> {
                    if(!FastClickUtils.isFastDoubleClick()) {
                        itemResClick(holder.itemView.getContext(), resource.getLibraryId(), resource.getContentType(), resource.getResourceId(), itemData.getTitle());
                    }
                });
            } else {
                holder.tvTitle2.setText(windowData.getTitle());
                holder.tvTitle2.setOnClickListener(v -> {
                    if(!FastClickUtils.isFastDoubleClick()) {
                        itemResClick(holder.itemView.getContext(), windowData.getLibraryId(), windowData.getResourceType(), windowData.getResourceId(), itemData.getTitle());
                    }
                });
            }

        } else {
            holder.ivDot2.setVisibility(View.GONE);
            holder.tvTitle2.setVisibility(View.GONE);
        }
        if (resourceList.size() > 2) {
            DataResource resource = resourceList.get(2);
            // Same override rule as slot 1.
            WindowData windowData = dynamicMap.get(resource.getContentId());
            holder.ivDot3.setVisibility(View.VISIBLE);
            holder.tvTitle3.setVisibility(View.VISIBLE);
            if (windowData == null) {
                holder.tvTitle3.setText(resource.getTitle());
                holder.tvTitle3.setOnClickListener(v -> {
                    if(!FastClickUtils.isFastDoubleClick()) {
                        itemResClick(holder.itemView.getContext(), resource.getLibraryId(), resource.getContentType(), resource.getResourceId(), itemData.getTitle());
                    }
                });
            } else {
                holder.tvTitle3.setText(windowData.getTitle());
                holder.tvTitle3.setOnClickListener(v -> {
                    if(!FastClickUtils.isFastDoubleClick()) {
                        itemResClick(holder.itemView.getContext(), windowData.getLibraryId(), windowData.getResourceType(), windowData.getResourceId(), itemData.getTitle());
                    }
                });
            }

        } else {
            holder.ivDot3.setVisibility(View.GONE);
            holder.tvTitle3.setVisibility(View.GONE);
        }
        ShowMoreData showMoreData = itemData.getShowMoreData();
        // A missing ShowMoreData or type 0 hides the button. Any other type shows it and passes
        // the whole item to showMoreListener, which is skipped when unset.
        if (showMoreData == null || showMoreData.getShowMoreType() == 0) {
            holder.tvMoreBtn.setVisibility(View.GONE);
        } else {
            holder.tvMoreBtn.setVisibility(View.VISIBLE);
            holder.tvMoreBtn.setOnClickListener(v -> {
                if(!FastClickUtils.isFastDoubleClick()) {
                    if (showMoreListener != null) {
                        showMoreListener.onMoreClick(itemData);
                    }
                }
            });
        }
    }

    /**
     * params carries libraryId and areaCode only when each is non-empty. The link is built on the
     * io scheduler and the result comes back on the main thread, where the page is opened and the
     * click is logged with the resolved catalog.
     */
    private void itemResClick(Context context, String libraryId, String resType, String resourceId,String itemTitle) {

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(libraryId)) {
            params.put("libraryId", libraryId);
        }
        if (!TextUtils.isEmpty(siteCode)) {
            params.put("areaCode", siteCode);
        }

        // This check comes after params is filled. An empty type or resource id drops the click:
        // nothing opens and nothing is logged.
        if (TextUtils.isEmpty(resType) || TextUtils.isEmpty(resourceId)) {
            return;
        }
        Observable.create((ObservableOnSubscribe<Pair<String, String>>) e -> {
            String targetPtr = "";
            String catalog = "";
            try {
                // With a site code, the link is built against the area service name and the
                // catalog is fixed to "localChannel". Otherwise the catalog comes from the library
                // id and is passed as the catalog argument, with no target.
                if(!TextUtils.isEmpty(siteCode)) {
                    targetPtr = SdpConfigUtil.getAreaCsServiceName();
                    catalog = "localChannel";
                    targetPtr = XstCmpManager.INSTANCE.genCmpLink(resType, resourceId, null, targetPtr, params);
                }  else {
                    catalog = SdpConfigUtil.getLibCatalog(libraryId);
                    targetPtr = XstCmpManager.INSTANCE.genCmpLink(resType, resourceId, catalog, null, params);
                }

            } catch (IllegalArgumentException exp) {
                Log.d("TopicGroupAdapterX",exp.getMessage());
                catalog = "";
                targetPtr = "";
            }
            e.onNext(new Pair<>(catalog, targetPtr));
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((targetPtr) -> {
            XstCmpManager.INSTANCE.goPage(context, targetPtr.second);
            // The catalog fills both a field and the page name; for example, "localChannel" gives
            // "channel_page_localChannel". The item title is passed in two places.
            BuryPointUtils.triggerCollect("edu_Platform_content_click", BizPoint.collectContentClick(channelId, targetPtr.first, siteCode, itemTitle, "topic(multi-group)Recommendation", sectionId, resType, resourceId, itemTitle, String.format("channel_page_%s", targetPtr.first)));
        });


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Null is ignored and the current items are kept. Nothing is notified here, so once the
     * adapter is attached the caller must notify it, as TopicGroupViewX does when it rebinds.
     */
    public void setDataList(List<Setting.Data> dataList) {
        if (dataList == null) {
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    /**
     * Rebuilds the override map. If two entries share a library content id, the later one in the
     * list wins. Null keeps the old map. Like setDataList, this does not notify.
     */
    public void setDynamicDataList(List<WindowData> windowDataList) {
        if (windowDataList == null) {
            return;
        }
        this.dynamicMap.clear();
        for (WindowData windowData : windowDataList) {
            this.dynamicMap.put(windowData.getLibraryContentId(),windowData);
        }
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setShowMoreListener(ShowMoreListener showMoreListener) {
        this.showMoreListener = showMoreListener;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageViewRadius rivCover;
        TextView tvTopicTitle;
        ImageView ivDot1;
        TextView tvTitle1;
        ImageView ivDot2;
        TextView tvTitle2;
        ImageView ivDot3;
        TextView tvTitle3;
        TextView tvMoreBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvTopicTitle = itemView.findViewById(R.id.tv_topic_title);
            ivDot1 = itemView.findViewById(R.id.iv_dot_1);
            tvTitle1 = itemView.findViewById(R.id.tv_title_1);
            ivDot2 = itemView.findViewById(R.id.iv_dot_2);
            tvTitle2 = itemView.findViewById(R.id.tv_title_2);
            ivDot3 = itemView.findViewById(R.id.iv_dot_3);
            tvTitle3 = itemView.findViewById(R.id.tv_title_3);
            tvMoreBtn = itemView.findViewById(R.id.tv_more_btn);

            //初始化宽度
            int w1 = DensityUtil.dip2px(itemView.getContext(), 310);
            // The card is the narrower of 310dp and the page width minus 46dp. For example, if
            // 310dp converts to 930 and the page term to 700, the width is 700; on a wide page the
            // width caps at 930.
            int w2 = DensityUtil.getPageWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 46);
            int itemWidth = Math.min(w1, w2);
            // The params are non-null because onCreateViewHolder inflates with the parent, and
            // attachToRoot false still gives the view layout params from that parent.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            itemView.setLayoutParams(layoutParams);
        }
    }

    public interface ShowMoreListener {
        /**
         * Called only for an item whose ShowMoreData is non-null with a non-zero type.
         */
        void onMoreClick(Setting.Data itemData);
    }

}
