package com.nd.sdp.android.common.ui.banner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.banner.adapter.ExtendNdBannerAdapter;
import com.nd.sdp.android.common.ui.banner.adapter.NdBannerAdapter;
import com.nd.sdp.android.common.ui.banner.adapter.NdBannerItemCreator;
import com.nd.sdp.android.common.ui.banner.adapter.SimpleNdBannerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A hybrid layout for the banner
 * Have a indicator and a CloseView
 */
public class NdBannerLayout extends FrameLayout implements GalleryViewPager.OnPageChangeListener, NdBannerAdapter.ItemClickListener{

    private GalleryViewPager mVpBanner;
    private ImageView mIvClose;
    private boolean mOriginalMeasureMode;
    private float mAspectRatio;

    private NdBannerIndicatorView mIndicatorView;
    private int mIndicatorViewGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

    private boolean mAutoPlay;
    private long mDuration;
    private boolean mLoopAble;

    private float mBannerItemWidthRate = 1.0F;
    private int mBannerItemItemMargin = 0;

    private boolean mShowClose;

    private NdBannerAdapter mAdapter;

    private OnBannerItemClickListener mOnBannerItemClickListener;
    private List<OnBannerItemChangeListener> mOnBannerItemChangeListeners = new ArrayList<>();

    public NdBannerLayout(Context context) {
        this(context, null);
    }

    public NdBannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NdBannerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NdBannerLayout,
                defStyleRes, 0);
        mShowClose = a.getBoolean(R.styleable.NdBannerLayout_bannerShowClose, true);
        mAspectRatio = a.getFloat(R.styleable.NdBannerLayout_bannerAspectRatio, 0.666667F);
        mAutoPlay = a.getBoolean(R.styleable.NdBannerLayout_bannerAutoPlay, true);
        mDuration = a.getInt(R.styleable.NdBannerLayout_bannerDuration, 3000);
        mLoopAble = a.getBoolean(R.styleable.NdBannerLayout_bannerLoopAble, true);
        mOriginalMeasureMode = a.getBoolean(R.styleable.NdBannerLayout_bannerOriginalMeasureMode, false);
        mIndicatorViewGravity = a.getInt(R.styleable.NdBannerLayout_bannerIndicatorPosition, mIndicatorViewGravity);
        // The XML width rate is clamped to the range 0.5 to 1.0, so 0.3 becomes 0.5 and 1.2
        // becomes 1.0.
        mBannerItemWidthRate = (float) Math.min(Math.max(0.5, a.getFloat(R.styleable.NdBannerLayout_bannerItemWidthRate, mBannerItemWidthRate)), 1.0);
        mBannerItemItemMargin = a.getDimensionPixelSize(R.styleable.NdBannerLayout_bannerItemMargin, mBannerItemItemMargin);
        a.recycle();

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_ui_banner_banner, this, true);
        mVpBanner = (GalleryViewPager) findViewById(R.id.vp_banner);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mVpBanner.setPageMargin(mBannerItemItemMargin);
        // Keeps two pages alive on each side of the current one.
        mVpBanner.setOffscreenPageLimit(2);
        mVpBanner.addOnPageChangeListener(this);
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing removes the whole banner from its parent. The resulting detach also
                // stops auto play.
                ViewParent parent = getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(NdBannerLayout.this);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the close button's space in the layout.
        mIvClose.setVisibility(mShowClose ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Picks up an indicator declared as a child in XML. If several children implement the
        // interface, the last one wins.
        lookupIndicatorView();
    }

    private void lookupIndicatorView() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child instanceof NdBannerIndicatorView) {
                mIndicatorView = (NdBannerIndicatorView) child;
                positionIndicatorView();
            }
        }
    }

    private void positionIndicatorView() {
        if (mIndicatorView != null) {
            View indicatorView = (View) mIndicatorView;
            // The cast holds because the indicator is a direct child of this FrameLayout.
            final LayoutParams lp = (LayoutParams) indicatorView.getLayoutParams();
            lp.gravity = mIndicatorViewGravity;
            indicatorView.setLayoutParams(lp);

            // With no adapter yet, the indicator starts with a count of 0 at position 0.
            mIndicatorView.initIndicator(mAdapter == null ? 0 : mAdapter.getRealCount());
            mIndicatorView.onPageSelected(mAdapter == null ? 0 : mAdapter.toRealPosition(mVpBanner.getCurrentItem()));
            requestLayout();
        }
    }

    /**
     * Setting the adapter again makes the pager rebuild its pages with the current width rate.
     * Without an adapter this does nothing, and the rate is applied by the next setBannerItems.
     */
    private void resetAdapter() {
        if (mAdapter != null) {
            mAdapter.setBannerItemWidthRate(mBannerItemWidthRate);
            mVpBanner.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass settles the width; unless mOriginalMeasureMode is set, a second pass
        // forces an exact height of width * mAspectRatio. For example, a width of 1080 px with the
        // default 0.666667 gives (int) 720.00036 = 720 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mOriginalMeasureMode) {
            int width = getMeasuredWidth();
            int height = (int) (width * mAspectRatio);
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Set whether to show the CloseButton
     *
     * @param showClose true to show the CloseButton
     */
    public void setShowClose(boolean showClose) {
        if (showClose != mShowClose) {
            mShowClose = showClose;
            mIvClose.setVisibility(showClose ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Set the height-width ratio of the view for a determined width
     * The height will be width * ratio
     *
     * @param aspectRatio height-width ratio for the view
     */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio != mAspectRatio) {
            mAspectRatio = aspectRatio;
            // Pages are rebuilt and a new measure is requested, so the height follows the new
            // ratio.
            resetAdapter();
            requestLayout();
        }
    }

    /**
     * Set whether it plays automatically
     *
     * @param autoPlay true to play automatically
     */
    public void setAutoPlay(boolean autoPlay) {
        if (autoPlay != mAutoPlay) {
            mAutoPlay = autoPlay;
            autoPlay();
        }
    }

    /**
     * Set the duration for each item when it plays automatically
     *
     * @param duration duration for each item with ms
     */
    public void setDuration(long duration) {
        // The timer always restarts from zero, even when the duration is unchanged.
        mDuration = duration;
        autoPlay();
    }

    /**
     * Set whether it can loop
     *
     * @param loopAble true to loop
     */
    public void setLoopAble(boolean loopAble) {
        if (loopAble != mLoopAble) {
            mLoopAble = loopAble;
            // Without an adapter the flag is only stored, and it is passed to the next adapter
            // created in setBannerItems.
            if (mAdapter != null) {
                mAdapter.setLoopAble(loopAble);
            }
        }
    }

    /**
     * Set a custom NdBannerIndicatorView for the banner
     * @param bannerIndicatorView a NdBannerIndicatorView
     */
    public void setBannerIndicatorView(NdBannerIndicatorView bannerIndicatorView) {
        // A null argument, or an implementation that is not a View, is ignored.
        if (bannerIndicatorView instanceof View) {
            if (mIndicatorView != null) {
                // The old indicator is removed first, so at most one indicator child exists.
                removeView((View) mIndicatorView);
            }
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, mIndicatorViewGravity);
            addView((View) bannerIndicatorView, lp);
            mIndicatorView = bannerIndicatorView;

            positionIndicatorView();
        }
    }

    /**
     * Set the gravity rule of the indicator view, e.g. {@link Gravity#CENTER_HORIZONTAL | Gravity#BOTTOM}
     * @param position gravity rule
     */
    public void setBannerIndicatorPosition(int position) {
        // The gravity is stored even with no indicator, and it is applied when one is added later.
        mIndicatorViewGravity = position;
        positionIndicatorView();
    }

    /**
     * Set the rate of the width of the current banner item occupies in the banner layout.
     * The rule how the next and previous banner item are showed is implemented by the [[NdBannerAdapter]], it may not be effect
     * @param rate width rate of the current banner item
     */
    public void setBannerItemWidthRate(float rate) {
        // Unlike the XML attribute, this value is passed to the adapter as given.
        mBannerItemWidthRate = rate;
        resetAdapter();
    }

    /**
     * Set the margin between each banner item
     * @param margin_px margin between the banner item in px
     */
    public void setBannerItemMargin(int margin_px) {
        mBannerItemItemMargin = margin_px;
        mVpBanner.setPageMargin(mBannerItemItemMargin);
        resetAdapter();
    }

    /**
     * Add a listener for the banner changed, you can use it to update the UI
     * @param bannerItemChangeListener listener
     */
    public void addOnBannerItemChangeListener(OnBannerItemChangeListener bannerItemChangeListener) {
        // Duplicates are ignored, so each listener is called once per change.
        if (!mOnBannerItemChangeListeners.contains(bannerItemChangeListener)) {
            mOnBannerItemChangeListeners.add(bannerItemChangeListener);
        }
    }

    /**
     * Remove the listener for the banner item changed
     * @param bannerItemChangeListener listener
     */
    public void removeOnBannerItemChangeListener(OnBannerItemChangeListener bannerItemChangeListener) {
        if (mOnBannerItemChangeListeners.contains(bannerItemChangeListener)) {
            mOnBannerItemChangeListeners.remove(bannerItemChangeListener);
        }
    }

    /**
     * Set the banner click listener
     * @param bannerItemClickListener listener
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener bannerItemClickListener) {
        mOnBannerItemClickListener = bannerItemClickListener;
    }

    /**
     * Set the banner transformer
     * @param transformer transformer
     */
    public void setBannerTransformer(GalleryViewPager.PageTransformer transformer){
        mVpBanner.setPageTransformer(true, transformer);
    }

    /**
     * A Handler made with no arguments uses the looper of the thread that builds this view.
     */
    private Handler mHandler = new Handler();

    /**
     * Pending callbacks are removed first, so at most one mPlay is ever queued, however often this
     * is called.
     */
    private void autoPlay() {
        mHandler.removeCallbacks(mPlay);
        if (mAutoPlay) {
            mHandler.postDelayed(mPlay, mDuration);
        }
    }

    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            // This advances by one page and then reposts itself, so playback continues until
            // removeCallbacks stops it.
            mVpBanner.setCurrentItem(mVpBanner.getCurrentItem() + 1);
            mHandler.postDelayed(this, mDuration);
        }
    };

    /**
     * Set the banner item resources with uris
     * A [[SimpleNdBannerAdapter]] will be created to manage
     * the views of the banner if using this function
     * @param bannerItems resources of the banner item
     */
    public void setBannerItems(List<Uri> bannerItems) {
        // Each call replaces the previous adapter and restarts auto play.
        mAdapter = new SimpleNdBannerAdapter(mVpBanner, this, bannerItems, mLoopAble, mBannerItemWidthRate);
        mVpBanner.setAdapter(mAdapter);
        if (mIndicatorView != null) {
            // The indicator count comes from the list size, so the list must not be null.
            mIndicatorView.initIndicator(bannerItems.size());
            mIndicatorView.onPageSelected(mAdapter.toRealPosition(mVpBanner.getCurrentItem()));
        }
        autoPlay();
    }

    /**
     * Set a custom [[NdBannerItemCreator]] which you can use to get different view
     * for each position for flexibility. Notice that when using this function,
     * a [[ExtendNdBannerAdapter]] will be used to manage the view,
     * the position of this view will be from 0 to count-1 of the
     * [[NdBannerItemCreator]]
     * @param bannerItemCreator a custom NdBannerItem producer
     */
    public void setBannerItems(NdBannerItemCreator bannerItemCreator) {
        mAdapter = new ExtendNdBannerAdapter(mVpBanner, this, bannerItemCreator, mLoopAble, mBannerItemWidthRate);
        mVpBanner.setAdapter(mAdapter);
        if (mIndicatorView != null) {
            mIndicatorView.initIndicator(bannerItemCreator.getCount());
            mIndicatorView.onPageSelected(mAdapter.toRealPosition(mVpBanner.getCurrentItem()));
        }
        autoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        autoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the handler from paging a detached view. onAttachedToWindow restarts
        // playback if mAutoPlay is still set.
        mHandler.removeCallbacks(mPlay);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicatorView != null) {
            // Pager positions are mapped through toRealPosition before they reach the indicator.
            mIndicatorView.onPageScrolled(mAdapter.toRealPosition(position), positionOffset,
                    positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int realPosition = mAdapter.toRealPosition(position);
        // Iterating a copy lets a listener add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        Iterator<OnBannerItemChangeListener> iterator = new ArrayList<>(mOnBannerItemChangeListeners).iterator();
        while (iterator.hasNext()) {
            iterator.next().onBannerItemChange(realPosition);
        }
        if (mIndicatorView != null) {
            mIndicatorView.onPageSelected(realPosition);
        }
        // Redraws only when the items are narrower than the banner, which is when neighbouring
        // items can be on screen.
        if (mBannerItemWidthRate < 1.0f) {
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int position) {
        if (mOnBannerItemClickListener != null) {
            mOnBannerItemClickListener.onBannerItemClick(position);
        }
    }

    /**
     * An implementation must also be a View, or setBannerIndicatorView ignores it.
     */
    public interface NdBannerIndicatorView {
        void initIndicator(int count);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    public interface OnBannerItemChangeListener {
        void onBannerItemChange(int position);
    }

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position);
    }

}
