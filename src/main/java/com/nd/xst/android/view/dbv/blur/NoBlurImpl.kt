/*
 * Implements IBlur with no effect: prepare always returns false, so a caller sees it as not ready,
 * and blur and release do nothing.
 */
package com.nd.xst.android.view.dbv.blur

import android.content.Context
import android.graphics.Bitmap

/**
 * 功能：不进行模糊处理的实现类
 */
internal class NoBlurImpl : IBlur {
    override fun prepare(context: Context, buffer: Bitmap, radius: Float): Boolean = false

    override fun blur(input: Bitmap, output: Bitmap) {
        // NOP
    }

    override fun release() {
        // NOP
    }
}
