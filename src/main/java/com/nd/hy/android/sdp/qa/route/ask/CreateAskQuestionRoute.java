/*
 * Opens the create-question screen for the current display theme through six entry points that
 * differ only in the arguments they forward. Each first goes through isFastDoubleClick, which
 * shares one static timestamp across all of them, so a call to any entry point within 600 ms of
 * the last accepted one is dropped. An empty displayTheme falls back to GlobalParamsCache. The VOD
 * HD theme goes to VodHdCreateAskQuestionActivity without the theme, and every other theme,
 * including unrecognized ones, goes to CreateAskQuestionActivity with the theme passed along.
 */
package com.nd.hy.android.sdp.qa.route.ask;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.ask.VodHdCreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.utils.GlobalParamsCache;

public class CreateAskQuestionRoute {

    /**
     * Time in milliseconds of the last launch let through by isFastDoubleClick. It is 0 until
     * then, so the first call passes. Because it is static, it is shared by every entry point for
     * the life of the process.
     */
    private static long mLastClickTime = 0L;

    /**
     * Forwards the Vo, resource id and three flags to the activity picked by theme; only the HD
     * call omits displayTheme.
     */
    public static void launch(Context context,
                              CreateQuestionVo createQuestionVo,
                              String resourceId,
                              boolean isTeacher,
                              boolean isNeedAsync,
                              boolean isClickable,
                              String displayTheme) {
        // The click is recorded before the screen opens, so the 600 ms window starts even if the
        // launch below ends up opening nothing.
        if (isFastDoubleClick()) {
            return;
        }
        // The theme is resolved on each call, so a change in GlobalParamsCache takes effect on the
        // next launch.
        if (TextUtils.isEmpty(displayTheme)) {
            displayTheme = GlobalParamsCache.INSTANCE().getDisplayTheme();
        }
        // Unlike the other branch, the HD activity is not given displayTheme.
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHdCreateAskQuestionActivity.launch(context,
                    createQuestionVo,
                    resourceId,
                    isTeacher,
                    isNeedAsync,
                    isClickable);
        } else {
            CreateAskQuestionActivity.launch(context,
                    createQuestionVo,
                    resourceId,
                    isTeacher,
                    isNeedAsync,
                    isClickable,
                    displayTheme);
        }
    }

    /**
     * Starts from a question_id and theme instead of a CreateQuestionVo; requestCode is passed
     * unchanged to whichever activity is chosen.
     */
    public static void launchFromComponentForResult(Activity activity,
                                           String question_id,
                                           String theme,
                                           boolean isTeacher,
                                           boolean isNeedAsync,
                                           String displayTheme,
                                           int requestCode) {
        if (isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(displayTheme)) {
            displayTheme = GlobalParamsCache.INSTANCE().getDisplayTheme();
        }
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHdCreateAskQuestionActivity.launchFromComponentForResult(activity,
                    question_id,
                    theme,
                    isTeacher,
                    isNeedAsync,
                    requestCode);
        } else {
            CreateAskQuestionActivity.launchFromComponentForResult(activity,
                    question_id,
                    theme,
                    isTeacher,
                    isNeedAsync,
                    displayTheme,
                    requestCode);
        }
    }

    /**
     * Same routing as the result variant above, for callers that hold only a Context and need no
     * result.
     */
    public static void launchFromComponent(Context context,
                                           String question_id,
                                           String theme,
                                           boolean isTeacher,
                                           boolean isNeedAsync,
                                           String displayTheme) {
        if (isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(displayTheme)) {
            displayTheme = GlobalParamsCache.INSTANCE().getDisplayTheme();
        }
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHdCreateAskQuestionActivity.launchFromComponent(context,
                    question_id,
                    theme,
                    isTeacher,
                    isNeedAsync);
        } else {
            CreateAskQuestionActivity.launchFromComponent(context,
                    question_id,
                    theme,
                    isTeacher,
                    isNeedAsync,
                    displayTheme);
        }
    }

    /**
     * Full-argument result variant: it forwards the Vo, theme, resource id and the async, public
     * and clickable flags, with requestCode, to both activities alike; only the HD call omits
     * displayTheme.
     */
    public static void launchFromComponentForResult(Activity activity,
                                                    CreateQuestionVo createQuestionVo,
                                                    String theme,
                                                    boolean isTeacher,
                                                    String resourceId,
                                                    boolean isNeedAsync,
                                                    boolean isPublic,
                                                    boolean isClickable,
                                                    String displayTheme,
                                                    int requestCode) {
        if (isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(displayTheme)) {
            displayTheme = GlobalParamsCache.INSTANCE().getDisplayTheme();
        }
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHdCreateAskQuestionActivity.launchFromComponentForResult(activity,
                    createQuestionVo,
                    theme,
                    isTeacher,
                    resourceId,
                    isNeedAsync,
                    isPublic,
                    isClickable,
                    requestCode);
        } else {
            CreateAskQuestionActivity.launchFromComponentForResult(activity,
                    createQuestionVo,
                    theme,
                    isTeacher,
                    resourceId,
                    isNeedAsync,
                    isPublic,
                    isClickable,
                    displayTheme,
                    requestCode);
        }
    }

    /**
     * Context counterpart of the method above, forwarding the same flags without a request code.
     */
    public static void launchFromComponent(Context context,
                                           CreateQuestionVo createQuestionVo,
                                           String theme,
                                           boolean isTeacher,
                                           String resourceId,
                                           boolean isNeedAsync,
                                           boolean isPublic,
                                           boolean isClickable,
                                           String displayTheme) {
        if (isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(displayTheme)) {
            displayTheme = GlobalParamsCache.INSTANCE().getDisplayTheme();
        }
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHdCreateAskQuestionActivity.launchFromComponent(context,
                    createQuestionVo,
                    theme,
                    isTeacher,
                    resourceId,
                    isNeedAsync,
                    isPublic,
                    isClickable);
        } else {
            CreateAskQuestionActivity.launchFromComponent(context,
                    createQuestionVo,
                    theme,
                    isTeacher,
                    resourceId,
                    isNeedAsync,
                    isPublic,
                    isClickable,
                    displayTheme);
        }
    }

    /**
     * Like the first launch but without isClickable; neither launch variant forwards isPublic.
     */
    public static void launch(Context context,
                              CreateQuestionVo createQuestionVo,
                              String resourceId,
                              boolean isTeacher,
                              boolean isNeedAsync,
                              String displayTheme) {
        if (isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(displayTheme)) {
            displayTheme = GlobalParamsCache.INSTANCE().getDisplayTheme();
        }
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHdCreateAskQuestionActivity.launch(context,
                    createQuestionVo,
                    resourceId,
                    isTeacher,
                    isNeedAsync);
        } else {
            CreateAskQuestionActivity.launch(context,
                    createQuestionVo,
                    resourceId,
                    isTeacher,
                    isNeedAsync,
                    displayTheme);
        }
    }

    /**
     * 防止快速点击时，重复启动Activity
     * @return
     */
    private static boolean isFastDoubleClick() {
        long curTime = System.currentTimeMillis();
        long timeD = curTime - mLastClickTime;
        // Example: an accepted call at t = 10000 sets the mark. A call at 10400 (gap 400) is
        // rejected without moving the mark, and one at 10700 (gap 700) passes and moves the mark
        // to 10700. Rejected calls never extend the window.
        if (0L < curTime && timeD < 600L) {
            return true;
        }
        // Only accepted calls update the mark; the clock is read again here, so the mark can be
        // slightly later than curTime.
        mLastClickTime = System.currentTimeMillis();
        return false;
    }
}
