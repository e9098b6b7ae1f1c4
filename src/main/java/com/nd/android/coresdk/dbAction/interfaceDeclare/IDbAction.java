package com.nd.android.coresdk.dbAction.interfaceDeclare;

import android.text.TextUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageComplete.InboxDbOperator;
import com.nd.android.coresdk.message.messageComplete.InboxItem;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;
import com.nd.smartcan.commons.util.logger.Logger;

public interface IDbAction {
    void execute() throws DbException;

    void combine(IDbAction action);
}
