/*
 * Shows frequent contacts, each with an avatar and a name, and sends every tap to one shared
 * listener that finds the person through the view's tag. The constructor hides the supplied top
 * view when there is data and shows it when the list is empty or null; this is decided once and
 * not updated later.
 */
package com.nd.erp.todo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;

import java.util.List;

public class OftenPersonAdapter extends RecyclerView.Adapter {
    private List<OftenPerson> mDataSource;
    private View.OnClickListener mItemClickListener;

    public OftenPersonAdapter(List<OftenPerson> dataSource, View.OnClickListener itemClickListener, View top) {
        this.mDataSource = dataSource;
        this.mItemClickListener = itemClickListener;
        if (dataSource != null && dataSource.size() > 0) {
            top.setVisibility(View.INVISIBLE);
        } else {
            top.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so layout params from the item layout's root are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_todo_item_often_person, null);
        return new OftenHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OftenHolder item = (OftenHolder) holder;
        OftenPerson info = mDataSource.get(position);
        // On cloud servers the avatar is found by numeric company id and person code, both passed
        // through Long.parseLong; otherwise it is loaded by person code with the default portrait.
        if (TodoContext.isCloudServerUrl()) {
            PersonIdAvatarUtil.displayAvatarByPersonId(Long.parseLong(CloudPersonInfoBz.getComId()),Long.parseLong(info.getsPersonCode()), item.avatar, null);
        } else {
            HeadImageLoader.displayHead(info.getsPersonCode(), R.drawable.brametra_default_portrait, item.avatar);
        }
        item.name.setText(info.getsPersonName());
        // The person is tagged on both the name and the row, so the shared listener can read it
        // from either view.
        item.name.setTag(info);
        item.itemView.setTag(info);
        item.itemView.setOnClickListener(mItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    public static class OftenHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        public OftenHolder(View itemView) {
            super(itemView);
            // Horizontal padding is 5 dp converted to pixels, while the top padding is 5 raw
            // pixels.
            int p = (int) BaseUtil.dp2px(itemView.getContext(), 5);
            itemView.setPadding(p, 5, p, 0);
            avatar = (ImageView) itemView.findViewById(R.id.imgHead);
            name = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}
