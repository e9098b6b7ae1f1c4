package com.nd.module_im.viewInterface.recentConversation.titlemenu;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_ReadAll;

import java.util.ArrayList;
import java.util.List;

/**
 * The title menu of the conversation list, in the order that the config gives its item names
 * (CompPage_ChatList.getRectTitleSort). Of the names, the first commit holds "readall"; the others' items are not
 * in it, and the bug feedback item comes with the dynamic items (DynTitleMenuUtils).
 */
public final class TitleMenuFactory {
    private static final TitleMenuFactory INSTANCE = new TitleMenuFactory();

    private TitleMenuFactory() {
    }

    public static TitleMenuFactory getInstance() {
        return INSTANCE;
    }

    public List<ITitleMenu> buildMenu(ContactDisplayType type) {
        List<ITitleMenu> menus = new ArrayList<>();
        for (String name : CompPage_ChatList.getRectTitleSort().split(",")) {
            if ("readall".equals(name.trim())) {
                menus.add(new TitleMenu_ReadAll());
            }
        }
        return menus;
    }
}
