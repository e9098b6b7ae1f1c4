/*
 * A bridge web view for the classroom adapter that lets an optional callback take over touch
 * interception, declines drag events and offers one call that detaches it and tears it down.
 */
package com.nd.rtc.client.ui.views.classroom.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView;

public class InnerWebView extends BridgeWebView {

    public InnerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InnerWebView(Context context) {
        super(context);
    }

    public InnerWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    interface OnInterceptTouchEventCallback {
        boolean onIntercept(MotionEvent e);
    }

    /**
     * When set, this callback decides interception in place of the default web view logic; it
     * stays null unless code in this package assigns it.
     */
    OnInterceptTouchEventCallback onInterceptTouchEventCallback = null;

    public void destroyAll() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeAllViews();
        }
        // Loading a blank page and pausing stop running content before destroy releases the view.
        this.loadUrl("about:blank");
        this.onPause();
        this.removeAllViews();
        this.destroyDrawingCache();
        this.destroy();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onInterceptTouchEventCallback == null) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return onInterceptTouchEventCallback.onIntercept(ev);
        }
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        // Returning false declines the drag, so the view receives no further events for it.
        return false;
    }
}
