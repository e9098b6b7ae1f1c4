package com.nd.android.coresdk.business.convMsgComplete;

import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.List;

public class ConMessageResultImpl implements IConvMessageResult {
    private final List<IMessage> messages;
    private final long minMsgId;
    private final boolean finished;

    public ConMessageResultImpl(List<IMessage> messages, long minMsgId, boolean finished) {
        this.messages = messages;
        this.minMsgId = minMsgId;
        this.finished = finished;
    }

    @Override
    public List<IMessage> getMessages() {
        return messages;
    }

    @Override
    public long getMinMsgId() {
        return minMsgId;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }
}
