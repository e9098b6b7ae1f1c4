package com.nd.android.coresdk.message.impl.filter;

import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * Drops a received message that can't be read (its body is empty): nothing processes or stores it.
 */
public class MessageFilter implements SingleInstantiatable {

    private MessageFilter() {
    }

    public ProcessorResult filter(IMMessage message) {
        return message.getBody() instanceof EmptyBody ? ProcessorResult.FINISH : ProcessorResult.CONTINUE;
    }
}
