package com.nd.android.coresdk.message.messageComplete;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;

/**
 * The inbox entries of the message database.
 */
public final class InboxDbOperator {

    private InboxDbOperator() {
    }

    public static void saveInboxItemWithoutTransaction(InboxItem item) throws DbException {
        IMDbUtils.createDefaultIM().saveOrUpdateWithNoTransaction(item, null);
    }
}
