/*
 * Shows page position for a pager as a row of dots that hides itself three seconds after each
 * update. Pages are grouped ten at a time: the group holding the current page is drawn as one
 * small dot per page, and every other group collapses into one big dot before or after it.
 * setCurrentIndex or an adapter change rebuilds the row through updateDot, which keeps the
 * existing dots and only moves the selection when the dot counts are unchanged. Tapping a dot
 * reports its page through OnPageRequestListener and then moves the indicator itself.
 */
package com.nd.rtc.client.ui.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.AnimationHelper;
import com.nd.rtc.client.ui.utils.DpPxUtils;
import com.nd.rtc.client.ui.utils.EasyClickListener;
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PageIndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener , ViewPager.OnAdapterChangeListener {

    /**
     * Number of pages in one group; a big dot stands for a whole group, and the expanded group
     * shows at most this many small dots.
     */
    private final int pagePerBigDot = 10;

    private ViewPager viewPager;

    private int totalPage;

    private int currentIndex;

    /**
     * Dot counts from the last rebuild; updateDot compares the new counts against these to decide
     * whether the child views must be recreated.
     */
    private int frontBigDot;

    private int smallDot;

    private int backBigDot;

    private PageIndicatorView.OnPageRequestListener onPageRequestListener;

    /**
     * Pending auto-hide timer; it is cleared by its own doAfterTerminate, replaced by each show
     * call and disposed on detach.
     */
    private Disposable autoGoneDisposable;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        // Starts hidden and becomes visible only once show runs, which setCurrentIndex calls.
        setVisibility(GONE);
    }

    /**
     * Registers for adapter changes so the dots are redrawn when the pager's adapter is swapped;
     * onDetachedFromWindow unregisters and forgets the pager, so this must be called again after a
     * reattach.
     */
    public void setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.addOnAdapterChangeListener(this);
    }

    public void setOnPageRequestListener(PageIndicatorView.OnPageRequestListener onPageRequestListener) {
        this.onPageRequestListener = onPageRequestListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(autoGoneDisposable != null){
            autoGoneDisposable.dispose();
        }

        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
            viewPager = null;
        }
    }

    /**
     * Only stores the count; the dots reflect it on the next setCurrentIndex or adapter change.
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        updateDot();
        show();
    }

    /**
     * Each call restarts the three-second timer from zero, so repeated updates keep the indicator
     * on screen; when the timer fires on the main thread the view fades out and is set GONE.
     */
    public void show(){
        setVisibility(VISIBLE);

        if(autoGoneDisposable != null){
            autoGoneDisposable.dispose();
            autoGoneDisposable = null;
        }

        autoGoneDisposable = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(()->autoGoneDisposable=null)
                .subscribe(
                        aLong-> {
                            AnimationHelper.animate(this, false, R.anim.ndrtc_fade_out);
                            setVisibility(GONE);
                        },
                        throwable -> Logger.error("PageIndicatorView", "delay hide view failed",throwable)
                );
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter pagerAdapter, @Nullable PagerAdapter pagerAdapter1) {
        updateDot();
    }

    /**
     * Derives group counts by ceiling division. With 25 pages at index 12, bigDotCount is 3 and
     * currentBigIndex is 2 (13 % 10 is not 0, so 12 / 10 + 1), giving 1 big dot in front, 10 small
     * dots and 1 big dot behind. At index 9, (9 + 1) % 10 is 0, so currentBigIndex is 1 and page 9
     * still belongs to the first group.
     */
    void updateDot(){
        int bigDotCount = totalPage <= pagePerBigDot ? 1 : ((totalPage) % pagePerBigDot == 0 ? totalPage / pagePerBigDot : totalPage / pagePerBigDot + 1);
        int currentBigIndex = (currentIndex + 1) % pagePerBigDot == 0 ? (currentIndex + 1) / pagePerBigDot : currentIndex /pagePerBigDot + 1;
        int newFrontBigDot = currentBigIndex - 1;
        int newBackBigDot = bigDotCount - currentBigIndex;

        int newSmallDot;

        // With ten pages or fewer, every page gets its own small dot and there are no big dots.
        if(totalPage <= pagePerBigDot){
            newSmallDot = totalPage;
        } else {
            // In the last group the small dots cover only the remaining pages: 25 pages leave 5,
            // while an exact multiple such as 30 leaves a full 10.
            if(newBackBigDot == 0){
                newSmallDot = totalPage % pagePerBigDot;
                newSmallDot = newSmallDot == 0 ? pagePerBigDot : newSmallDot;
            } else {
                newSmallDot = pagePerBigDot;
            }
        }

        // 点的数量不同，需要清除/新增
        if(newFrontBigDot != frontBigDot || newBackBigDot != backBigDot || newSmallDot != smallDot){
            frontBigDot = newFrontBigDot;
            smallDot = newSmallDot;
            backBigDot = newBackBigDot;
            removeAllViews();
        } else {
            updateSelect();
            return;
        }

        // With one page or none, the row stays empty after the old dots are removed.
        if(totalPage <= 1)return;

        for (int i = 0; i < frontBigDot; i++) {
            // Each dot's tag is the first page it stands for: with 25 pages at index 12, the front
            // big dot is tagged 0, the small dots 10 to 19 and the back big dot 20.
            addView(buildDotView(true,false,i * pagePerBigDot));
        }
        for (int i = 0; i < smallDot; i++) {
            // Only the last dot in the row omits its right margin, so a small dot is last only
            // when no big dots follow.
            addView(buildDotView(false,backBigDot == 0 && i == smallDot - 1,frontBigDot * pagePerBigDot + i));
        }
        for (int i = 0; i < backBigDot; i++) {
            addView(buildDotView(true,i == backBigDot - 1, (frontBigDot + 1 + i) * pagePerBigDot));
        }

        updateSelect();
    }

    /**
     * Selects the child at frontBigDot plus the page's offset within its group; for index 12 with
     * one front big dot, that is child 3, the small dot tagged 12.
     */
    void updateSelect(){
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == (frontBigDot + (((currentIndex + 1) == 0 ? 9 : currentIndex % pagePerBigDot))));
        }
    }

    private View buildDotView(boolean isBig,boolean lastItem,int dataIndex){
        // Big dots are 10 dp square and small dots 5 dp, with a 5 dp gap to the right of every dot
        // but the last.
        int size = DpPxUtils.dp2Px(getContext(),isBig ? 10 : 5);
        View dotView = new View(getContext());
        dotView.setBackgroundResource(isBig ? R.drawable.ndrtc_page_indicator_big_dot : R.drawable.ndrtc_page_indicator_dot);
        LayoutParams layoutParams = new LayoutParams(size,size);
        if(!lastItem){
            layoutParams.rightMargin = DpPxUtils.dp2Px(getContext(), 5);
        }
        dotView.setLayoutParams(layoutParams);
        dotView.setTag(dataIndex);
        dotView.setOnClickListener(onClickListener);
        return dotView;
    }

    private View.OnClickListener onClickListener = new EasyClickListener() {
        @Override
        public void onEasyClick(View v) {
            // Taps on views without an Integer tag, or made while no listener is set, change
            // nothing.
            if(!(v.getTag() instanceof  Integer) || onPageRequestListener == null){
                // 错误的操作
                return;
            }
            int newIndex = (Integer) v.getTag();
            // The listener is told first; the following setCurrentIndex then redraws the dots for
            // the tapped page and shows the indicator again.
            onPageRequestListener.onPageRequested(newIndex);
            // 手动更新
            setCurrentIndex(newIndex);
        }
    };

    /**
     * Receives the page index carried by a tapped dot, which for a big dot is the first page of
     * its group.
     */
    public interface OnPageRequestListener{
        void onPageRequested(int index);
    }
}
