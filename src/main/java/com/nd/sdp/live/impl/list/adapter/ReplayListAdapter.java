package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of replays: the banners (view type 0), a cell a replay (type 1) with its name and length, and a last
 * row (type -999) that says whether more are coming.
 */
public class ReplayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BannerEntity> banners;
    private final List<ReplayEntity> replays;
    private boolean hasMore;

    public ReplayListAdapter(Context context, List<BannerEntity> banners, List<ReplayEntity> replays, boolean hasMore) {
        this.context = context;
        this.banners = banners == null ? new ArrayList<BannerEntity>() : banners;
        this.replays = new ArrayList<>(replays);
        this.hasMore = hasMore;
    }

    public void addData(List<ReplayEntity> more, boolean hasMore) {
        replays.addAll(more);
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return banners.size() + replays.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < banners.size()) {
            return 0;
        }
        return position < banners.size() + replays.size() ? 1 : -999;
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
            ((TextView) view.findViewById(R.id.tv_row)).setText(hasMore ? R.string.live_list_loading_more : R.string.live_list_no_more);
        } else {
            final ReplayEntity replay = replays.get(position - banners.size());
            // a replay opens in the player page, in its replay mode
            view.setOnClickListener(v -> SmartLivePlayActivity.startLiveReplay(context, replay));
            ((TextView) view.findViewById(R.id.tv_name)).setText(replay.getName());
            ((TextView) view.findViewById(R.id.tv_presenter)).setText("");
            ((TextView) view.findViewById(R.id.tv_status)).setText(context.getString(R.string.live_list_replay_length, replay.getDuration() / 60));
        }
    }
}
