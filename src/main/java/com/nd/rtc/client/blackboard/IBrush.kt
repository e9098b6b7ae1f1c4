/*
 * Declares the brush tool contract: callers register an IToolEventListener, switch modes such as
 * drag, eraser, selection and laser pointer, open the paint or text option popups anchored to a
 * view, and run canvas actions like clearing, deleting, inserting pictures and saving. Both show
 * methods default their x and y offsets to 0.
 */
package com.nd.rtc.client.blackboard

import android.view.View

/**
 * 画笔工具接口
 *
 */
public interface IBrush {
    /**
     * Given an authorization flag, answers whether the menu is enabled.
     */
    fun isMenuEnable(isAuthorize: Boolean) : Boolean
    /**
     * 设置画笔事件监听
     *
     * @param toolEventListener
     */
    public fun setToolEventListener(toolEventListener: IToolEventListener)

    /**
     * 当前工具状态
     */
    public fun getStateMode(): Int

    /**
     * 展示画笔选项模式设置
     */
    public fun showPaintOptionModeSetting(anchor: View, toolGravity: Int, contentGravity: Int, xoff:Int = 0, yoff:Int = 0)

    /**
     * 展示文本工具选项模式设置
     */
    public fun showFontOption(anchor: View, toolGravity: Int, contentGravity: Int, xoff:Int = 0, yoff:Int = 0)

    /**
     * 设置画布拖动模式
     *
     */
    public fun setCanvasDragMode()

    /**
     * 设置擦除模式
     *
     */
    public fun setEraserMode()

    /**
     * 设置擦除尺寸
     *
     * @param eraserSize 擦除尺寸
     */
    public fun setEraserSize(eraserSize: Int)

    /**
     * 设置选择模式
     *
     */
    public fun setShapeSelectionMode()

    /**
     * 设置激光笔模式
     *
     */
    public fun setLaserPointerMode()

    /**
     * 清空画布
     *
     */
    public fun clearCanvas()

    /**
     * 删除选中的图形
     *
     */
    public fun deleteShape()

    /**
     * 插入图片
     *
     */
    public fun insertPicture()

    /**
     * 保存画板为图片
     *
     */
    public fun saveToPicture()
}
