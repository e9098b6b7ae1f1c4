/*
 * Serves the "my_group_list_style3" page, which GroupsActivityStyle3 backs. getCmpUrl builds the
 * URI that callers navigate to. getPage copies the URI's "displayHomeAsUpEnabled" parameter into
 * an intent extra on the returned wrapper, and goPage starts the activity directly.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.group.activity.GroupsActivityStyle3;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_MyGroupListStyle3 extends CompPage_Base {

    /**
     * With showUpNavigation true the URI gains "?displayHomeAsUpEnabled=0". With false it has no
     * query, and getPage then uses "1".
     */
    public static String getCmpUrl(boolean showUpNavigation) {
        String cmp = "cmp://com.nd.social.im/my_group_list_style3";
        if (showUpNavigation) {
            cmp += "?displayHomeAsUpEnabled=0";
        }
        return cmp;
    }

    @Override
    public String getPageName() {
        return "my_group_list_style3";
    }

    @Override
    public PageWrapper getPage(Context context, PageUri loyoutPageUri) {
        // "1" is used when the map is null or lacks the key; a key that is present is copied as it
        // is, even when its value is null.
        String config = "1";
        if (loyoutPageUri.getParam() != null && loyoutPageUri.getParam().containsKey("displayHomeAsUpEnabled")) {
            config = loyoutPageUri.getParam().get("displayHomeAsUpEnabled");
        }
        Class cls = GroupsActivityStyle3.class;
        PageWrapper pw = new PageWrapper(cls.getName());
        Intent intent = new Intent();
        // The value is stored as a String extra, so it has to be read back as a string, not as a
        // boolean.
        intent.putExtra("displayHomeAsUpEnabled", config);
        pw.setIntent(intent);
        return pw;
    }

    @Override
    public void goPage(Context context, PageUri loyoutPageUri) {
        Intent intent = new Intent(context, GroupsActivityStyle3.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. URI
        // params are not used here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
