/*
 * Lets callers plug extensions into the SDK. Observers go to MessageDispatcher, while conversation
 * creators, body parsers and message receivers are registered on the factories returned by
 * Instance.get, keyed by conversation type or message type. It also holds the callback used to
 * create thumbnails, which starts as a CompressCallbackImpl.
 */
package com.nd.android.coresdk.service;

import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.conversation.impl.creator.ConversationCreatorFactory;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.CompressCallbackImpl;
import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.android.coresdk.message.messageReceiver.IMessageReceiver;
import com.nd.android.coresdk.message.messageReceiver.MessageReceiverFactory;
import com.nd.android.coresdk.message.parser.MessageBodyParserFactory;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;

public class ExtensionServiceImpl implements ExtensionService, SingleInstantiatable {

	private ICreateThumbCallback createThumbCallback = new CompressCallbackImpl();

	/**
	 * Private, so outside code cannot construct it with new.
	 */
	private ExtensionServiceImpl() {

	}

	public ICreateThumbCallback getCreateThumbCallback() {
		return createThumbCallback;
	}

	@Override
	public void registerCommonObserver(ICommonObserver observer) {
		MessageDispatcher.instance.addIMObserver(observer);
	}

	@Override
	public void registerConversationCreator(int type, IConversationCreator creator) {
		// Registration goes to the factory returned by Instance.get, so later lookups by this type
		// through ConversationCreatorFactory can find this creator.
		Instance.get(ConversationCreatorFactory.class).register(type, creator);
	}

	@Override
	public void registerMessageBodyParser(String msgType, IBodyParser bodyParser) {
		Instance.get(MessageBodyParserFactory.class).register(msgType, bodyParser);
	}

	@Override
	public void registerMessageReceiver(int conversationType, IMessageReceiver messageReceiver) {
		Instance.get(MessageReceiverFactory.class).registerMessageReceiver(conversationType, messageReceiver);
	}

	@Override
	public void setCreateThumbCallback(ICreateThumbCallback callback) {
		// A null callback is ignored, so getCreateThumbCallback never returns null: the field
		// starts as CompressCallbackImpl and is only ever replaced by non-null values.
		if (callback != null) {
			createThumbCallback = callback;
		}
	}
}
