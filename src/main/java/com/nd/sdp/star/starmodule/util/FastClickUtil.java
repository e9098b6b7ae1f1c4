package com.nd.sdp.star.starmodule.util;

import android.view.View;

import java.util.WeakHashMap;

/**
 * 防止同一视图被快速重复点击
 */
public final class FastClickUtil {
    private static final WeakHashMap<View, Long> LAST_CLICKS = new WeakHashMap<>();

    private FastClickUtil() {
    }

    /**
     * 距离该视图上次点击不足 interval 毫秒时为快速点击
     */
    public static synchronized boolean isFastClick(View view, long interval) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICKS.get(view);
        LAST_CLICKS.put(view, now);
        return last != null && now - last < interval;
    }
}
