/*
 * Describes the host that layout code relies on: an Android context, the manager, sizing and
 * background values, a forced-leave hook and subscription pairs for activity results and
 * configuration changes.
 */
package com.nd.rtc.client.layout.everything

import android.content.Context

interface IContext {

    val context: Context
    val manager: EverythingManager
    val contentViewWidth: Int
    val backgroundResId: Int

    /**
     * 强制退会
     * @param reason 退会原因
     */
    fun forceLeave(reason: String)

    /**
     * 获取是画中画模式
     */
    fun isInPicInPicMode() : Boolean = false

    fun subscribeActivityResult(onActivityResult: IOnActivityResult)
    fun unSubscribeActivityResult(onActivityResult: IOnActivityResult)

    /**
     * 监听Configuration变化
     */
    fun subscribeActivityConfigurationChanged(configurationChanged: IOnActivityConfigurationChanged) {}
    /**
     * Like its subscribe counterpart, this defaults to doing nothing, so only hosts that deliver
     * configuration changes override the pair.
     */
    fun unSubscribeActivityConfigurationChanged(configurationChanged: IOnActivityConfigurationChanged) {}
}
