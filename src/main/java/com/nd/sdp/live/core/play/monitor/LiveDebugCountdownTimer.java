package com.nd.sdp.live.core.play.monitor;

import android.os.CountDownTimer;

/**
 * Counts down, a second at a time, while the anchor tries a broadcast out (debugs it) before its slot begins.
 */
public class LiveDebugCountdownTimer {
    private final IWorker worker;
    private final CountDownTimer timer;

    public interface IWorker {
        void onBgDebugStart();

        void onBgDebugProcess(long second);

        void onBgDebugFinish();
    }

    public LiveDebugCountdownTimer(IWorker worker, long millis) {
        this.worker = worker;
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LiveDebugCountdownTimer.this.worker.onBgDebugProcess(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                LiveDebugCountdownTimer.this.worker.onBgDebugFinish();
            }
        };
    }

    public void start() {
        worker.onBgDebugStart();
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
