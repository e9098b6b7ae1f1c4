/*
 * Initializes DBFlow through XstInteractDbUtil during androidx.startup app startup, returns a
 * fixed marker string and declares no initializer dependencies.
 */
package com.nd.xst.interact.sdk.db

import android.content.Context
import androidx.startup.Initializer

/**
 * sdk内部初始化，初始化DbFlow
 */
class XstInteractInitializer : Initializer<String> {
    override fun create(context: Context): String {
        XstInteractDbUtil.initDbFlow(context)
        return "XstInteract"
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
