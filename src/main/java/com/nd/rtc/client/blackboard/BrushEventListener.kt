/*
 * Moves or hides the floating author marker of remote users as brush SDK events arrive, and
 * restores tool defaults once history sync ends. Each override first calls the base EventListener,
 * then uses view.post so that changes to BigBlackboardView run from the view's message queue.
 */
package com.nd.rtc.client.blackboard

import com.nd.brushsdk.event.EventType
import com.nd.brushsdk.event.RemoteMotionEvent
import com.nd.rtc.logger.Logger

class BrushEventListener(private val view: BigBlackboardView, listener: IToolEventListener) : BrushSdk.EventListener(listener) {
    override fun onCanvasMoved(uuid: String?, moveX: Float, moveY: Float, xScreen: Float, yScreen: Float, isMoving: Boolean, remote: Boolean) {
        super.onCanvasMoved(uuid, moveX, moveY, xScreen, yScreen, isMoving, remote)
        // Only remote canvas moves with a non-empty uuid reposition the marker.
        if (!uuid.isNullOrEmpty() && remote) {
            view.post {
                // The marker is centred in the view, so a 1080x720 view places it at (540, 360).
                view.updateAuthorLayout(uuid, view.width / 2, view.height / 2)
            }
        }
    }

    override fun onMotionEvent(motionEvent: RemoteMotionEvent?, currentStateType: Int) {
        super.onMotionEvent(motionEvent, currentStateType)
        when {
            motionEvent == null -> {
            }
            motionEvent.uuid.isNullOrEmpty() -> Logger.warn("BigBlackboardPlugin", "onMotionEvent uuid isNullOrEmpty")
            else -> {
                // Text and selection tool states leave the marker untouched, and any other state
                // either hides it or moves it.
                if (currentStateType != EventType.TOOL_TEXT.value && currentStateType != EventType.TOOL_SELECTION.value) {
                    view.post {
                        // 2003: remote author stopped drawing
                        if (motionEvent.action == 2003) {
                            view.hideAuthorView(motionEvent.uuid)
                        } else {
                            // The y coordinate is reduced by brushTopOffset, so a touch at y=500
                            // with an offset of 80 places the marker at 420.
                            view.updateAuthorLayout(motionEvent.uuid, motionEvent.x.toInt(), motionEvent.y.toInt() - view.brushTopOffset)
                        }
                    }
                }
            }
        }
    }

    override fun onSyncHistoryState(syncing: Boolean) {
        super.onSyncHistoryState(syncing)
        Logger.info("BigBlackboardPlugin", "data_sync onSyncHistoryState syncing:" + syncing)
        // Defaults are applied only when syncing is false, and a true value is only logged.
        if (!syncing) {
            view.post {
                view.setToolDefaultParams()
            }
        }
    }
}
