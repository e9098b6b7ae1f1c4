/*
 * Binds library resource items to list rows showing cover, title, resource count, source, and
 * abbreviated study and like counts, and opens the tapped resource. A tap builds a component link
 * off the main thread with XstCmpManager, then navigates and reports a click event on the main
 * thread. The link takes a local-site path when a site code is set and a library-catalog path
 * otherwise. The section fields are plain setters read at tap time, and setDataList does not
 * notify, so the owner sets data and then calls notifyDataSetChanged or attaches the adapter.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibraryListAdapter extends RecyclerView.Adapter<LibraryListAdapter.ViewHolder> {

    /**
     * Owned copy of the items: setDataList replaces the contents, not the reference, so later
     * changes to the caller's list do not reach the rows.
     */
    private List<ChannelResItem> dataList = new ArrayList<>();
    /**
     * A non-empty site code switches taps to the local-site link and the "localChannel" catalog,
     * and is also sent as areaCode.
     */
    private String siteCode;
    private String channelId;
    private String sectionTitle;
    private String sectionId;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_list_x_library_module_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ChannelResItem channelResItem = dataList.get(position);
        // An empty or null cover URL hides the image, so a recycled row does not keep the previous
        // item's cover.
        if (TextUtils.isEmpty(channelResItem.getCoverUrl())) {
            holder.rivCover.setVisibility(View.GONE);
        } else {
            holder.rivCover.setVisibility(View.VISIBLE);
            EduPictureLoader.with(holder.itemView.getContext()).load(channelResItem.getCoverUrl()).into(holder.rivCover);
        }

        holder.tvTitle.setText(channelResItem.getTitle());


        // get is called on this map directly, so it must be non-null, and its values are cast to
        // String, so they must be strings or absent. A missing key clears the text so recycled
        // rows do not keep stale values.
        Map<String, Object> extra = channelResItem.getExtra();

        String activityTotalCount = (String) extra.get("activity_total_count");
        if (activityTotalCount != null){
            holder.tvResCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_res_count, activityTotalCount));
        } else {
            holder.tvResCount.setText("");
        }

        String activityOnline = (String) extra.get("source");
        if (activityOnline != null){
            holder.tvSource.setText(activityOnline);
        } else {
            holder.tvSource.setText("");
        }

        // Counts above 10000 are shown in units of ten thousand, with one decimal taken from the
        // thousands digit. For 12345, wan is 1, 12345/1000 = 12, its last digit is 2, giving
        // "1.2w". For 20000 there is no remainder, giving "2w". Exactly 10000 is not above the
        // limit and stays "10000".
        String watch = String.valueOf(channelResItem.getUv());
        if (channelResItem.getUv() > 10000) {
            String wan = String.valueOf(channelResItem.getUv()/10000);

            if (channelResItem.getUv()%10000 > 0){
                String hundred = String.valueOf(channelResItem.getUv()/1000);
                watch = wan+"."+hundred.substring(hundred.length() - 1)+"w";
            } else {
                watch = wan+"w";
            }
        }
        holder.tvStudyCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_study_count,watch));

        // Same abbreviation as the study count, e.g. 35000 gives "3.5w" and 40000 gives "4w".
        String like = String.valueOf(channelResItem.getLike());
        if (channelResItem.getLike() > 10000){
            String wan = String.valueOf(channelResItem.getLike()/10000);
            if (channelResItem.getLike()%10000 > 0){
                String hundred = String.valueOf(channelResItem.getLike()/1000);
                like = wan+"."+hundred.substring(hundred.length() - 1)+"w";
            } else {
                like = wan+"w";
            }
        }
        holder.tvLikeCount.setText(holder.itemView.getContext().getString(R.string.el_channel_library_like_count,like));

        holder.itemView.setOnClickListener(v -> {
            // Taps inside the FastClickUtils window are ignored, so a quick double tap opens the
            // page once.
            if(!FastClickUtils.isFastDoubleClick()){
                // libraryId and areaCode are added only when non-empty. The map is passed to
                // genCmpLink as extra parameters.
                final Map<String,String> map =new HashMap<>();
                if (!TextUtils.isEmpty(channelResItem.getLibraryId())){
                    map.put("libraryId", channelResItem.getLibraryId());
                }
                if (!TextUtils.isEmpty(siteCode)){
                    map.put("areaCode", siteCode);
                }
                // Without both a resource type and an id no link can be built, so the tap does
                // nothing.
                if (TextUtils.isEmpty(channelResItem.getResourceType()) || TextUtils.isEmpty(channelResItem.getResourceId())){
                    return;
                }
                //获取活动catalog
                Observable.create((ObservableOnSubscribe<Pair<String,String>>) emitter -> {

                    // Runs on the io scheduler. The result travels as a (catalog, link) pair to
                    // the main thread, where goPage and the click report run.
                    String link = "";
                    String catalog = "";
                    try {
                        if (!TextUtils.isEmpty(siteCode)){ //如果是地方馆
                            link = XstCmpManager.INSTANCE.genCmpLink(channelResItem.getResourceType(),channelResItem.getResourceId(),
                                    null, SdpConfigUtil.getAreaCsServiceName(),map);
                            catalog = "localChannel";
                        }
                        else {
                            String libCatalog = SdpConfigUtil.getLibCatalog(channelResItem.getLibraryId());
                            link = XstCmpManager.INSTANCE.genCmpLink(channelResItem.getResourceType(), channelResItem.getResourceId(),
                                    libCatalog,null, map);
                            catalog = libCatalog;
                        }

                    }catch (IllegalArgumentException e){
                        // An IllegalArgumentException is only logged and the pair is still
                        // emitted, with link and catalog left as empty strings, so goPage receives
                        // an empty link.
                        Log.d("LibraryListAdapter",String.valueOf(e.getMessage()));
                    }

                    emitter.onNext(new Pair<>(catalog,link));
                    emitter.onComplete();

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> {
                            // channelId, sectionTitle and sectionId are read here, when the lookup
                            // completes, so setter calls made after binding still apply. The page
                            // name is "channel_page_" plus the catalog, and any error in the chain
                            // is only logged.
                            XstCmpManager.INSTANCE.goPage(holder.itemView.getContext(),pair.second);
                            BuryPointUtils.triggerCollect("edu_Platform_content_click",
                                    BizPoint.collectContentClick(channelId,pair.first,siteCode,sectionTitle,
                                            "contentList",sectionId,channelResItem.getResourceType(),
                                            channelResItem.getResourceId(),channelResItem.getTitle(),
                                            String.format("channel_page_%s",pair.first)));

                        }, throwable -> Log.d("LibraryListAdapter", String.valueOf(throwable.getMessage())));


            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the six row views once per inflated row, so binding never searches the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private RoundImageViewRadius rivCover;
        private TextView tvTitle;
        private TextView tvSource;
        private TextView tvStudyCount;
        private TextView tvLikeCount;
        private TextView tvResCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rivCover = itemView.findViewById(R.id.riv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSource = itemView.findViewById(R.id.tv_source);
            tvStudyCount = itemView.findViewById(R.id.tv_study_count);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            tvResCount = itemView.findViewById(R.id.tv_res_count);
        }
    }

    /**
     * Copies the new items without notifying; the caller triggers the redraw afterwards.
     */
    public void setDataList(List<ChannelResItem> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    /**
     * Read at tap time rather than bind time, so a later change affects rows already shown.
     */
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
