/*
 * Tracks shape changes reported by the brush SDK. Hide, disable-select and copy operations are
 * ignored, a non-local select stores the shape id on the view, and local changes move the author
 * marker to the shape's corner. The corner is the rectangle's top-left, rotated about its centre
 * when rotation is positive, and the view update is posted to the view's queue.
 */
package com.nd.rtc.client.blackboard

import android.graphics.PointF
import android.graphics.RectF

import com.nd.brushsdk.IShapeCallback
import com.nd.brushsdk.edit.TextMarker
import com.nd.rtc.logger.Logger

class BrushShapeCallback(private val view: BigBlackboardView) : IShapeCallback {
    override fun onShapeChanged(uuid: String?, shapeId: String?, shapeType: Int, operationType: Int, rect: RectF?, rotation: Float,
                                isRemote: Boolean, scale: Float, layer: Int, marker: TextMarker?, isLocal: Boolean) {
        Logger.info("BigBlackboardPlugin", "brushView onShapeChanged uuid:$uuid operationType:$operationType")
        when {
            operationType == IShapeCallback.BrushShapeOperationType.BRUSH_SHAPE_HIDE.value -> {
            }
            operationType == IShapeCallback.BrushShapeOperationType.BRUSH_SHAPE_DISABLE_SELECT.value -> {
            }
            operationType == IShapeCallback.BrushShapeOperationType.BRUSH_SHAPE_COPY.value -> {
            }
            else -> {
                // selectShapeId is set only for selections whose isLocal flag is false, even
                // though later marker moves need isLocal true.
                if (operationType == IShapeCallback.BrushShapeOperationType.BRUSH_SHAPE_SELECT.value && !isLocal) {
                    view.selectShapeId = shapeId
                }
                if (isLocal) {
                    if (!uuid.isNullOrEmpty() && rect != null) {
                        var x = rect.left.toInt()
                        var y = rect.top.toInt()
                        // Zero or negative rotation keeps the unrotated corner, so a rect from
                        // (100,200) to (300,400) gives (100,200).
                        if (rotation > 0) {
                            val point = BrushSdk.getRotatePoint(PointF(rect.centerX(), rect.centerY()), PointF(rect.left, rect.top), rotation)
                            x = point.x.toInt()
                            y = point.y.toInt()
                        }
                        view.post {
                            // x and y are captured before posting, and y is reduced by
                            // brushTopOffset, so a top of 200 with an offset of 80 gives 120.
                            view.updateAuthorLayout(uuid, x, y - view.brushTopOffset)
                        }
                    }
                }
            }
        }
    }

    override fun onSelectNothing() {
    }
}
