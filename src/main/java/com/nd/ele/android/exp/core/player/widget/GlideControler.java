package com.nd.ele.android.exp.core.player.widget;

import android.view.MotionEvent;

/**
 * A pager adapter that decides whether a touch may slide the question pager (a question's own
 * scrolling content may keep it).
 */
public interface GlideControler {

    boolean isGlideable(MotionEvent event);
}
