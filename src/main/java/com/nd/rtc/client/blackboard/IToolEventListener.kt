package com.nd.rtc.client.blackboard

/**
 * 白板画笔各种工具事件监听
 *
 */
public interface IToolEventListener {

    /**
     * 画线模式
     *
     */
    public fun onPaintLineMode(paintLineStyle: Int)

    /**
     * 文本模式
     *
     */
    public fun onInputTextMode()

    /**
     * 选择模式
     *
     */
    public fun onSelectionMode()

    /**
     * 画布拖动模式
     *
     */
    public fun onCanvasDragMode()

    /**
     * 擦除模式
     *
     */
    public fun onEraserMode()

    /**
     * 激光笔模式
     *
     */
    public fun onLaserPointerMode()

    /**
     * 画线颜色变换
     *
     * @param paintLineColor
     */
    public fun onPaintLineColorChange(paintLineColor: Int)

    /**
     * 画线大小变换
     *
     * @param paintLineSize
     */
    public fun onPaintLineSizeChange(paintLineSize: Int)

    /**
     * 字体颜色改变
     *
     * @param fontColor
     */
    public fun onFontColorChange(fontColor: Int)

    /**
     * 字体尺寸改变
     *
     * @param fontSize
     */
    public fun onFontSizeChange(fontSize: Int)

    /**
     * 橡皮擦尺寸
     *
     * @param eraserSize
     */
    public fun onEraserSizeChange(eraserSize: Int)

    /**
     * 同步历史状态
     *
     * @param isSyncing 是否正在同步
     */
    public fun onSyncHistoryState(isSyncing: Boolean)

    /**
     * PaintOptionViewHolder stores these `value` ints in its PenStyle entries, so renumbering
     * changes what the style list reports.
     */
    public enum class PaintPenStyle(val value: Int) {
        // Numbering starts at 1, so read `value`, never `ordinal` (LINE.ordinal is 0).
        LINE(1),            //画线
        STRAIGHT_LINE(2),   //画直线
        CIRCLE(3),          //画圆
        RECTANGLE(4)        //画矩形
    }

    companion object {
        /**
         * These mode ids also start at 1 and overlap PaintPenStyle values, so a mode int and a pen
         * style int must not be mixed up.
         */
        public const val PAINT_LINE_MODE = 1            //画线模式
        public const val INPUT_TEXT_MODE = 2            //文本模式
        public const val SELECTION_MODE = 3             //选择模式
        public const val CANVAS_DRAG_MODE = 4           //画布拖动模式
        public const val ERASER_MODE = 5                //擦除模式
        public const val LASER_POINTER_MODE = 6         //激光笔模式
    }

}
