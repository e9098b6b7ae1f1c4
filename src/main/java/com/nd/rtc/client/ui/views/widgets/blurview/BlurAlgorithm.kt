package com.nd.rtc.client.ui.views.widgets.blurview

import android.graphics.Bitmap

/** Blurs a bitmap with the given radius; the result may be the same bitmap. */
interface BlurAlgorithm {
    fun blur(bitmap: Bitmap, blurRadius: Float): Bitmap

    fun destroy()
}
