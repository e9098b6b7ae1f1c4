/*
 * Supplies the service loader with the ten handler classes that web pages use during a conference,
 * covering token, conference, participant, stage, plugin and reward calls. They are returned as a
 * fixed-size list of class literals.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_InConfBridge implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(
                GetTokenHandler.class,//获取token
                GetBroadcastInfoHandler.class,//获取直播地址
                GetConferenceHandler.class,//获取会议信息
                StageHandler.class,//上下麦
                OpenPluginHandler.class,//打开插件
                GetParticipantsHandler.class,//获取与会者列表
                GetParticipantHandler.class,//获取当前与会者信息
                OpenWebPageHandler.class,//打开网页
                RewardHandler.class, //奖励
                UpdateParticipantHandler.class//更新与会者
        );
    }


}
