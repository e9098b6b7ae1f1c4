/*
 * A batch of received messages plus database actions, identified by a random uniqueId. addMessage
 * writes that id into each message's extension under KEY, so database actions created later for
 * the message can be attached to this same package. process dispatches the messages, runs all
 * actions in one transaction, then acks the message with the highest inbox id. Packages sort by
 * the newest message time they hold.
 */
package com.nd.android.coresdk.message.consumer;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息包
 */

public class MessagePackage implements Comparable<MessagePackage> {
    public static final String KEY = "MessagePackageID";

    private final List<IMMessage> messages = new ArrayList<>();
    /**
     * Starts at Long.MIN_VALUE so the first message's time always wins the max. A package with no
     * messages keeps this value.
     */
    private long ordinal = Long.MIN_VALUE;
    private final CopyOnWriteArrayList<IDbAction> actions = new CopyOnWriteArrayList<>();
    private String origin;
    private final String uniqueId = UUID.randomUUID().toString();

    private IMMessage latestMessage;

    public MessagePackage(String origin) {
        this.origin = origin;
    }

    private String messagesToString(List<IMMessage> messages) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (IMMessage message : messages) {
            sb.append(message.getDebugString());
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * An action that indexOf finds equal to a queued one is merged into it through combine instead
     * of being added twice. The copy-on-write list lets actions arrive while process is iterating;
     * that loop works on a snapshot, so later additions are not executed by it.
     */
    public void addAction(IDbAction action) {
        if (action == null) {
            return;
        }
        int index = actions.indexOf(action);
        if (index > -1) {
            IDbAction oldAction = actions.get(index);
            oldAction.combine(action);
        } else {
            actions.add(action);
        }
    }

    /**
     * latestMessage moves only on a strictly higher inbox id, so ties keep the earlier message.
     */
    public void addMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        message.addExtValue(KEY, uniqueId, false);
        ordinal = Math.max(message.getTime(), ordinal);
        if (latestMessage == null || latestMessage.getInboxMsgId() < message.getInboxMsgId()) {
            latestMessage = message;
        }
        this.messages.add(message);
    }

    /**
     * Sorts packages by descending ordinal. It never returns 0: equal ordinals give 1.
     */
    @Override
    public int compareTo(MessagePackage another) {
        if (this.ordinal > another.ordinal) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Identity is the random uniqueId alone, so two packages holding the same messages are still
     * different.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MessagePackage that = (MessagePackage) o;
        return uniqueId.equals(that.uniqueId);
    }

    /**
     * Counts messages and actions together.
     */
    public int getCount() {
        return messages.size() + actions.size();
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }

    public void process() {
        // Reverses the stored list itself, so messages are dispatched in the reverse of the order
        // they were added. They are dispatched before any database action runs.
        Collections.reverse(messages);
        for (IMMessage message : messages) {
            IMSDKMessageUtils.onMessageReceived(message);
        }

        long start = System.currentTimeMillis();
        IMLogger.i("MessageCompleteManagerP", "process start: " + actions.size() + "," + Thread.currentThread() + ", msgs:" + messagesToString(messages));
        if (!actions.isEmpty()) {
            SQLiteDatabase db = IMDbUtils.createDefaultIM().getDatabase();
            db.beginTransaction();
            try {
                // All actions share one transaction. A DbException leaves it unmarked, so
                // endTransaction rolls it back and the method returns before the ack. Other
                // exceptions pass through after endTransaction.
                for (IDbAction action : actions) {
                    action.execute();
                }
                db.setTransactionSuccessful();
            } catch (DbException e) {
                e.printStackTrace();
                TransportLogUtils.UploadLogE("MessageCompleteManagerP", "process save message db fail:" + e.getMessage() + ", cause:" + e.getCause() + ", msgs:" + messagesToString(messages));
                ErrorUtils.uploadError("save message db", 0, e.getMessage(), e);
                return;
            } finally {
                db.endTransaction();
            }
        }
        // The ack is sent only when the database step did not fail, and only for a
        // positive inbox id.
        if (latestMessage != null && latestMessage.getInboxMsgId() > 0) {
            IMCore.instance.getMessageService().ackMessage(latestMessage);
        }

        IMLogger.i("MessageCompleteManagerP", "process end: " + (System.currentTimeMillis() - start));

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (IMMessage message : messages) {
            sb.append(message.getInboxMsgId());
            sb.append(",");
        }
        return "MessagePackage{" +
                "mOrigin=" + origin +
                ",mOrdinal=" + ordinal +
                ", mUniqueId='" + uniqueId + '\'' +
                ", messages =[" + sb.toString() + "]}";
    }
}
