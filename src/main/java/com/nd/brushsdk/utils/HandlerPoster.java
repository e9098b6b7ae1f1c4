package com.nd.brushsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

/**
 * Runs tasks on a looper's thread in the order they are posted. One message drains the queue for at
 * most maxMillisInsideHandleMessage, then hands the thread back and goes on with a new message.
 */
public class HandlerPoster {
    private final Handler mHandler;
    private final LinkedList<Runnable> mQueue = new LinkedList<>();
    private final HashSet<CountDownLatch> mPendingLatches = new HashSet<>();
    private final int mMaxMillisInsideHandleMessage;
    private boolean mActive;
    private boolean mDisposed;

    public HandlerPoster(Looper looper, int maxMillisInsideHandleMessage) {
        mHandler = new Handler(looper);
        mMaxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
    }

    public void runOnMainThreadAsync(Runnable runnable) {
        enqueue(runnable);
    }

    private boolean enqueue(Runnable runnable) {
        synchronized (mQueue) {
            if (mDisposed) {
                return false;
            }
            mQueue.add(runnable);
            if (!mActive) {
                mActive = true;
                mHandler.post(mDrain);
                    }
            return true;
        }
    }

    /**
     * Returns once the task has run (at once on the looper's own thread); after dispose it runs nothing.
     */
    public void runOnMainThreadSync(final Runnable runnable) {
        if (Looper.myLooper() == mHandler.getLooper()) {
            runnable.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        synchronized (mQueue) {
            mPendingLatches.add(done);
        }
        boolean queued = enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    synchronized (mQueue) {
                        mPendingLatches.remove(done);
                    }
                    done.countDown();
                }
            }
        });
        if (!queued) {
            synchronized (mQueue) {
                mPendingLatches.remove(done);
            }
            return;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void dispose() {
        synchronized (mQueue) {
            mDisposed = true;
            mQueue.clear();
            for (CountDownLatch latch : mPendingLatches) {
                latch.countDown();
            }
            mPendingLatches.clear();
            mHandler.removeCallbacks(mDrain);
        }
    }

    private final Runnable mDrain = new Runnable() {
        @Override
        public void run() {
            drain();
        }
    };

    private void drain() {
        long started = SystemClock.uptimeMillis();
        while (true) {
            Runnable runnable;
            synchronized (mQueue) {
                runnable = mQueue.poll();
                if (runnable == null) {
                    mActive = false;
                    return;
                }
            }
            runnable.run();
            if (SystemClock.uptimeMillis() - started >= mMaxMillisInsideHandleMessage) {
                synchronized (mQueue) {
                    if (!mDisposed) {
                        mHandler.post(mDrain);
                    }
                }
                return;
            }
        }
    }
}
