/*
 * LinearLayout indicator that shows one dot ImageView per banner page and marks the current one as
 * selected. init reads the dot drawable from the skin theme when the skin maps it, otherwise from
 * the app theme, and reads dot size and margin from the app theme. initIndicator rebuilds the dots
 * for a page count, and onPageSelected moves the selected state; scroll progress is ignored.
 */
package com.nd.sdp.android.common.ui.banner.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.sdp.android.common.ui.banner.NdBannerLayout;
import com.nd.sdp.android.common.ui.banner.R;

/**
 * Banner 指示器实现（点的）
 */
public class PointIndicatorView extends LinearLayout implements NdBannerLayout.NdBannerIndicatorView {

    /**
     * Left and right margin of each dot, in pixels.
     */
    private int mIndicatorMargin;

    /**
     * Width and height of each dot, in pixels.
     */
    private int mIndicatorSize;

    /**
     * Drawable id for the dots, resolved either in the app resources or through the skin, as
     * mOriginalResId says.
     */
    private int mIndicatorResId;

    /**
     * Number of dots built by the last initIndicator call; onPageSelected loops over this many
     * children.
     */
    private int mCount;

    /**
     * True when mIndicatorResId came from the app theme and must be loaded from getResources;
     * false loads it through mSkinContext.
     */
    private boolean mOriginalResId;

    /**
     * Kept so initIndicator can load skin drawables after construction.
     */
    private SkinContext mSkinContext;

    public PointIndicatorView(Context context) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), null);
    }

    public PointIndicatorView(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public PointIndicatorView(Context context, AttributeSet attrs) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, 0);
    }

    public PointIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, 0);
    }

    public PointIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr);
    }

    public PointIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, skinContext, attrs, defStyleAttr);
    }

    public PointIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr, defStyleRes);
    }

    public PointIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, skinContext, attrs, defStyleAttr);
    }

    void init(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        mSkinContext = skinContext;
        int[] skinIds = new int[] {
                skinContext.convertResourceId(R.attr.bannerIndicatorResId),
                skinContext.convertResourceId(R.attr.bannerIndicatorSize),
                skinContext.convertResourceId(R.attr.bannerIndicatorMargin)};

        TypedArray a = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.NdBannerLayout_PointIndicatorView, defStyleAttr, 0);

        TypedArray skinAttrs = skinContext.getTheme().obtainStyledAttributes(attrs, skinIds, defStyleAttr, 0);
        // A non-zero first id means the skin maps the drawable attribute; both branches default to
        // common_ui_banner_indicator_point.
        if (skinIds[0] != 0) {
            mIndicatorResId = skinAttrs.getResourceId(R.styleable.NdBannerLayout_PointIndicatorView_bannerIndicatorResId, R.drawable.common_ui_banner_indicator_point);
            mOriginalResId = false;
        } else {
            mOriginalResId = true;
            mIndicatorResId = a.getResourceId(R.styleable.NdBannerLayout_PointIndicatorView_bannerIndicatorResId, R.drawable.common_ui_banner_indicator_point);
        }

        // Size and margin are read only from the app-theme attributes, with dimension resources as
        // defaults, even though their skin ids are also resolved.
        mIndicatorSize = a.getDimensionPixelSize(R.styleable.NdBannerLayout_PointIndicatorView_bannerIndicatorSize,
                getResources().getDimensionPixelSize(R.dimen.bannerPointIndicatorSize));
        mIndicatorMargin = a.getDimensionPixelSize(R.styleable.NdBannerLayout_PointIndicatorView_bannerIndicatorMargin,
                getResources().getDimensionPixelSize(R.dimen.bannerPointIndicatorMargin));

        a.recycle();
        skinAttrs.recycle();

        // The padding on all four sides uses the bannerPointIndicatorMargin dimension, not the
        // styled margin read above.
        int paddingMargin = getResources().getDimensionPixelSize(R.dimen.bannerPointIndicatorMargin);
        setPadding(paddingMargin, paddingMargin, paddingMargin, paddingMargin);
    }

    @Override
    public void initIndicator(int size) {
        // Clearing first lets initIndicator be called again after the data changes without leaving
        // extra dots.
        removeAllViews();
        for (int i = 0; i < size; i++) {
            // 添加指示器
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each dot is a square; with size 8 and margin 4 it takes 4 + 8 + 4 = 16 pixels of the
            // row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mIndicatorSize, mIndicatorSize);
            layoutParams.leftMargin = mIndicatorMargin;
            layoutParams.rightMargin = mIndicatorMargin;

            imageView.setImageDrawable(mOriginalResId ? getResources().getDrawable(mIndicatorResId) : mSkinContext.getDrawable(mIndicatorResId));
            // The first dot starts selected to match page 0 before any onPageSelected call.
            if (i == 0) {
                //设置第一个为默认选中
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            addView(imageView, layoutParams);
        }
        // mCount is set after the loop, so it equals the number of dots just added.
        mCount = size;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 不使用滚动时期的指示效果
    }

    @Override
    public void onPageSelected(int position) {
        // position is expected as a real index; a value outside 0 to mCount - 1 leaves every dot
        // unselected.
        for (int i = 0; i < mCount; i++) {
            // 设置选中的样式
            View subView = getChildAt(i);
            if (i == position) {
                subView.setSelected(true);
            } else {
                subView.setSelected(false);
            }
        }
    }
}
