// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend), which the conversation list hands to
// its plug-ins: its context and the items of its title menu.
package com.nd.android.im.extend.interfaces.context;

import android.content.Context;

import com.nd.module_im.viewInterface.recentConversation.titlemenu.ITitleMenu;

import java.util.List;

public interface IRecentFragmentContext {
    Context getCurrentContext();

    List<ITitleMenu> getTitleMenus();
}
