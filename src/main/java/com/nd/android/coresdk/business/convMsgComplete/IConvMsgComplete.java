package com.nd.android.coresdk.business.convMsgComplete;

import com.nd.android.coresdk.message.interfaces.IMessage;
import java.util.List;

public interface IConvMsgComplete {
    IConvMessageResult completeConvMessage(List<IMessage> messages, long baseMsgId, int count);
}
