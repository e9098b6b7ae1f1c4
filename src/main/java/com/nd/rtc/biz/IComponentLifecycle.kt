/*
 * Declares the callbacks a component receives from the app framework. These cover synchronous and
 * asynchronous initialization hooks, looking up and navigating to pages by PageUri, named event
 * dispatch and login/logout broadcasts. Every method except beforeInitByAsyn is handed a Context.
 */
package com.nd.rtc.biz

import android.content.Context
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean
import com.nd.smartcan.appfactory.component.ICallBackListener
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.appfactory.vm.PageUri
import com.nd.smartcan.appfactory.vm.PageWrapper

/**
 * getPage and receiveEvent have nullable return types, so implementations may answer null, and
 * callers must handle a null result.
 */
interface IComponentLifecycle {
    /**
     * 同步初始化
     */
    fun onInit(context: Context)

    /**
     * 异步初始化 前
     */
    fun beforeInitByAsyn()

    /**
     * 异步初始化 后
     */
    fun afterInitByAsyn(context: Context, config: IConfigBean)

    /**
     * 最后一个组件的初始化事件
     */
    fun afterInit(context: Context, config: IConfigBean)

    /**
     * 获取页面
     */
    fun getPage(context: Context, page: PageUri): PageWrapper?

    /**
     * 跳转到页面
     */
    fun goPage(context: Context, page: PageUri): Boolean

    /**
     * 跳转到页面，获取返回值
     */
    fun goPageForResult(context: Context, page: PageUri, callBackListener: ICallBackListener): Boolean

    /**
     * 接收事件
     */
    fun receiveEvent(context: Context, methodName: String, param: MapScriptable<*, *>): MapScriptable<*, *>?

    /**
     * 用户登录广播事件
     */
    fun loginEvent(context: Context, param: MapScriptable<*, *>)

    /**
     * 用户注销广播事件
     */
    fun logOutEvent(context: Context, param: MapScriptable<*, *>)

}
