/*
 * Holds the collection entries and binds them to rows for RecyclerViewHeaderFooterAdapter, which
 * asks it for the count, the items, the holders and the binding. The fragment fills it through
 * clearData and addData and then notifies the adapter. Each row shows the current user's circular
 * avatar, the title, the collect time, an optional rich-text detail and a cover image. Tapping a
 * row opens the content link. Every row uses view type 0.
 */
package com.nd.ele.collection.view.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.collection.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.util.TimeUtil;
import com.nd.ele.collection.util.UcUtil;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.EleAppFactory;
import com.velsavan.android.rt.RichTextView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MyCollectionListIntermediary.SimpleViewHolder> {

    /**
     * Starts empty and is changed in place by clearData and addData; getItemCount and getItem
     * treat a null list as empty.
     */
    private List<CollectionInfo> mData = new ArrayList<>();

    private Context mContext;

    public MyCollectionListIntermediary(Context context) {
        mContext = context;
    }

    void setData(List<CollectionInfo> data) {
        mData = data;
    }

    List<CollectionInfo> getData() {
        return mData;
    }

    void clearData() {
        mData.clear();
    }

    void addData(List<CollectionInfo> data) {
        mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_collect_list_item_my, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, int position) {
        final CollectionInfo collectionInfo = getItem(position);
        if (collectionInfo != null) {
            populateView(holder, collectionInfo);
        }
    }

    private void populateView(final SimpleViewHolder viewHolder, final CollectionInfo collectionInfo) {
        if (collectionInfo == null) {
            return;
        }

        // The avatar comes from the current user, not from the item, so every row loads the same
        // picture.
        String avatarUrl = UcUtil.getCurrentUserAvatar();
        Glide.with(mContext)
                .load(avatarUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ele_collect_avater_default)
                .into(new BitmapImageViewTarget(viewHolder.mIvAvatar) {
                    // Wraps the loaded bitmap in a circular drawable, so the center-cropped avatar
                    // is shown as a circle instead of a square.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        viewHolder.mIvAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });

        viewHolder.mTvTitle.setText(collectionInfo.getTitle());

        // Passes the current time as the reference, so the displayed text is formatted relative to
        // the moment the row is bound.
        viewHolder.mTvTime.setText(TimeUtil.formatCollectTime(mContext, collectionInfo.getUpdateTime(), System.currentTimeMillis()));

        CollectionInfo.Content content = collectionInfo.getContent();
        // A missing content object or empty text hides the detail view with GONE, so it takes no
        // space. Both branches set visibility because holders are reused for other items.
        String detailText = content == null ? null : content.getText();
        if (!TextUtils.isEmpty(detailText)) {
            viewHolder.mRtvDetail.setVisibility(View.VISIBLE);
            viewHolder.mRtvDetail.setHtmlFromString(detailText);
        } else {
            viewHolder.mRtvDetail.setVisibility(View.GONE);
        }

        // The cover URL is null when there is no content; the placeholder is set for every load.
        String coverUrl = content == null ? null : content.getImage();
        Ln.d("coverUrl: " + coverUrl);
        Glide.with(mContext)
                .load(coverUrl)
                .placeholder(R.drawable.ele_collect_cover_default)
                .into(viewHolder.mIvCover);

        // The listener is set again on each bind, so a reused holder opens the current item. The
        // link is read at click time, and a missing or empty link makes the tap do nothing.
        viewHolder.mViewItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectionInfo.Content content = collectionInfo.getContent();
                if (content == null || TextUtils.isEmpty(content.getLink())) {
                    return;
                }
                EleAppFactory.getInstance().goPage(mContext, content.getLink());
            }
        });
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvAvatar;
        TextView mTvTitle;

        TextView mTvTime;

        ImageView mIvCover;
        RichTextView mRtvDetail;

        TextView mTvOrigin;
        View mViewItemClick;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mRtvDetail = (RichTextView) itemView.findViewById(R.id.rtv_detail);
            mTvOrigin = (TextView) itemView.findViewById(R.id.tv_origin);
            mViewItemClick = itemView.findViewById(R.id.view_item_click);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter draws only its header and footer.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public CollectionInfo getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
