/*
 * Creates BrushTextInput editors for the brush engine from a context and brush view that it holds
 * only softly.
 */
package com.nd.rtc.client.blackboard

import android.content.Context
import com.nd.brushsdk.IBrushView
import com.nd.brushsdk.edit.AbsRichEdit
import com.nd.brushsdk.edit.AbsRichEditBuilder
import java.lang.ref.SoftReference

class BrushTextInputBuilder(context: Context, brushView: IBrushView) : AbsRichEditBuilder {
    private val mSoftContext = SoftReference(context)
    private val mSoftBrushView = SoftReference(brushView)

    /**
     * Each call makes a new editor. If either soft reference has been cleared, the !! checks
     * throw.
     */
    override fun create(): AbsRichEdit {
        val context = mSoftContext.get()
        val brushView = mSoftBrushView.get()

        return BrushTextInput(
            context!!,
            brushView!!
        )
    }
}
