package com.nd.hy.ele.channel.view.zrefactor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.channel.view.zrefactor.plateview.ItemVbProviderFactory;
import com.nd.hy.ele.stickly.recyclerview.StickyRecyclerViewHeaderFooterAdapter;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewBinder;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;

import java.util.List;

/**
 * The rows of the channel page's sticky list: one row a plate, its view type the row's type, made and bound by the
 * plate binder registered for that type; a binder with a header id gives its rows a sticky header.
 */
public class CplChannelStickyListInterMediary implements StickyRecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<RecyclerView.ViewHolder> {
    private final Context mContext;
    private ItemVbProviderFactory mItemVbProviderFactory;
    private List<ChanelPageData> mDatas;

    public CplChannelStickyListInterMediary(Context context) {
        mContext = context;
    }

    public void setItemVbProviderFactory(ItemVbProviderFactory itemVbProviderFactory) {
        mItemVbProviderFactory = itemVbProviderFactory;
    }

    private ChannelStickyViewBinder binderAt(int position) {
        return mItemVbProviderFactory == null ? null : mItemVbProviderFactory.getViewBinderProvider(getItemViewType(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setDatas(List datas) {
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        ChannelStickyViewBinder binder = mItemVbProviderFactory.getViewBinderProvider(viewType);
        return binder.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChannelStickyViewHolder) holder).bindViewHolder(position, mDatas.get(position));
    }

    @Override
    public long getHeaderId(int position) {
        ChannelStickyViewBinder binder = binderAt(position);
        return binder == null ? -1 : binder.getHeaderId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        ChannelStickyViewBinder binder = binderAt(position);
        return binder == null ? null : binder.onCreateHeaderViewHolder(parent, getItemViewType(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChannelStickyViewHolder) holder).bindViewHolder(position, mDatas.get(position));
    }
}
