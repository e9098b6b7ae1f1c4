/*
 * Handles the brush SDK's PNG export callback. If the context is still alive and the exported file
 * exists, it may composite the drawing over the host's background image, then copies the result to
 * public storage and shows a success toast. The background is used only when the context is an
 * IContext with a non-zero backgroundResId, and otherwise the exported file is copied as it is.
 * The result code is only logged, so the copy and toast run whatever its value, and any
 * compositing failure falls back to the original file.
 */
package com.nd.rtc.client.blackboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.nd.android.file.ExStoreHelper
import com.nd.brushsdk.IBrushErrorCallback
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.logger.Logger

import java.io.File
import java.io.FileOutputStream
import java.lang.ref.SoftReference

class PngSaveErrorCallback(private val softContext: SoftReference<Context>, private val file: File) : IBrushErrorCallback {
    override fun onError(i: Int, msg: String) {
        Logger.info("BigBlackboardPlugin", "doSaveBrushToPng callback code:$i, msg:$msg")
        // A cleared soft reference skips everything silently, and return@apply leaves only this
        // block.
        softContext.get()?.apply {
            if (!file.exists()) {
                Logger.warn("BigBlackboardPlugin", "doSaveBrushToPng fail file not exists")
                return@apply
            }
            val resid = if (this is IContext) backgroundResId else 0
            var f = file
            f = if (resid != 0) run newFile@ {
                var newBitmap: Bitmap? = null
                var brushBitmap: Bitmap? = null
                var resultImg = file
                try {
                    // A resource that is not a BitmapDrawable throws ClassCastException here,
                    // which the outer catch handles, so the plain export is used.
                    val backBitmap = (ContextCompat.getDrawable(this, resid) as BitmapDrawable).bitmap
                    brushBitmap = BitmapFactory.decodeFile(file.absolutePath)
                    // The scale matches the background's height to the drawing's, so a drawing
                    // 1200 px high over an 800x400 background gives scalex 3.0 and a 2400x1200
                    // canvas.
                    val scalex = brushBitmap!!.height * 1.0f / backBitmap.height
                    val width = (backBitmap.width * scalex).toInt()
                    val height = (backBitmap.height * scalex).toInt()
                    // RGB_565 has no alpha channel, so the composite is opaque.
                    newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                    //1,write the back bitmap
                    val canvas = Canvas(newBitmap)
                    val matrix = Matrix()
                    matrix.postScale(scalex, scalex)
                    // The background is drawn first so the brush bitmap lands on top. The drawing
                    // is then centred, so a drawing 2000 px wide on a 2400 px canvas is offset by
                    // 200 px, while a wider one is pinned at 0.
                    canvas.drawBitmap(backBitmap, matrix, null)

                    //2,write the new brush bitmap
                    canvas.drawBitmap(brushBitmap,
                            if (newBitmap.width > brushBitmap.width) (newBitmap.width - brushBitmap.width) / 2.0f else 0.0f,
                            if (newBitmap.height > brushBitmap.height) (newBitmap.height - brushBitmap.height) / 2.0f else 0.0f, null)
                    //create new file
                    resultImg = File(cacheDir, "screenshot_${ConferenceManager.instance.inConferenceService.currentConferenceId}_${System.currentTimeMillis()}.png")
                    // A write failure is printed, and the brush file is copied instead.
                    try {
                        FileOutputStream(resultImg).use { fos ->
                            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                            fos.flush()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        resultImg = file
                    }
                    // This recycling runs only when no exception reaches the outer catch, which
                    // recycles whichever bitmaps exist.
                    newBitmap.recycle()
                    brushBitmap.recycle()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.warn("BigBlackboardPlugin", "doSaveBrushToPng error:" + e.message)
                    newBitmap?.recycle()
                    brushBitmap?.recycle()
                }
                // If an exception escaped before resultImg was reassigned, the original export
                // file is returned.
                resultImg
            } else file
            // The public copy keeps the original export's file name even when the composite in the
            // cache directory is the source.
            ExStoreHelper.copy2Public(this, Uri.fromFile(f), file.name)
            // The success toast is shown through runOnMainThread, even when compositing fell back
            // to the plain file.
            SchedulersUtils.runOnMainThread({
                Toast.makeText(this, R.string.ndrtc_blackboard_save_picture_success, Toast.LENGTH_SHORT).show()
            })
        }
    }
}
