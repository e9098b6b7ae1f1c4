/*
 * Wraps the platform WebView with a scroll switch, a touch workaround for systems below KitKat,
 * mixed-content blocking and logged URL loads. Both constructors apply the settings, and
 * invokeJsCode runs script by passing a javascript: URL through loadUrl.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nd.ele.android.exp.common.utils.ExpLog;

public class CustomWebView extends WebView {
    private static final String TAG = CustomWebView.class.getSimpleName();

    public interface WebViewScrollListener {
        /**
         * 设置是否允许滚动
         */
        void setWebViewScrollEnabled(boolean isEnabled);
    }

    private long mLastTime = 0;
    private boolean isScrollEnabled = true;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

    public CustomWebView(Context context) {
        this(context, null);
    }

    public void setScrollEnabled(boolean isEnabled) {
        isScrollEnabled = isEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //android 4.4以下系统，在手指按下时，先滚动1px再还原。
        if (!isScrollEnabled) {
            // While scrolling is disabled, every touch is consumed here and never reaches WebView,
            // so taps are lost as well as scrolls.
            return true;
        }
        
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && event.getAction() == MotionEvent.ACTION_DOWN) {
            int scrollY = getScrollY();
            // Scrolling down one pixel and back on the down event is the workaround for those
            // older systems; the net scroll position is unchanged.
            scrollTo(getScrollX(), getScrollY() + 1);
            scrollTo(getScrollX(), scrollY);

            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - mLastTime;
            mLastTime = currentTime;
            //快速点击时, 屏蔽OS触发的事件(默认onTouchEvent事件)。
            if (diffTime < 300) {
                return true;
            }
        } 
        
        return super.onTouchEvent(event);
    }

    public void initWebSettings() {

        WebSettings setting = getSettings();
        if (setting != null) {
            //设置WebView是否支持使用插件
            setting.setPluginState(WebSettings.PluginState.ON);
            //设置混合模式，https页面不加载http内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed content mode exists only from Lollipop, hence the version check.
                setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        }

    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        ExpLog.d(TAG, "url = " + url);
    }

    public void invokeJsCode(String code) {
        loadUrl(String.format("javascript: %1$s", code));
    }
}
