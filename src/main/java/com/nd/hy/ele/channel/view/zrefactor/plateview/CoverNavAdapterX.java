/*
 * Binds the cells of an icon-navigation grid. Each cell shows a cover image whose aspect ratio
 * depends on the column count, and a title only when text display is on. A click, once past a
 * double-tap guard, works out the target URL on a background thread, navigates on the main thread,
 * and then looks up the channel type off the main thread to report the click. Items are replaced
 * through setDataList, and the caller must notify the adapter afterwards.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.util.BuryPointUtils;
import com.nd.hy.ele.channel.util.FastClickUtils;
import com.nd.hy.ele.channel.view.main.OnGoPageClickListener;
import com.nd.hy.ele.channel.view.wighet.RoundImageViewRadius;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstChannelManager;
import com.nd.sdp.channel.macro.BizPoint;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 图标导航Adapter
 *
 */

public class CoverNavAdapterX extends RecyclerView.Adapter<CoverNavAdapterX.ViewHolder> {
    /**
     * The adapter owns this list; setDataList copies elements into it rather than keeping the
     * caller's list.
     */
    private List<SectionDataList> dataList = new ArrayList<>();
    private OnGoPageClickListener onGoPageClickListener;
    /**
     * Fixed when the adapter is built; the cover ratio in onBindViewHolder depends on it.
     */
    private int spanCount;
    private boolean isShowText;
    private String sdpOrgId;
    private String siteCode;
    private String channelId;


    public CoverNavAdapterX(int spanCount, boolean isShowText, OnGoPageClickListener onGoPageClickListener, String sdpOrgId, String siteCode, String channelId) {
        this.spanCount = spanCount;
        this.isShowText = isShowText;
        this.onGoPageClickListener = onGoPageClickListener;
        this.sdpOrgId = sdpOrgId;
        this.siteCode = siteCode;
        this.channelId = channelId;
    }

    @Override
    public CoverNavAdapterX.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoverNavAdapterX.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_list_x_cover_navigate_module_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CoverNavAdapterX.ViewHolder holder, int position) {
        final SectionDataList data = dataList.get(position);

        // The constraints are cloned from the item and applied on every bind, so a recycled view
        // always ends up with this adapter's ratio and title visibility.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) holder.itemView);
        switch (spanCount) {
            case 1:
                // "H," makes the height follow the width at width:height 174:35; a 348 px wide
                // cell is 70 px tall.
                constraintSet.setDimensionRatio(holder.rivCover.getId(), "H,174:35");
                break;
            case 2:
                constraintSet.setDimensionRatio(holder.rivCover.getId(), "H,17:7");
                break;
            case 3:
                constraintSet.setDimensionRatio(holder.rivCover.getId(), "H,221:120");
                break;
        }
        // The group hides or shows every view in the title area at once.
        constraintSet.setVisibility(holder.groupText.getId(), isShowText ? View.VISIBLE : View.GONE);
        constraintSet.applyTo((ConstraintLayout) holder.itemView);

        EduPictureLoader.with(holder.itemView.getContext()).load(data.getMobilePictureUrl()).into(holder.rivCover);
        if (isShowText) {
            // The title text is written only when the title area is visible.
            holder.tvTitle.setText(data.getTitle());
        }

        holder.itemView.setOnClickListener(v -> {
            // Taps that come too quickly after the previous one are ignored, so the same page is
            // not opened twice.
            if (!FastClickUtils.isFastDoubleClick()) {
                Observable.create((ObservableOnSubscribe<String>) e -> {
                    // Working out the click target may block, so it runs on the IO scheduler and
                    // the URL is delivered on the main thread.
                    String url = RefactorCommUtils.onSectionDataClick(holder.itemView.getContext(), data, "xstudy", sdpOrgId, siteCode);
                    e.onNext(url);
                    e.onComplete();
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(url -> {
                    // Navigation comes first; the tracking lookup that follows does not delay
                    // opening the page.
                    onGoPageClickListener.GoPage(holder.itemView.getContext(), url, null, null, null);

                    // 埋点
                    Observable.create((ObservableOnSubscribe<String>) e -> {
                        // The channel type lookup also runs on IO; the URL from the outer step is
                        // captured and reported with the click.
                        String channelType = XstChannelManager.INSTANCE.getChannelType(data.getChannelId(), null);
                        e.onNext(channelType);
                        e.onComplete();
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(channelType -> {
                                BuryPointUtils.triggerCollect("edu_Platform_iconNavigation_click",
                                        BizPoint.collectIconNavigateClick(channelType, siteCode, data.getChannelId(), data, true, url));
                            });
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<SectionDataList> dataList) {
        // A null list is ignored and the current items are kept; this method never calls notify
        // itself.
        if (dataList == null) {
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageViewRadius rivCover;
        TextView tvTitle;
        Group groupText;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once for each holder and reused on every bind.
            rivCover = (RoundImageViewRadius) itemView.findViewById(R.id.riv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            groupText = (Group) itemView.findViewById(R.id.group_text);
        }
    }

}
