/*
 * Passes message acknowledgement straight to the IMCore message service and hands out one
 * MessageBuilderFactory created along with the service.
 */
package com.nd.android.coresdk.service;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilderFactory;
import com.nd.android.coresdk.message.messageCreator.MessageBuilderFactory;
import com.nd.sdp.im.imcore.IMCore;

public class MessageServiceImpl implements MessageService {

	private final MessageBuilderFactory messageBuilderFactory = new MessageBuilderFactory();
	@Override
	public void ackMessage(IMMessage msg) {
		IMCore.instance.getMessageService().ackMessage(msg);
	}

	@Override
	public IMessageBuilderFactory getMessageFactory() {
		// The same factory is returned on every call.
		return messageBuilderFactory;
	}


	
}
