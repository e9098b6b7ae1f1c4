package com.nd.module_im.viewInterface.chat.topMenu;

/**
 * An item of a chat page's top menu: its name and icon, its place in the menu's order, and what a tap on it does for
 * the page's conversation (the IM host's interface, which the group share plug-in's items implement too).
 */
public interface IChatTopMenu extends com.nd.android.im.extend.interfaces.view.topmenu.IChatTopMenu {
}
