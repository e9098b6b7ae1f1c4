/*
 * Puts a deadline on a socket.io acknowledgement. Whichever comes first, the ack reply in call or
 * the Handler-posted run, claims a shared atomic flag, and the later one only logs or does
 * nothing. When the deadline wins, subclasses get timeout with up to three preset default
 * arguments. timing must be called to arm the deadline.
 */
package owt.conference;

import android.os.Handler;

import com.nd.rtc.logger.Logger;

import io.socket.client.Ack;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TimeoutAck implements Ack, Runnable {

    private final String message;
    private final long timeout;
    /**
     * Set once by whichever of call or run gets there first; getAndSet makes that race have a
     * single winner.
     */
    private final AtomicBoolean hasCalled;
    private Handler timeoutHandler;
    private Object defaultArg1;
    private Object defaultArg2;
    private Object defaultArg3;

    public TimeoutAck(String message, long timeout, Object... defaultArgs) {
        this.message = message;
        this.timeout = timeout;
        if (timeout <= 0) {
            Logger.info("OWT", message + " operation timeout is lower than 0");
        }

        if (defaultArgs != null) {
            if (defaultArgs.length > 3) {
                throw new IllegalArgumentException("defaultArgs cannot have more then 4 elements");
            }
            if (defaultArgs.length >= 1) {
                defaultArg1 = defaultArgs[0];
            }
            if (defaultArgs.length >= 2) {
                defaultArg2 = defaultArgs[1];
            }
            if (defaultArgs.length >= 3) {
                defaultArg3 = defaultArgs[2];
            }
        }

        hasCalled = new AtomicBoolean();
    }

    @Override
    public void call(Object... args) {
        // The reply arrived after run already fired, so it is only logged.
        if (hasCalled.getAndSet(true)) {
            Logger.error("OWT", message + " operation is timeout, but callback onSuccess");
        } else {
            if (timeoutHandler != null) {
                // Cancels the pending run so the timeout cannot fire after a reply.
                timeoutHandler.removeCallbacks(this);
            }
        }
    }

    void timing(Handler timeoutHandler) {
        // A non-positive timeout posts nothing, so the ack never expires.
        if (timeout <= 0) {
            return;
        }
        this.timeoutHandler = timeoutHandler;
        timeoutHandler.postDelayed(this, timeout);
    }

    @Override
    public void run() {
        if (!hasCalled.getAndSet(true)) {
            Logger.info("OWT", message + " operation is timeout");

            // The argument count follows the last non-null default, so defaults (a, null, c) pass
            // three arguments and (a, null) pass one.
            if (defaultArg3 != null) {
                timeout(defaultArg1, defaultArg2, defaultArg3);
            } else if (defaultArg2 != null) {
                timeout(defaultArg1, defaultArg2);
            } else if (defaultArg1 != null) {
                timeout(defaultArg1);
            } else {
                timeout();
            }
        }
    }

    protected abstract void timeout(Object... args);
}
