/*
 * A vertical list for the square header: an AdvertView at index 0, an optional guide view framed
 * by two dividers at indices 1 to 3, then one row per hot-top entry, built as a HotTopWeiboView
 * for type 1 or a HotTopOtherView for type 0. setHotWbTopInfoList replaces only the IHotTopView
 * children, so the advert and guide views survive list refreshes. A global-layout listener exists
 * only once a guide view has been added and is registered only while the layout is attached. It
 * keeps the dividers' visibility in step with the advert and with whether any hot row is visible.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.StringUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboViewUtils;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import utils.AfWebViewUtils;
import utils.EventAspect;
import utils.urlParam.UrlMacroparameterUtils;

public class HotTopLayout extends LinearLayout{

    private View mFreshManView;
    /**
     * Rows are cached by top id through weak references, so a rebuilt list reuses a row that is
     * still reachable instead of inflating a new one.
     */
    private HashMap<String, WeakReference<View>> mHotTopViewList = new HashMap<String, WeakReference<View>>();
    private List<HotWbTopInfo> mHotWbTopInfoList;
    private View mDividerOne = null;
    private View mDividerTwo = null;
    private AdvertView mAdvertView;
    /**
     * Holding the listener in a final field lets the same object be removed in
     * onDetachedFromWindow.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mFreshLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            setFreshViewShowStatus();
        }
    };
    private AdvertView.OnAdvertItemClickedListener mAvClickedListener = new AdvertView.OnAdvertItemClickedListener() {
        @RbacCheck(code = "com.nd.social.weibo_ad", componentId = "com.nd.social.weibo")
        @Override
        public void onClicked(AdItem ad, String url) {
            // Substitutes the current user's uid and display name into URL macros, then lets
            // components resolve theirs. Valid web URLs open in the web view, and anything else
            // goes to the app-factory page router.
            url = UrlMacroparameterUtils.replaceUrlParam(url, getUrlParamValue());
            url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(getContext(), url);
            if (WebViewActivity.isValidUrl(url)) {
                AfWebViewUtils.startAfWebView (getContext(), url);
            } else {
                AppFactory.instance().goPage(getContext(), url);
            }
        }
    };

    public HotTopLayout(Context context) {
        this(context, null);
    }

    public HotTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTopLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        mAdvertView = new AdvertView(context);
        addView(mAdvertView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdvertView.setOnAdvertItemDefaultClickedListener(new AdvertView.OnAdvertItemDefaultClickedListener() {
            @Override
            public void onBeforeClicked(AdItem ad, String path) {
            }

            @Override
            public void onAfterClicked(AdItem ad, String url) {
                EventAspect.statisticsEvent(context, "social_weibo_square_view_ads", null);
            }
        });
        mAdvertView.setOnAdvertItemClickedListener(mAvClickedListener);
        mAdvertView.setOnAdvertViewClosedListener(new AdvertView.OnAdvertViewClosedListener() {
            @Override
            public void onClosed() {
                // Closing the advert hides the divider between it and the guide view.
                if (mDividerOne != null && mDividerOne.getVisibility() == VISIBLE) {
                    mDividerOne.setVisibility(View.GONE);
                }
            }
        });
    }

    public void refreshAdViewAsync(String positionCode, String uid, String topMenuId, String subOneMenuId) {
        // For example, uid "42" with an empty topMenuId sends "42" and "0". An empty uid with a
        // topMenuId sends "0" and that id. When both are empty they stay empty, and when both are
        // set they pass through unchanged.
        String id_1 = uid;
        String id_2 = topMenuId;
        // 只有一个 id 为空时，用 "0" 补位
        if (!TextUtils.isEmpty (uid) || !TextUtils.isEmpty (topMenuId)) {
            if (TextUtils.isEmpty (uid)) {
                id_1 = "0";
                id_2 = topMenuId;
            } else if (TextUtils.isEmpty (topMenuId)) {
                id_1 = uid;
                id_2 = "0";
            }
        }
        mAdvertView.refreshAsync("MICROBLOG", positionCode, !WeiboComponent.PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE,
                id_1, id_2, subOneMenuId);
    }

    public void setHotWbTopInfoList(List<HotWbTopInfo> hotWbTopInfoList, MicroblogScope microblogScope, String bizContextId){
        // When the square menu contains a school scope, entries are tagged with type and id for
        // the given scope.
        if(MicroblogScopeHelper.getMySchoolScope (SquareMenuManager.INSTANCE.getSquareItemList ()) != null){
            mHotWbTopInfoList = StringUtil.additionTypeAndId(getContext(), hotWbTopInfoList, microblogScope);
        }else{
            mHotWbTopInfoList = hotWbTopInfoList;
        }

        mHotWbTopInfoList = StringUtil.additionBizContextId(getContext(), hotWbTopInfoList, bizContextId);

        // A null result logs and returns before clearing, so the rows already shown stay on
        // screen. An empty list, by contrast, removes them.
        if(mHotWbTopInfoList == null){
            WeiboLogTool.e("HotTopLayout", "setHotWbTopInfoList null");
            return;
        }

        // The old rows are detached before any row is added, so a cached row taken from the weak
        // map has no parent when addView runs again.
        removeAllHotTopViews();

        if(mHotWbTopInfoList.isEmpty()){
            return;
        }

        int total = mHotWbTopInfoList.size();
        for(int i = 0; i < total; i++){
            HotWbTopInfo hotWbTopInfo = mHotWbTopInfoList.get(i);
            View target = getHotTopView(getContext(), hotWbTopInfo);
            if(target != null){
                // The tag is the top id, the same key used by the row cache.
                target.setTag(hotWbTopInfo.getTopId());
                addView(target);
                if(target instanceof IHotTopView){
                    IHotTopView hotTopView = (IHotTopView) target;
                    hotTopView.setHotWbTopInfo(hotWbTopInfo, microblogScope);
                    // Only the last row hides its break line. With three entries, rows 0 and 1
                    // show it and row 2 does not.
                    if(total == 1 || i == (total - 1)) {
                        hotTopView.setShowBreakLine(false);
                    } else {
                        hotTopView.setShowBreakLine(true);
                    }
                }
            }
        }
    }

    private void removeAllHotTopViews() {
        // Walks backwards so that each removal does not shift the indices still to be visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view instanceof IHotTopView) {
                removeView(view);
            }
        }
    }

    public void setAdvertViewToRepalceHttp() {
        mAdvertView.setUrlParamValue (getUrlParamValue());
    }

    private UrlMacroparameterUtils.UrlParamValue getUrlParamValue() {
        UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
        value.toUid = GlobalSetting.getUid();
        value.displayName = GlobalSetting.getCurrentUserDisplayName();
        return value;
    }

    /**
     * Returns the cached row for the entry's top id while it is still alive. Otherwise it creates
     * a row by top type and caches it. Other types and null entries yield null, and the caller
     * skips them.
     */
    private View getHotTopView(Context context, HotWbTopInfo hotWbTopInfo){
        if(hotWbTopInfo != null){
            String key = hotWbTopInfo.getTopId();
            WeakReference<View> weakRef = mHotTopViewList.get(key);
            if(weakRef != null && weakRef.get() != null){
                return weakRef.get();
            }

            if(hotWbTopInfo.getTopType() == 1){
                View hotTopWeboView = HotTopWeiboView.createHotTopView(context);
                mHotTopViewList.put(key, new WeakReference<View>(hotTopWeboView));
                return hotTopWeboView;
            }else if(hotWbTopInfo.getTopType() == 0){
                View hotTopOterView = HotTopOtherView.createHotTopView(context);
                mHotTopViewList.put(key, new WeakReference<View>(hotTopOterView));
                return hotTopOterView;
            }

        }

        return null;
    }

    /**
     * Starting and stopping the advert's timed playback is delegated to the AdvertView.
     */
    public void startTimePlayAdvert() {
        mAdvertView.startPlayAdvert ();
    }

    public void stopTimePlayAdvert() {
        mAdvertView.stopPlayAdvert();
    }

    /**
     * 给热门广播上面添加一个其他View，
     * 判断参数map里面的newer_view有数据->当做新手引导控件处理
     * 1.判断mFreshManView是空的，如果不为空表示已经添加过了，不再走下面步骤
     * 2.计算是否需要添加需要引导的控件，有设值
     */
    public void addOtherView(MapScriptable[] params) {
        // Only the first guide view is accepted; any later call returns here.
        if (mFreshManView != null) {
            return;
        }
        if (params == null || params.length == 0) {
            return;
        }
        MapScriptable mapScriptable = params[0];

        if (mapScriptable == null) {
            return;
        }

        // Only params[0] is read, and only a "newer_view" value that is a View is used.
        Object newerView = mapScriptable.get("newer_view");
        if (newerView instanceof View) {
            mFreshManView = (View) newerView;
            // When the layout is already attached, onAttachedToWindow has already run, so the
            // listener is registered here instead.
            if (getWindowToken() != null) {
                getViewTreeObserver().addOnGlobalLayoutListener(mFreshLayoutListener);
            }
            addFreshManView();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration on attach pairs with removal on detach, so the listener lives only while
        // the layout is in a window.
        if (mFreshManView != null) {
            getViewTreeObserver().addOnGlobalLayoutListener(mFreshLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mFreshLayoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * 设置新手引导控件显示状态
     */
    private void setFreshViewShowStatus() {
        // With the guide visible, divider one follows the advert's visibility, and divider two
        // shows only when some hot row is visible. A hidden guide hides both. The dividers are
        // non-null here because addFreshManView creates them in the same call that sets
        // mFreshManView.
        if (mFreshManView != null) {
            if (mFreshManView.getVisibility() == View.VISIBLE) {

                if (mAdvertView.getVisibility () == View.VISIBLE) {
                    mDividerOne.setVisibility(VISIBLE);
                } else {
                    mDividerOne.setVisibility(GONE);
                }

                if (judgeHotDissAll()) {
                    mDividerTwo.setVisibility(GONE);
                } else {
                    mDividerTwo.setVisibility(VISIBLE);
                }
            } else {
                mDividerTwo.setVisibility(GONE);
                mDividerOne.setVisibility(GONE);
            }
        }
    }

    public View getFreshManView() {
        return mFreshManView;
    }

    /**
     * 添加新手提升的View
     */
    private void addFreshManView() {
        // The fixed indices 1 to 3 rely on the advert view being child 0. The dividers start GONE
        // until the first layout pass sets them.
        if (mFreshManView != null) {
            mDividerOne = WeiboViewUtils.getDividerView(getContext());
            mDividerOne.setVisibility(GONE);
            this.addView(mDividerOne, 1);

            this.addView(mFreshManView, 2);

            mDividerTwo = WeiboViewUtils.getDividerView(getContext());
            mDividerTwo.setVisibility(GONE);
            this.addView(mDividerTwo, 3);
        }
    }

    /**
     * 判断当前是否有热点模块，不能简单的只是判断广告，还有判断挂靠在上的内容
     */
    private boolean judgeHotDissAll() {
        // Returns true when no IHotTopView child is visible, which includes the case of having no
        // rows at all.
        boolean hotDissAll = true;
        int childCount = this.getChildCount ();
        for (int i = 0; i < childCount; i++) {
            if (this.getChildAt (i) instanceof IHotTopView && this.getChildAt (i).getVisibility() == VISIBLE) {
                return false;
            }
        }
        return hotDissAll;
    }
}
