/*
 * Static entry point that hands out the SDK's five service facades. The connect and message
 * services are single objects created when the class loads and returned unchanged on every call.
 * The business, conversation and extension services are looked up through Instance.get by their
 * implementing class each time a getter runs, so callers get whatever that lookup returns.
 */
package com.nd.android.coresdk;

import com.nd.android.coresdk.business.CoreBusinessManager;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.service.BusinessService;
import com.nd.android.coresdk.service.ConnectService;
import com.nd.android.coresdk.service.ConnectServiceImpl;
import com.nd.android.coresdk.service.ConversationService;
import com.nd.android.coresdk.service.ExtensionService;
import com.nd.android.coresdk.service.ExtensionServiceImpl;
import com.nd.android.coresdk.service.MessageService;
import com.nd.android.coresdk.service.MessageServiceImpl;

public class CoreSdkImpl {

    /**
     * Created once at class load and shared by every caller of getConnectService, as is
     * messageService below.
     */
    private static ConnectServiceImpl connectService = new ConnectServiceImpl();

    private static MessageServiceImpl messageService = new MessageServiceImpl();

    /**
     * Hands back the CoreBusinessManager found by class, exposed only through the BusinessService
     * interface.
     */
    public static BusinessService getBusinessService() {
        return Instance.get(CoreBusinessManager.class);
    }

    public static ConnectService getConnectService() {
        return connectService;
    }

    public static ConversationService getConversationService() {
        return Instance.get(ConversationManager.class);
    }

    public static ExtensionService getExtensionService() {
        return Instance.get(ExtensionServiceImpl.class);
    }

    public static MessageService getMessageService() {
        return messageService;
    }
}
