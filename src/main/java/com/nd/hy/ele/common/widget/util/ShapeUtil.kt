/*
 * Builds a rectangular PaintDrawable filled with a two-color linear gradient. No shader is made up
 * front. The drawable calls the attached ShaderFactory with its own size, so the gradient
 * endpoints follow the drawable's actual width and height. The direction argument picks the axis:
 * 1 is left to right, 2 right to left, 3 top to bottom and 4 bottom to top.
 */
package com.nd.hy.ele.common.widget.util

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape

object ShapeUtil {

    /**

     * 创建渐变色

     */

    fun createGradientShare(startColor: Int, endColor: Int, direction: Int): Drawable {
        val cubeShaderFactory = object : ShapeDrawable.ShaderFactory() {
            // Runs with the drawable's current size, so for direction 1 and width 200 the gradient
            // goes from (0,0) to (200,0).
            override fun resize(width: Int, height: Int): Shader {
                var x0 = 0
                var y0 = 0
                var x1 = 0
                var y1 = 0
                when (direction) {
                    1 //表示左右
                    -> {
                        x0 = 0
                        y0 = 0
                        x1 = width
                        y1 = 0
                    }
                    2 //右左
                    -> {
                        x0 = width
                        y0 = 0
                        x1 = 0
                        y1 = 0
                    }
                    3 //上下
                    -> {
                        x0 = 0
                        y0 = 0
                        x1 = 0
                        y1 = height
                    }
                    4 //下上
                    -> {
                        x0 = 0
                        y0 = height
                        x1 = 0
                        y1 = 0
                    }
                    else -> {
                        x0 = 0
                        y0 = 0
                        x1 = 0
                        y1 = height
                    }
                }
                // Null positions spread the two colors evenly between the endpoints. The endpoints
                // lie on the rect's edges, so REPEAT never tiles inside the shape.
                return LinearGradient(x0.toFloat(), y0.toFloat(), x1.toFloat(), y1.toFloat(),
                        intArrayOf(startColor, endColor), null, Shader.TileMode.REPEAT)
            }
        }
        val paint = PaintDrawable()

        paint.shape = RectShape()

        paint.shaderFactory = cubeShaderFactory

        return paint

    }


}
