/*
 * A priority producer-consumer of message packages that keeps each package in mPackages while it
 * is being processed. This lets addAction attach database actions to a package whose messages are
 * being dispatched. The package is removed once it has been processed. A LastEmptyPackage sets
 * putLastPackage when queued and mHasTakeLastPackage when consumed. notifyIfAllConsumed forwards
 * to the parent only after that marker has been consumed.
 */
package com.nd.android.coresdk.message.consumer;

import com.nd.android.coresdk.common.concurrent.CommonPriorityProducerConsumer;
import com.nd.android.coresdk.common.concurrent.IConsumer;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageProducerConsumer extends CommonPriorityProducerConsumer<MessagePackage> {
    protected final List<MessagePackage> mPackages = new CopyOnWriteArrayList<>();

    private int consumedCount;

    protected volatile boolean mHasTakeLastPackage = false;
    private boolean putLastPackage;


    public MessageProducerConsumer() {
        consumedCount = 0;
        putLastPackage = false;
        start(new IConsumer<MessagePackage>() {
            @Override
            public void consume(MessagePackage item) {
                //复制一份，采用一边消费一边更新状态方式
                mPackages.add(item);
                // Counts messages and actions at the moment of consumption; actions attached later
                // are not included.
                consumedCount += item.getCount();
                if (item instanceof LastEmptyPackage) {
                    mHasTakeLastPackage = true;
                }
                process(item);
                // Only logs; the completion signal itself goes through notifyIfAllConsumed.
                if (mQueue.isEmpty() && mHasTakeLastPackage) {
                    IMLogger.i("MessageCompleteManagerC", MessageProducerConsumer.this.getClass().getSimpleName() + " finished total consumed: " + consumedCount);
                }
            }
        });
    }


    /**
     * Searches only the packages currently being processed. If the key matches none (already
     * removed, unknown or null), the action is ignored.
     */
    public void addAction(IDbAction action, String key) {
        if (action == null) {
            ChatLog.d("MessageCompleteManagerC", "add a null action");
            return;
        }
        for (MessagePackage target : mPackages) {
            if (target.getUniqueId().equals(key)) {
                target.addAction(action);
                break;
            }
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        IMLogger.i("MessageCompleteManagerC", " destroy packages:" + mPackages.size() + ", class:" + getClass().getSimpleName());
        mPackages.clear();

    }

    public boolean hasPutLastPackage() {
        return putLastPackage;
    }

    @Override
    protected void notifyIfAllConsumed() {
        IMLogger.i("MessageCompleteManagerC", "notifyIfAllConsumed mHasTakeLastPackage=" + mHasTakeLastPackage + ", class:" + getClass().getSimpleName() + ", this:" + this);
        if (mHasTakeLastPackage) {
            super.notifyIfAllConsumed();
        }
    }

    /**
     * Removal happens after process returns, so actions keep finding the package throughout its
     * processing.
     */
    protected void process(MessagePackage item) {
        if (item != null) {
            item.process();
            remove(item.getUniqueId());
        }
    }

    /**
     * The copy-on-write list allows removal during iteration; the search stops at the first match.
     */
    protected void remove(String key) {
        for (MessagePackage target : mPackages) {
            if (target.getUniqueId().equals(key)) {
                try {
                    mPackages.remove(target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }


    /**
     * The flag is set before queueing, whatever super.put returns.
     */
    @Override
    public boolean put(MessagePackage output) {
        if (output instanceof LastEmptyPackage) {
            putLastPackage = true;
        }
        return super.put(output);
    }
}
