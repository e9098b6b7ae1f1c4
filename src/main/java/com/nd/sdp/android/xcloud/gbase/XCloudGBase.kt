package com.nd.sdp.android.xcloud.gbase

import android.content.Context

/**
 * Holds the application context.
 */
object XCloudGBase {

    /**
     * Null until something assigns it, so every reader must handle null.
     */
    var gContext: Context? = null
}
