package com.nd.smartcan.appfactory.script.webkit.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.apf.h5.R;
import com.nd.smartcan.appfactory.script.common.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** One row of a web page's "more" menu: each item an icon over its name; a tap tells the page. */
public class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.Holder> {
    /** Told of the menu item that was tapped. */
    public interface IClickMenuItem {
        void onClickMenuItem(MenuBean menuBean);
    }

    private final Context mContext;
    private final List<MenuBean> mData = new ArrayList<>();
    private IClickMenuItem mClickMenuItem;

    public MoreMenuAdapter(Context context) {
        mContext = context;
    }

    public void setClickMenuItem(IClickMenuItem clickMenuItem) {
        mClickMenuItem = clickMenuItem;
    }

    public void setData(List<MenuBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.webcomponent_more_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MenuBean item = mData.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickMenuItem != null) {
                    mClickMenuItem.onClickMenuItem(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_menu_icon);
            name = itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
