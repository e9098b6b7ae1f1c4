/*
 * Holds one process-wide app mode string, starting as MODE_H5; the setter stores any string, not
 * only the declared constants.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.utils

object XstAppModeUtil {
    const val MODE_NORMAL = "normal"
    const val MODE_H5 = "h5home"
    private var mAppMode = MODE_H5

    //静态混合模式
    const val MODE_STATIC = "static"

    //伪离线模式
    const val MODE_UC_DOWN = "ucdown"

    @JvmStatic var mode: String
        get() {
            return mAppMode
        }
        set(appMode) {
            XstAppModeUtil.mAppMode = appMode
        }

}
