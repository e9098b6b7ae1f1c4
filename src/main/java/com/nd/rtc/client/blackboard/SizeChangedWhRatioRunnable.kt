/*
 * Reapplies the owner's current brushViewWHRatio to the brush view. A null or non-View view makes
 * the cast throw.
 */
package com.nd.rtc.client.blackboard

import android.view.View
import com.nd.brushsdk.IBrushView

internal class SizeChangedWhRatioRunnable(private val view: IBrushView?,
                                          private val owner: BigBlackboardView) : Runnable {

    override fun run() {
        owner.setViewWhRatio(view as View, owner.brushViewWHRatio)
    }
}
