/*
 * Turns a page URI's string parameters into the arguments for the group member picker and launches
 * it for a result. goPageForResult reads each optional key and falls back to a default when the
 * key is absent. It stops with a log when the parameter map is missing or the group id resolves to
 * 0. Otherwise it passes the callback listener's activity context and request code to
 * GroupMemberSelectActivity.startActivity, and getPageName binds the handler to
 * "select_group_member".
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.module_im.group.activity.GroupMemberSelectActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;

public class CompPage_ChoseGroupMemberSimple extends CompPage_Base {
    private static final String PAGE_CHOSE_GROUPS = "select_group_member";

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        Map<String, String> params = uri.getParam();
        if (params == null) {
            Logger.e("CompPage_ChoseGroupMember", "param is null");
            return;
        }

        // gId stays 0 when "gid" is absent, and any value that StringUtils.getLong turns into 0
        // also stops the launch below, so the picker is never opened without a group id.
        long gId = 0l;
        if (params.containsKey("gid")) {
            gId = StringUtils.getLong(params.get("gid"));
        }
        if (gId == 0) {
            Logger.e("CompPage_ChoseGroupMember", "gid is null");
            return;
        }

        String title = "";
        if (params.containsKey("title")) {
            title = params.get("title");
        }

        // List parameters are comma-separated uid strings, so "a,b,c" becomes three entries in
        // that order, with no trimming and no duplicate removal.
        ArrayList<String> selectedUids = new ArrayList<>();
        if (params.containsKey("selectedUids")) {
            String arrayStr = params.get("selectedUids");
            selectedUids.addAll(Arrays.asList(arrayStr.split(",")));
        }

        String selectAllTitle = "";
        if (params.containsKey("selectAllTitle")) {
            selectAllTitle = params.get("selectAllTitle");
        }

        // Only the exact lowercase string "true" turns select-all on; "TRUE", "1" or an absent key
        // all leave it false.
        boolean defaultSelectAll = false;
        if (params.containsKey("defaultSelectAll")) {
            String defaultSelectAll_s = params.get("defaultSelectAll");
            defaultSelectAll = "true".equals(defaultSelectAll_s);
        }

        ArrayList<String> hiddenMemberUids = new ArrayList<>();
        if (params.containsKey("hiddenMemberUid")) {
            String arrayStr = params.get("hiddenMemberUid");
            hiddenMemberUids.addAll(Arrays.asList(arrayStr.split(",")));
        }

        ArrayList<String> unSelectedUids = new ArrayList<>();
        if (params.containsKey("unSelectedUids")) {
            String arrayStr = params.get("unSelectedUids");
            unSelectedUids.addAll(Arrays.asList(arrayStr.split(",")));
        }

        // The default of 0, used when the key is absent, is passed to the picker unchanged.
        int limitSize = 0;
        if (params.containsKey("limitSize")) {
            limitSize = StringUtils.getInt(params.get("limitSize"));
        }

        // These are read without containsKey, so both are null when their keys are absent.
        String reachLimitTip = params.get("reachLimitTip");
        String customMembersProviderName = params.get("customMembersProviderName");

        // The listener supplies both the activity context to launch from and the request code
        // passed along with the launch.
        GroupMemberSelectActivity.startActivity(callBackListener.getActivityContext(), gId, title, selectAllTitle,
                selectedUids, defaultSelectAll, hiddenMemberUids, unSelectedUids,
                callBackListener.getRequestCode(), limitSize, reachLimitTip, customMembersProviderName);
    }

    @Override
    public String getPageName() {
        return PAGE_CHOSE_GROUPS;
    }

}
