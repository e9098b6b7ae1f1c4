// Stand-in for the IM plug-in SDK (com.nd.android.sdp.im_plugin_sdk), which no registry serves: a function of the
// chat page's bottom menu, with the members that the module's functions implement.
package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;
import android.widget.RelativeLayout;

public interface IBottomFunction {
    /** The function's name under its icon. */
    String getLabel(Context context);

    /** The function's icon. */
    int getAppResId();

    void onClick(Context context);

    /** The name by which the server's settings switch the function on or off. */
    String getServerConfigCode();

    /** Adds what the function shows to the chat page's menu and page layouts. */
    void addSelfToParentView(Context context, RelativeLayout menuLayout, RelativeLayout parentLayout);

    /** The chat page's conversation is ready. */
    void onConversationInited(String conversationId, String conversationType);
}
