/*
 * Opens the group-creation flow for the "create_group" page. It takes the group type from the
 * URI's "gtag" parameter and hands the rest of the work to TitleMenu_GroupChat's click handling.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_GroupChat;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

public class CompPage_CreateGroup extends CompPage_QuitUserPreCheck {

    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/create_group";

    private static final String PAGE_CREATE_GROUP = "create_group";

    private static final String KEY_GROUP_TAG = "gtag";

    @Override
    public void doOnAllowGoPage(Context context, PageUri loyoutPageUri) {
        int gtyep = 0;
        // A missing parameter map, a missing "gtag" or a non-numeric value all throw here and fall
        // back to GroupTag.GROUP's value, so a URI without parameters gets the GROUP tag.
        try {
            gtyep = Integer.parseInt(loyoutPageUri.getParam().get(KEY_GROUP_TAG));
        } catch (Throwable e) {
            gtyep = GroupTag.GROUP.getValue();
        }
        // Exceptions thrown by the title-menu action are printed and swallowed, so they do not
        // reach the caller of the navigation.
        try {
            TitleMenu_GroupChat chat = new TitleMenu_GroupChat();
            chat.setGroupTag(gtyep);
            chat.doOnAllowClick(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CREATE_GROUP;
    }
}
