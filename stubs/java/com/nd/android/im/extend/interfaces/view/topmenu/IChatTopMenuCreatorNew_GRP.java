// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend): a plug-in's items for a group chat page's
// top menu, for the page's conversation.
package com.nd.android.im.extend.interfaces.view.topmenu;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

public interface IChatTopMenuCreatorNew_GRP {
    List<IChatTopMenu> create(IConversation conversation);
}
