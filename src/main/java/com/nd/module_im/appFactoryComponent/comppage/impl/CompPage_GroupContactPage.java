/*
 * Opens GroupContactActivity for the group id given in the URI's "gid" parameter, after first
 * running the base class's goPage.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.group.activity.group_contact.GroupContactActivity;
import com.nd.smartcan.appfactory.vm.PageUri;

public class CompPage_GroupContactPage extends CompPage_Base {
    /**
     * 群组页面对应的 pageName
     */
    private static final String PAGE_NAME = "group_contact_page";

    private static final String KEY_GID = "gid";

    @Override
    public void goPage(Context context, PageUri loyoutPageUri) {

        super.goPage(context, loyoutPageUri);
        String gidStr = loyoutPageUri.getParam().get(KEY_GID);
        try {
            // A missing or non-numeric gid makes parseLong throw, and the empty catch swallows
            // that. Zero or negative ids also return early, so only a positive id opens the page.
            long gid = Long.parseLong(gidStr);
            if (gid <= 0) {
                return;
            }
            GroupContactActivity.start(context, gid);
        } catch (Throwable e) {
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

}
