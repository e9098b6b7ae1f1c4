/*
 * Static helpers that build intents for the group-share screens, each putting the group id under
 * GROUP_ID and adding folder ids, titles or entity lists under other keys. Some jumps go through
 * ComponentPage_NativeMockTransform, while others call startActivity or startActivityForResult
 * directly. The folder-aware main-screen jumps first check the network and stop with a toast if it
 * is down. When the caller's Context is not an Activity, the new-task flag is added, because
 * Android requires it for starts from such a context.
 */
package com.nd.anroid.im.groupshare.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.im.filecollection.ui.base.utils.NetWorkUiUtils;
import com.nd.android.im.filecollection.ui.base.utils.ToastUiUtils;
import com.nd.android.im.filecollection.ui.move.activity.BaseMoveActivity;
import com.nd.android.im.filecollection.ui.upload.activity.BaseUploadCommonActivity;
import com.nd.anroid.im.groupshare.R;
import com.nd.anroid.im.groupshare.component.page.impl.ComponentPage_NativeMockTransform;
import com.nd.anroid.im.groupshare.ui.collection.activity.GSCollectionActivity;

import java.io.Serializable;
import java.util.List;

public class JumpUtils {
    /**
     * Intent extra keys shared with the activities that read them back, such as the search and
     * upload screens.
     */
    public static final String GROUP_ID = "GROUP_ID";
    public static final String SELECT_DIR_ID = "SELECT_DIR_ID";
    public static final String KEY_PAGE_TITLE = "KEY_PAGE_TITLE";
    public static final String IS_CHECK_PARENT_DIR = "IS_CHECK_PARENT_DIR";

    public static void jumpToMainActivity(Context context, long gid) {
        // Passes an empty title rather than null, so KEY_PAGE_TITLE is always set.
        jumpToMainActivity(context, gid, "");
    }

    public static void jumpToMainActivity(Context context, long gid, String pageTitle) {
        Intent intent = new Intent(context, GSCollectionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(GROUP_ID, gid);
        if (pageTitle != null) {
            intent.putExtra(KEY_PAGE_TITLE, pageTitle);
        }
        // Started through the mock-page transform rather than context.startActivity.
        ComponentPage_NativeMockTransform.startToGroupShareMockPage(context, intent);
    }

    public static void jumpToMainActivity(Context context,long groupId,long dirId,String pageTitle) {
        // With no network only a toast is shown and nothing starts.
        if(!NetWorkUiUtils.isNetWorkAvailable(context)){
            ToastUiUtils.toast(context,R.string.cscollection_tips_network_unavailable);
            return;
        }

        Intent intent = new Intent(context,GSCollectionActivity.class);

        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(JumpUtils.GROUP_ID, groupId);
        intent.putExtra(JumpUtils.SELECT_DIR_ID, dirId);
        if (pageTitle != null) {
            intent.putExtra(KEY_PAGE_TITLE, pageTitle);
        }

        context.startActivity(intent);
    }

    public static void jumpToMainActivity(Context context,long groupId,long dirId) {
        // Same empty-title default as the group-only overload.
        jumpToMainActivity(context, groupId, dirId, "");
    }

    /**
     * Differs from the titled overload by sending IS_CHECK_PARENT_DIR instead of a page title.
     */
    public static void jumpToMainActivity(Context context,long groupId,long dirId,boolean isCheckParentDir) {
        if(!NetWorkUiUtils.isNetWorkAvailable(context)){
            ToastUiUtils.toast(context,R.string.cscollection_tips_network_unavailable);
            return;
        }

        Intent intent = new Intent(context,GSCollectionActivity.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(JumpUtils.GROUP_ID, groupId);
        intent.putExtra(JumpUtils.SELECT_DIR_ID, dirId);
        intent.putExtra(JumpUtils.IS_CHECK_PARENT_DIR, isCheckParentDir);

        context.startActivity(intent);
    }

    public static void jumpWithGroupId(Context context, Class<? extends Activity> activityClass, long groupId) {


        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(JumpUtils.GROUP_ID, groupId);
        ComponentPage_NativeMockTransform.startToGroupShareMockPage(context, intent);
    }

    /**
     * No new-task flag is needed because the caller is an Activity, which also receives the result
     * under requestCode.
     */
    public static void jumpWithGroupIdForResult(Activity activity, Class<? extends Activity> activityClass,
                                         long groupId, int requestCode) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(JumpUtils.GROUP_ID, groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void jumpToMoveActivity(Activity activity, Class<? extends BaseMoveActivity> activityClass, long groupId,
                                          List<Long> entityIdList, long srcId, int requestCode) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(JumpUtils.GROUP_ID, groupId);
        // The list is cast to Serializable, so it must be a serializable implementation such as
        // ArrayList, or the cast throws ClassCastException.
        intent.putExtra("ENTITY_ID_LIST", (Serializable) entityIdList);
        intent.putExtra("SOURCE_DIR_ID", srcId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void jumpToUploadActivity(Activity activity,
                                            Class<? extends BaseUploadCommonActivity> activityClass,
                                            long groupId, long curDirId) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(JumpUtils.GROUP_ID, groupId);
        // The current folder id goes under CURRENT_DIR_ID; this jump expects no result.
        intent.putExtra("CURRENT_DIR_ID", curDirId);
        activity.startActivity(intent);
    }
}
