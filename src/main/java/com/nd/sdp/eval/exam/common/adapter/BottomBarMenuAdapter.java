/*
 * Shows a list of BottomBarMenuItem objects in a RecyclerView, one row each with an icon, a title
 * and a count badge. setData only stores the list reference and does not notify the adapter, so
 * the caller must call a notify method after changing data. Each row's click handler tags the
 * clicked view with its item and forwards to the listener from setOnItemClicklistener. That
 * listener is read at click time, so it can be set after binding.
 */
package com.nd.sdp.eval.exam.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.model.BottomBarMenuItem;

import java.util.List;

public class BottomBarMenuAdapter extends RecyclerView.Adapter<BottomBarMenuAdapter.MenuViewHolder> {

    private List<BottomBarMenuItem> mData;
    private View.OnClickListener mListener;

    @Override
    public BottomBarMenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eeo_com_item_bottom_bar_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BottomBarMenuAdapter.MenuViewHolder holder, int position) {
        final BottomBarMenuItem item = mData.get(position);
        holder.mIvIcon.setImageResource(item.getDrawableId());
        holder.mTvTitle.setText(item.getTextId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tagging the view lets one shared listener find out which item was clicked
                // through v.getTag().
                v.setTag(item);
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        // Counts of zero or below hide the badge. For example, 7 shows "7" and 150 shows "99+".
        if (item.getCount() <= 0) {
            holder.mTvCount.setVisibility(View.GONE);
        } else {
            // Holders are recycled, so a badge hidden for an earlier item must be made visible
            // again here.
            holder.mTvCount.setVisibility(View.VISIBLE);
            if (item.getCount() > 99) {
                holder.mTvCount.setText("99+");
            } else {
                holder.mTvCount.setText(String.valueOf(item.getCount()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setData is called.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<BottomBarMenuItem> data) {
        mData = data;
    }

    public List<BottomBarMenuItem> getData() {
        return mData;
    }

    public void setOnItemClicklistener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Views are looked up once per inflated row rather than on every bind.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvCount;
        TextView mTvTitle;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvCount = itemView.findViewById(R.id.tv_count);

        }
    }
}
