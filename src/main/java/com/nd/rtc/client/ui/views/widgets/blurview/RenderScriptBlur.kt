package com.nd.rtc.client.ui.views.widgets.blurview

import android.content.Context
import android.graphics.Bitmap

/**
 * The blur of the menus' panels: a box blur (horizontal, then vertical pass) of the bitmap's pixels in place, the
 * radius rounded to whole pixels.
 */
class RenderScriptBlur(@Suppress("UNUSED_PARAMETER") context: Context) : BlurAlgorithm {

    override fun blur(bitmap: Bitmap, blurRadius: Float): Bitmap {
        val r = blurRadius.toInt()
        val w = bitmap.width
        val h = bitmap.height
        if (r < 1 || w == 0 || h == 0 || !bitmap.isMutable) return bitmap
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        pass(pixels, w, h, r, 1, w)
        pass(pixels, h, w, r, w, 1)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** Averages each line of n pixels (step apart; lines lineStep apart) over a window of 2r+1. */
    private fun pass(p: IntArray, n: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        val line = IntArray(n)
        for (l in 0 until lines) {
            val base = l * lineStep
            for (i in 0 until n) line[i] = p[base + i * step]
            for (i in 0 until n) {
                var a = 0; var red = 0; var g = 0; var b = 0
                val from = maxOf(0, i - r)
                val to = minOf(n - 1, i + r)
                for (j in from..to) {
                    val c = line[j]
                    a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                }
                val k = to - from + 1
                p[base + i * step] = (a / k shl 24) or (red / k shl 16) or (g / k shl 8) or (b / k)
            }
        }
    }

    override fun destroy() {
    }
}
