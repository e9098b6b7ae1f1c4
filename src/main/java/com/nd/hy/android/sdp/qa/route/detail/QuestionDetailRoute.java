/*
 * Routes a request to open a question's detail screen to one of three activities, chosen by
 * display theme. Each entry point first replaces a null or empty theme with the globally cached
 * one. It then tests the VOD HD check, then the VOD mobile check, and otherwise falls back to the
 * default detail activity. The overloads differ only in whether the question is passed as an item
 * or an id, and whether a result is awaited through a request code.
 */
package com.nd.hy.android.sdp.qa.route.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.customize.vod.detail.VodHDQuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.detail.VodMobileQuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.utils.GlobalParamsCache;

/**
 * 问题详情页路由类
 */
public class QuestionDetailRoute {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private QuestionDetailRoute() {
    }

    /**
     * 启动问题详情页公共方法。
     *
     */
    public static void launch(Context context, QuestionList.QuestionItem questionVo, String displayTheme, String from
            , boolean isCanPublish, boolean isAdmin) {
        // TextUtils.isEmpty is true for both null and "", so either case uses the theme from
        // GlobalParamsCache; a non-empty value, even an unrecognised one, is kept as given.
        displayTheme = TextUtils.isEmpty(displayTheme) ? GlobalParamsCache.INSTANCE().getDisplayTheme() : displayTheme;
        // The HD check runs before the mobile check, so a theme that passes both goes to the HD
        // activity.
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHDQuestionDetailActivity.launch(context, questionVo, from, isCanPublish, isAdmin);
        } else if(DisplayTheme.isVOD_Mobile(displayTheme)){
            VodMobileQuestionDetailActivity.launch(context, questionVo, from, isCanPublish, isAdmin);
        } else {
            // Only this default branch forwards the resolved theme; the VOD activities are not
            // given it.
            QuestionDetailActivity.launch(context, questionVo, displayTheme, from, isCanPublish, isAdmin);
        }
    }

    /**
     * 启动问题详情页公共方法。
     * @param context context
     * @param questionId 问题Id
     * @param displayTheme 主题风格
     * @param from 跳转来源
     * @param isCanPublish 是否有发表权限
     * @param isAdmin 是否管理，通过该参数可以决定是否显示管理栏
     */
    public static void launch(Context context, String questionId, String displayTheme, String from
            , boolean isCanPublish, boolean isAdmin) {
        displayTheme = TextUtils.isEmpty(displayTheme) ? GlobalParamsCache.INSTANCE().getDisplayTheme() : displayTheme;
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHDQuestionDetailActivity.launch(context, questionId, from, isCanPublish, isAdmin);
        } else if(DisplayTheme.isVOD_Mobile(displayTheme)){
            VodMobileQuestionDetailActivity.launch(context, questionId, from, isCanPublish, isAdmin);
        } else {
            QuestionDetailActivity.launch(context, questionId, displayTheme, from, isCanPublish, isAdmin);
        }
    }

    /**
     * 启动问题详情页公共方法。
     * @param activity activity
     * @param questionId 问题Id
     * @param displayTheme 主题风格
     * @param from 跳转来源
     * @param isCanPublish 是否有发表权限
     * @param isAdmin 是否管理，通过该参数可以决定是否显示管理栏
     * @param request_code 请求码
     */
    public static void launchForResult(Activity activity,String questionId, String displayTheme, String from
            , boolean isCanPublish, boolean isAdmin, int request_code) {
        // Same theme resolution and branch order as launch; request_code is passed through
        // unchanged so the calling activity can match it when the result returns.
        displayTheme = TextUtils.isEmpty(displayTheme) ? GlobalParamsCache.INSTANCE().getDisplayTheme() : displayTheme;
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHDQuestionDetailActivity.launchForResult(activity, questionId, from, isCanPublish, isAdmin, request_code);
        } else if(DisplayTheme.isVOD_Mobile(displayTheme)){
            VodMobileQuestionDetailActivity.launchForResult(activity, questionId, from, isCanPublish, isAdmin, request_code);
        } else {
            QuestionDetailActivity.launchForResult(activity, questionId, displayTheme, from, isCanPublish, isAdmin, request_code);
        }
    }
}
