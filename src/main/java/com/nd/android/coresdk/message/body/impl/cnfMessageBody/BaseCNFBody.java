package com.nd.android.coresdk.message.body.impl.cnfMessageBody;

import com.nd.android.coresdk.message.body.impl.BaseBody;

/**
 * A notification of the server (CNF): it is processed when it arrives, not stored as a chat message or answered
 * with a read receipt.
 */
public abstract class BaseCNFBody extends BaseBody {

    protected BaseCNFBody() {
        mIsNeedSaveDb = false;
        mIsNeedFeedback = false;
        mIsNeedShowInConversation = false;
    }
}
