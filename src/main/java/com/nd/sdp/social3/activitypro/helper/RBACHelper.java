/*
 * Holds the permission codes of the activity component and wraps the shared RBAC check manager to
 * check and refresh them. Each code is CODE_PRE followed by an action name. Checks convert the
 * caller's business type with CommonHelper.getSdpBizType and query it under COMPONENT_ID. When the
 * manager needs no check, every code counts as granted. updateRbac reloads the permission set and
 * runs its callback on the main thread.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.os.Looper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.aspect.RbacCheckManager;
import com.nd.social.rbac.manager.RabcGetResourceListener;

import java.util.Set;

/**
 * 权限的Code定义
 */

public class RBACHelper {

    public static final String COMPONENT_ID = "com.nd.social.activitypro";
    /**
     * Every code below is built from this prefix, e.g. CODE_PRE + "apply" gives
     * com.nd.social.activitypro.apply. SHOW_DRAFT and SHOW_MY_PUBLISH share the value publishAct,
     * so one grant covers both.
     */
    public static final String CODE_PRE = "com.nd.social.activitypro.";

    //我的活动页面，历史右上角【...】 点击历史活动
    public static final String SHOW_MY_PUBLISH = CODE_PRE + "publishAct";
    //我的活动页面，收藏右上角【...】 点击收藏进入
    public static final String COLLECTION = CODE_PRE + "collection";

    // 我的活动页面，草稿 tab 点击草稿进入 MyAct tab 右 【…】中含有草稿
    public static final String SHOW_DRAFT = CODE_PRE + "publishAct";
    // 搜索【…】 点击搜索框展示已经搜索过的历史记录
    public static final String SEARCH_ACT = CODE_PRE + "searchAct";

    //地址：activitybundles/{aid}   活动申请
    public static final String APPLY = CODE_PRE + "apply";
    //地址：activitybundles/{aid}   编辑活动
    public static final String EDIT_ACT = CODE_PRE + "editAct";
    //地址：activitybundles/{aid}   删除活动
    public static final String DELETE_ACT = CODE_PRE + "deleteAct";

    //地址：activitybundles/{aid}   【开始申请】
    //address = web, code = com.nd.social.activitypro.setActRemind 设置活动提醒
    public static final String SET_ACT_REMIND = CODE_PRE + "setActRemind";

    //地址：activitybundles/{aid}/users
    public static final String SHOW_APPLY_USERS_TAB = CODE_PRE + "showApplyUsersTab";

    //地址：activitybundles/{aid}/users
    //审核通过/取消审核通过
    public static final String APPROVE_APPLY = CODE_PRE + "approveApply";
    //退出活动
    public static final String QUIT_ACT = CODE_PRE + "quitAct";

    //地址：activitybundles/{aid}/comments
    //【点赞】
    public static final String LIKE_COMMENT = CODE_PRE + "likeComment";
    //【回复】
    public static final String REPLY_COMMENT = CODE_PRE + "replyComment";
    //【删除】
    public static final String DELETE_COMMENT = CODE_PRE + "deleteComment";
    //【举报】
    public static final String REPORT_COMMENT = CODE_PRE + "reportComment";
    //【发表评论】
    public static final String PUBLISH_COMMENT = CODE_PRE + "publishComment";

    // 地址：activitybundles/{aid}/productions   活动作品
    public static final String SHOW_PRODUCTION = CODE_PRE + "showProduction";
    /**
     * Adding a production is checked with its own code, separate from the code for showing
     * productions.
     */
    public static final String ADD_PRODUCTION = CODE_PRE + "addProduction";

    //地址：activitybundles/{aid}/atlas   活动图集
    public static final String SHOW_ATLAS_TAB = CODE_PRE + "showAtlasTab";
    /**
     * Adding to the atlas is checked separately from showing the atlas tab.
     */
    public static final String ADD_ATLAS = CODE_PRE + "addAtlas";

    //活动总结
    public static final String SHOW_CONCLUSION = CODE_PRE + "showConclusion";

    //地址：activitybundles/{aid}/comments
    public static final String SHOW_COMMENT_TAB = CODE_PRE + "showCommentsTab";

    //道具条 信息
    public static final String SHARE = CODE_PRE + "share";

    //活动草稿我的汇报页
    public static final String DELETE_DRAFT = CODE_PRE + "deleteDraft";
    /**
     * Editing a draft has its own code, separate from deleting one.
     */
    public static final String EDIT_DRAFT = CODE_PRE + "editDraft";


    /**
     * 判断当前用户是否有该权限
     *
     * @param bizType      业务类型
     * @param resourceCode 权限code
     * @return true 代表有相关权限，可以访问。 false 代表无权限
     */
    public static boolean hasRbac(String bizType, String resourceCode) {
        //未开启验证则直接返回
        if (!RbacCheckManager.instance().isNeedRbacCheck()) {
            // With checking turned off, every code is granted whatever the business type.
            return true;
        }

        bizType = CommonHelper.getSdpBizType(bizType);

        // Uses the same component id and numeric argument 0 that updateRbac passes when it
        // refreshes.
        if(RbacCheckManager.instance().hasRbac(COMPONENT_ID, resourceCode, 0, bizType)){
            return true;
        }
        return false;
    }

    /**
     * 刷新权限，成功后在主线程执行success
     */
    public static void updateRbac(String bizType, Runnable success) {
        // Converts the business type the same way hasRbac does, so the refreshed set matches later
        // checks.
        String sdpBizType = CommonHelper.getSdpBizType(bizType);
        RbacCheckManager.instance().updateRbac(COMPONENT_ID, 0, sdpBizType, new RabcGetResourceListener() {
            @Override
            public void onGetResourceSuccess(Set<String> set) {
                // Runs success directly when already on the main thread, and otherwise posts it to
                // the application's UI handler; a null success is skipped on both paths.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if(success!= null) {
                        success.run();
                    }
                } else {
                    AppFactory.instance().getIApfApplication().getUiHandler().post(() -> {
                        if(success!= null) {
                            success.run();
                        }
                    });
                }
            }

            // On failure success is not run, and the caller gets no signal.
            @Override
            public void onGetResourceFailed(Throwable throwable) {

            }
        });
    }
}
