package com.nd.android.coresdk.conversation;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.android.coresdk.common.tools.ErrorUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 会话数据库实体类
 */
@Table(name = "conversation", execAfterTableCreated = "CREATE INDEX index_name ON conversation (local_conversationId)")
public class ConversationBean {

    public static final String TABLE_NAME = "conversation";

    public static final String COLUMN_LAST_MSG_ID = "lastMsgId";
    public static final String COLUMN_CONTACT_ID = "contactId";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_READ_CURSOR = "read_cursor";
    public static final String COLUMN_UNREAD_COUNT = "unReadCount";
    public static final String COLUMN_ENTITY_GROUP_ID = "entityGroupId";
    public static final String COLUMN_ENTITY_GROUP_TYPE = "entityGroupType";
    public static final String COLUMN_LOCAL_CONVERSATION_ID = "local_conversationId";
    public static final String COLUMN_CONVERSATION_ID = "conversationId";
    public static final String COLUMN_CONTACT_TYPE = "contactType";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_FOLD = "fold";

    /**
     * Emits every unread count set by addUnreadCount or setUnreadCount.
     */
    private PublishSubject<Integer> unreadCountSubject = PublishSubject.create();

    /** 用户id */
    @Column(column = COLUMN_CONTACT_ID)
    @NotNull
    private String contactId;

    /** 本地会话id（实体组类型_用户id） */
    @NoAutoIncrement
    @Column(column = COLUMN_LOCAL_CONVERSATION_ID)
    @Id
    @NotNull
    private String localConversationId;

    @Column(column = COLUMN_CONVERSATION_ID)
    private String conversationId;

    /** 最后一条消息Id */
    @Column(column = COLUMN_LAST_MSG_ID)
    private String lastMsgId;

    /** 会话名字 */
    @Column(column = COLUMN_NAME)
    private String name;

    /** 未读消息数量 */
    @Column(column = COLUMN_UNREAD_COUNT)
    private int unreadCount = 0;

    /** 最后一条消息的时时间戳 */
    @Column(column = COLUMN_TIME)
    private long lastMsgTime = 0;

    /** 实体组id */
    @Column(column = COLUMN_ENTITY_GROUP_ID)
    private String entityGroupId;

    /** 实体组类型 */
    @Column(column = COLUMN_ENTITY_GROUP_TYPE)
    private int entityGroupType;

    /** 实体类别 contactType 见ContactType 枚举 */
    @Column(column = COLUMN_CONTACT_TYPE)
    private int contactType = 0;

    /**
     * read cursor
     */
    @Column(column = COLUMN_READ_CURSOR)
    private long readCursor = 0;

    /** 本地保存, 线程内状判断，临时变量 **/
    @Transient
    private boolean needSave = true;

    @Column(column = COLUMN_FOLD)
    private String fold;

    /**
     * Leaves localConversationId null, so it must be filled before equals or hashCode is called.
     */
    public ConversationBean() {
    }

    public ConversationBean(String conversationId, String contactId, int entityGroupType) {
        if (contactId == null) {
            throw new IllegalArgumentException("contactId can't be null");
        }
        this.conversationId = conversationId;
        this.contactId = contactId;
        this.entityGroupType = entityGroupType;
        // The primary key is the group type, an underscore and the contact id. For example, type 0
        // and contact "123" give "0_123".
        this.localConversationId = this.entityGroupType + "_" + this.contactId;
    }

    /**
     * Synchronized add that clamps at zero. For example, 3 plus -5 stores 0. The clamped value is
     * published.
     */
    public synchronized void addUnreadCount(int unreadCountIncrease) {
        unreadCount += unreadCountIncrease;
        if (unreadCount < 0) {
            unreadCount = 0;
        }
        unreadCountSubject.onNext(unreadCount);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the local conversation id only. Server id, name and counts are ignored.
        if (obj != null && obj instanceof ConversationBean) {
            return localConversationId.equals(((ConversationBean) obj).getLocalConversationId());
        } else {
            return false;
        }
    }

    public String getContactId() {
        return contactId;
    }

    public int getContactType() {
        return contactType;
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * 获取实体组id
     */
    public String getEntityGroupId() {
        return entityGroupId;
    }

    /**
     * 获取实体组类型
     */
    public int getEntityGroupValue() {
        return entityGroupType;
    }

    public String getFold() {
        return fold;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public String getLocalConversationId() {
        return localConversationId;
    }

    public String getName() {
        return name;
    }

    public long getReadCursor() {
        return readCursor;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * The current count is captured when this method is called and emitted first, followed by
     * later changes.
     */
    public Observable<Integer> getUnreadCountObservable() {
        return Observable.merge(Observable.just(unreadCount), unreadCountSubject.asObservable());
    }

    @Override
    public int hashCode() {
        return localConversationId.hashCode();
    }

    public boolean isNeedSave() {
        return needSave;
    }
    public void setContactId(final String contactId) {
        this.contactId = contactId;
    }

    public void setContactType(final int contactType) {
        this.contactType = contactType;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * 设置实体组id
     */
    public void setEntityGroupId(final String entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

    public void setFold(String fold) {
        this.fold = fold;
    }

    public void setLastMsgId(final String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgTime(final long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }

    public void setReadCursor(final long readCursor) {
        // A value above this limit is reported with a stack of up to 15 frames and is not stored.
        if(readCursor>6195181086834688L) {
            String value = ErrorUtils.printInvokeStack("error-trace", 15);
            ErrorUtils.uploadError("error-trace", 1, "received a big msg id "+readCursor + "\n" +value);
            return;
        }
        long currentReadCursor = this.readCursor;
        // If the stored cursor is already above the limit, any accepted value replaces it, even a
        // smaller one.
        if (currentReadCursor > 6195181086834688L) {
            this.readCursor = readCursor;
        } else {
            // Otherwise the cursor only moves forward. For example, with 100 stored, 50 is ignored
            // and 150 is kept.
            if (readCursor > currentReadCursor) {
                this.readCursor = readCursor;
            }
        }
    }

    /**
     * Stored and published as given, without clamping.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        unreadCountSubject.onNext(unreadCount);
    }

    @Override
    public String toString() {
        return "[ConversationBean:" +
                "contactId=" + contactId + "," +
                "conversationId=" + conversationId + "," +
                "entityGroupId=" + entityGroupId + "," +
                "entityGroupType=" + entityGroupType + "," +
                "lastMsgId=" + lastMsgId + "," +
                "local_conversationId=" + localConversationId + "," +
                "time=" + lastMsgTime + "," +
                "unReadCount=" + unreadCount + "]";
    }
}
