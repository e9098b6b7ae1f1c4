package com.nd.social.auction.module.detail.view.cycleimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nd.social.auction.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片页、左侧区域（放状态视图）与页码
 */
public class CycleView extends FrameLayout {

    public interface CycleViewListener {
        void onPageScrollToRight();

        void onPageScrollToLeft();

        void onItemClick(int position);
    }

    private final ViewPager mPager;
    private final FrameLayout mLeftView;
    private final TextView mIndicator;
    private CycleViewListener mListener;
    private int mSize;
    private int mCurrent;
    private boolean mHasWheel = true;

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLeftView = new FrameLayout(context);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.BOTTOM));
        mIndicator = new TextView(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mListener != null) {
                    if (position > mCurrent) {
                        mListener.onPageScrollToLeft();
                    } else if (position < mCurrent) {
                        mListener.onPageScrollToRight();
                    }
                }
                mCurrent = position;
                showIndicator();
            }
        });
    }

    /** 页码靠右下，距右边与底边的距离 */
    public void setAlignParentRight(int right, int bottom) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.rightMargin = right;
        params.bottomMargin = bottom;
        mIndicator.setLayoutParams(params);
    }

    /** 是否显示页码 */
    public void setIsHasWheel(boolean hasWheel) {
        mHasWheel = hasWheel;
        showIndicator();
    }

    /** 左侧区域，调用者往里放视图 */
    public ViewGroup getLeftView() {
        return mLeftView;
    }

    public void setData(List<CycleModel> list, CycleViewListener listener) {
        mListener = listener;
        mSize = list == null ? 0 : list.size();
        List<android.view.View> views = new ArrayList<>();
        for (int i = 0; i < mSize; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.auction_picture_default);
            String url = list.get(i).getUrl();
            if (url != null && url.contains("://") && ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(url, imageView);
            }
            views.add(imageView);
        }
        mCurrent = 0;
        mPager.setAdapter(new CycleViewAdapter(views, listener, mSize));
        showIndicator();
    }

    private void showIndicator() {
        mIndicator.setVisibility(mHasWheel && mSize > 1 ? VISIBLE : GONE);
        mIndicator.setText((mCurrent + 1) + "/" + mSize);
    }
}
