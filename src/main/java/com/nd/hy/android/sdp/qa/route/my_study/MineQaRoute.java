/*
 * Opens the my-questions screen, picking the activity by display theme after substituting the
 * cached global theme for a null or empty one.
 */
package com.nd.hy.android.sdp.qa.route.my_study;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.customize.vod.my_study.VodHDMineQaActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.my_study.VodMobileMineQaActivity;
import com.nd.hy.android.sdp.qa.view.qa.my_study.MineQaActivity;
import com.nd.hy.android.sdp.qa.view.utils.GlobalParamsCache;

/**
 * 我的提问页路由
 */

public class MineQaRoute {

    private MineQaRoute(){}

    /**
     * 启动我的提问页
     * @param context context
     * @param displayTheme 主题风格
     * @param from 跳转来源
     * @param isCanPublish 是否有发布权限
     * @param isAdmin 是否管理员
     * @param extras extras
     */
    public static void start(Context context, String displayTheme, String from, boolean isCanPublish, boolean isAdmin, Bundle extras){
        displayTheme = TextUtils.isEmpty(displayTheme) ? GlobalParamsCache.INSTANCE().getDisplayTheme(): displayTheme;
        // Unlike the detail and course routes, the mobile check comes first here, so a theme that
        // passes both goes to the mobile activity.
        if(DisplayTheme.isVOD_Mobile(displayTheme)){
            VodMobileMineQaActivity.start(context, displayTheme, from,isCanPublish, isAdmin, extras);
        } else if(DisplayTheme.isVOD_HD(displayTheme)){
            // The HD activity is started without the extras bundle, so anything in extras is not
            // delivered on this branch.
            VodHDMineQaActivity.start(context, displayTheme, from,isCanPublish, isAdmin);
        } else {
            MineQaActivity.start(context, displayTheme, from, isCanPublish, isAdmin, extras);
        }
    }
}
