/*
 * RecyclerView adapter for a bottom menu bar, where each BottomBarMenuItem becomes an icon, a
 * title and an optional count badge. Clicks go to one shared listener, with the clicked item
 * attached as the view's tag. setData stores the list by reference and does not notify the
 * adapter, so callers refresh it themselves after changing data.
 */
package com.nd.ele.android.exp.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.ele.android.common.R;
import com.nd.ele.android.exp.common.model.BottomBarMenuItem;

import java.util.List;

/**
 * 底部操作栏Adapter
 * <p/>
 * Adapter for Bottom menu bar
 *
 */
public class BottomBarMenuAdapter extends RecyclerView.Adapter<BottomBarMenuAdapter.MenuViewHolder> {

    /**
     * Null until setData is called; getItemCount reports 0 while it is null.
     */
    private List<BottomBarMenuItem> mData;
    private View.OnClickListener mListener;

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_exp_com_item_bottom_bar_menu, parent, false);
        return new MenuViewHolder(menuView);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final BottomBarMenuItem item = mData.get(position);
        holder.mIvIcon.setImageResource(item.getDrawableId());
        holder.mTvTitle.setText(item.getTextId());
        // A new click listener is set on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is put in the tag before delegating, so the shared listener reads
                // v.getTag() to know which entry was tapped.
                v.setTag(item);
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });

        // Badge rule: zero or negative hides the badge, 1 to 99 shows the number, and anything
        // above shows "99+", so a count of 150 is shown as "99+".
        if (item.getCount() <= 0) {
            holder.mTvCount.setVisibility(View.GONE);
        } else {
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
        return mData == null ? 0 : mData.size();
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<BottomBarMenuItem> data) {
        // Keeps the caller's list itself, so later changes to that list show up once the caller
        // notifies the adapter.
        mData = data;
    }

    public List<BottomBarMenuItem> getData() {
        return mData;
    }

    /**
     * 配置Item点击监听
     *
     * @param listener
     */
    public void setOnItemClicklistener(View.OnClickListener listener) {
        mListener = listener;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvIcon;
        TextView mTvTitle;
        TextView mTvCount;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvCount = itemView.findViewById(R.id.tv_count);
        }
    }
}
