/*
 * Queues inbox completion requests in the priority producer-consumer base and runs them on its
 * consumer, keeping at most three counted as in flight. The consumer drops any request whose start
 * id is at or below minInboxId, counts the rest in requestingCount and executes them. holdThread
 * blocks on lock while the count is at the cap. The count only falls through reduceRequest, which
 * also wakes the waiter, or through skipNow. destroy and skipNow let the consumer thread and the
 * emptiness check settle without waiting for outstanding requests.
 */
package com.nd.android.coresdk.message.messageComplete.request;

import com.nd.android.coresdk.common.concurrent.CommonPriorityProducerConsumer;
import com.nd.android.coresdk.common.concurrent.IConsumer;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import java.util.concurrent.atomic.AtomicInteger;

public class CompleteRequestProducerConsumer extends CommonPriorityProducerConsumer<CompleteRequest> {
    /**
     * Cap on requests counted as in flight; holdThread blocks only at exactly this value.
     */
    private static final int MAX_REQUEST_COUNT = 3;
    private AtomicInteger requestingCount = new AtomicInteger(0);
    /**
     * Written through setMinInboxId and read on the consumer thread, hence volatile. The default
     * of 0 filters nothing that execute would accept, since execute already rejects start ids
     * below 1.
     */
    private volatile long minInboxId = 0;
    private final Object lock = new Object();


    public CompleteRequestProducerConsumer() {
        super();
        start(new IConsumer<CompleteRequest>() {
            @Override
            public void consume(CompleteRequest request) {

                // With minInboxId at 100, a request starting at 100 is dropped without being
                // counted, and one starting at 101 is executed.
                if(request.getStartId() <= minInboxId){
                    return;
                }
                // Counted before execute, so a request that execute rejects as invalid still holds
                // a slot until reduceRequest is called.
                requestingCount.incrementAndGet();
                IMLogger.i("MessageCompleteManagerC","start request: " + request + ",mRequestingCount:" + requestingCount);
                request.execute();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        //避免线程退不出去
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    protected void holdThread() {
        // 请求数达到上限时等待, 由 reduceRequest 或 destroy 唤醒
        synchronized (lock) {
            // The count is checked once rather than in a loop, so a single notify from
            // reduceRequest or destroy lets the method return even if the count is still at the
            // cap.
            if (requestingCount.get() == MAX_REQUEST_COUNT) {
                try {
                    IMLogger.i("MessageCompleteManagerC","holdThread wait[" + getClass().getSimpleName() + "]");
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean isEmpty() {
        IMLogger.i("MessageCompleteManagerC","isEmpty mRequestingCount:" + requestingCount + " in " + "[" + CompleteRequestProducerConsumer.class.getSimpleName() + "]");
        // A count driven below zero still reads as idle here.
        return (requestingCount.get() <= 0) && super.isEmpty();
    }

    public void reduceRequest() {
        synchronized (lock) {
            // Decrement and notify share lock with holdThread, so the wake-up cannot fall between
            // its check and its wait.
            IMLogger.i("MessageCompleteManagerE","reduceRequest: " + requestingCount.decrementAndGet());
            lock.notify();
            notifyIfAllConsumed();
        }
    }

    public void setMinInboxId(long minInboxId) {
        this.minInboxId = minInboxId;
    }

    public void skipNow(String reason){
        ChatLog.d("MessageCompleteManagerC","skipNow:" + reason);
        // Pending requests are discarded and the count is zeroed without notifying lock. Any later
        // reduceRequest for a request already sent pushes the count below zero.
        mQueue.clear();
        requestingCount.set(0);
        notifyIfAllConsumed();
    }
}
