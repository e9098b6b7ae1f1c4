/*
 * Countdown for one burn-after-read message. startTimer marks it read and ticks once a second
 * through Observable.interval, lowering remainTime and pushing each value to remainTimeSubject; at
 * zero or below it deletes the message from its conversation through ConversationManager and
 * unsubscribes. stopTimer pauses ticking and resets remainTime to the message's default. The
 * tick's decrement and stopTimer's reset both run under the object's monitor, so they cannot
 * interleave.
 */
package com.nd.android.coresdk.business.burnMessage;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

class BurningMessage {
    private IMMessage message;
    /**
     * Cleared by stopTimer so a tick already in flight skips its decrement.
     */
    private volatile boolean running = true;
    private transient Subscription timerSubscription;
    private transient PublishSubject<Integer> remainTimeSubject = PublishSubject.create();
    /**
     * Drops by one per one-second tick, so it counts seconds, starting from
     * message.getDefaultRemainTime().
     */
    private volatile int remainTime;
    private boolean read = false;

    BurningMessage(IMMessage message) {
        this.message = message;
        this.remainTime = message.getDefaultRemainTime();
    }

    /**
     * Equality and hashCode both delegate to the wrapped message, so two wrappers of the same
     * message are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BurningMessage)) {
            return false;
        }
        return this.message.equals(((BurningMessage) o).message);
    }

    public IMMessage getMessage() {
        return this.message;
    }

    @Override
    public int hashCode() {
        return this.message.hashCode();
    }

    public boolean isRead() {
        return this.read;
    }

    Observable<Integer> remainTimeObservable() {
        // Emits the current value first so a new subscriber sees it at once, then every later tick
        // from the subject.
        return Observable.merge(Observable.just(Integer.valueOf(this.remainTime)), this.remainTimeSubject.asObservable());
    }

    void startTimer() {
        this.running = true;
        this.read = true;
        // A live subscription is reused, so repeated calls start no second interval; after
        // stopTimer the old one is unsubscribed and a new interval begins.
        if (this.timerSubscription == null || this.timerSubscription.isUnsubscribed()) {
            this.timerSubscription = Observable.interval(1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    synchronized (BurningMessage.this) {
                        if (BurningMessage.this.running) {
                            BurningMessage.this.remainTime = BurningMessage.this.remainTime - 1;
                            BurningMessage.this.remainTimeSubject.onNext(Integer.valueOf(BurningMessage.this.remainTime));
                        }
                    }
                    // Checked outside the lock: with a default of 10 the ticks emit 9 down to 0,
                    // and on the tick that reaches 0 the message is deleted and the timer ends.
                    if (BurningMessage.this.remainTime <= 0) {
                        // The conversation is looked up by id only at expiry; if none is found,
                        // only the timer is stopped.
                        IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(BurningMessage.this.message.getConversationId());
                        if (conversation != null) {
                            conversation.deleteMessage(BurningMessage.this.message);
                        }
                        Logger.d("BurningMessage", "do unSubscribe on finish");
                        RxJavaUtils.doUnsubscribe(BurningMessage.this.timerSubscription);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    Logger.d("BurningMessage", "do unSubscribe on error");
                    RxJavaUtils.doUnsubscribe(BurningMessage.this.timerSubscription);
                }
            });
        }
    }

    void stopTimer() {
        synchronized (this) {
            this.running = false;
            // Resetting to the default means a later startTimer counts the full time again rather
            // than resuming.
            this.remainTime = this.message.getDefaultRemainTime();
        }
        Logger.d("BurningMessage", "do unSubscribe on stop");
        RxJavaUtils.doUnsubscribe(this.timerSubscription);
    }

    int getRemainTime() {
        return this.remainTime;
    }
}
