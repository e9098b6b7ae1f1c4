/*
 * Hosts a single AllNoteFragment. Its two static entry points pack the arguments into intent
 * extras under the key constants, and the fields marked with Restore name those same keys.
 * onCreateFragment passes the field values to AllNoteFragment.newInstance. Back presses go to the
 * fragment whenever one exists.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * <p>
 * Description:全部笔记
 * </p>
 */
public class AllNoteActivity extends BaseEleSingleFragmentActivity<AllNoteFragment> {

    /**
     * These strings link the launch methods to the Restore fields, so renaming a key on one side
     * alone breaks the link.
     */
    private static final String EXTRA_CUSTOM_ID = "custom_id";
    private static final String EXTRA_TARGET_ID = "target_id";
    private static final String EXTRA_FROM_WHERE = "from_where";
    private static final String EXTRA_BIZ_URL = "biz_url";
    private static final String EXTRA_API_VERSION = "APIVersion";
    private static final String EXTRA_COURSE_ALL_NOTE_TITLE = "course_all_note_title";
    /**
     * Only launchForResult puts this key. After a plain launch the field keeps Java's default of
     * false.
     */
    private static final String IS_FOR_RESULT = "is_for_result";

    private static final String EXTRA_IS_INNER_SHOW_TARGET_NAME = "is_inner_show_target_name";

    /**
     * Only launch puts a biz URL; launchForResult leaves this key absent.
     */
    @Restore(EXTRA_BIZ_URL)
    private String mBizUrl;

    @Restore(EXTRA_CUSTOM_ID)
    private String mCustomId;

    @Restore(EXTRA_TARGET_ID)
    private String mTargetId;

    @Restore(EXTRA_FROM_WHERE)
    private String mFromWhere;

    @Restore(EXTRA_API_VERSION)
    private String mApiVersion;

    @Restore(EXTRA_COURSE_ALL_NOTE_TITLE)
    private String mCourseAllNoteTitle;

    @Restore(IS_FOR_RESULT)
    private boolean isForResult;

    @Restore(EXTRA_IS_INNER_SHOW_TARGET_NAME)
    private boolean isInnerShowTargetName;

    /**
     * 外部启动AllNoteActivity
     *
     * @param context context
     * @param courseId 自定义ID
     * @param chapterId 目标ID
     * @param fromWhere 坐标系编码
     * @param bizUrl 业务Url地址
     * @param apiVersion API版本
     * @param courseAllNoteTitle 标题
     * @param isInnerShowTargetName 控制内部是否显示坐标系名称
     */
    public static void launch(Context context, String courseId, String chapterId, String fromWhere, String bizUrl,
                              String apiVersion,String courseAllNoteTitle, boolean isInnerShowTargetName) {
        // A null context returns quietly and no screen is opened.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CUSTOM_ID, courseId);
        bundle.putString(EXTRA_TARGET_ID, chapterId);
        bundle.putString(EXTRA_FROM_WHERE, fromWhere);
        bundle.putString(EXTRA_BIZ_URL, bizUrl);
        bundle.putString(EXTRA_API_VERSION, apiVersion);
        bundle.putString(EXTRA_COURSE_ALL_NOTE_TITLE,courseAllNoteTitle);
        bundle.putBoolean(EXTRA_IS_INNER_SHOW_TARGET_NAME,isInnerShowTargetName);

        Intent intent = new Intent(context, AllNoteActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK lets startActivity succeed when the context is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 外部启动AllNoteActivity，最终的返回结果回调
     *
     * @param activity activity
     * @param courseId 自定义ID
     * @param chapterId 目标ID
     * @param fromWhere 坐标系编码
     * @param apiVersion API版本
     * @param courseAllNoteTitle 标题
     * @param requestCode 请求码
     * @param isInnerShowTargetName 控制内部是否显示坐标系名称
     */
    public static void launchForResult(Activity activity, String courseId, String chapterId, String fromWhere,
                              String apiVersion,String courseAllNoteTitle, int requestCode,boolean isInnerShowTargetName) {
        // A null activity returns quietly and no request is made.
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CUSTOM_ID, courseId);
        bundle.putString(EXTRA_TARGET_ID, chapterId);
        bundle.putString(EXTRA_FROM_WHERE, fromWhere);
        bundle.putString(EXTRA_API_VERSION, apiVersion);
        bundle.putString(EXTRA_COURSE_ALL_NOTE_TITLE,courseAllNoteTitle);
        bundle.putBoolean(IS_FOR_RESULT, true);
        bundle.putBoolean(EXTRA_IS_INNER_SHOW_TARGET_NAME,isInnerShowTargetName);

        Intent intent = new Intent(activity, AllNoteActivity.class);
        intent.putExtras(bundle);
        // The result comes back to the caller's onActivityResult under requestCode. This path adds
        // no NEW_TASK flag.
        activity.startActivityForResult(intent, requestCode);
    }


    public AllNoteActivity() {
    }

    /**
     * Left empty; all setup happens through onCreateFragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected AllNoteFragment onCreateFragment() {
        // The argument order must match newInstance's parameter list, since most of the arguments
        // are plain Strings and a swap would still compile.
        return AllNoteFragment.newInstance(mCustomId, mTargetId, mFromWhere, mBizUrl,mApiVersion,mCourseAllNoteTitle,isForResult,isInnerShowTargetName);
    }

    @Override
    public void onBackPressed() {
        // When a fragment exists, its goBack decides what to do and super is skipped. The default
        // back action runs only with no fragment.
        if (mFragment != null) {
            mFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
