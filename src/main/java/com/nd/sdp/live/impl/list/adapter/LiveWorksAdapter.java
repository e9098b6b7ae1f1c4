package com.nd.sdp.live.impl.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the followed anchors' works: a cell a broadcast (view type 1) or replay (type 2), and a last row
 * (type -999) that says whether more are coming.
 */
public class LiveWorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<LiveSearchBean> works;
    private long serverTime;
    private boolean hasMoreData = true;

    public LiveWorksAdapter(Context context, List<LiveSearchBean> works) {
        this.context = context;
        this.works = new ArrayList<>(works);
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void addData(List<LiveSearchBean> more) {
        works.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return works.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < works.size() ? works.get(position).type : -999;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == -999 ? R.layout.live_item_list_row : R.layout.live_item_broadcast;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == works.size()) {
            ((TextView) view.findViewById(R.id.tv_row)).setText(hasMoreData ? R.string.live_list_loading_more : R.string.live_list_no_more);
            return;
        }
        LiveSearchBean work = works.get(position);
        TextView name = view.findViewById(R.id.tv_name);
        TextView presenter = view.findViewById(R.id.tv_presenter);
        TextView status = view.findViewById(R.id.tv_status);
        if (work.type == LiveSearchBean.TYPE_LIVE && work.broadcast != null) {
            name.setText(work.broadcast.getName());
            presenter.setText(work.broadcast.getPresenter());
            status.setText(work.broadcast.getBroadcast_status() == 1 ? context.getString(R.string.live_list_tab_living) : "");
        } else if (work.replay != null) {
            name.setText(work.replay.getName());
            presenter.setText("");
            status.setText(context.getString(R.string.live_list_replay_length, work.replay.getDuration() / 60));
        }
    }
}
