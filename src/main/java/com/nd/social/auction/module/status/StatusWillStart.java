/*
 * Not-yet-started state. It reports code 0 and sends the will-start and countdown signals to the
 * listener, and on any end-phase tick it hands over to another state through toStatus.
 */
package com.nd.social.auction.module.status;

public class StatusWillStart extends Status {

    protected StatusWillStart(StatusManager manager) {
        super(manager);
    }

    @Override
    protected void onStatusReset() {
        setStatus(0);

        IStatusListener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onStatusWillStart();
    }

    @Override
    protected void onLessThanCountdownToStart(String msg) {
        if (!isNeedCallbackStatus()) {
            return;
        }

        setTime(msg);
        setStatus(0);
        getListener().onStatusWillStart();
        getListener().onStatusCountdown();
    }

    @Override
    protected void onCountdownToStart(String msg) {
        setTime(msg);

        IStatusListener listener = getListener();
        if (listener == null) {
            return;
        }

        listener.onStatusCountdown();
        // The countdown signal goes out on every tick, but the will-start announcement goes out
        // only when isNeedCallbackStatus allows it.
        if (!isNeedCallbackStatus()) {
            return;
        }

        setStatus(0);
        listener.onStatusWillStart();
    }

    @Override
    public void onLessThanCountdownToEnd(String msg) {
        // An end-phase tick while not started switches to the in-progress state, and a tick past
        // the end switches to the ended state.
        toStatus(mManager.getStatusDoing(),msg);
    }

    @Override
    protected void onCountdownToEnd(String msg) {
        toStatus(mManager.getStatusDoing(),msg);
    }

    @Override
    protected void onGraterThanEnd(String msg) {
        toStatus(mManager.getStatusEnd(),msg);
    }
}
