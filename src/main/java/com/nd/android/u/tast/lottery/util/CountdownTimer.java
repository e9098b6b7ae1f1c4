/*
 * Abstract countdown that calls onTick roughly every countDownInterval ms and onFinish once an
 * elapsed-realtime deadline passes. It is driven by self-posted messages on a Handler bound to the
 * looper of the thread that creates the instance. start computes the deadline and posts the first
 * message. Each handled message then either finishes, waits out a short remainder without ticking,
 * or ticks and reschedules. cancel removes pending messages and sets a flag that stops
 * rescheduling after a tick.
 */
package com.nd.android.u.tast.lottery.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {

    private final long millisInFuture;
    private final long countDownInterval;

    private long deadline;
    private boolean cancelled = false;

    /**
     * @param millisInFuture    时长（毫秒）；
     * @param countDownInterval 间隔（毫秒）；
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * 停止计时器
     */
    public final synchronized void cancel() {
        handler.removeMessages(MSG);
        cancelled = true;
    }

    /**
     * 计时器实际工作入口，并返回自身的引用以方便chaining；如果时长是零或者负数，其效果正像直接调用onFinish()一样。
     */
    public final synchronized CountdownTimer start() {
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        deadline = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        cancelled = false;
        return this;
    }

    /**
     * millisInFuture时长终止时被调用。
     */
    public abstract void onFinish();

    /**
     * 每经过 countDownInterval 毫秒被调用。
     *
     * @param millisUntilFinished 剩余时长（毫秒）
     */
    public abstract void onTick(long millisUntilFinished);

    private static final int MSG = 1;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                final long millisLeft = deadline - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // Less than one interval left: the tick is skipped and the handler waits
                    // exactly the remainder, e.g. 300 ms left with a 1000 ms interval posts a 300
                    // ms delay.
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // Subtracts the time onTick took; if it ran longer than an interval, whole
                    // intervals are skipped. E.g. with a 1000 ms interval and an onTick taking
                    // 2500 ms, the delay is -1500, then -500, then 500.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += countDownInterval;
                    if (!cancelled) sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
