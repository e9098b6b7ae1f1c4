/*
 * Helpers that drive Android accessibility from code. They post hover-enter events or spoken
 * announcements onto a view's message queue after a delay, and they give a RecyclerView a delegate
 * that reports scrollability and item count. The event and announce helpers share one pattern:
 * postDelayed on the host, then an API-level check inside the Runnable, so the work runs when the
 * view's queue handles it. The scroll helper acts only when the adapter implements CountProvider.
 */
package com.nd.module_emotionmall.util;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityEventCompat;
import androidx.core.view.accessibility.AccessibilityRecordCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import com.nd.module_emotionmall.adapter.CountProvider;

public class AccessibilityUtils2 {

    /**
     * 发送 TYPE_VIEW_HOVER_ENTER 事件
     *
     * @param host 窗口里的某个View
     */
    public static void sendFocusEvent(View host) {
        // A zero delay still goes through postDelayed, so the event fires on a later pass of the
        // view's queue, not inside this call.
        sendFocusEvent(host, 0);
    }

    /**
     * 发送无障碍事件
     * @param host 窗口里的某个View
     * @param eventType 事件类型
     * @param delay 延迟时间
     */
    public static void sendAccessibilityEventDelayed(final View host, final int eventType, long delay) {
        host.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (host != null) {
                        host.sendAccessibilityEvent(eventType);
                    }
                }
            }
        }, delay);
    }

    /**
     * 延迟发送 TYPE_VIEW_HOVER_ENTER 事件
     *
     * @param host 窗口里的某个View
     * @param delay 延迟发送事件的时间
     */
    public static void sendFocusEvent(View host, long delay) {
        sendAccessibilityEventDelayed(host, AccessibilityEvent.TYPE_VIEW_HOVER_ENTER, delay);
    }

    /**
     * 延时朗读
     *
     * @param host 窗口里的某个View
     * @param text 待朗读的内容
     * @param delay 延迟朗读的时间
     */
    public static void announceTextDelayed(final View host, final String text, long delay) {
        host.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (host != null) {
                        if (text != null) {
                            host.announceForAccessibility(text);
                        }
                    }
                }
            }
        }, delay);
    }

    /**
     * This has to run after the adapter is attached. With no adapter, or an adapter that does not
     * implement CountProvider, the existing delegate is left in place.
     */
    public static void setScrollAccessibility(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof CountProvider) {
            final CountProvider provider = ((CountProvider) adapter);
            recyclerView.setAccessibilityDelegateCompat(new RecyclerViewAccessibilityDelegate(recyclerView) {

                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(host, event);
                    if (recyclerView == null) {
                        return;
                    }

                    AccessibilityRecordCompat mRecord = AccessibilityEventCompat.asRecord(event);
                    // The event is marked scrollable when the list can move in any of the four
                    // directions; for example, a list at its top that can still scroll down counts
                    // as scrollable.
                    mRecord.setScrollable(ViewCompat.canScrollVertically(recyclerView, 1) ||
                            ViewCompat.canScrollVertically(recyclerView, -1) ||
                            ViewCompat.canScrollHorizontally(recyclerView, -1) ||
                            ViewCompat.canScrollHorizontally(recyclerView, 1));

                    if (provider != null) {
                        // The item count comes from the provider, which may differ from the
                        // adapter's own item count.
                        mRecord.setItemCount( provider.getCount());
                    }
                }
            });
        }
    }
}
