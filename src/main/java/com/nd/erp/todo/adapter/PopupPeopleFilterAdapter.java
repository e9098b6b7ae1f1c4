package com.nd.erp.todo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;

import java.util.List;
import java.util.Locale;

public class PopupPeopleFilterAdapter extends RecyclerView.Adapter<PopupPeopleFilterAdapter.Holder> {

    /**
     * This list may be null, and getItemCount treats null as empty. It is read directly and never
     * copied.
     */
    private final List<UserWrapper> mPeopleList;
    private final OnItemClickListener mOnItemClickListener;

    public PopupPeopleFilterAdapter(List<UserWrapper> peopleList, OnItemClickListener listener) {
        mPeopleList = peopleList;
        mOnItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.erp_todo_item_popup_person, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final UserWrapper user = mPeopleList.get(position);

        // Any exception from loading the avatar, such as a code that is not numeric on the cloud
        // path, is logged and swallowed. The name and code below are still bound.
        try {
            String code = user.code;
            if(TodoContext.isCloudServerUrl()){
                PersonIdAvatarUtil.displayAvatarByPersonId(Long.parseLong(CloudPersonInfoBz.getComId())
                        ,Long.parseLong(code)
                        ,holder.avatar
                        ,null);
            }else{
                HeadImageLoader.displayHead(code
                        , R.drawable.brametra_default_portrait, holder.avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.name.setText(user.name);
        // A code of 1024, for example, is shown as "(1024)".
        holder.code.setText(String.format(Locale.getDefault(), "(%s)", user.code));

        // A new listener is made on every bind and captures this row's user, so a recycled holder
        // always reports the person it currently shows. The click listener must not be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(user.code);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPeopleList == null ? 0 : mPeopleList.size();
    }

    /**
     * Finds the three child views once per inflated row, so binding does not have to search the
     * row again.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView name;
        private TextView code;

        public Holder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            code = (TextView) itemView.findViewById(R.id.tv_code);
        }
    }
}
