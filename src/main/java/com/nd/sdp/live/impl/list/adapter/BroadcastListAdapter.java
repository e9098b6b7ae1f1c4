package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of broadcasts: the banners first (view type 0, a whole row), then a cell a broadcast (type 1) with its
 * name, presenter and state, and at the end a row (type -999) that says whether more are coming.
 */
public class BroadcastListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BannerEntity> banners;
    private final List<VideoLiveBroadcast> broadcasts;
    /** 1: the user's subscriptions, which show when each begins. */
    private final int type;
    private long serverTime;
    private boolean hasMoreData = true;

    public BroadcastListAdapter(Context context, List<BannerEntity> banners, List<VideoLiveBroadcast> broadcasts) {
        this(context, banners, broadcasts, 0);
    }

    public BroadcastListAdapter(Context context, List<BannerEntity> banners, List<VideoLiveBroadcast> broadcasts, int type) {
        this.context = context;
        this.banners = banners == null ? new ArrayList<BannerEntity>() : banners;
        this.broadcasts = new ArrayList<>(broadcasts);
        this.type = type;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void addData(List<VideoLiveBroadcast> more) {
        broadcasts.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return banners.size() + broadcasts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < banners.size()) {
            return 0;
        }
        return position < banners.size() + broadcasts.size() ? 1 : -999;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.live_item_broadcast : R.layout.live_item_list_row;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ((TextView) view.findViewById(R.id.tv_row)).setText(banners.get(position).title);
        } else if (viewType == -999) {
            ((TextView) view.findViewById(R.id.tv_row)).setText(hasMoreData ? R.string.live_list_loading_more : R.string.live_list_no_more);
        } else {
            final VideoLiveBroadcast broadcast = broadcasts.get(position - banners.size());
            // a broadcast opens in the player page
            view.setOnClickListener(v -> SmartLivePlayActivity.startLivePlay(context, broadcast));
            ((TextView) view.findViewById(R.id.tv_name)).setText(broadcast.getName());
            ((TextView) view.findViewById(R.id.tv_presenter)).setText(broadcast.getPresenter());
            ((TextView) view.findViewById(R.id.tv_status)).setText(status(broadcast));
        }
    }

    /** "Live", "Ended", or when it begins (from the server's time: how many minutes until then). */
    private String status(VideoLiveBroadcast broadcast) {
        if (broadcast.getBroadcast_status() == 1 && type != 1) {
            return context.getString(R.string.live_list_tab_living);
        }
        if (broadcast.getBroadcast_status() == 2) {
            return context.getString(R.string.live_list_ended);
        }
        try {
            long begin = com.torsavio.smartbaseutils.utils.TimeUtils.getMillis(broadcast.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz");
            long minutes = Math.max(0, (begin - serverTime) / 60000);
            return context.getString(R.string.live_list_begins, broadcast.getBeginTime(), minutes);
        } catch (Exception e) {
            return "";
        }
    }
}
