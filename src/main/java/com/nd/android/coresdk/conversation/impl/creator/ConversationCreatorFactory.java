package com.nd.android.coresdk.conversation.impl.creator;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;

/**
 * The creators of conversations by their entity group type; person-to-person (0) is built in, the others are
 * registered through the extension service.
 */
public class ConversationCreatorFactory extends AbstractFactory<Integer, IConversationCreator> implements SingleInstantiatable {

    private ConversationCreatorFactory() {
        P2PConversationCreator p2p = new P2PConversationCreator();
        register(p2p.getConversationType(), p2p);
    }
}
