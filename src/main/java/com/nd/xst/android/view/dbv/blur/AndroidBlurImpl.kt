package com.nd.xst.android.view.dbv.blur

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * 功能：基于Android API的图像高斯模糊算法实现类
 */
internal class AndroidBlurImpl : IBlur {

    private var renderScript: RenderScript? = null // A Core Renderscript Class
    private var blurScript: ScriptIntrinsicBlur? = null // A Blur Script is a type of Intrinsic Script that performs a gaussian blur on the input data
    private var blurInput: Allocation? = null // An Allocation Object contains data to be passed into RenderScript script and provides methods to copy data into and out of Allocation objects.
    private var blurOutput: Allocation? = null

    // 标记算法是否准备就绪，使其可以正常工作
    private var isReady: Boolean? = null

    override fun prepare(context: Context, buffer: Bitmap, radius: Float): Boolean {
        synchronized(this) {
            try {
                // 先执行一次释放操作，保证其几种状态数据为空，防止多次执行造成数据错位
                release()
                renderScript = null
                blurScript = null
                blurInput = null
                blurOutput = null
                // A Core Renderscript Class
                renderScript = RenderScript.create(context)
                // A Blur Script is a type of Intrinsic Script that performs a gaussian blur on the input data.
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            } catch (e: RSRuntimeException) {
                isReady = false
                release()
                // Objects created before the failure are released, and false reports that this
                // blur cannot be used.
                return false
            }

            if (renderScript == null || blurScript == null) {
                return false
            }

            // Clamp the radius to 1..25, the range ScriptIntrinsicBlur accepts; for example, 40
            // becomes 25 and 0.5 becomes 1.
            blurScript!!.setRadius(Math.max(1f, Math.min(25f, radius)))
            // An Allocation Object contains data to be passed into RenderScript script and provides methods to copy data into and out of Allocation objects.
            blurInput = Allocation.createFromBitmap(renderScript, buffer, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT)

            if (blurInput != null) {
                // The output allocation takes the input's type, so both have the size and format
                // of buffer. Bitmaps later given to blur must match that size and format.
                blurOutput = Allocation.createTyped(renderScript, blurInput!!.type)
            }

            isReady = true
        }

        return true
    }

    override fun blur(input: Bitmap, output: Bitmap) {
        synchronized(this) {
            // Returns without work until a prepare call has completed. After release, the flag is
            // false, so destroyed objects are never touched.
            if (isReady == null || isReady == false) return
            if (blurInput != null) {
                blurInput!!.copyFrom(input)
            }
            if (blurScript != null)
                blurScript!!.setInput(blurInput)
            if (blurScript != null)
                blurScript!!.forEach(blurOutput)
            if (blurOutput != null)
                blurOutput!!.copyTo(output)
        }
    }

    private fun destroyAll() {
        // Allocations and the script are destroyed before the RenderScript context they were
        // created from.
        try {
            if (blurInput != null) {
                blurInput!!.destroy()
            }
            if (blurOutput != null) {
                blurOutput!!.destroy()
            }
            if (blurScript != null) {
                blurScript!!.destroy()
            }
            if (renderScript != null) {
                renderScript!!.destroy()
            }
        } catch (e: RSRuntimeException) {
            // failures while destroying RenderScript objects are ignored
        }
    }

    override fun release() {
        // isReady stays null until prepare first completes, so a call before that does nothing.
        if (isReady != null) {
            synchronized(this) {
                isReady = false
                destroyAll()
            }
        }
    }
}
