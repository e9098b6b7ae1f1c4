/*
 * Callback receiving SDK init parameters and the isAloneProcess flag.
 */
package com.nd.rtc.biz

import android.content.Context

interface ISDKInitListener {
    fun onInit(context: Context, sdkInitParams: SdkInitParams, isAloneProcess: Boolean)
}
