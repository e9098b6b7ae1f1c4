/*
 * Lists frequently used contacts as rows with an avatar and a name, and reports the tapped user
 * through a callback. The list passed to the constructor is stored as-is and later refilled in
 * place by setData. Each bind converts the user id to a long for the avatar loader and sets a
 * click listener for that row's user.
 */
package com.nd.erp.projectpool.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.cloud.base.util.BaseUtil;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.UserDTO;

import java.util.ArrayList;
import java.util.List;

public class OftenPersonAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<UserDTO> mDataSource;
    private MyCallBack callBack;

    public OftenPersonAdapter(List<UserDTO> dataSource, Context context,MyCallBack callBack) {
        mContext = context;
        mDataSource = dataSource;
        this.callBack = callBack;
    }

    /**
     * Ignores null, keeping the old rows; any non-null list, including an empty one, replaces the
     * contents and refreshes everything.
     */
    public void setData(List<UserDTO> data){
        if (mDataSource == null) {
            mDataSource=  new ArrayList<>();
        }
        if (data!=null) {
            mDataSource.clear();
            mDataSource.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching it, so the XML root's layout attributes
        // are kept and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_pool_item_often_person, parent, false);

        return new OftenHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final OftenHolder oftenHolder = (OftenHolder) holder;

        final UserDTO user = mDataSource.get(position);

        // Falls back to 0 when the id is not a valid long, e.g. "x7"; the name is still shown and
        // the avatar is requested for 0.
        long userID = 0;
        try {
            userID = Long.parseLong(user.getId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        AvatarLoaderUtil.displayAvatar(mContext, userID, oftenHolder.avatar, null);
        oftenHolder.name.setText(user.getName());
        // Reset on every bind so a recycled row passes on the user currently bound to it.
        oftenHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.choose(user);
                }
            }
        });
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

            // Left and right padding are 5 dp in pixels; the top value 5 is raw pixels.
            int left = (int) BaseUtil.dp2px(itemView.getContext(), 5);
            itemView.setPadding(left,5,left,0);

            avatar = (ImageView) itemView.findViewById(R.id.imgHead);
            name = (TextView) itemView.findViewById(R.id.txtName);
        }
    }

    /**
     * Called with the tapped user, and only when a callback was supplied.
     */
    public interface MyCallBack{
        void choose(UserDTO user);
    }
}
