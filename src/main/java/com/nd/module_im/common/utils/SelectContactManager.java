package com.nd.module_im.common.utils;

import android.content.Context;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens the IM contact chooser (the IM component's page contact_choose) for what the user sends to the chosen
 * contact.
 */
public final class SelectContactManager {
    private static final String PAGE_CONTACT_CHOOSE = "cmp://com.nd.social.im/contact_choose";

    private SelectContactManager() {
    }

    /** The chosen contact gets the picture at this path. */
    public static void startSelectContactActivityBySendImage(Context context, String imagePath) {
        AppFactory.instance().goPage(context, PAGE_CONTACT_CHOOSE + "?image=" + Uri.encode(imagePath));
    }
}
