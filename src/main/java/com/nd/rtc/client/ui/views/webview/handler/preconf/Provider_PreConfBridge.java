/*
 * Supplies the service loader with the handler classes for pages used before a conference. These
 * cover login and logout, app version and upgrade, window control, settings, and creating or
 * joining a conference. The list is fixed-size and built from class literals, some of them
 * imported from the business activity package.
 */
package com.nd.rtc.client.ui.views.webview.handler.preconf;

import com.nd.rtc.biz.activity.handler.AddShortcutHandler;
import com.nd.rtc.biz.activity.handler.CheckNewVersionHandler;
import com.nd.rtc.biz.activity.handler.GetAppVersionInfoHandler;
import com.nd.rtc.biz.activity.handler.GetDisplayConfigHandler;
import com.nd.rtc.biz.activity.handler.TriggerAppUpgradeHandler;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_PreConfBridge implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        // Two different classes named WebDidFinishLoadHandler are listed. The unqualified name
        // resolves to the one in this package, so the one from the business activity package must
        // stay fully qualified.
        return Arrays.asList(
                CheckNewVersionHandler.class,//检查新版本
                GetAppVersionInfoHandler.class,//获取App版本号信息
                GetAppInfoHandler.class, //获取App信息
                GotoDesktopHandler.class,//最小化App到后台运行
                WebDidFinishLoadHandler.class,//暴露网页改放完毕消息
                LoginHandler.class,//登录
                JoinConferenceHandler.class,//加入会议
                ControlWindowHandler.class,//关闭以及最大最小化窗口
                TriggerAppUpgradeHandler.class,//升级App
                GetDisplayConfigHandler.class,//监听设备转向,Win转向关闭
                CreateConferenceHandler.class,//创建会议
                com.nd.rtc.biz.activity.handler.WebDidFinishLoadHandler.class,//页面加载完成调用
                InviteHandler.class,//创建会议时邀请
                GetAccountInfoHandler.class,//获取当前账户信息
                GetAuthHeaderHandler.class,//获取鉴权header
                GetSettingsHandler.class,//获取会议前设置的扩展参数
                LogoutHandler.class,     //登出
                AddShortcutHandler.class,
                CloseHandler.class,//关闭会议
                SetSettingsHandler.class,//设置扩展参数
                GetExtraParamsHandler.class//获取自定义参数
        );
    }
}
