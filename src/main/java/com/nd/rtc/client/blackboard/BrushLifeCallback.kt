/*
 * Configures the brush view once the SDK reports that initialisation has finished, then signals
 * onBrushViewCreatedSubject from the view's message queue.
 */
package com.nd.rtc.client.blackboard

import com.nd.brushsdk.IBrushLifeCallback
import com.nd.brushsdk.event.EventType
import com.nd.brushsdk.event.ToolEvent
import com.nd.rtc.logger.Logger

class BrushLifeCallback(private val view: BigBlackboardView, private val currentUid: String) : IBrushLifeCallback {
    override fun onInitComplete() {
        Logger.info("BigBlackboardPlugin", "createBrushView data_sync initComplete callback uuid:$currentUid, isAttachedToWindow:${view.isAttachedToWindow}")
        // Zoom is limited to between about one third and three times.
        view.brushView?.setScaleLimit(0.3334f, 3.0f)
        //设为无限画布
        view.brushView?.setIsInfScreen(true)
        // A global-property tool event sets the DelayRefreshUrl property to 1.
        val event = ToolEvent(EventType.LOCAL_SET_GLOBAL_PROPERTY)
        event.setIntData1(EventType.GlobalPropertyType.DelayRefreshUrl.value)
        event.setIntData2(1)
        view.brushView?.postToolEvent(event)
        view.post {
            try {
                // Any exception thrown by onNext is logged and printed rather than propagated out
                // of the posted task.
                view.onBrushViewCreatedSubject?.onNext(1)
            } catch (e: Exception) {
                Logger.warn("BigBlackboardPlugin", "onBrushViewCreatedSubject?.onNext error:" + e.message)
                e.printStackTrace()
            }
        }
    }
}
