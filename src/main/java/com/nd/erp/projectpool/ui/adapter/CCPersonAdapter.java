/*
 * Shows a list of users as rows with an avatar and a name, and hands the tapped user to a
 * callback. The constructor stores the caller's list reference itself, so when setData later
 * clears and refills it in place, that same list object changes for the caller too. Each bind
 * parses the user's id into a number for the avatar loader and sets a click listener for that
 * row's user.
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

public class CCPersonAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<UserDTO> mDataSource;
    private MyCallBack callBack;

    public CCPersonAdapter(List<UserDTO> dataSource, Context context, MyCallBack callBack) {
        mContext = context;
        mDataSource = dataSource;
        this.callBack = callBack;
    }

    /**
     * A null argument leaves the current rows untouched and skips the refresh; a non-null one,
     * even an empty list, clears and refills the rows.
     */
    public void setData(List<UserDTO> data) {
        if (mDataSource == null) {
            mDataSource = new ArrayList<>();
        }
        if (data != null) {
            mDataSource.clear();
            mDataSource.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout attributes on the XML root view are dropped and
        // the list supplies default sizing.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_pool_item_cc_person, null);

        return new OftenHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final OftenHolder oftenHolder = (OftenHolder) holder;

        final UserDTO user = mDataSource.get(position);

        // An id that does not parse as a long, such as "u12" or null, leaves userID at 0, and the
        // avatar is still requested with that 0.
        long userID = 0;
        try {
            userID = Long.parseLong(user.getId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        AvatarLoaderUtil.displayAvatar(mContext, userID, oftenHolder.avatar, null);
        oftenHolder.name.setText(user.getName());
        // The listener is replaced on every bind, so a recycled row reports the user now at its
        // position, captured in the final local.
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

            // The side padding is 5 dp converted to pixels, while the top padding of 5 is passed
            // as raw pixels and the bottom is 0.
            int left = (int) BaseUtil.dp2px(itemView.getContext(), 5);
            itemView.setPadding(left, 5, left, 0);

            avatar = (ImageView) itemView.findViewById(R.id.imgHead);
            name = (TextView) itemView.findViewById(R.id.txtName);
        }
    }

    /**
     * Receives the UserDTO of the tapped row; taps do nothing when the adapter was given no
     * callback.
     */
    public interface MyCallBack {
        void choose(UserDTO user);
    }
}
