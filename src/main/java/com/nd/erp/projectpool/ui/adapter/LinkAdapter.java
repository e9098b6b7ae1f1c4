/*
 * Keeps an editable list of link rows, each drawn by a TransContentItemView bound to one
 * LinkItemBean. setDatas copies incoming items into the adapter's own list, and each add, update
 * or remove changes that list and sends a matching fine-grained change notice. Delete controls
 * show only while more than one row exists, so changes that cross the one-row boundary also rebind
 * the first row.
 */
package com.nd.erp.projectpool.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.projectpool.sdk.dao.resp.LinkItemBean;

import java.util.ArrayList;
import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter {
    private List<LinkItemBean> datas;
    private Context context;
    private boolean canEdit;

    public LinkAdapter(Context context, List<LinkItemBean> datas, boolean canEdit) {
        this.context = context;
        this.canEdit = canEdit;
        setDatas(datas);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TransContentItemView contentItemView = new TransContentItemView(parent.getContext());
        // Each created row gets its own two new ExplainWatcher instances, so no watcher is shared
        // between rows.
        contentItemView.setExplainWatcher(new ExplainWatcher(), new ExplainWatcher());
        return new RecyclerView.ViewHolder(contentItemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TransContentItemView itemView = ((TransContentItemView) holder.itemView);
        // canEdit is fixed at construction and passed to every row.
        itemView.bindData(getItem(position), position, canEdit);
        // Recomputed on every bind: with 3 rows the delete control shows, with 1 it is hidden.
        itemView.showDelete(getItemCount() > 1);
        // The delete callback gets its position from the row, and removeData uses it directly as
        // the list index.
        itemView.bindCallback(new TransContentItemView.Callback() {
            @Override
            public void delete(int position) {

                removeData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public List<LinkItemBean> getDatas() {
        // Returns the live backing list, so changes the caller makes to it alter the data without
        // any notification.
        return datas == null ? new ArrayList<LinkItemBean>() : datas;
    }

    public LinkItemBean getItem(int position) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Copies the argument into the adapter's own list, so later changes to the caller's list are
     * not seen; null or empty gives zero rows.
     */
    public void setDatas(List<LinkItemBean> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.clear();
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(LinkItemBean data) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        if (data != null) {
            this.datas.add(data);
            notifyItemInserted(datas.size() - 1);
            // Going from 1 to 2 rows rebinds row 0 so it shows its delete control.
            if (getItemCount() == 2) {
                notifyItemChanged(0);
            }
        }
    }

    public void updateData(LinkItemBean data, int position) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        if (data != null) {
            // A null item keeps the old value but still refreshes that row.
            datas.set(position, data);
        }
        notifyItemChanged(position);
    }

    public void removeData(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        // Later rows shift down one index. For example, removing position 1 of 4 leaves 3 rows and
        // rebinds rows 1 and 2 so each picks up its new position.
        notifyItemRangeChanged(position, getItemCount() - position);
        // When one row is left, the remaining row is rebound so it can hide its
        // delete control.
        if (getItemCount() == 1) {
            notifyItemChanged(0);
        }
    }

}
