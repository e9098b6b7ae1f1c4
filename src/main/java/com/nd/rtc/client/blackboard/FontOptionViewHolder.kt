/*
 * Supplies the text tool's option popup with its font size and color tables, passing a style value
 * of 0 to the base holder because text has no pen styles. Each table is built from resources on
 * its first request and cached in a field, so later calls return the same list.
 */
package com.nd.rtc.client.blackboard

import android.content.Context
import androidx.core.content.ContextCompat

/**
 *
 * 文本工具点击之后，选择字体大小
 *
 */
class FontOptionViewHolder constructor(context: Context, onCheckChangeListener: BaseOptionViewHolder.IOnCheckedChangeListener, defColor: Int, defSize: Int,
                                       call: BaseOptionViewHolder.ICallHost?)
    : BaseOptionViewHolder(context, onCheckChangeListener, defColor, defSize, 0, call) {

    /**
     * The builder's build() passes the default color, the default size and the host callback, all
     * collected in the base builder, on to the constructor.
     */
    class Builder constructor(context: Context): BaseOptionViewHolder.Builder<FontOptionViewHolder>(context) {

        override fun build(): FontOptionViewHolder {
            return FontOptionViewHolder(context, checkedListener, defColorVal, defSizeVal, call)
        }

    }

    /**
     * This field is public and lateinit, so reading it before getColorList has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var colorDataList: List<ColorData>
    lateinit var sizeDataList: List<SizeData>

    /**
     * 字体大小表的数据
     */
    override fun getSizeList(): List<SizeData> {
        // The list is built once per holder; after that, the isInitialized check makes every later
        // call return the cached list.
        if (!::sizeDataList.isInitialized) {
            var dataList = ArrayList<SizeData>()
            // There are four entries, smallest first, and each pairs the size value passed on (20
            // to 50 in steps of 10) with its drawable.
            dataList.add(SizeData(20, R.drawable.ndrtc_blackboard_text_size_selector10))
            dataList.add(SizeData(30, R.drawable.ndrtc_blackboard_text_size_selector14))
            dataList.add(SizeData(40, R.drawable.ndrtc_blackboard_text_size_selector18))
            dataList.add(SizeData(50, R.drawable.ndrtc_blackboard_text_size_selector24))

            sizeDataList = dataList
        }

        return sizeDataList
    }

    /**
     * 获取字体颜色表
     */
    override fun getColorList(): List<ColorData> {
        if (!::colorDataList.isInitialized) {
            var dataList = ArrayList<ColorData>()
            // The table holds twelve entries in resource order. ContextCompat.getColor turns each
            // color resource into an ARGB int from this holder's context at the first call and
            // throws Resources.NotFoundException if one is missing; the second argument is the
            // matching drawable.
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

}
