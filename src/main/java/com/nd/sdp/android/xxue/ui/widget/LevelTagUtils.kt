/*
 * Shared helpers for course level tags. They build rounded-rectangle backgrounds sized in dp and
 * hold a process-wide, mutable table that maps tag text to text and background colors; tag views
 * read this table and can add to it.
 */
package com.nd.sdp.android.xxue.ui.widget

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

object LevelTagUtils {
    /**
     * 绘制默认的背景样式
     */
    fun createShapeDrawable(context: Context, tl: Float = 4f, tr: Float = 0f, br: Float = 8f, bl: Float = 0f): ShapeDrawable {
        val drawable = ShapeDrawable()
        // Radii come in x,y pairs per corner, clockwise from top-left. The defaults round top-left
        // by 4dp and bottom-right by 8dp and leave the other corners square.
        drawable.shape = RoundRectShape(floatArrayOf(dp2px(context, tl), dp2px(context, tl), dp2px(context, tr), dp2px(context, tr), dp2px(context, br), dp2px(context, br), dp2px(context, bl), dp2px(context, bl)), null, null)
        return drawable
    }

    fun dp2px(context: Context, dpValue: Float): Float {
        val displayMetrics = context.resources.displayMetrics
        // Scales by display density; for example, 4dp at density 3 gives 12px.
        return dpValue * displayMetrics.density
    }

    data class TagStyle(val textColor:Int,val bgColor:Int)

    val defaultStyles: MutableMap<String, TagStyle> = mutableMapOf(
            //固定写死
            "国家精品课" to TagStyle(0xffbf9645.toInt(),0xfffaedd7.toInt()),
            "省优" to TagStyle( 0xffff7826.toInt(),0xfffff0bb.toInt()),
            "省级精品课" to TagStyle( 0xffff7826.toInt(),0xfffff0bb.toInt()),
            "部优" to TagStyle( 0xfff53f3f.toInt(),0xfffdebeb.toInt()),
            "部级精品课" to TagStyle( 0xfff53f3f.toInt(),0xfffdebeb.toInt()),
            "市优" to TagStyle( 0xff1e62ec.toInt(),0xffe8effd.toInt()),
            "市级精品课" to TagStyle( 0xff1e62ec.toInt(),0xffe8effd.toInt())
    )
}
