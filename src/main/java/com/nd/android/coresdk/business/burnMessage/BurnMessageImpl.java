/*
 * Tracks burn-after-read messages of one conversation as BurningMessage wrappers keyed by local
 * message id. findBurningMessage creates wrappers lazily from the message database, only for burn
 * messages received from others whose recall flag is not 2 or 5. startTiming starts a wrapper's
 * countdown, deletes the message from the database, asks IMCore's message service to burn it and
 * drops the entry once the countdown reaches zero; stopTiming halts and resets the countdown. A
 * wrapper counts as burning only after its timer has been started.
 */
package com.nd.android.coresdk.business.burnMessage;

import com.nd.android.coresdk.business.AbstractConversationBusiness;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.im.imcore.IMCore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;

public class BurnMessageImpl extends AbstractConversationBusiness implements BurnMessage {
    /**
     * Touched both by callers and by the countdown subscriber that removes finished entries, hence
     * a concurrent map.
     */
    private final ConcurrentHashMap<String, BurningMessage> burningMessages = new ConcurrentHashMap();

    public BurnMessageImpl(IIMConversation conversation) {
        super(conversation);
    }

    public void clear() {
        this.burningMessages.clear();
    }

    /**
     * Loops over a snapshot of the values so concurrent removals do not disturb it, keeping only
     * wrappers whose timer was started.
     */
    public List<IMMessage> getBurningMessage() {
        List<BurningMessage> burningMessageList = new ArrayList(this.burningMessages.values());
        List<IMMessage> result = new ArrayList();
        for (BurningMessage temp : burningMessageList) {
            if (temp.isRead()) {
                result.add(temp.getMessage());
            }
        }
        return result;
    }

    @Override
    public IMessage getMessage(String localMsgId) {
        BurningMessage temp = this.burningMessages.get(localMsgId);
        if (temp != null) {
            return temp.getMessage();
        }
        return null;
    }

    @Override
    public int getRemainTime(String localMsgId) {
        BurningMessage burningMessage = findBurningMessage(localMsgId);
        if (burningMessage == null) {
            return 0;
        }
        return burningMessage.getRemainTime();
    }

    @Override
    public Observable<Integer> getRemainTimeObservable(String localMsgId) {
        BurningMessage burningMessage = findBurningMessage(localMsgId);
        if (burningMessage == null) {
            return null;
        }
        return burningMessage.remainTimeObservable();
    }

    @Override
    public boolean isBurning(String localMsgId) {
        if (localMsgId == null) {
            return false;
        }
        BurningMessage temp = this.burningMessages.get(localMsgId);
        return (temp == null || !temp.isRead()) ? false : true;
    }

    public void remove(String localMsgId) {
        if (localMsgId == null) {
            return;
        }
        this.burningMessages.remove(localMsgId);
    }

    @Override
    public void startTiming(final String localMsgId) {
        BurningMessage burningMessage = findBurningMessage(localMsgId);
        if (burningMessage != null) {
            burningMessage.startTimer();
            MessageDbOperator.deleteMessage(burningMessage.getMessage());
            IMCore.instance.getMessageService().burnMessage(burningMessage.getMessage());
            // The observable first emits the current time, so a wrapper already at 0 or below is
            // removed at once; otherwise removal waits for the tick that reaches 0.
            burningMessage.remainTimeObservable().subscribe(new Subscriber<Integer>() {
                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                }

                @Override
                public void onNext(Integer integer) {
                    if (integer.intValue() <= 0) {
                        BurnMessageImpl.this.burningMessages.remove(localMsgId);
                    }
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    @Override
    public boolean stopTiming(String localMsgId) {
        BurningMessage burningMessage = findBurningMessage(localMsgId);
        if (burningMessage != null) {
            burningMessage.stopTimer();
            return true;
        }
        return false;
    }

    /**
     * A null id returns null before the map, whose keys cannot be null, is consulted.
     */
    private BurningMessage findBurningMessage(String localMsgId) {
        if (localMsgId == null) {
            return null;
        }
        BurningMessage burningMessage = this.burningMessages.get(localMsgId);
        if (burningMessage == null) {
            IMMessage temp = MessageDbOperator.getMessageByLocalMsgId(getConversationId(), localMsgId);
            // Non-burn messages, messages sent by self and those with recall flag 2 or 5 never get
            // a wrapper.
            if (temp == null || !temp.isBurn() || temp.isFromSelf() || temp.getRecallFlag() == 2 || temp.getRecallFlag() == 5) {
                return null;
            }
            burningMessage = new BurningMessage(temp);
            // If two threads load the same message at once, putIfAbsent keeps the first wrapper
            // and the other one is discarded.
            BurningMessage value = this.burningMessages.putIfAbsent(localMsgId, burningMessage);
            if (value != null) {
                burningMessage = value;
            }
        }
        return burningMessage;
    }
}
