/*
 * A ClickableSpan that draws its text in a fixed link color with no underline and forwards clicks
 * to a callback, ignoring any click that comes within 300 ms of the last accepted one.
 */
package com.nd.sdp.android.ndvote.groupstatistics.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan {

    private int mLinkColor;
    private SpanClickListener mClickListener;
    private long mLastClickTime;

    public ClickSpan(int linkColor, SpanClickListener listener) {
        this.mLinkColor = linkColor;
        this.mClickListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // mLastClickTime starts at 0, so the first click passes. For clicks at 1000 ms and 1200
        // ms, the second is dropped.
        if (System.currentTimeMillis() - mLastClickTime < 300) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        if (mClickListener != null) {
            mClickListener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // linkColor is set before super, which applies it as the text color; the underline that
        // super adds is then turned off.
        ds.linkColor = mLinkColor;
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    public interface SpanClickListener{
       void onClick ();
    }

}
