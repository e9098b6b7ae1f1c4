package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;
import android.view.MenuItem;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The title menu's bug feedback item: it shows the configured name and opens the
 * IM chat with the user who takes the feedback.
 */
public class TitleMenu_AddBug extends TitleMenu_Base {
    private final String mName;
    private final String mUid;

    public TitleMenu_AddBug(String name, String uid) {
        mName = name;
        mUid = uid;
    }

    @Override
    public String getLabel(Context context) {
        return mName;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public void onClick(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?id=" + mUid);
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getSortName() {
        return "feedback";
    }
}
