/*
 * Shows a rotating banner of ads in a ViewPager, with dot indicators, an optional close button and
 * an optional "more" view that comes from an app event. refreshAsync stores the more-view flag and
 * business context id, then starts FetchDataTask. The task reads a per-user cache from AdService
 * and goes to the server when there is no cache entry or the entry has expired and the network is
 * up. onRefreshUI then rebuilds the adapter, the indicator, the start page and the visibility, and
 * starts autoplay. A scheduled executor steps mCurrentPageIndex under the mViewPager lock and
 * posts to AdHandler, which moves the pager on the UI thread. onPageSelected folds the edge pages
 * back into the real range 1..getActualCount().
 */
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.android.pagesdk.service.AdService;
import com.nd.android.social.advert.R;
import com.nd.android.social.advert.util.CommomUtil;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import utils.AfWebViewUtils;
import utils.LanguageUtils;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * 广告轮播控件
 */
public class AdvertView extends RelativeLayout {

    /**
     * Read each time initPageIndicator builds its dots, so a new value only affects dots built
     * after it is set.
     */
    private int mAdvertIndicatorPointBgRes = R.drawable.advert_indicator_point_selector;
    private ViewPager mViewPager;
    private LinearLayout mPagerIndicator;
    private ImageView ivCloseBtn;
    private OnViewPagerTouchListener mOnViewPagerTouchListener;

    /**
     * Returns the touch listener that the pager's OnTouchListener forwards raw events to.
     */
    public OnViewPagerTouchListener getOnViewPagerScroll() {
        return mOnViewPagerTouchListener;
    }

    public void setOnViewPagerScroll(OnViewPagerTouchListener onViewPagerScroll) {
        this.mOnViewPagerTouchListener = onViewPagerScroll;
    }

    /**
     * This listener is notified before and after the built-in click handling in
     * mOnAdvertItemClickedListener, not in place of it.
     */
    public void setOnAdvertItemDefaultClickedListener(
            OnAdvertItemDefaultClickedListener listener) {
        this.mOnAdvertItemDefaultClickedListener = listener;
    }

    /**
     * Receives the pager's touch phases; the forwarding listener returns false, so these callbacks
     * cannot consume the gesture.
     */
    public interface OnViewPagerTouchListener {
        void OnTouchDown(View v, MotionEvent event);

        void OnTouchMove(View v, MotionEvent event);

        void OnTouchUp(View v, MotionEvent event);

        void OnTouchCancel(View v, MotionEvent event);
    }

    public AdvertView(Context context) {
        this(context, null);
    }

    public AdvertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so the layout is inflated exactly once per view.
     */
    public AdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Field initializers such as mOnAdvertItemClickedListener, mAdService and mHandler have
     * already run when this is called from the constructor body, so they can be used here.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.advert_widget_view, this, true);

        this.mPagerIndicator = (LinearLayout) findViewById(R.id.advert_ll_indicator);
        this.ivCloseBtn = (ImageView) findViewById(R.id.advert_iv_close);
        ivCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdvertViewClose();
            }
        });

        this.mViewPager = (ViewPager) findViewById(R.id.advert_view_pager);
        mViewPager.setFocusable(true);

        // An empty adapter is installed so the pager has one before any data arrives; onRefreshUI
        // replaces it with one built from the fetched items.
        mPageAdapter = new AdvertPagerAdapter(context);
        mPageAdapter.setOnAdvertItemClickedListener(mOnAdvertItemClickedListener);
        this.mViewPager.setAdapter(mPageAdapter);
        this.mViewPager.setOnPageChangeListener(new AdsPageChangeListener());

        // The view stays hidden until onRefreshUI receives a non-empty, not-closed AdSimple.
        setVisibility(GONE);
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (mOnViewPagerTouchListener != null) {
                            mOnViewPagerTouchListener.OnTouchDown(v, event);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (mOnViewPagerTouchListener != null) {
                            mOnViewPagerTouchListener.OnTouchMove(v, event);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (mOnViewPagerTouchListener != null) {
                            mOnViewPagerTouchListener.OnTouchUp(v, event);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        if (mOnViewPagerTouchListener != null) {
                            mOnViewPagerTouchListener.OnTouchCancel(v, event);
                        }
                        break;
                    }
                    default:
                        break;
                }

                // Returning false leaves the event to the ViewPager, so swiping still works while
                // listeners observe it.
                return false;
            }
        });

        setFocusable(true);
        // The pager is kept out of accessibility; onPageSelected announces the page through this
        // view's content description instead.
        mViewPager.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * @param placeCode
     * @deprecated 请使用
     * {@link #refreshAsync(String appKey, String placeCode)}
     */
    @Deprecated
    public void refreshAsync(String placeCode) {
        // An empty appKey is passed through; the cache lookup does not use appKey, only the server
        // request does.
        refreshAsync("", placeCode, false);
    }

    /**
     * 异步刷新广告内容
     *
     * @param appKey
     * @param placeCode
     */
    public void refreshAsync(String appKey, String placeCode) {
        refreshAsync(appKey, placeCode, false);
    }

    /**
     * @param placeCode
     * @param needMoreView
     * @deprecated 请使用
     * {@link #refreshAsync(String appKey, String placeCode, boolean needMoreView)}
     */
    @Deprecated
    public void refreshAsync(String placeCode, boolean needMoreView) {
        refreshAsync("", placeCode, needMoreView);
    }

    /**
     * 异步刷新广告内容
     *
     * @param appKey
     * @param placeCode
     */
    public void refreshAsync(String appKey, String placeCode, boolean needMoreView) {
        // Both extra parameters default to "0" and become part of the cache key in FetchDataTask.
        refreshAsync(appKey, placeCode, needMoreView, "0", "0");
    }

    public void refreshAsync(String appKey, String placeCode, boolean needMoreView,
                             String firstExtraParam, String secondExtraParam) {
        refreshAsync(appKey, placeCode, needMoreView, firstExtraParam, secondExtraParam, "");
    }

    public void refreshAsync(String appKey, String placeCode, boolean needMoreView,
                             String firstExtraParam, String secondExtraParam, String bizContextId) {
        // These fields are shared with FetchDataTask and onRefreshUI, so they hold the values of
        // the most recent call.
        mbNeedMoreView = needMoreView;
        mBizContextId = bizContextId;
        // The task's params are indexed as [0] appKey, [1] placeCode, [2] accept-language, [3]
        // first extra, [4] second extra.
        new FetchDataTask().execute(appKey, placeCode, ClientResourceUtils.getAppMafAcceptLanguage(),
                firstExtraParam, secondExtraParam);
    }

    /**
     * 异步获取广告数据
     */
    private class FetchDataTask extends AsyncTask<String, Void, AdSimple> {

        /**
         * Runs on a worker thread, so it only touches AdService and never the views; the result is
         * returned to onPostExecute.
         */
        @Override
        protected AdSimple doInBackground(String... params) {
            // The cache is looked up by current user, place code, language, both extra params and
            // mBizContextId.
            AdSimple simple = mAdService.getAdSimpleCache(UCManager.getInstance().getCurrentUserId(), params[1], params[2],
                    params[3], params[4], mBizContextId);
            try {
                // 本地无缓存, 从服务器获取缓存
                if (simple == null) {
                    // With no cache entry and no network, null is returned and onRefreshUI hides
                    // the view.
                    AdSimple newSimple = null;
                    if (CommomUtil.judgeNetWorkStatus(getContext())) {
                        newSimple = mAdService.getAdSimple(params[0], params[1], params[3], params[4], mBizContextId);
                        if (newSimple != null) {
                            // The fetched object is stamped with the same user and language that
                            // the cache lookup above matches on.
                            newSimple.setUid(UCManager.getInstance().getCurrentUserId());
                            newSimple.setLocale(params[2]);
                        }
                        mAdService.insertAdCache(newSimple);
                    }
                    return newSimple;
                }
                // 本地有缓存时, 更新缓存
                if (isOutOfTime(getContext(), simple.getCachedDeadline()) && CommomUtil.judgeNetWorkStatus(getContext())) {
                    // 缓存过期则重新从服务端获取数据
                    AdSimple tempsimple = mAdService.getAdSimple(params[0], params[1], params[3], params[4], mBizContextId);
                    // Same stamping as for a fresh fetch; the refreshed result replaces the cache
                    // row that has the old entry's id.
                    if (tempsimple != null) {
                        tempsimple.setUid(UCManager.getInstance().getCurrentUserId());
                        tempsimple.setLocale(params[2]);
                    }
                    mAdService.updateAdCache(simple.getId(), tempsimple);
                    return tempsimple;
                }
            } catch (DaoException e) {
                // 有可能存在 DaoException
                Log.e("@@@", "FetchDataTask error: " + e.getMessage());
                e.printStackTrace();
            }
            // Reached when the cache is still valid, when the device is offline, or after a
            // DaoException, so the cached copy is shown in those cases.
            return simple;
        }

        /**
         * The deadline must match the pattern, with a numeric zone offset such as +0800; the
         * result is true once the current time is at or past it. A parse failure counts as not
         * expired, so the cached copy is kept.
         */
        private boolean isOutOfTime(final Context context, String serverdeadline) {
            try {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
                Date serverDate = sf.parse(serverdeadline);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(serverDate);
                long server = calendar.getTimeInMillis();
                Log.d("@@@", (System.currentTimeMillis() >= server) + " 缓存过期时间: " + calendar.getTime().toLocaleString());
                return (System.currentTimeMillis() >= server);
            } catch (ParseException e) {
                // doInBackground runs off the UI thread, so the toast is posted to mHandler; a
                // posted Runnable runs itself and never reaches handleMessage, so the pager is not
                // moved.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "server time formate error!", Toast.LENGTH_LONG).show();
                    }
                });
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(AdSimple result) {
            // Runs on the UI thread, which onRefreshUI needs because it changes views.
            onRefreshUI(result);
        }
    }

    /**
     * Replaces the built-in click handling (macro replacement and navigation); the current adapter
     * keeps the old listener until onRefreshUI builds a new adapter.
     */
    public void setOnAdvertItemClickedListener(OnAdvertItemClickedListener listener) {
        this.mOnAdvertItemClickedListener = listener;
    }

    /**
     * Used by the built-in click handler to fill URL macros before resolving the link.
     */
    public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue value) {
        this.mUrlParamValue = value;
    }

    /**
     * Persists the closed state through AdService, so a later refresh that loads this entry sees
     * isClosed() and keeps the view hidden.
     */
    private void onAdvertViewClose() {
        setVisibility(View.GONE);
        mData.setIsClosed(true);
        mAdService.updateAdCloseState(mData);
        stopTimer();
        if (mOnAdvertViewClosedListener != null) {
            mOnAdvertViewClosedListener.onClosed();
        }
    }

    public interface OnAdvertViewClosedListener {
        void onClosed();
    }

    public void setOnAdvertViewClosedListener(OnAdvertViewClosedListener listener) {
        this.mOnAdvertViewClosedListener = listener;
    }

    /**
     * 回调方法
     *
     * @param simple
     */
    private void onRefreshUI(AdSimple simple) {
        // Stops the old schedule first, so a pending tick cannot step the index against the
        // adapter that is about to be replaced.
        stopTimer();

        // Null, empty or closed data hides the view, and autoplay stays stopped.
        if (simple == null || simple.getItems() == null || simple.getItems().size() == 0 || simple.isClosed()) {
            setVisibility(View.GONE);
            return;
        }
        mData = simple;
        // Only a closeFlag of 1 shows the close button; any other value hides it.
        if(mData.getCloseFlag() == 1){
            ivCloseBtn.setVisibility(View.VISIBLE);
        }else{
            ivCloseBtn.setVisibility(View.GONE);
        }
        if (LanguageUtils.isArabic()) {
            // Reverses the item list in place, so the AdSimple held in mData keeps the reversed
            // order.
            Collections.reverse(mData.getItems());
        }
        // Built under the same lock the timer task holds while it reads mPageAdapter's counts.
        synchronized (mViewPager) {
            mPageAdapter = new AdvertPagerAdapter(getContext(), mData.getItems());
            mPageAdapter.setOnAdvertItemClickedListener(mOnAdvertItemClickedListener);
        }
        mViewPager.setAdapter(mPageAdapter);
        // Dots are created for the real item count, not for the edge pages.
        initPageIndicator(mPageAdapter.getActualCount());

        // Skip the leading placeholder page when there are several pages
        int num = 0;
        // With 3 items the Arabic layout starts at page 3, the last real page, which after
        // reversal holds the first item; otherwise it starts at page 1. With one item both start
        // at 0.
        if (LanguageUtils.isArabic()) {
            num = (mPageAdapter.getActualCount() > 1 ? mPageAdapter.getActualCount() : 0);
        } else {
            num = (mPageAdapter.getActualCount() > 1 ? 1 : 0);
        }
        mViewPager.setCurrentItem(num, false);

        // update the height of this view
        ViewGroup.LayoutParams textparams = this.getLayoutParams();
        // Height is taken from the data in pixels; onMeasure still derives the height from the
        // width/height ratio when both are non-zero.
        textparams.width = LayoutParams.MATCH_PARENT;
        textparams.height = mData.getHeight();
        setVisibility(View.VISIBLE);
        // When the view is not yet attached, onAttachedToWindow starts the timer instead.
        if (getWindowToken() != null) {
            startTimer(mData.getTimeInterval());
        }

        //如果需要"更多"按钮，并且"更多"按钮为空，这里获取"更多"按钮的操作。
        if (mbNeedMoreView) {
            // The "more" view is requested once; later refreshes pass the existing view back
            // through the same event so the component can update it.
            if (mMoreView == null) {
                //调用公共组件接口获取"更多"按钮。
                MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(getContext(), "event_pblcomponent_get_sign_view", null);
                // Only the first result is used, and only when its "button" value is a View.
                if (scriptables != null && scriptables.length > 0) {
                    MapScriptable outputData = scriptables[0];
                    if (outputData.get("button") instanceof View) {
                        mMoreView = (View) outputData.get("button");
                        addView(mMoreView);
                    }
                }
            }
            // 如果有"更多"按钮，刷新UI。
            else {
                MapScriptable scriptable = new MapScriptable();
                scriptable.put("button", mMoreView);
                AppFactory.instance().triggerEventSync(getContext(), "event_pblcomponent_get_sign_view", scriptable);
            }
        }
    }

    /**
     * Two or more items rebuild one dot per item with 5 px side margins and select the first; a
     * single item hides the indicator.
     */
    private void initPageIndicator(int size) {
        if (size > 1) {
            mPagerIndicator.removeAllViews();
            for (int i = 0; i < size; i++) {
                View view = new View(getContext());
                view.setBackgroundResource(mAdvertIndicatorPointBgRes);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) getContext().getResources().getDimension(R.dimen.weibo_ads_point_size),
                        (int) getContext().getResources().getDimension(R.dimen.weibo_ads_point_size)
                );
                params.leftMargin = 5;
                params.rightMargin = 5;
                view.setLayoutParams(params);
                mPagerIndicator.addView(view);
            }
            setPageIncicatorCursor(0);

            if (mPagerIndicator.getVisibility() != View.VISIBLE) {
                mPagerIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPagerIndicator.getVisibility() == View.VISIBLE) {
                mPagerIndicator.setVisibility(View.GONE);
            }
        }
    }

    /* 设置当前页 */
    private void setPageIncicatorCursor(int index) {
        if (mPagerIndicator.getVisibility() == View.VISIBLE) {
            index = index % mPagerIndicator.getChildCount();
            if (LanguageUtils.isArabic()) {
                for (int i = 0, size = mPagerIndicator.getChildCount(); i < size; ++i) {
                    mPagerIndicator.getChildAt(i).setSelected(index == size - i - 1);
                }
            } else {
                for (int i = 0, size = mPagerIndicator.getChildCount(); i < size; ++i) {
                    mPagerIndicator.getChildAt(i).setSelected(index == i);
                }
            }
        }
    }

    /**
     * Gets the clicked item and its raw URL from the adapter.
     */
    public static interface OnAdvertItemClickedListener {
        void onClicked(AdItem item, String newUrl);
    }

    /**
     * Default click flow: notify before, fill URL macros, let the component resolve dynamic links,
     * open valid web URLs in the web view and route anything else through AppFactory pages, then
     * notify after with the resolved URL.
     */
    private OnAdvertItemClickedListener mOnAdvertItemClickedListener = new OnAdvertItemClickedListener() {

        @Override
        public void onClicked(AdItem item, String url) {
            if (mOnAdvertItemDefaultClickedListener != null) {
                mOnAdvertItemDefaultClickedListener.onBeforeClicked(item, url);
            }

            String newUrl = UrlMacroparameterUtils.replaceUrlParam(url, mUrlParamValue);
            String parseDynamicLinkurl = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(getContext(), newUrl);

            if (WebViewActivity.isValidUrl(parseDynamicLinkurl)) {
                AfWebViewUtils.startAfWebView(getContext(), parseDynamicLinkurl);
            } else {
                AppFactory.instance().goPage(getContext(), parseDynamicLinkurl);
            }

            if (mOnAdvertItemDefaultClickedListener != null) {
                mOnAdvertItemDefaultClickedListener.onAfterClicked(item, parseDynamicLinkurl);
            }
        }
    };

    /**
     * Pager position of the current page, written under the mViewPager lock by the timer task and
     * onPageSelected and read by AdHandler.
     */
    public int mCurrentPageIndex;
    private AdvertPagerAdapter mPageAdapter;
    private AdService mAdService = new AdService();
    private AdSimple mData;
    /**
     * A Handler built with no looper argument binds to the thread that constructs the view.
     */
    private AdHandler mHandler = new AdHandler(this);
    /**
     * Each startTimer replaces this with a new single-thread executor.
     */
    private ScheduledExecutorService mSchedule;
    private OnAdvertItemDefaultClickedListener mOnAdvertItemDefaultClickedListener;
    private OnAdvertViewClosedListener mOnAdvertViewClosedListener;
    private UrlMacroparameterUtils.UrlParamValue mUrlParamValue;
    /**
     * The view returned by the app event; it is added as a child and positioned in onSizeChanged.
     */
    private View mMoreView;
    private boolean mbNeedMoreView;
    private String mBizContextId;

    //内部默认点击事件接口
    public static interface OnAdvertItemDefaultClickedListener {
        void onBeforeClicked(AdItem item, String url);

        void onAfterClicked(AdItem item, String url);
    }

    /**
     * Holds the view weakly so that queued messages do not keep it alive; each message moves the
     * pager to mCurrentPageIndex with the default smooth scroll.
     */
    private static class AdHandler extends Handler {

        /**
         * The only message the timer posts; stopTimer removes any still queued.
         */
        private static final int MSG_FOR_CANCEL = 1;
        private WeakReference<AdvertView> mAdsView;

        public AdHandler(AdvertView view) {
            this.mAdsView = new WeakReference<AdvertView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            AdvertView ads = mAdsView.get();
            if (ads != null) {
                ads.mViewPager.setCurrentItem(ads.mCurrentPageIndex);
            }
        }
    }

    /**
     * isManual marks a user drag, so autoplay restarts only after a drag settles and not after
     * programmatic moves.
     */
    private class AdsPageChangeListener implements ViewPager.OnPageChangeListener {

        private boolean isManual;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                // A drag stops autoplay; when the pager later goes idle, the timer restarts with
                // the data's interval.
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isManual = true;
                    stopTimer();
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    if (isManual) {
                        startTimer(mData.getTimeInterval());
                        isManual = false;
                    }
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * With 3 real items, pages 1..3 are real; page 0 is shown as page 3 and page 4 as page 1.
         * A single item skips all of this.
         */
        @Override
        public void onPageSelected(int position) {
            if (mPageAdapter.getActualCount() > 1) {
                if (position < 1) {
                    // 首位之前，跳转到末尾
                    position = mPageAdapter.getActualCount();
                } else if (position > mPageAdapter.getActualCount()) {
                    // 末位之后，跳转到首位
                    position = 1;
                }
                // The jump has no animation; the corrected position lies in range, so the pager's
                // selection settles there.
                mViewPager.setCurrentItem(position, false);
                synchronized (mViewPager) {
                    mCurrentPageIndex = position;
                }
                // Page positions start at 1 for the first real item, so the dot index is position
                // - 1.
                setPageIncicatorCursor(position - 1);

                // The announced text uses the 1-based position and the real item count.
                String desc = String.format(getContext().getString(R.string.social_advert_content), position, mPageAdapter.getActualCount());
                setContentDescription(desc);
                announceForAccessibility(desc);
            }
        }
    }

    /**
     * Runs on the executor thread; it only steps the index and posts to mHandler, because views
     * can only be moved on the UI thread.
     */
    private class AdsTimerTask implements Runnable {
        @Override
        public void run() {
            synchronized (mViewPager) {
                // An empty adapter leaves the index unchanged.
                if (mPageAdapter.getCount() > 0) {
                    if (LanguageUtils.isArabic()) {
                        // Going right to left: from 1 the index moves to 0, an edge page, and
                        // onPageSelected then jumps to the last real page; below 0 it resets to
                        // getActualCount().
                        mCurrentPageIndex--;
                        if (mCurrentPageIndex < 0) {
                            mCurrentPageIndex = mPageAdapter.getActualCount();
                        }
                    } else {
                        // Going left to right: stepping past the last real page reaches an edge
                        // page that onPageSelected folds back to 1; reaching getCount() resets the
                        // index to 1.
                        mCurrentPageIndex++;
                        if (mCurrentPageIndex >= mPageAdapter.getCount()) {
                            mCurrentPageIndex = 1;
                        }
                    }

                    mHandler.obtainMessage(AdHandler.MSG_FOR_CANCEL).sendToTarget();
                }
            }
        }
    }

    /**
     * Debug counter that is raised and lowered only for the start and stop log lines.
     */
    int tcount = 0;

    /**
     * Intervals are in seconds, and a non-positive interval leaves autoplay off. The first tick
     * fires one interval after the start, and any earlier schedule is shut down first.
     */
    public void startTimer(int timeInterval) {
        if (timeInterval > 0) {
            stopTimer();
            mSchedule = Executors.newSingleThreadScheduledExecutor();
            mSchedule.scheduleAtFixedRate(new AdsTimerTask(), timeInterval,
                    timeInterval, TimeUnit.SECONDS);
            Log.d("@@@", "startTimer: " + (++tcount));

        }
    }

    /**
     * 如果停止计时后，需要再次开始轮播广告，可立即调用此方法
     */
    public void startPlayAdvert() {
        // Restarts only when data has been loaded, using its interval.
        if (mData != null) {
            startTimer(mData.getTimeInterval());
        }
    }

    /**
     * Shutdown cancels the periodic task; queued pager moves are also removed so that no step
     * arrives after stopping.
     */
    public void stopTimer() {
        // stop mTimer
        if (mSchedule != null && !mSchedule.isShutdown()) {
            // Stop the Timer
            mSchedule.shutdown();
            Log.d("@@@", "stopTimer: " + (--tcount));
        }
        mHandler.removeMessages(AdHandler.MSG_FOR_CANCEL);
    }

    /**
     * 暂停轮播广告。
     */
    public void stopPlayAdvert() {
        stopTimer();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the data's aspect ratio: width 1080 with data 750x300 gives ratio 2.5 and
        // an exact height of 432. Without data or with a zero dimension the parent's spec is kept.
        int haltHeight = (mData != null && mData.getWidth() != 0 && mData.getHeight() != 0) ? View.MeasureSpec.makeMeasureSpec((int)(View.MeasureSpec.getSize(widthMeasureSpec) / (mData.getWidth() * 1.0f / mData.getHeight())), View.MeasureSpec.EXACTLY) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, haltHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Pins the "more" view to the right edge. At a height of 202 px or less it is centered
        // vertically; otherwise it sits at the bottom with a 51 px margin. addRule with 0 clears
        // the opposite rule.
        if(mMoreView != null){
            try {
                RelativeLayout.LayoutParams p = (LayoutParams) mMoreView.getLayoutParams();
                if (p == null) {
                    p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                p.rightMargin = (int)(getContext().getResources().getDimension(R.dimen.advert_more_view_right_margin));
                if(h <= 202){
                    p.bottomMargin = 0;
                    p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }else{
                    p.bottomMargin = 51;
                    p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    p.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                }
                mMoreView.setLayoutParams(p);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("@@@", "onAttachedToWindow");
        // Resumes autoplay after reattaching, when data is already loaded.
        if (mData != null) {
            startTimer(mData.getTimeInterval());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("@@@", "onDetachedFromWindow");
        // Stops the executor while detached, so ticks do not keep posting to a view that is off
        // screen.
        stopTimer();
    }

    public int getAdvertIndicatorPointBgRes() {
        return mAdvertIndicatorPointBgRes;
    }

    /**
     * Takes effect the next time initPageIndicator rebuilds the dots.
     */
    public void setAdvertIndicatorPointBgRes(int advertIndicatorPointBgRes) {
        this.mAdvertIndicatorPointBgRes = advertIndicatorPointBgRes;
    }

}
