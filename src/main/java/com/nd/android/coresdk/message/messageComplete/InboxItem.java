package com.nd.android.coresdk.message.messageComplete;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

/**
 * An entry of the user's inbox that was received (a notification that is not stored as a message): its inbox id,
 * its time in seconds and where it came from.
 */
@Table(name = "InboxItem")
public class InboxItem {
    @Id
    @NoAutoIncrement
    @Column(column = "inboxId")
    private long inboxId;

    @Column(column = "msgTime")
    private long msgTime;

    @Column(column = "tag")
    private String tag;

    public long getInboxId() {
        return inboxId;
    }

    public void setInboxId(long inboxId) {
        this.inboxId = inboxId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
