package com.nd.xst.android.view.dbv.blur

import android.content.Context
import android.graphics.Bitmap

/**
 * 功能：图像高斯模糊算法接口
 */
interface IBlur {
    /**
     * 准备工作
     */
    fun prepare(context: Context, buffer: Bitmap, radius: Float): Boolean

    /**
     * 图像模糊处理
     */
    fun blur(input: Bitmap, output: Bitmap)

    /**
     * 释放资源
     */
    fun release()
}
