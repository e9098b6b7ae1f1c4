package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

/**
 * The contact chooser for several people (cmp://com.nd.social.im/contact_choose_multi): the user's friends and
 * colleagues under the page's title; limitSize says how many may be chosen (none or 0: any number), selUids who is
 * not offered and checkUids who is chosen already (uids separated by commas). The chosen uids go back to the caller
 * as the string list "uids".
 */
public class CompPage_ChoseContacts extends CompPage_Base {
    private static final String PAGE_CONTACT_CHOOSE_MULTI = "contact_choose_multi";

    @Override
    public String getPageName() {
        return PAGE_CONTACT_CHOOSE_MULTI;
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        Map<String, String> params = params(uri);
        int limit = StringUtils.getInt(params.get("limitSize"));
        choose(listener.getActivityContext(), listener.getRequestCode(), params, limit > 0 ? limit : Integer.MAX_VALUE,
                new SelectMemberActivity.Action() {
                    @Override
                    public void select(Activity activity, ArrayList<String> uris, int requestCode) {
                        activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("uids", uris));
                        activity.finish();
                    }

                    @Override
                    public boolean isExcuteOnSubActivityResult() {
                        return false;
                    }
                });
    }

    static Map<String, String> params(PageUri uri) {
        return uri.getParam() == null ? new HashMap<String, String>() : uri.getParam();
    }

    /** Opens the chooser with the page's parameters, for at most max people; the action takes the choice. */
    static void choose(Context context, int requestCode, Map<String, String> params, int max,
                       SelectMemberActivity.Action action) {
        SelectMemberActivity.choose(context, requestCode, Uri.decode(params.get("title")), uids(params.get("selUids")),
                uids(params.get("checkUids")), action, max);
    }

    private static ArrayList<String> uids(String text) {
        ArrayList<String> uids = new ArrayList<>();
        for (String uid : text == null ? new String[0] : text.split(",")) {
            if (!uid.trim().isEmpty()) {
                uids.add(uid.trim());
            }
        }
        return uids;
    }
}
