/*
 * Adapts a list of window resources into cards that show a cover image and a title, each sized
 * either to fill a grid cell or to half the page width. The owner sets the list and the channel,
 * section, area and title context through setters; none of the setters notify the adapter. A card
 * tap builds a component link for the resource on an IO thread, falling back to URLs stored on the
 * item when link generation rejects its arguments. It then opens the link and records a
 * content-click event on the main thread.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.BuryPointUtils;
import com.nd.hy.ele.channel.util.DensityUtil;
import com.nd.hy.ele.channel.util.FastClickUtils;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstCmpManager;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源列表
 */

public class WindowAdapterX extends RecyclerView.Adapter<WindowAdapterX.ViewHolder> {
    private List<WindowData> dataList = new ArrayList<>();
    private String channelId;
    /**
     * When set, links are generated through the area service with target "localChannel"; otherwise
     * the library catalog is looked up and used as the target.
     */
    private String areaCode;
    private String sectionId;
    private boolean gridStyle = false;

    /**
     * Defaults to empty so the click event has a title before setSectionTitle is called.
     */
    private String sectionTitle = "";

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.el_channel_list_x_window_module_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // item宽度处理
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (gridStyle) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Two cards fit across: the page width minus 51dp, halved; e.g. 1080px at density 3
            // gives (1080 - 153) / 2 = 463px.
            layoutParams.width = (DensityUtil.getPageWidth(holder.itemView.getContext())
                    - DensityUtil.dip2px(holder.itemView.getContext(), 51.0F)) / 2;
        }
        holder.itemView.setLayoutParams(layoutParams);

        final WindowData data = dataList.get(position);
        // The same type-based drawable serves as placeholder and error image, so a missing cover
        // still shows the resource type.
        int res = getCoverDefaultRes(data.getResourceType());
        EduPictureLoader.with(holder.itemView.getContext()).load(data.getCoverUrl()).placeHolder(res).placeError(res).into(holder.rivCover);
        holder.tvTitle.setText(data.getTitle());

        // 资源点击事件处理
        holder.itemView.setOnClickListener(v -> {
            // Drops a tap that FastClickUtils reports as a rapid repeat, so one card is not opened
            // twice.
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            }

            // Optional parameters passed to genCmpLink; a key is added only when its value is
            // non-empty.
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(data.getLibraryId())) {
                map.put("libraryId", data.getLibraryId());
            }
            if (!TextUtils.isEmpty(areaCode)) {
                map.put("areaCode", areaCode);
            }

            // Without both a type and an id no link can be built, so the tap does nothing.
            if (TextUtils.isEmpty(data.getResourceType()) || TextUtils.isEmpty(data.getResourceId())) {
                return;
            }

            Observable<Pair<String, String>> catalogObservable = Observable.create(
                    emitter -> {
                        // 生成资源跳转链接，失败时使用备用地址
                        String route = "";
                        String catalog = "";
                        try {
                            String target;
                            if (!TextUtils.isEmpty(areaCode)) {
                                String serviceName = SdpConfigUtil.getAreaCsServiceName();
                                target = "localChannel";
                                route = XstCmpManager.INSTANCE.genCmpLink(data.getResourceType(), data.getResourceId(), null, serviceName, map);
                            } else {
                                target = SdpConfigUtil.getLibCatalog(data.getLibraryId());
                                route = XstCmpManager.INSTANCE.genCmpLink(data.getResourceType(), data.getResourceId(), target, null, map);
                            }
                            catalog = target;
                        } catch (IllegalArgumentException e) {
                            // Fallback order is the item's mobile URL, then its extra cmp link,
                            // else an empty route; catalog stays empty, so the event page name
                            // becomes "channel_page_".
                            if (StringUtil.isNotBlank(data.getcMobileUrl())) {
                                route = data.getcMobileUrl();
                            } else if (data.getExtra() != null && StringUtil.isNotBlank(data.getExtra().getCmpLink())) {
                                route = data.getExtra().getCmpLink();
                            } else {
                                route = "";
                            }
                            Log.d("WindowAdapterX", String.valueOf(e.getMessage()));
                        }
                        emitter.onNext(new Pair<>(catalog, route));
                        emitter.onComplete();
                    });

            // Any other exception thrown inside create reaches the error consumer and is only
            // logged, and nothing is opened.
            catalogObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object -> {
                        // Opens whatever route was produced, including an empty one from the
                        // fallback path.
                        XstCmpManager.INSTANCE.goPage(holder.itemView.getContext(), object.second);
                        // 内容点击打点
                        BuryPointUtils.triggerCollect("edu_Platform_content_click", BizPoint.collectContentClick(channelId, object.first,
                                areaCode, sectionTitle, "windowRecommendation", sectionId, data.getResourceType(), data.getResourceId(), data.getTitle(),
                                String.format("channel_page_%s", object.first)));
                    }, throwable -> Log.e("WindowAdapterX", "open resource failed", throwable));
        });

    }

    @DrawableRes
    private int getCoverDefaultRes(String resourceType) {
        // Switching on a null String throws NullPointerException, so null maps to the default
        // cover first.
        if (resourceType == null) {
            return R.drawable.el_channel_x_window_cover_default;
        }
        switch (resourceType) {
            case "x_audio_video":
                return R.drawable.el_channel_x_window_cover_video;
            case "t_course":
                return R.drawable.el_channel_x_window_cover_course;
            case "x_document":
                return R.drawable.el_channel_x_window_cover_document;
            case "x_article":
                return R.drawable.el_channel_x_window_cover_article;
            case "x_image_list":
                return R.drawable.el_channel_x_window_cover_picture;
            default:
                return R.drawable.el_channel_x_window_cover_default;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<WindowData> data) {
        // A null list is ignored and the previous items stay; otherwise the items are copied into
        // the adapter's own list, and callers notify the adapter afterwards.
        if (data == null) {
            return;
        }

        dataList.clear();
        dataList.addAll(data);
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Read on each bind, so a change shows only after the cards are bound again.
     */
    public void setGridStyle(boolean gridStyle) {
        this.gridStyle = gridStyle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageViewRadius rivCover;
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
