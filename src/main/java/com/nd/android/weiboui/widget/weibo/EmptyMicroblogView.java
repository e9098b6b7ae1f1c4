/*
 * A blank frame that implements the microblog view proxy. getView returns the frame itself, and
 * both the data and praise-count callbacks ignore their input, so it displays nothing whatever it
 * is given.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

public final class EmptyMicroblogView extends FrameLayout implements MicroblogViewFactory.MicroblogViewProxy {
    public EmptyMicroblogView(Context context) {
        super(context);
    }

    public EmptyMicroblogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyMicroblogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The input is ignored, so nothing is stored and the view never changes.
     */
    @Override
    public void setMicroblog(MicroblogInfoExt microblogInfoExt) {
        // nothing
    }

    @Override
    public void notifyChangePraiseCount(int count, int userPraiseState) {
        // nothing
    }
}
