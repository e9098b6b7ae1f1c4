package com.nd.hy.ele.channel.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.Category;
import com.nd.hy.ele.channel.util.FastClickUtils;
import com.nd.hy.ele.channel.view.zrefactor.plateview.AbsRefactorIconViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps of an app plate: each app's icon (the "more" entry's own picture) and name, as the plate's display type
 * shows them (image only, or text only), opening the app's address.
 */
public class AppViewAddapter extends RecyclerView.Adapter<AppViewAddapter.ViewHolder> {
    protected final Context mContext;
    private final List<Category.Item> mItems = new ArrayList<>();
    private OnGoPageClickListener mOnGoPageClickListener;
    private int mDisplayType;
    protected boolean mHorizontal;

    public AppViewAddapter(Context context) {
        mContext = context;
    }

    public void setOnGoPageClickListener(OnGoPageClickListener onGoPageClickListener) {
        mOnGoPageClickListener = onGoPageClickListener;
    }

    public void setDisplayType(int displayType) {
        mDisplayType = displayType;
    }

    public void setIsHorizontal(boolean isHorizontal) {
        mHorizontal = isHorizontal;
    }

    public void setData(List<Category.Item> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.el_channel_zfactor_icon_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Category.Item item = mItems.get(position);
        holder.mIvIcon.setVisibility(mDisplayType == AbsRefactorIconViewAdapter.DISPLAY_TYPE_TEXT ? View.GONE : View.VISIBLE);
        holder.mIvIcon.setImageResource(item.isMore() ? item.getSrcMorePicture() : R.drawable.el_channel_iocn_defaut);
        holder.mTvName.setVisibility(mDisplayType == AbsRefactorIconViewAdapter.DISPLAY_TYPE_IMAGE ? View.GONE : View.VISIBLE);
        holder.mTvName.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            if (!FastClickUtils.isFastDoubleClick() && mOnGoPageClickListener != null) {
                mOnGoPageClickListener.GoPage(v.getContext(), item.getAddress(), item.getName(), null, null);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvIcon;
        final TextView mTvName;

        ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
