/*
 * Singly linked node of the in-order send queue; each operation recurses down the next chain from
 * the node it is called on, so a call on the head acts on the whole list.
 */
package com.nd.android.coresdk.message.messageOrderControl;

import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.message.impl.IMMessage;

public class OrderedMessage {
    private OrderedMessage next;
    private IMMessage message;

    OrderedMessage(IMMessage message) {
        this.message = message;
    }

    /**
     * Walks to the tail and links o there, unless a node on the way holds an equal message, in
     * which case o is dropped and only a warning is logged.
     */
    synchronized void append(OrderedMessage o) {
        if (!o.getMessage().equals(message)) {
            if (next == null) {
                next = o;
            } else {
                next.append(o);
            }
        } else {
            ChatLog.w("sendDebug", "repeat:" + o.getMessage().getLocalMsgID());
        }
    }

    public IMMessage getMessage() {
        return message;
    }

    public OrderedMessage getNext() {
        return next;
    }

    /**
     * Gives this node time+1 and each later node one more than the node before it; with time 50
     * and three nodes the times become 51, 52, 53.
     */
    void shiftTime(long time) {
        ++time;
        message.setTime(time);
        if (next != null) {
            next.shiftTime(time);
        }
    }

    /**
     * Checks only the nodes after this one, so the node it is called on is never removed; the
     * first later node holding an equal message is unlinked.
     */
    void removeNext(IMMessage message) {
        if (next == null) {
            return;
        }
        if (next.getMessage().equals(message)) {
            if (next.getNext() != null) {
                next = next.getNext();
            } else {
                next = null;
            }
        } else {
            next.removeNext(message);
        }
    }

}
