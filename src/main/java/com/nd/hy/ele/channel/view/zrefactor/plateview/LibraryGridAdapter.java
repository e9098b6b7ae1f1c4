/*
 * Shows library resources in a grid, with each cell holding a cover, title, resource count,
 * source, study count and like count. Callers fill the list and the site, section and channel
 * context through the setters; onBindViewHolder reads both. A click builds a component link on an
 * IO thread, choosing between a site-specific service and a library catalog. It then opens the
 * page and reports a content-click event on the main thread.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.util.BuryPointUtils;
import com.nd.hy.ele.channel.util.FastClickUtils;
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

public class LibraryGridAdapter extends RecyclerView.Adapter<LibraryGridAdapter.ViewHolder> {

    private String siteCode;
    private String sectionTitle;
    private String sectionId;
    private String channelId;
    /**
     * Owned by the adapter: setDataList copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private List<ChannelResItem> dataList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_list_x_library_module_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChannelResItem item = dataList.get(position);

        // Resources with no cover or a failed cover load show a type-specific default picture.
        int resId = getCoverDefaultRes(item.getResourceType());
        EduPictureLoader.with(holder.itemView.getContext()).load(item.getCoverUrl())
                .placeHolder(resId).placeError(resId).into(holder.rivCover);

        holder.tvTitle.setText(item.getTitle());
        Map<String, Object> extra = item.getExtra();
        // The resource count and source come from the item's extra map as strings; when a key is
        // absent, the text is cleared so a reused cell shows nothing stale.
        String activityTotalCount = (String) extra.get("activity_total_count");
        holder.tvResCount.setText("");
        if (activityTotalCount != null) {
            holder.tvResCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_res_count, activityTotalCount));
        }

        String source = (String) extra.get("source");
        holder.tvSource.setText("");
        if (source != null) {
            holder.tvSource.setText(source);
        }
        // Counts above 10000 are shown in units of ten thousand with one decimal taken from the
        // thousands digit. For example, 12345 gives 1 plus "2" from 12 and shows "1.2w"; 20000
        // shows "2w". Exactly 10000 is not above the limit and shows "10000".
        String s = String.valueOf(item.getUv());
        if (item.getUv() > 10000) {
            s = String.valueOf(item.getUv() / 10000);
            if (item.getUv() % 10000 > 0) {
                String temp = String.valueOf(item.getUv() / 1000);
                s += "." + temp.substring(temp.length() - 1) + "w";
            } else {
                s += "w";
            }
        }
        holder.tvStudyCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_study_count,
                s));

        // Likes use the same ten-thousand formatting as the study count.
        String like = String.valueOf(item.getLike());
        if (item.getLike() > 10000) {
            like = String.valueOf(item.getLike() / 10000);
            if (item.getLike() % 10000 > 0) {
                String temp = String.valueOf(item.getLike() / 1000);
                like += "." + temp.substring(temp.length() - 1) + "w";
            } else {
                like += "w";
            }
        }

        holder.tvLikeCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_like_count,
                like));

        holder.itemView.setOnClickListener(v -> {
            // Rapid repeat taps are dropped before any link is built.
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            }
            // Only non-empty library id and site code are sent as loader parameters.
            Map<String, String> loaderParams = new HashMap<>();
            if (!TextUtils.isEmpty(item.getLibraryId())) {
                loaderParams.put("libraryId", item.getLibraryId());
            }
            if (!TextUtils.isEmpty(siteCode)) {
                loaderParams.put("areaCode", siteCode);
            }
            // A cell navigates only when both resource type and resource id are present; otherwise
            // the click does nothing.
            if (!TextUtils.isEmpty(item.getResourceType()) && !TextUtils.isEmpty(item.getResourceId())) {
                Observable.create(e -> {
                    String libCatalog = "";
                    String goPageLink = "";
                    try {
                        // the catalog is only reported once the link has been generated
                        if (!TextUtils.isEmpty(siteCode)) {
                            // With a site code, the link targets the area content service and the
                            // catalog is reported as "localChannel"; without one, the library's
                            // catalog is used for both the link and the event.
                            String serviceName = SdpConfigUtil.getAreaCsServiceName();
                            goPageLink = XstCmpManager.INSTANCE.genCmpLink(item.getResourceType(), item.getResourceId(),
                                    null, serviceName, loaderParams);
                            libCatalog = "localChannel";
                        } else {
                            String catalog = SdpConfigUtil.getLibCatalog(item.getLibraryId());
                            goPageLink = XstCmpManager.INSTANCE.genCmpLink(item.getResourceType(), item.getResourceId(),
                                    catalog, null, loaderParams);
                            libCatalog = catalog;
                        }
                    } catch (IllegalArgumentException e1) {
                        Log.d("LibraryGridAdapter", e1.getMessage());
                        goPageLink = "";
                    }
                    e.onNext(new Pair<>(libCatalog, goPageLink));
                    e.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> {
                    // The page name in the event is derived from the catalog, for example
                    // "channel_page_localChannel" when a site code is set.
                    XstCmpManager.INSTANCE.goPage(holder.itemView.getContext(), (String) ((Pair)pair).second);
                    BuryPointUtils.triggerCollect("edu_Platform_content_click",
                            BizPoint.collectContentClick(channelId, (String) ((Pair)pair).first, siteCode, sectionTitle,
                                    "contentList", sectionId, item.getResourceType(),
                                    item.getResourceId(), item.getTitle(), String.format("channel_page_%s", ((Pair)pair).first)));
                });

            }
        });
    }

    /**
     * A null type is switched as "" so the string switch cannot throw; unknown types get the
     * generic default cover.
     */
    private int getCoverDefaultRes(String resourceType) {
        int resId = R.drawable.el_channel_x_window_cover_default;
        switch (resourceType == null ? "" : resourceType) {
            case "x_article":
                resId = R.drawable.el_channel_x_window_cover_article;
                break;
            case "x_audio_video":
                resId = R.drawable.el_channel_x_window_cover_video;
                break;
            case "t_course":
                resId = R.drawable.el_channel_x_window_cover_course;
                break;
            case "x_document":
                resId = R.drawable.el_channel_x_window_cover_document;
                break;
            case "x_image_list":
                resId = R.drawable.el_channel_x_window_cover_picture;
                break;
            default:
                break;
        }
        return resId;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageViewRadius rivCover;
        TextView tvStudyCount;
        TextView tvLikeCount;
        TextView tvTitle;
        TextView tvResCount;
        TextView tvSource;

        public ViewHolder(View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvStudyCount = itemView.findViewById(R.id.tv_study_count);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvResCount = itemView.findViewById(R.id.tv_res_count);
            tvSource = itemView.findViewById(R.id.tv_source);
        }
    }

    /**
     * The adapter is not notified here.
     */
    public void setDataList(List<ChannelResItem> data) {
        this.dataList.clear();
        this.dataList.addAll(data);
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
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
}
