/*
 * Repeating timer that calls onTick every pollTime milliseconds, on the thread whose looper the
 * Handler was created on, until cancel is called.
 */
package com.nd.android.weiboui.business;

import android.os.Handler;
import android.os.Message;

public abstract class AutoSaveTimer {

    private final long pollTime;
    private boolean mCancelled = true;
    private static final int MSG = 1;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (AutoSaveTimer.this) {

                if (mCancelled) {
                    return;
                }

                final long start = System.currentTimeMillis();
                onTick();

                // The tick's own run time is subtracted. With pollTime 1000, a 300 ms tick waits
                // 700 ms. A tick longer than pollTime gives 0, so the next tick runs at once.
                long delay = pollTime - (System.currentTimeMillis() - start);
                if (delay < 0) {
                    delay = 0;
                }

                sendMessageDelayed(obtainMessage(MSG),  delay);
            }
        }
    };

    public AutoSaveTimer(long pollTime) {
        this.pollTime = pollTime;
    }

    public abstract void onTick();

    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    public final synchronized void start() {
        if (!mCancelled) {
            return;
        }

        // The first tick is sent without delay; calling start while already running does nothing.
        mCancelled = false;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }

}
