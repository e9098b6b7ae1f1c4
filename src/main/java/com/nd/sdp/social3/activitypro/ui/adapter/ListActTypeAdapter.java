/*
 * Shows activity types in a list capped at six cells, where the sixth cell holds either the sixth
 * type or a "more" entry. getItemCount sets the cap, and onBindViewHolder picks setItemViewData or
 * setItemViewMore for each position. Both send taps to the one TypeItemClickListener: a real type
 * passes its ActType, and the "more" cell passes null.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.ActType;

import java.util.List;

/**
 * 活动类型分类item adapter
 */
public class ListActTypeAdapter extends RecyclerView.Adapter<ListActTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<ActType> mActTypeList;
    private TypeItemClickListener mItemClickListener;
    /**
     * getItemCount uses this as the cap, but onBindViewHolder repeats the limit as the literals 5
     * and 6, so changing this value alone leaves those checks at six.
     */
    private static final int MAX_TYPE_COUNT = 6; //默认展示的最大分类ITEM数量

    public interface TypeItemClickListener {
        void onTypeItemClick(ActType type);
    }

    /**
     * Each click lambda reads this field only when tapped, so a listener set or cleared after
     * binding takes effect without rebinding.
     */
    public void setTypeItemClickListener(TypeItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show once the adapter is
     * notified.
     */
    public ListActTypeAdapter(Context context, List<ActType> actTypeList) {
        this.mContext = context;
        this.mActTypeList = actTypeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_layout_list_act_type_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListActTypeAdapter.ViewHolder holder, final int position) {
        // Example with 9 types: the count is 6, positions 0-4 show types 0-4 and position 5 shows
        // "more". With exactly 6 types, position 5 shows the sixth type. With 5 or fewer, position
        // 5 never occurs.
        if (position < 5) {
            setItemViewData(position, holder); //填充分类数据在前5个位置
        } else {
            if (mActTypeList.size() == 6) { //若恰好有6个分类，则正常展示第6个分类
                setItemViewData(position, holder);
            } else {
                setItemViewMore(holder); //第6个分类以及后续展示"更多分类"
            }
        }
    }

    /**
     * 填充某一个分类数据
     */
    private void setItemViewData(int position, ViewHolder holder) {
        // position is always below the list size here, because getItemCount never exceeds
        // mActTypeList.size().
        final ActType type = mActTypeList.get(position);
        //分类图片id
        ImageUtil.displayIconByDentryId(type.getPhoto(), holder.ivIcon);
        //分类名
        holder.tvTitle.setText(type.getName());
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onTypeItemClick(type);
            }
        });
    }

    /**
     * 设置当前item显示：更多分类
     */
    private void setItemViewMore(ViewHolder holder) {
        //分类图片id
        holder.ivIcon.setImageResource(R.drawable.act_icon_type_more);
        //分类名
        holder.tvTitle.setText(R.string.act_more);
        // null tells the listener that the "more" cell was tapped rather than a type.
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onTypeItemClick(null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mActTypeList.size() > MAX_TYPE_COUNT ? MAX_TYPE_COUNT : mActTypeList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;       //分类图片icon
        TextView tvTitle;       //分类名称

        public ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_act_type_icon);
            tvTitle = view.findViewById(R.id.tv_act_type_title);
        }
    }
}
