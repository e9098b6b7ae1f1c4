/*
 * Supplies the line tool's option popup with color, line width and pen style tables, and forwards
 * a default style to the base holder along with the default color and size. Each table is built on
 * its first request and cached in a private lateinit field, so repeated calls return the same list
 * object. The builder adds a style setter that the font holder lacks.
 */
package com.nd.rtc.client.blackboard

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * 画线工具点击之后，设置画笔的颜色，尺寸，线条样式
 *
 */
class PaintOptionViewHolder constructor(
    context: Context, onCheckChangeListener:
    IOnCheckedChangeListener, defColor: Int,
    defSize: Int, defStyle: Int, call: ICallHost?)
    : BaseOptionViewHolder(context, onCheckChangeListener, defColor, defSize, defStyle, call) {

    /**
     * 构建 PaintOptionViewHolder
     */
    class Builder constructor(context: Context): BaseOptionViewHolder.Builder<PaintOptionViewHolder>(context) {

        /**
         * Stores the default pen style for build(); because the return type is the base builder,
         * calls chained after this one see only base builder methods.
         */
        fun setDefaultStyleVal(styleVal: Int): BaseOptionViewHolder.Builder<PaintOptionViewHolder> {
            defStyleVal = styleVal
            return this
        }

        /**
         * Passes on the style set above; if setDefaultStyleVal was never called, defStyleVal keeps
         * whatever value the base builder starts it at.
         */
        override fun build(): PaintOptionViewHolder {
            return PaintOptionViewHolder(context, checkedListener, defColorVal, defSizeVal, defStyleVal, call)
        }

    }

    /**
     * These fields are private, so the getters below are the only way to reach them, and each
     * getter runs its own init check first.
     */
    private lateinit var colorDataList: List<ColorData>
    private lateinit var sizeDataList: List<SizeData>
    private lateinit var styleDataList: List<PenStyle>

    /**
     * 获取画笔颜色表
     */
    override fun getColorList(): List<ColorData> {
        // This is the same twelve-color table as the font holder, built separately for each
        // holder; ContextCompat.getColor turns each resource into an ARGB int using this holder's
        // context.
        if (!::colorDataList.isInitialized) {
            var dataList = ArrayList<ColorData>()
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color1), R.drawable.ndrtc_blackboard_paint_color1))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color2), R.drawable.ndrtc_blackboard_paint_color2))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color3), R.drawable.ndrtc_blackboard_paint_color3))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color4), R.drawable.ndrtc_blackboard_paint_color4))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color5), R.drawable.ndrtc_blackboard_paint_color5))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color6), R.drawable.ndrtc_blackboard_paint_color6))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color7), R.drawable.ndrtc_blackboard_paint_color7))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color8), R.drawable.ndrtc_blackboard_paint_color8))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrct_blackboard_paint_color9), R.drawable.ndrtc_blackboard_paint_color9))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color10), R.drawable.ndrtc_blackboard_paint_color10))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color11), R.drawable.ndrtc_blackboard_paint_color11))
            dataList.add(ColorData(ContextCompat.getColor(context, R.color.ndrtc_blackboard_paint_color12), R.drawable.ndrtc_blackboard_paint_color12))

            colorDataList = dataList
        }

        return colorDataList
    }

    override fun getSizeList(): List<SizeData> {
        if (!::sizeDataList.isInitialized) {
            var dataList = ArrayList<SizeData>()
            // The line widths are 4, 8, 12 and 16, thinnest first, each paired with its drawable.
            dataList.add(SizeData(4, R.drawable.ndrtc_blackboard_line_size_selector10))
            dataList.add(SizeData(8, R.drawable.ndrtc_blackboard_line_size_selector20))
            dataList.add(SizeData(12, R.drawable.ndrtc_blackboard_line_size_selector30))
            dataList.add(SizeData(16, R.drawable.ndrtc_blackboard_line_size_selector40))

            sizeDataList = dataList
        }

        return sizeDataList
    }

    /**
     * The pen styles take their values from IToolEventListener.PaintPenStyle, so the stored ints
     * are 1 to 4 in the order line, straight line, circle, rectangle.
     */
    override fun getPenStyleList(): List<PenStyle> {
        if (!::styleDataList.isInitialized) {
            var dataList = ArrayList<PenStyle>()
            dataList.add(PenStyle(IToolEventListener.PaintPenStyle.LINE.value, R.drawable.ndrtc_blackboard_paint_line_selector))
            dataList.add(PenStyle(IToolEventListener.PaintPenStyle.STRAIGHT_LINE.value, R.drawable.ndrtc_blackboard_paint_straightline_selector))
            dataList.add(PenStyle(IToolEventListener.PaintPenStyle.CIRCLE.value, R.drawable.ndrtc_blackboard_paint_circle_selector))
            dataList.add(PenStyle(IToolEventListener.PaintPenStyle.RECTANGLE.value, R.drawable.ndrtc_blackboard_paint_rectangle_selector))

            // The field is set once, after the list is complete, and later calls skip the block
            // above.
            styleDataList = dataList
        }

        return styleDataList
    }
}
