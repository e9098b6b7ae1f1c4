/*
 * Collects elements posted to this handler and passes them to the receiver as one batch once no
 * new element has arrived for the delay. Callers send a message whose what is
 * badge_buffer_add_request and whose obj is the element. All buffering runs on the given looper's
 * thread.
 */
package com.nd.android.sdp.extend.appbox_ui.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.android.sdp.extend.appbox_ui.R;

import java.util.ArrayList;
import java.util.List;

public class BufferHandlerUtils<E> extends Handler {

    private static final int MIN_DELAY_MILLIS = 1;

    private final List<E> mElements = new ArrayList<>();
    private final int mDelayMillis;

    private IReceiver<E> mIReceiver;

    public BufferHandlerUtils(final Looper looper, final int delayMillis, final IReceiver<E> iReceiver) {
        super(looper);
        if (iReceiver == null) {
            throw new NullPointerException("receiver == null");
        }
        this.mIReceiver = iReceiver;
        // Delays below 1 ms are raised to 1, so 0 or -5 becomes 1.
        this.mDelayMillis = delayMillis < MIN_DELAY_MILLIS ? MIN_DELAY_MILLIS : delayMillis;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == R.id.badge_buffer_add_request) {
            final E obj = (E) msg.obj;
            // Duplicates by equals are dropped and do not restart the timer.
            if (!mElements.contains(obj)) {
                mElements.add(obj);
                // Restarting the timeout means a steady stream keeps postponing delivery until a
                // quiet gap of mDelayMillis.
                if (hasMessages(R.id.badge_buffer_check_time_out)) {
                    removeMessages(R.id.badge_buffer_check_time_out);
                }
                sendEmptyMessageDelayed(R.id.badge_buffer_check_time_out, mDelayMillis);
            }
        } else if (msg.what == R.id.badge_buffer_check_time_out) {
            if (!mElements.isEmpty()) {
                // The receiver gets a copy, so clearing the buffer afterwards does not empty the
                // list it holds.
                final List<E> temp = new ArrayList<>(mElements);
                mIReceiver.receive(temp);
                mElements.clear();
            }
        }
    }

    /**
     * 接收器接口
     */
    public interface IReceiver<E> {

        /**
         * 在预设延时内没有再收到新元素后执行该方法
         */
        void receive(List<E> list);

    }
}
