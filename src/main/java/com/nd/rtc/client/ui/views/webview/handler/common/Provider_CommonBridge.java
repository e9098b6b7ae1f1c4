/*
 * Registers the web bridge handlers shared by all pages, so the service loader can discover them
 * through its provider interface. provide returns a fixed-size list built by Arrays.asList, so
 * callers cannot add or remove entries. The list mixes handlers from this package with ones from
 * the in-conference, pre-conference and business activity packages.
 */
package com.nd.rtc.client.ui.views.webview.handler.common;

import com.nd.rtc.biz.activity.handler.GetUCKeyHandler;
import com.nd.rtc.client.ui.views.webview.handler.inconf.PostCustomMessageHandler;
import com.nd.rtc.client.ui.views.webview.handler.preconf.ClearHistoryHandler;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_CommonBridge implements IServiceProvider{
    @Override
    public Collection<Class> provide() {
        // Seventeen classes are listed, each as a class literal, since the method returns Class
        // objects rather than instances.
        return Arrays.asList(
                GetDeviceHandler.class,//获取设备信息
                ShowModalHandler.class,
                CollectDataHandler.class,//数据收集服务
                RequestHandler.class,
                ToastHandler.class,//显示提示
                GetItemConfigHandler.class,//灰度项配置
                OpenSystemAppHandler.class,//打开系统应用
                ClearHistoryHandler.class,//清空历史记录
                OpenWebWindowHandler.class,//打开网页窗口
                GetServerTimeHandler.class,//获取服务器时间
                GetLocalStorageHandler.class,//获取本地存储
                GetUCKeyHandler.class,  //获取UCKey
                LogHandler.class ,//在console[.log/info/warn/error]中输出日志
                GetAuthorizationInfoHandler.class,//获取授权信息
                GetLanguageTypeHandler.class,//获取语言类型
                SetLocalStorageHandler.class,
                PostCustomMessageHandler.class
        );
    }
}
