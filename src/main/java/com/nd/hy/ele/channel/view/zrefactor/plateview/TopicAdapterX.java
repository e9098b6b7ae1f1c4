/*
 * Shows topic recommendation entries as cards with a cover, title and intro, and on click builds a
 * component link for the entry and opens it. The setters store report context (site code, section
 * title and id, channel id) that is used both to build the link and to send the click report. Link
 * generation runs on an io thread through RxJava; navigation and the report then run on the main
 * thread with the emitted pair of catalog and link.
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
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.BuryPointUtils;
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

public class TopicAdapterX extends RecyclerView.Adapter<TopicAdapterX.ViewHolder> {
    /**
     * The adapter owns this list; setDataList replaces its contents, so the field is never null.
     */
    private List<WindowData> dataList = new ArrayList<>();
    /**
     * 面板中文名称
     */
    private String sectionTitle = "";
    /**
     * 站点编码，用于数据上报
     */
    private String siteCode;
    /**
     * 面板ID，用于数据上报
     */
    private String sectionId;
    /**
     * 频道ID，用于数据上报
     */
    private String channelId;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_list_x_topic_module_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TopicAdapterX.ViewHolder holder, int position) {
        final WindowData data = dataList.get(position);
        // A blank cover hides the image instead of showing a placeholder; visibility is set on
        // every bind because holders are recycled.
        if (TextUtils.isEmpty(data.getCoverUrl())) {
            holder.rivCover.setVisibility(View.GONE);
        } else {
            holder.rivCover.setVisibility(View.VISIBLE);
            EduPictureLoader.with(holder.itemView.getContext())
                    .load(data.getCoverUrl())
                    .into(holder.rivCover);
        }
        holder.tvTitle.setText(data.getTitle());
        holder.tvIntro.setText(data.getDescription());
        holder.itemView.setOnClickListener(view -> {
            if (FastClickUtils.isFastDoubleClick()) {
                return;
            }
            // query carries libraryId and areaCode only when present and is passed to the link
            // builder.
            Map<String, String> query = new HashMap<>();
            if (!TextUtils.isEmpty(data.getLibraryId())) {
                query.put("libraryId", data.getLibraryId());
            }
            if (!TextUtils.isEmpty(siteCode)) {
                query.put("areaCode", siteCode);
            }
            // Items missing either resource type or resource id do nothing on click.
            if (!TextUtils.isEmpty(data.getResourceType()) && !TextUtils.isEmpty(data.getResourceId())) {
                Observable.create((ObservableOnSubscribe<Pair<String, String>>) emitter -> {
                    String catalog = "";
                    String cmpLink = "";
                    try {
                        // A site code selects the area service name and reports the catalog as
                        // "localChannel". Without one, the library's catalog is looked up and used
                        // for both the link and the report.
                        if (!TextUtils.isEmpty(siteCode)) {
                            String areaCsServiceName = SdpConfigUtil.getAreaCsServiceName();
                            cmpLink = XstCmpManager.INSTANCE.genCmpLink(
                                    data.getResourceType(),
                                    data.getResourceId(),
                                    null, areaCsServiceName, query);
                            catalog = "localChannel";
                        } else {
                            String libCatalog = SdpConfigUtil.getLibCatalog(data.getLibraryId());
                            cmpLink = XstCmpManager.INSTANCE.genCmpLink(
                                    data.getResourceType(),
                                    data.getResourceId(),
                                    libCatalog, null, query);
                            catalog = libCatalog;
                        }
                    } catch (IllegalArgumentException e) {
                        Log.d("TopicAdapterX", e.getMessage());
                    }
                    emitter.onNext(new Pair<>(catalog, cmpLink));
                    emitter.onComplete();
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            // The emitted catalog also names the page in the report: for example,
                            // catalog "localChannel" gives "channel_page_localChannel".
                            XstCmpManager.INSTANCE.goPage(holder.itemView.getContext(), pair.second);
                            // 埋点上报
                            BuryPointUtils.triggerCollect(
                                    "edu_Platform_content_click",
                                    BizPoint.collectContentClick(channelId,
                                            pair.first,
                                            siteCode,
                                            sectionTitle,
                                            "topicRecommendation",
                                            sectionId,
                                            data.getResourceType(),
                                            data.getResourceId(),
                                            data.getTitle(),
                                            String.format("channel_page_%s", pair.first))
                            );
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<WindowData> dataList) {
        // A null list is ignored and keeps the current items; the caller still has to refresh the
        // adapter.
        if (dataList == null) return;
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSectionTitle(String sectionTitle) {
        // Null is ignored, so the title keeps its empty default instead of being reported as null.
        if (sectionTitle != null) this.sectionTitle = sectionTitle;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Looks up the cover, title and intro views once per inflated item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageViewRadius rivCover;
        TextView tvTitle;
        TextView tvIntro;

        public ViewHolder(View itemView) {
            super(itemView);
            rivCover = itemView.findViewById(R.id.riv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvIntro = itemView.findViewById(R.id.tv_intro);
        }
    }
}
