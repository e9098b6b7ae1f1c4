/*
 * Implements the service-provider contract by returning observer classes for the loader to pick
 * up. A new common observer is added by appending its class here, since this list is the only
 * thing the provider returns.
 */
package com.nd.android.coresdk.common;

import com.torsavio.chatroom.impl.im.MessageObserverForbiddenWords;
import com.nd.android.coresdk.databiz.observer.BizDataObserver;
import com.nd.im.friend.SendUnFriendObserver;
import com.nd.module_im.im.blacklist.UserInBlackListObserver;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.sdk.im.observer.IMObserverImpl;
import nd.sdp.android.im.sdk.im.observer.PictureKeyObserver;
import nd.sdp.android.im.sdk.im.observer.SdkObserverProxy;

/**
 * 通用的服务提供类
 */
public final class Provider_ICommonObserver implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        // Arrays.asList returns a fixed-size list in the order written, so callers cannot add or
        // remove entries from it.
        return Arrays.asList(
                BizDataObserver.class, //观察者 业务数据观察类
                SendUnFriendObserver.class, //观察者 解除好友观察类
                UserInBlackListObserver.class, //观察者 用户黑名单观察类
                SdkObserverProxy.class, //代理转发到所有对应对象的监听器方法
                PictureKeyObserver.class, //图片相关观察者
                MessageObserverForbiddenWords.class,// 聊天室违禁词控制观察者
                IMObserverImpl.class //IM的观察者实现
        );
    }
}
