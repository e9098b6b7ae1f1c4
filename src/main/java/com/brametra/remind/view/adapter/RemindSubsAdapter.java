/*
 * Binds reminder subscriptions to list rows that show a name and an accept toggle, and keeps its
 * own list of the entries on screen. Tapping a toggle flips the flag on the entry at once, redraws
 * the row and asks the presenter to save the change; the hosting activity later confirms or
 * reverts it by index. Tapping a row opens the detail screen with request code 16. The context is
 * cast to RemindSubsActivity both to start that screen and to report an empty list, so the adapter
 * only works inside that activity.
 */
package com.brametra.remind.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brametra.remind.http.body.resp.RemindBean;
import com.brametra.remind.view.activity.RemindDetailActivity;
import com.brametra.remind.view.activity.RemindSubsActivity;
import com.brametra.remind.view.presenter.RemindSubsPresenter;
import com.erp.android.R;
import com.nd.brametra.library.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RemindSubsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RemindBean> datas;
    private RemindSubsPresenter mPresenter;

    public RemindSubsAdapter(Context mContext, RemindSubsPresenter presenter) {
        this.mContext = mContext;
        mPresenter = presenter;
    }

    public void setListener(OnItemCLickListener listener) {
        this.listener = listener;
    }

    private OnItemCLickListener listener;

    interface OnItemCLickListener {
        void onChildClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_remind_item_remind_subs,
                parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemHolder realHolder = ((ItemHolder) holder);
        realHolder.settingName.setText(getItem(position).getMessageSubName());
        // The image follows the entry's accept flag, so changing the flag and notifying the row is
        // enough to redraw it.
        realHolder.toggleButton.setImageResource(getItem(position).getMessageSubDetail().isIfAccept() ?
                R.drawable.erp_remind_setting_toggle_open :
                R.drawable.erp_remind_setting_toggle_close);
        realHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is changed before the request is sent, so the row updates at once; the
                // activity's modifyFailed reverts it if saving fails.
                boolean currentState = getItem(position).getMessageSubDetail().isIfAccept();
                getItem(position).getMessageSubDetail().setIfAccept(!currentState);
                notifyItemChanged(position);
                mPresenter.modifyRemindSub(position, getItem(position).getMessageSubDetail());
            }
        });
        realHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getItem(position) != null) {
                    Intent intent = new Intent(mContext, RemindDetailActivity.class);
                    // The row index goes along with the entry so a result from the detail screen
                    // can be applied back to this row.
                    intent.putExtra("clickPosition", position);
                    intent.putExtra("remind", getItem(position));
                    ((RemindSubsActivity) mContext).startActivityForResult(intent, 16);
                } else {
                    ToastUtils.showShort(mContext, "data is null");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero before the first setData, while the list is still null.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Creates the list on first use. position must still fall within the current list, or List.get
     * throws.
     */
    public RemindBean getItem(int position) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas.get(position);
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not alter the rows; the entries themselves stay shared. Null or empty input leaves the
     * list empty and tells the activity to show its empty view.
     */
    public void setData(List<RemindBean> datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.clear();
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
        ((RemindSubsActivity) mContext).showEmpty(this.datas.size() == 0);
    }

    /**
     * Replaces one entry and redraws only its row. pos must index the current list.
     */
    public void updateOneItem(int pos, RemindBean data) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.set(pos, data);
        notifyItemChanged(pos);
    }

    public List<RemindBean> getDatas() {
        if (datas == null) {
            this.datas = new ArrayList<>();
        }
        return datas;
    }

    /**
     * Holds the name text and toggle image, which are looked up once per inflated row.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView settingName;
        ImageView toggleButton;

        public ItemHolder(View itemView) {
            super(itemView);
            settingName = (TextView) itemView.findViewById(R.id.tv_setting_name);
            toggleButton = (ImageView) itemView.findViewById(R.id.iv_toggle);
        }
    }
}
