/*
 * Opens the question list for a course, class and lesson, choosing among two VOD activities and a
 * default one by display theme. A null or empty theme is first replaced by the globally cached
 * theme. Every parameter, including the resolved theme, is then forwarded unchanged. On the
 * default branch only, the limited flag stops the launch and shows a short toast instead; both VOD
 * activities are started regardless of the flag and receive it as an argument.
 */
package com.nd.hy.android.sdp.qa.route.open_course;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.open_course.VodHDQuestionListInCourseActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.open_course.VodMobileQuestionListInCourseActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.QuestionListInCourseActivity;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.GlobalParamsCache;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;

/**
 * 开放课程内问题路由
 */
public class QuestionListInCourseRoute {

    private QuestionListInCourseRoute() {
    }

    /**
     * Starts the screen without waiting for a result. For example, with an empty theme and
     * isLimited true, only the toast appears, and only when the cached theme fails both VOD
     * checks.
     */
    public static void launch(Context context, String courseId, String classId, String curriculaId
            , String courseName, String curriculaName, String className
            , String displayTheme, String from, boolean isCanPublish, boolean isLimited, boolean isAdmin){
        // The check order is HD then mobile, and the first match wins.
        displayTheme = TextUtils.isEmpty(displayTheme) ? GlobalParamsCache.INSTANCE().getDisplayTheme() : displayTheme;
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHDQuestionListInCourseActivity.launch(context, courseId, classId, curriculaId, courseName, curriculaName, className, displayTheme, from
                    , isCanPublish, isLimited, isAdmin);
        } else if (DisplayTheme.isVOD_Mobile(displayTheme)) {
            VodMobileQuestionListInCourseActivity.launch(context, courseId, classId, curriculaId, courseName, curriculaName, className, displayTheme, from
                    , isCanPublish, isLimited, isAdmin);
        } else {
            // The toast uses the application context from CommonUtil rather than the caller's
            // context, and the early return skips the activity launch entirely.
            if (isLimited) {
                ToastUtil.showShortToast(CommonUtil.getAppContext(), CommonUtil.getAppContext().getString(R.string.ele_qa_limit_on));
                return;
            }
            QuestionListInCourseActivity.launch(context, courseId, classId, curriculaId, courseName, curriculaName, className, displayTheme, from
                    , isCanPublish, isLimited, isAdmin);
        }
    }

    /**
     * 启动开放课程内问题列表页公共方法。
     *
     * @param activity     activity
     * @param courseId     课程Id
     * @param classId      班级Id
     * @param curriculaId  课时Id
     * @param displayTheme 主题风格
     * @param from         跳转来源
     * @param isCanPublish 是否可以发表问题
     * @param isLimited    是否限制发表
     * @param isAdmin      是否为管理员权限
     * @param requestCode  请求码
     */
    public static void launchForResult(Activity activity, String courseId,
                                       String classId, String curriculaId
            , String courseName, String curriculaName, String className
            , String displayTheme, String from, boolean isCanPublish, boolean isLimited, boolean isAdmin, int requestCode) {
        // Same flow as launch, with requestCode passed through to the chosen activity so the
        // calling activity can match the returned result.
        displayTheme = TextUtils.isEmpty(displayTheme) ? GlobalParamsCache.INSTANCE().getDisplayTheme() : displayTheme;
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHDQuestionListInCourseActivity.launchForResult(activity, courseId, classId, curriculaId,
                    courseName, curriculaName, className, displayTheme, from, isCanPublish, isLimited, isAdmin, requestCode);
        } else if (DisplayTheme.isVOD_Mobile(displayTheme)) {
            VodMobileQuestionListInCourseActivity.launchForResult(activity, courseId, classId, curriculaId,
                    courseName, curriculaName, className, displayTheme, from, isCanPublish, isLimited, isAdmin, requestCode);
        } else {
            // When limited, no activity is started, so the caller receives no result for
            // requestCode.
            if (isLimited) {
                ToastUtil.showShortToast(CommonUtil.getAppContext(), CommonUtil.getAppContext().getString(R.string.ele_qa_limit_on));
                return;
            }
            QuestionListInCourseActivity.launchForResult(activity, courseId, classId, curriculaId,
                    courseName, curriculaName, className, displayTheme, from, isCanPublish, isLimited, isAdmin, requestCode);
        }
    }
}
