/*
 * Connects the native brush engine to the app and turns its callbacks into calls the UI can use.
 * initBrush sets up the native library once; from then on, outgoing native data goes to every
 * channel added through registerNetChannel, and native log lines go to Logger. EventListener
 * ignores remote events, maps local tool, color and width events onto IToolEventListener calls,
 * and records the current mode and whether history sync is done. SoftEventListener sits between
 * the engine and another BrushEventListener, holding it only through a SoftReference. The two
 * color helpers swap the red and blue bytes of a packed color.
 */
package com.nd.rtc.client.blackboard

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import com.nd.brushsdk.BrushEventListener
import com.nd.brushsdk.JniBrush
import com.nd.brushsdk.event.EventType
import com.nd.brushsdk.event.RemoteMotionEvent
import com.nd.brushsdk.event.ToolEvent
import com.nd.rtc.logger.Logger
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList

object BrushSdk {
    private const val TAG = "BrushSdk"
    /**
     * A copy-on-write list, so send iterates a snapshot, and channels can be added or removed
     * while a send loops over it.
     */
    private val netChannels = CopyOnWriteArrayList<JniBrush.INetChannel>()
    /**
     * Set only at the end of initBrush, so later calls return early and the native hooks are not
     * registered a second time.
     */
    private var hasInited = false

    fun initBrush(appContext: Context) {
        if (hasInited) {
            return
        }

        JniBrush.init(appContext)
        // A single native channel is registered, and it sends each payload to every current entry
        // in netChannels, in the order they were added. If the list is empty, the data is dropped.
        JniBrush.registerNetChannel(object : JniBrush.INetChannel {
            override fun send(id: String?, data: ByteArray?, flags: Int) {
                for (channel in netChannels) {
                    channel.send(id, data, flags)
                }
            }
        })
        // Native debug, warning and error messages go to Logger under TAG.
        JniBrush.setLogcatListener(1, object : JniBrush.ILogcatListener {
            override fun d(msg: String?) {
                Logger.debug(TAG, msg)
            }

            override fun w(msg: String?) {
                Logger.warn(TAG, msg)
            }

            override fun e(msg: String?) {
                Logger.error(TAG, msg)
            }

        })
        hasInited = true
    }

    /**
     * Does not check for duplicates, so adding the same channel twice makes it receive each
     * payload twice.
     */
    fun registerNetChannel(channel: JniBrush.INetChannel) {
        netChannels.add(channel)
    }

    /**
     * Removes one occurrence of the channel; if it is not in the list, nothing happens.
     */
    fun removeNetChannel(channel: JniBrush.INetChannel) {
        netChannels.remove(channel)
    }

    /**
     * 计算点 p 绕 anchor 旋转 degrees 度后的坐标
     */
    fun getRotatePoint(anchor: PointF, p: PointF, degrees: Float): PointF {
        // A Matrix with only a rotation about the anchor maps the point. For example, anchor
        // (0,0), point (1,0) and 90 degrees map to about (0,1), since Android's y axis points down
        // and positive angles turn clockwise on screen.
        val from = floatArrayOf(p.x, p.y)
        val to = FloatArray(2)
        val rotateMatrix: Matrix = Matrix()
        rotateMatrix.postRotate(degrees, anchor.x, anchor.y)
        rotateMatrix.mapPoints(to, from)
        return PointF(to[0], to[1])
    }

    /**
     * Keeps the alpha and green bytes and swaps red and blue. For example, 0xFF112233 gives a =
     * 0xFF002200, r = 0x11 and b = 0x00330000, so the result is 0xFF332211. The masks remove any
     * sign bits carried in by shr.
     */
    fun abgr2argb(abgr: Int): Int {
        val a = abgr and 0xFF00FF00.toInt()
        val r = abgr shr 16 and 0x000000FF
        val b = abgr shl 16 and 0x00FF0000

        return a or r or b
    }

    /**
     * Does the same byte swap as abgr2argb. The swap is its own inverse, so either function undoes
     * the other.
     */
    fun argb2abgr(argb: Int): Int {
        val a = argb and 0xFF00FF00.toInt()
        val r = argb shr 16 and 0x000000FF
        val b = argb shl 16 and 0x00FF0000

        return a or r or b
    }

    /**
     * Turns local brush events into calls on the given IToolEventListener and keeps state that
     * callers can read.
     */
    open class EventListener(private val eventListener: IToolEventListener) : BrushEventListener() {
        /**
         * Becomes true when the engine reports that history sync has stopped, and false while it
         * is running.
         */
        var brushSyncFinished = false
        /**
         * Stays -1 until the first matching local state change. After that it is 1 for line,
         * straight line or SVG tools, 2 for text, 3 for selection, 4 for canvas drag, 5 for eraser
         * and 6 for the laser pointer.
         */
        var brushStateMode = -1

        override fun onToolEventChange(toolEvent: ToolEvent, remote: Boolean) {
            super.onToolEventChange(toolEvent, remote)

            Logger.info(
                "BigBlackboardPlugin",
                "onToolEventChange eventType:${toolEvent.eventType}, remote:$remote"
            )

            // Remote events only reach the base class and the log; the UI reacts only to local
            // ones.
            if (remote) {
                return
            }

            // Only SVG tool events whose shape code in intData1 is CIRCLE or RECTANGLE reach the
            // UI; all other shapes are ignored here.
            if (toolEvent.eventType == EventType.TOOL_SVG.value) {
                val shapeType = toolEvent.intData1
                when (shapeType) {
                    IToolEventListener.PaintPenStyle.CIRCLE.value,
                    IToolEventListener.PaintPenStyle.RECTANGLE.value -> {
                        //通知ui变化
                        eventListener.onPaintLineMode(toolEvent.intData1)
                    }
                }
            }
        }

        override fun onColorChange(
            uuid: String?,
            propertyName: Int,
            handle: Int,
            color: Int,
            remote: Boolean
        ) {
            super.onColorChange(uuid, propertyName, handle, color, remote)

            Logger.info(
                "BigBlackboardPlugin",
                "onColorChange eventType:${propertyName}, " +
                        "color:$color, remote:$remote, handle:$handle"
            )

            // Only local events with a negative handle are passed on. Remote events and events
            // with a handle of zero or more change nothing in the UI.
            if (remote || handle >= 0) {
                return
            }

            if (propertyName == EventType.PropertyName.STROKE_COLOR.value) {
                //通知ui变化
                eventListener.onPaintLineColorChange(abgr2argb(color))
            } else if (propertyName == EventType.PropertyName.SET_FONT_COLOR.value) {
                //通知ui变化
                eventListener.onFontColorChange(abgr2argb(color))
            }
        }

        override fun onWidthChange(
            uuid: String?, propertyName: Int, handle: Int,
            width: Float, remote: Boolean
        ) {
            super.onWidthChange(uuid, propertyName, handle, width, remote)

            Logger.info(
                "BigBlackboardPlugin",
                "onWidthChange eventType:${propertyName}, width:$width, " +
                        "remote:$remote, handle:$handle"
            )

            if (remote || handle >= 0) {
                return
            }

            if (propertyName == EventType.PropertyName.SET_FONT_SIZE.value) {
                //通知ui变化
                eventListener.onFontSizeChange(width.toInt())
            } else if (propertyName == EventType.PropertyName.STROKE_WIDTH.value) {
                //通知ui变化
                eventListener.onPaintLineSizeChange(width.toInt())
            } else if (propertyName == EventType.PropertyName.ERASER_WIDTH.value) {
                //通知ui变化
                eventListener.onEraserSizeChange(width.toInt())
            }
        }

        /**
         * Unlike the other callbacks, this one is passed on without any check for remote.
         */
        override fun onSyncHistoryState(syncing: Boolean) {
            super.onSyncHistoryState(syncing)
            // Updated before the listener is called, so the listener already sees the new value if
            // it reads brushSyncFinished.
            brushSyncFinished = !syncing
            eventListener.onSyncHistoryState(syncing)
        }

        override fun onStateChange(
            uuid: String?, eventType: Int, intData1: Int,
            intData2: Int, floatData1: Float, floatData2: Float, remote: Boolean
        ) {
            super.onStateChange(
                uuid,
                eventType,
                intData1,
                intData2,
                floatData1,
                floatData2,
                remote
            )

            Logger.info(
                "BigBlackboardPlugin",
                "onStateChange eventType:$eventType, remote:$remote"
            )

            if (remote) {
                return
            }

            // Each branch calls the matching UI method and sets brushStateMode. Event types that
            // match none of the branches leave the mode unchanged.
            if (eventType == EventType.TOOL_SELECTION.value) {
                eventListener.onSelectionMode()
                brushStateMode = 3
            } else if (eventType == EventType.TOOL_TEXT.value) {
                eventListener.onInputTextMode()
                brushStateMode = 2
            } else if (eventType == EventType.TOOL_LINE.value ||
                eventType == EventType.TOOL_STRAIGHT_LINE.value ||
                eventType == EventType.TOOL_SVG.value
            ) {
                brushStateMode = 1

                // Line and straight-line tools map to fixed pen styles, while the SVG tool passes
                // its own shape code from intData1.
                if (eventType == EventType.TOOL_LINE.value) {
                    eventListener.onPaintLineMode(IToolEventListener.PaintPenStyle.LINE.value)
                } else if (eventType == EventType.TOOL_STRAIGHT_LINE.value) {
                    eventListener.onPaintLineMode(IToolEventListener.PaintPenStyle.STRAIGHT_LINE.value)
                } else if (eventType == EventType.TOOL_SVG.value) {
                    eventListener.onPaintLineMode(intData1)
                }
            } else if (eventType == EventType.TOOL_CANVAS_DRAG.value) {
                eventListener.onCanvasDragMode()
                brushStateMode = 4
            } else if (eventType == EventType.TOOL_ERASER.value) {
                eventListener.onEraserMode()
                brushStateMode = 5
            } else if (eventType == EventType.TOOL_LASER_ICE_SNOW.value) {
                eventListener.onLaserPointerMode()
                brushStateMode = 6
            }
        }
    }

    /**
     * Each override first calls super and then passes the same arguments to the wrapped listener.
     * The listener is held only softly, so once the garbage collector clears it, every callback
     * here does nothing past the super call.
     */
    class SoftEventListener(listener: BrushEventListener) : BrushEventListener() {
        private val softListener: SoftReference<BrushEventListener> = SoftReference(listener)

        override fun onToolEventChange(toolEvent: ToolEvent?, remote: Boolean) {
            super.onToolEventChange(toolEvent, remote)

            softListener.get()?.onToolEventChange(toolEvent, remote)
        }

        override fun onCanvasMoved(
            uuid: String?,
            moveX: Float,
            moveY: Float,
            xScreen: Float,
            yScreen: Float,
            isMoving: Boolean,
            remote: Boolean
        ) {
            super.onCanvasMoved(
                uuid,
                moveX,
                moveY,
                xScreen,
                yScreen,
                isMoving,
                remote
            )

            softListener.get()?.onCanvasMoved(
                uuid,
                moveX,
                moveY,
                xScreen,
                yScreen,
                isMoving,
                remote
            )
        }

        override fun onColorChange(
            uuid: String?,
            propertyName: Int,
            handle: Int,
            color: Int,
            remote: Boolean
        ) {
            super.onColorChange(
                uuid,
                propertyName,
                handle,
                color,
                remote
            )

            softListener.get()?.onColorChange(
                uuid,
                propertyName,
                handle,
                color,
                remote
            )
        }

        override fun onMotionEvent(motionEvent: RemoteMotionEvent?, currentStateType: Int) {
            super.onMotionEvent(motionEvent, currentStateType)

            softListener.get()?.onMotionEvent(
                motionEvent,
                currentStateType
            )
        }

        override fun onWidthChange(
            uuid: String?,
            propertyName: Int,
            handle: Int,
            width: Float,
            remote: Boolean
        ) {
            super.onWidthChange(
                uuid,
                propertyName,
                handle,
                width,
                remote
            )

            softListener.get()?.onWidthChange(
                uuid,
                propertyName,
                handle,
                width,
                remote
            )
        }

        override fun onStateChange(
            uuid: String?,
            eventType: Int,
            intData1: Int,
            intData2: Int,
            floatData1: Float,
            floatData2: Float,
            remote: Boolean
        ) {
            super.onStateChange(
                uuid,
                eventType,
                intData1,
                intData2,
                floatData1,
                floatData2,
                remote
            )

            softListener.get()?.onStateChange(
                uuid,
                eventType,
                intData1,
                intData2,
                floatData1,
                floatData2,
                remote
            )
        }

        override fun onPageChanged(
            uuid: String?,
            pageNo: Int,
            pageCount: Int,
            remote: Boolean
        ) {
            super.onPageChanged(
                uuid,
                pageNo,
                pageCount,
                remote
            )

            softListener.get()?.onPageChanged(
                uuid,
                pageNo,
                pageCount,
                remote
            )
        }

        override fun onCanvasChanged(
            uuid: String?,
            scale: Float,
            isScaling: Boolean,
            remote: Boolean
        ) {
            super.onCanvasChanged(
                uuid,
                scale,
                isScaling,
                remote
            )

            softListener.get()?.onCanvasChanged(
                uuid,
                scale,
                isScaling,
                remote
            )
        }

        override fun onClearChanged(uuid: String?, enableClear: Boolean, remote: Boolean) {
            super.onClearChanged(uuid, enableClear, remote)

            softListener.get()?.onClearChanged(uuid, enableClear, remote)
        }

        override fun onEraserChanged(uuid: String?, enableEraser: Boolean, remote: Boolean) {
            super.onEraserChanged(uuid, enableEraser, remote)

            softListener.get()?.onEraserChanged(uuid, enableEraser, remote)
        }

        override fun onUnGroupChanged(
            uuid: String?,
            enableGroup: Boolean,
            enableUnGroup: Boolean,
            remote: Boolean
        ) {
            super.onUnGroupChanged(uuid, enableGroup, enableUnGroup, remote)

            softListener.get()?.onUnGroupChanged(
                uuid,
                enableGroup,
                enableUnGroup,
                remote
            )
        }

        override fun onUndoRedoChanged(
            uuid: String?,
            enableUndo: Boolean,
            enableRedo: Boolean,
            remote: Boolean
        ) {
            super.onUndoRedoChanged(
                uuid,
                enableUndo,
                enableRedo,
                remote
            )

            softListener.get()?.onUndoRedoChanged(
                uuid,
                enableUndo,
                enableRedo,
                remote
            )
        }

        override fun onSyncHistoryState(syncing: Boolean) {
            super.onSyncHistoryState(syncing)
            Logger.info(TAG, "SoftEventListener.onSyncHistoryState syncing:$syncing")

            softListener.get()?.onSyncHistoryState(syncing)
        }
    }
}
