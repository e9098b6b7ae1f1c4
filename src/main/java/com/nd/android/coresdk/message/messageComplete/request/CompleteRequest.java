/*
 * Describes one inbox fetch as a start id and a count, and runs it through the IM core query
 * service. Invalid values are logged and dropped, and the ordering puts larger start ids first.
 */
package com.nd.android.coresdk.message.messageComplete.request;

import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.sdp.im.imcore.IMCore;

public class CompleteRequest implements Comparable<CompleteRequest> {
    private long startId;
    private int count;

    public CompleteRequest(long startId, int count) {
        this.startId = startId;
        this.count = count;
    }

    public void execute() {
        // Both values must be at least 1. A start id of 0 or a count of 0 is logged with toString,
        // and nothing is queried.
        if (startId < 1 || count < 1) {
            ChatLog.d("", "invalid argument:" + this);
            return;
        }
        IMCore.instance.getQueryService().getInboxMessage(startId, count);
    }

    public int getCount() {
        return count;
    }

    public long getStartId() {
        return startId;
    }

    @Override
    public String toString() {
        return "CompleteRequest{" +
                "mStartId=" + startId +
                ", mCount=" + count +
                '}';
    }

    @Override
    public int compareTo(CompleteRequest o) {
        // A negative result sorts this request first, so of start ids 120 and 80 the 120 request
        // comes first. Equal ids return -1, never 0.
        if (o.getStartId() - getStartId() > 0) {
            return 1;
        } else {
            return -1;
        }
    }
}
