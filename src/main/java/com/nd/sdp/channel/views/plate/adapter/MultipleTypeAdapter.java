/*
 * Renders a mixed list of MultipleItem entries by handing each view type to an ItemViewBinder. An
 * item's getItemType serves as its view type. The binder for a type is chosen by
 * BinderConfig.pickBinder the first time that type is needed and is cached in binderPool. The
 * cached binder is then reused for creating holders, binding them and the holder lifecycle
 * callbacks. Binders receive the item's getData() value, not the item itself.
 */
package com.nd.sdp.channel.views.plate.adapter;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.channel.model.bo.MultipleItem;
import com.nd.sdp.channel.views.plate.assemble.BinderConfig;
import com.nd.sdp.channel.views.plate.assemble.ItemViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultipleTypeAdapter<T extends MultipleItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 数据集
     */
    protected final List<T> dataList = new ArrayList<>();

    /**
     * 绑定池
     */
    private final ArrayMap<Integer, ItemViewBinder<?, ?>> binderPool = new ArrayMap<>();

    /**
     * 绑定元素配置
     */
    protected final BinderConfig binderConfig;

    public MultipleTypeAdapter(BinderConfig binderConfig) {
        this.binderConfig = binderConfig;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever the item reports; the base adapter's type is used only when
        // the list is empty.
        if (!dataList.isEmpty()) {
            return dataList.get(position).getItemType();
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Binders are created lazily, once per view type, and pickBinder is given this adapter
        // along with the type.
        ItemViewBinder binder = binderPool.get(viewType);
        if (binder == null) {
            binder = binderConfig.pickBinder(viewType, this);
            binderPool.put(viewType, binder);
        }
        return binder.onCreateViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Passes an empty payload list so every bind runs through the payload-aware overload and
        // binders have one entry point.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The binder is found by the item's type; RecyclerView creates a holder of a type before
        // binding it, so onCreateViewHolder has already cached that binder.
        MultipleItem item = dataList.get(position);
        ((ItemViewBinder)binderPool.get(item.getItemType())).onBindViewHolder(holder, item.getData(), payloads);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Lifecycle callbacks key on the holder's own view type and do nothing when no binder has
        // been cached for it.
        ItemViewBinder binder = binderPool.get(holder.getItemViewType());
        if (binder != null) {
            binder.onViewRecycled(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder binder = binderPool.get(holder.getItemViewType());
        if (binder != null) {
            return binder.onFailedToRecycleView(holder);
        }
        // With no binder the holder is not forced to be recycled, matching the base adapter's
        // default of false.
        return false;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder binder = binderPool.get(holder.getItemViewType());
        if (binder != null) {
            binder.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        ItemViewBinder binder = binderPool.get(holder.getItemViewType());
        if (binder != null) {
            binder.onViewDetachedFromWindow(holder);
        }
    }

}
