package com.nd.sdp.userinfoview.group.receiveevent;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * A handler stored by ReceiveEventFactory under getMethodName(). If getEventName() is empty, the
 * handler is kept but never registered with AppFactory.
 */
public interface IReceiveEvent {

    /**
     * 获取先注册Event名称
     * 用于区别第三方注册的Event
     *
     * @return
     */
    public String getEventName();

    /**
     * 获取回调方法名称, 对应于原生接入框架中的regEventId中的参数methodName
     *
     * @return
     */
    public String getMethodName();


    /**
     * 是否阻塞
     *
     * @return
     */
    public boolean isSyn();


    /**
     * 该Event回调处理方法，应返回数据
     *
     * @param context
     * @param scriptable
     * @return
     */
    public MapScriptable onReceiveEvent(Context context, MapScriptable scriptable);
}
