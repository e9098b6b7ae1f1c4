/*
 * Batches inbox message acknowledgements so that at most one ack goes out per one-second window,
 * carrying the message with the highest inbox id seen so far. ackMessage records the pending
 * message and arms a single delayed task on a one-thread scheduler; when the task runs, it clears
 * its handle and sends the pending message through IMCore's message service.
 */
package com.nd.android.coresdk.transportLayer.request;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public enum  IMAckPoster {
    INSTANCE;

    private IMMessage pendingMessage;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> scheduledTask;

    IMAckPoster() {
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    public synchronized void ackMessage(IMMessage imMessage) {
        if (imMessage == null) {
            return;
        }
        // Only messages with a positive inbox id that ask for an ack are considered; all others
        // are dropped silently.
        if (imMessage.getInboxMsgId() <= 0 || !imMessage.isNeedAck()) {
            return;
        }
        // Ids never move backwards: if 10 is pending, 12 replaces it, but a later 8 is ignored.
        if (pendingMessage == null || pendingMessage.getInboxMsgId() <= imMessage.getInboxMsgId()) {
            pendingMessage = imMessage;
        } else {
            return;
        }
        // A timer that is already armed picks up the newer pendingMessage when it fires, so no
        // second task is scheduled.
        if (scheduledTask == null) {
            scheduledTask = executor.schedule(new Runnable() {
                @Override
                public void run() {
                    // The handle is cleared under the enum's lock before sending, so an ackMessage
                    // call made during the send arms a fresh timer.
                    synchronized (IMAckPoster.this) {
                        scheduledTask = null;
                    }
                    sendPendingAck();
                }
            }, 1, TimeUnit.SECONDS);
        }
    }

    public void clear() {
        pendingMessage = null;
    }

    private void sendPendingAck() {
        if (pendingMessage == null) {
            return;
        }
        IMCore.instance.getMessageService().ackMessage(pendingMessage);
    }

    
}
