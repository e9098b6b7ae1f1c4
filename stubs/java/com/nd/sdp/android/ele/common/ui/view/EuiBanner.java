// Stand-in for the maker's banner view (com.nd.sdp.android.ele.common.ui.view.EuiBanner): shows one banner at a time,
// its image and title; auto play moves to the next every few seconds, and a tap reports the shown banner.
package com.nd.sdp.android.ele.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.android.ele.banner.OnBannerItemClickListener;
import com.nd.sdp.android.ele.banner.image.loader.GlideImageLoader;
import com.nd.sdp.android.ele.banner.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class EuiBanner extends FrameLayout {
    private static final long PLAY_INTERVAL = 4000;

    private final ImageView mImage;
    private final TextView mTitle;
    private final List<BannerItem> mItems = new ArrayList<>();
    private GlideImageLoader mImageLoader;
    private OnBannerItemClickListener mClickListener;
    private int mPosition;
    private boolean mPlaying;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mItems.isEmpty()) {
                show((mPosition + 1) % mItems.size());
            }
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public EuiBanner(Context context) {
        this(context, null);
    }

    public EuiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null && mPosition < mItems.size()) {
                    mClickListener.onItemClick(mPosition);
                }
            }
        });
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mClickListener = listener;
    }

    public void setData(List<BannerItem> items) {
        mItems.clear();
        mItems.addAll(items);
        show(0);
    }

    public void startAutoPlay() {
        if (!mPlaying) {
            mPlaying = true;
            postDelayed(mNext, PLAY_INTERVAL);
        }
    }

    private void show(int position) {
        mPosition = position;
        BannerItem item = position < mItems.size() ? mItems.get(position) : null;
        mTitle.setText(item == null ? null : item.getTitle());
        if (item != null && mImageLoader != null) {
            mImageLoader.onLoader(mImage, item.getImageUrl());
        }
    }
}
