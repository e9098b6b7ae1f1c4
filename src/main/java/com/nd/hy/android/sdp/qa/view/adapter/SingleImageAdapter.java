/*
 * Shows a set of image URLs as square tiles in a RecyclerView, loading each with Glide after
 * ImageUtil.wrapImageUrl2Http rewrites the address. Each tile's side comes from mItemWidth, which
 * a Dispatcher, when set, overwrites per position at bind time. New tiles are sized from whatever
 * mItemWidth holds when they are created, and binding then resizes them. The click listener is
 * looked up at click time, so it can be set at any point.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.CheckUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.ImageUtil;

import java.util.List;

/**
 * 九图控件Adapter
 */
public class SingleImageAdapter extends RecyclerView.Adapter<SingleImageAdapter.ViewHolder> {

    private OnItemClickListener mListener;
    private Context mContext;
    private List<String> mDatas;
    private int mItemRoundRadius = 0;
    private int mItemWidth;
    private Dispatcher mDispatcher;

    public SingleImageAdapter(Context mContext, List<String> datas) {
        this.mContext = mContext;
        this.mDatas = CheckUtil.checkAndCopyList(datas);
    }

    /**
     * The width is stored after delegating, so tiles created later use it.
     */
    public SingleImageAdapter(Context context, List<String> datas, int itemWidth) {
        this(context, datas);
        this.mItemWidth = itemWidth;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.mDispatcher = dispatcher;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = createImageView();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mDispatcher != null) {
            // The width stays in mItemWidth, so tiles created next start at the last bound
            // position's width.
            mItemWidth = mDispatcher.getImageItemWidth(position);
        }
        ViewGroup.LayoutParams layoutParams = holder.mImageView.getLayoutParams();
        // Width and height get the same value to keep the tile square; with no width ever given it
        // stays 0 and the tile has no size.
        layoutParams.width = mItemWidth;
        layoutParams.height = mItemWidth;
        holder.mImageView.setLayoutParams(layoutParams);

        // The default drawable shows while loading and again if loading fails; dontAnimate shows
        // the result without a transition.
        Glide.with(mContext).load(ImageUtil.wrapImageUrl2Http(mDatas.get(position)))
            .transform(new CenterCrop(mContext))
            .placeholder(R.drawable.ele_qa_ic_default)
            .dontAnimate()
            .error(R.drawable.ele_qa_ic_default)
            .into(holder.mImageView);

    }

    /**
     * @return ImageView
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemWidth));
        return imageView;

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<String> getDatas() {
        return mDatas;
    }

    public void setItemWidth(int mItemWidth) {
        this.mItemWidth = mItemWidth;
    }

    public void setDatas(List<String> datas) {
        // Stores the given list as is and triggers no refresh; the caller must notify the adapter.
        this.mDatas = datas;
    }

    public void setItemRoundRadius(int radius) {
        this.mItemRoundRadius = radius;
    }

    /**
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Supplies the tile side in pixels for each position.
     */
    public interface Dispatcher {
        public int getImageItemWidth(int pos);
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;

        public ViewHolder(final ImageView itemView) {
            super(itemView);
            this.mImageView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips clicks while the holder has no adapter position, RecyclerView's -1,
                    // such as during removal.
                    if (mListener != null && -1 != getAdapterPosition()) {
                        mListener.onItemClick(itemView, getAdapterPosition());
                    }
                }
            });
        }

    }
}
