/*
 * Reports the outcome of saving a brush snapshot. It shows a success toast when the SDK code is 1
 * and the target file exists with content, and otherwise logs the code and message and shows a
 * failure toast. Both toasts are queued through runOnMainThread and are skipped if the
 * soft-referenced context has been cleared.
 */
package com.nd.rtc.client.blackboard

import android.content.Context
import android.widget.Toast

import com.nd.brushsdk.IBrushErrorCallback
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.logger.Logger

import java.io.File
import java.lang.ref.SoftReference

class SnapHotErrorCallback(private val file: File, private val softContext: SoftReference<Context>) : IBrushErrorCallback {
    override fun onError(i: Int, msg: String) {
        // All three checks must pass, so a code of 1 with a missing or zero-length file is still
        // reported as a failure.
        if (i == 1 && file.exists() && file.length() > 0) {
            Logger.info("BigBlackboardPlugin", "doSaveBrushSnapHot success file:${file.absolutePath}")
            SchedulersUtils.runOnMainThread({
                softContext.get()?.let { context ->
                    Toast.makeText(context, "save snapshot success!", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Logger.warn("BigBlackboardPlugin", "doSaveBrushSnapHot code:$i, msg:$msg")
            SchedulersUtils.runOnMainThread({
                softContext.get()?.let { context ->
                    Toast.makeText(context, "save snapshot fail!", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
