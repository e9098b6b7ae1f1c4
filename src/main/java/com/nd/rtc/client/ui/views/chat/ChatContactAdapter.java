/*
 * Lists participants as selectable contacts, one row per Participant showing avatar, name, host
 * badge and a check mark on the row whose id equals the id last passed to check(). Row clicks are
 * forwarded with their adapter position to the listener set through setOnItemClickListener, which
 * decides what choosing a contact does.
 */
package com.nd.rtc.client.ui.views.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.rtc.client.sdk.adapter.Participant;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.GlideUtils;

import java.util.List;

/**
 * 发送至的人、私聊人的列表
 */

public class ChatContactAdapter extends RecyclerView.Adapter<ChatContactAdapter.ContactViewHolder> {

    private Context mContext;
    /**
     * Kept by reference; getItemCount and setData read it live, so changes to the caller's list
     * appear after a notify call.
     */
    private List<Participant> mData;
    /**
     * Compared with each participant's id in setData. check() only stores the value and does not
     * notify, so rows update on their next bind.
     */
    private String mCurCheckId  = ""; //当前选中的ID

    public ChatContactAdapter(Context context, List<Participant> data) {
        this.mContext = context;
        this.mData = data;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ndrtc_item_chat_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        holder.setData(position);

        // position is captured when the row is bound, so the listener receives the row's position
        // as of that bind.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 设定哪个是选中的
     */
    public void check(String checkId) {
        mCurCheckId = checkId;
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        //头像图片
        ImageView ivHeader;
        //姓名
        TextView tvName;
        //主持人标识
        TextView tvHost;
        //选中标识
        ImageView ivCheck;
        //分割线
        View divider;

        public ContactViewHolder(View itemView) {
            super(itemView);

            ivHeader = itemView.findViewById(R.id.iv_header);
            tvName = itemView.findViewById(R.id.tv_name);
            tvHost = itemView.findViewById(R.id.tv_host);
            ivCheck = itemView.findViewById(R.id.iv_check);
            divider = itemView.findViewById(R.id.divider);
        }

        public void setData(int position) {
            GlideUtils.load(ivHeader, mData.get(position).getAvatar(), mData.get(position).getDisplayName());
            tvName.setText(mData.get(position).getDisplayName());
            if (mData.get(position).isHost()) {
                tvHost.setVisibility(View.VISIBLE);
            } else {
                tvHost.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the check mark's space, so checked and unchecked rows keep the same
            // layout.
            if (mCurCheckId.equals(mData.get(position).getId())) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                ivCheck.setVisibility(View.INVISIBLE);
            }
            // The last row has no divider below it.
            if (position == mData.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

        }




    }

}
