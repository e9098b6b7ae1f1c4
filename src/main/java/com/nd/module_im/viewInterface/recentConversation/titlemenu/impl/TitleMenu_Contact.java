/*
 * Title-bar entry that opens the contacts screen; it is always shown in the action bar and uses
 * the fixed sort name contact.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;
import android.view.MenuItem;

import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

public class TitleMenu_Contact extends TitleMenu_Base {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_contact);
    }

    @Override
    public int getIcon() {
        return R.drawable.im_chat_recent_top_icon_contacts;
    }

    @Override
    public void onClick(Context context) {
        // The event is recorded before the null check, so it fires even when there is no context
        // to navigate from.
        EventAspect.triggerEvent("IM_home_more","通讯录");
        if (context == null) {
            return;
        }
        // A configured contact page wins when AppFactory accepts its URL. Otherwise HD mode opens
        // the contact_hd component page, and any other mode starts ContactActivity directly.
        PageUri page = CompPage_ChatList.getContactClickPageUri();
        if(AppFactory.instance().isValidPageUrl(page)){
            AppFactory.instance().goPage(context, page.getPageUrl());
        } else {
            if (StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
                AppFactory.instance().goPage(context, "cmp://com.nd.social.im/contact_hd");
            } else {
                ContactActivity.start(context);
            }
        }

    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_ALWAYS;
    }

    @Override
    public String getSortName() {
        return "contact";
    }
}
