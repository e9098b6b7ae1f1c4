/*
 * Describes where and how one SomethingView is shown: position and size as floats, stacking order
 * and layer, size limits, and action-bar and gesture flags. right and bottom are computed from
 * left plus width and top plus height and store nothing of their own. serialize writes a
 * JSONObject, and the companion's deserialize reads one back onto a clone of a fallback, so keys
 * missing from the JSON keep the fallback's values. clone copies every stored property, while
 * equals and hashCode use the same twenty fields and leave out localMatchParent,
 * localActionBarVisible and isCloseByH5.
 */
package com.nd.rtc.client.layout.everything

import org.json.JSONObject

/**
 * 布局参数，包含了占位、显示（隐藏）、移动、缩放、是否能关闭、是否能关闭、最大最小限制等一系列参数
 */
class Layout : Cloneable, ISerializable<JSONObject> {

    /**
     * 左侧偏移量
     */
    var left = 0f
    /**
     * 顶部偏移量
     */
    var top = 0f
    /**
     * 宽度
     */
    var width = 0f
    /**
     * 高度
     */
    var height = 0f

    /**
     * Reading gives left + width; setting keeps left fixed and changes only width. With left 10
     * and width 50, setting right to 120 and then left to 20 ends with right 130, so set left
     * before right when moving both edges.
     */
    var right: Float
        get() = left + width
        set(right) {
            width = right - left
        }
    /**
     * Works like right on the vertical axis: setting bottom keeps top and stores height = bottom -
     * top, e.g. top 40 and bottom 100 give height 60.
     */
    var bottom: Float
        get() = top + height
        set(bottom) {
            height = bottom - top
        }
    /**
     * Z值
     */
    var zIndex = -1
    /**
     * 图层，相同layer的SomethingView将会在一个容器中显示
     */
    var layer: String? = null
    /**
     * 最小宽度，需要考虑actionBar的高度以及dialog边框的大小
     */
    var minWidth = 0f
    /**
     * 最小高度，需要考虑actionBar的高度以及dialog边框的大小
     */
    var minHeight = 0f
    /**
     * 最大宽度，0或负值则无限制
     */
    var maxWidth = 0f
    /**
     * 最大高度，0或负值则无限制
     */
    var maxHeight = 0f

    /**
     * 非远程布局下，宽高设置为maxParent
     */
    var localMatchParent = false
    /**
     * 非远程布局下，actionBar是否显示
     */
    var localActionBarVisible = true
    /**
     * 通过拖拽的方式移动，用于非全屏显示的SomethingView
     */
    var moveByDrag = DEFAULT_MOVE_BY_DRAG

    /**
     * 是否隐藏，默认显示
     */
    var isVisible = DEFAULT_VISIBLE
    /**
     * 是否可显示actionBar
     */
    var isActionBarVisible = DEFAULT_ACTION_BAR_VISIBLE
    /**
     * actionBar上是否可显示刷新按钮
     */
    var isActionBarRefreshVisible = DEFAULT_ACTION_BAR_REFRESH_VISIBLE
    /**
     * actionBar上是否可显示最小化按钮
     */
    var isActionBarMinimizeVisible = DEFAULT_ACTION_BAR_MINIMIZE_VISIBLE
    /**
     * actionBar上是否可显示最大化按钮
     */
    var isActionBarMaximizeVisible = DEFAULT_ACTION_BAR_MAXIMIZE_VISIBLE
    /**
     * actionBar上是否可显示关闭按钮
     */
    var isActionBarRemoveVisible = DEFAULT_ACTION_BAR_REMOVE_VISIBLE
    /**
     * 是否响应软键盘调整
     */
    var isSoftInputAdjustResize = DEFAULT_SOFT_INPUT_ADJUST_RESIZE
    /**
     * 是否可移动
     */
    var isMovable = DEFAULT_MOVABLE
    /**
     * 是否可缩放
     */
    var isScalable = DEFAULT_SCALABLE
    /**
     * h5是否关闭
     */
    var isCloseByH5 = false

    /**
     * Compares field by field and returns false at the first difference; the twenty fields checked
     * are exactly those hashCode lists, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact runtime class, so a Layout never equals an object of any other type.
        if (other == null || javaClass != other.javaClass) return false

        val layout = other as Layout

        if (layout.left != left)
            return false
        if (layout.top != top)
            return false
        if (layout.width != width)
            return false
        if (layout.height != height)
            return false
        if (layout.zIndex != zIndex)
            return false
        // Null-safe layer check: two null layers match, and a null layer never matches a non-null
        // one.
        if (if (layout.layer != null) layout.layer != layer else layer != null)
            return false
        if (layout.minWidth != minWidth)
            return false
        if (layout.minHeight != minHeight)
            return false
        if (layout.maxWidth != maxWidth)
            return false
        if (layout.maxHeight != maxHeight)
            return false
        if (layout.isVisible != isVisible)
            return false
        if (layout.isActionBarVisible != isActionBarVisible)
            return false
        if (layout.isActionBarRefreshVisible != isActionBarRefreshVisible)
            return false
        if (layout.isActionBarMinimizeVisible != isActionBarMinimizeVisible)
            return false
        if (layout.isActionBarMaximizeVisible != isActionBarMaximizeVisible)
            return false
        if (layout.isActionBarRemoveVisible != isActionBarRemoveVisible)
            return false
        if (layout.isSoftInputAdjustResize != isSoftInputAdjustResize)
            return false
        if (layout.isMovable != isMovable)
            return false
        if (layout.isScalable != isScalable)
            return false
        // Reaching this line means the other nineteen fields already matched, so moveByDrag alone
        // decides the result.
        return if (layout.moveByDrag != moveByDrag) false else true

    }

    /**
     * Builds a list of the same twenty fields that equals compares and uses the list's hash, so
     * equal layouts always hash equally; the floats and booleans are boxed into the list.
     */
    override fun hashCode(): Int {
        return listOf(left, top, width, height, zIndex, layer, minWidth, minHeight, maxWidth, maxHeight,
                isVisible, isActionBarVisible, isActionBarRefreshVisible, isActionBarMinimizeVisible,
                isActionBarMaximizeVisible, isActionBarRemoveVisible, isSoftInputAdjustResize,
                isMovable, isScalable, moveByDrag).hashCode()
    }

    /**
     * Builds a fresh Layout and copies all twenty-three stored properties one by one, including
     * the local flags and isCloseByH5 that equals ignores; right and bottom follow from the copied
     * edges and sizes. The copy refers to the same immutable layer String.
     */
    public override fun clone(): Layout {
        val layout = Layout()
        layout.left = left
        layout.top = top
        layout.width = width
        layout.height = height
        layout.zIndex = zIndex
        layout.layer = layer
        layout.minWidth = minWidth
        layout.minHeight = minHeight
        layout.maxWidth = maxWidth
        layout.maxHeight = maxHeight
        layout.isVisible = isVisible
        layout.isActionBarVisible = isActionBarVisible
        layout.isActionBarRefreshVisible = isActionBarRefreshVisible
        layout.isActionBarMinimizeVisible = isActionBarMinimizeVisible
        layout.isActionBarMaximizeVisible = isActionBarMaximizeVisible
        layout.isActionBarRemoveVisible = isActionBarRemoveVisible
        layout.isSoftInputAdjustResize = isSoftInputAdjustResize
        layout.isMovable = isMovable
        layout.isScalable = isScalable
        layout.moveByDrag = moveByDrag
        layout.localMatchParent = localMatchParent
        layout.localActionBarVisible = localActionBarVisible
        layout.isCloseByH5 = isCloseByH5
        return layout
    }

    /**
     * Labels zIndex as z and the action-bar flags by their serialized keys (refreshable,
     * minimizable, maximizable, closable), so log output lines up with the JSON.
     */
    override fun toString(): String {
        return "Layout{" +
                "left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                ", z=" + zIndex +
                ", layer=" + layer +
                ", minWidth=" + minWidth +
                ", minHeight=" + minHeight +
                ", maxWidth=" + maxWidth +
                ", maxHeight=" + maxHeight +
                ", visible=" + isVisible +
                ", actionBarVisible=" + isActionBarVisible +
                ", refreshable=" + isActionBarRefreshVisible +
                ", minimizable=" + isActionBarMinimizeVisible +
                ", maximizable=" + isActionBarMaximizeVisible +
                ", closable=" + isActionBarRemoveVisible +
                ", movable=" + isMovable +
                ", scalable=" + isScalable +
                ", isCloseByH5=" + isCloseByH5 +
                '}'.toString()
    }

    /**
     * Writes the keys that deserialize reads back, with zIndex stored under "z". The local
     * softInputAdjustResize is not written, so deserializing keeps the fallback's value.
     */
    override fun serialize(): JSONObject {
        val obj = JSONObject()
        obj.put("left", left)
        obj.put("top", top)
        obj.put("width", width)
        obj.put("height", height)
        obj.put("z", zIndex)
        // A null layer writes no key at all, so deserializing onto a fallback keeps the fallback's
        // layer.
        if (layer != null) {
            obj.put("layer", layer)
        }
        // The four size limits are written only when positive, because zero or less means no
        // limit. Since an absent key keeps the fallback's value on read, a layout saved with
        // maxWidth 0 and read onto a fallback with maxWidth 800 comes back with 800.
        if (minWidth > 0) {
            obj.put("minWidth", minWidth)
        }
        if (minHeight > 0) {
            obj.put("minHeight", minHeight)
        }
        if (maxWidth > 0) {
            obj.put("maxWidth", maxWidth)
        }
        if (maxHeight > 0) {
            obj.put("maxHeight", maxHeight)
        }
        // Every flag from here on is always written, so reading it back overrides the fallback.
        // moveByDrag, localMatchParent and localActionBarVisible get no key at all.
        obj.put("visible", isVisible)
        obj.put("actionBarVisible", isActionBarVisible)
        obj.put("refreshable", isActionBarRefreshVisible)
        obj.put("minimizable", isActionBarMinimizeVisible)
        obj.put("maximizable", isActionBarMaximizeVisible)
        obj.put("closable", isActionBarRemoveVisible)
        obj.put("movable", isMovable)
        obj.put("scalable", isScalable)
        obj.put("isCloseByH5", isCloseByH5)
        return obj
    }

    /**
     * Putting IDeserializer on the companion lets callers write Layout.deserialize(json) and pass
     * Layout itself wherever an IDeserializer<Layout, JSONObject> is expected. The DEFAULT_
     * constants are the initial values of the matching properties.
     */
    companion object : IDeserializer<Layout, JSONObject> {
        const val DEFAULT_VISIBLE = true
        const val DEFAULT_ACTION_BAR_VISIBLE = true
        const val DEFAULT_ACTION_BAR_REFRESH_VISIBLE = false
        const val DEFAULT_ACTION_BAR_MINIMIZE_VISIBLE = true
        const val DEFAULT_ACTION_BAR_MAXIMIZE_VISIBLE = true
        const val DEFAULT_ACTION_BAR_REMOVE_VISIBLE = true
        const val DEFAULT_SOFT_INPUT_ADJUST_RESIZE = true
        const val DEFAULT_MOVABLE = true
        const val DEFAULT_SCALABLE = true
        const val DEFAULT_MOVE_BY_DRAG = false

        /**
         * Inside let, the receiver is the companion and the block's last expression, layout, is
         * the result. The fallback parameter gets its null default from the interface, so
         * Layout.deserialize(json) starts from a new Layout.
         */
        override fun deserialize(serialized: JSONObject, fallback: Layout?): Layout = let {
            // Cloning leaves the caller's fallback untouched. Without a fallback every property
            // starts at its initializer, e.g. zIndex -1 and isVisible true.
            val layout = fallback?.clone() ?: Layout()
            // Each opt call passes the current value as its default, so a missing key, or one
            // whose value can't be read as a number, leaves the property as it was; values are
            // read as Double and narrowed with toFloat. For example, {"left":10,"width":200} over
            // a fallback with top 5 and height 50 gives left 10, top 5, width 200 and right 210.
            layout.left = serialized.optDouble("left", layout.left.toDouble()).toFloat()
            layout.top = serialized.optDouble("top", layout.top.toDouble()).toFloat()
            layout.width = serialized.optDouble("width", layout.width.toDouble()).toFloat()
            layout.height = serialized.optDouble("height", layout.height.toDouble()).toFloat()
            // zIndex is read from the short key z, the same key serialize writes.
            layout.zIndex = serialized.optInt("z", layout.zIndex)
            // A missing layer key keeps the current layer, which can be null.
            layout.layer = serialized.optString("layer", layout.layer)
            layout.minWidth = serialized.optDouble("minWidth", layout.minWidth.toDouble()).toFloat()
            layout.minHeight = serialized.optDouble("minHeight", layout.minHeight.toDouble()).toFloat()
            layout.maxWidth = serialized.optDouble("maxWidth", layout.maxWidth.toDouble()).toFloat()
            layout.maxHeight = serialized.optDouble("maxHeight", layout.maxHeight.toDouble()).toFloat()
            // Boolean keys follow the same rule: a missing key, or a value that can't be read as a
            // boolean, keeps the current flag.
            layout.isVisible = serialized.optBoolean("visible", layout.isVisible)
            layout.isActionBarVisible = serialized.optBoolean("actionBarVisible", layout.isActionBarVisible)
            layout.isActionBarRefreshVisible = serialized.optBoolean("refreshable", layout.isActionBarRefreshVisible)
            layout.isActionBarMinimizeVisible = serialized.optBoolean("minimizable", layout.isActionBarMinimizeVisible)
            layout.isActionBarMaximizeVisible = serialized.optBoolean("maximizable", layout.isActionBarMaximizeVisible)
            layout.isActionBarRemoveVisible = serialized.optBoolean("closable", layout.isActionBarRemoveVisible)
            layout.isMovable = serialized.optBoolean("movable", layout.isMovable)
            layout.isScalable = serialized.optBoolean("scalable", layout.isScalable)
            layout.isSoftInputAdjustResize = serialized.optBoolean("softInputAdjustResize", layout.isSoftInputAdjustResize)
            layout.isCloseByH5 = serialized.optBoolean("isCloseByH5", layout.isCloseByH5)
            // moveByDrag, localMatchParent and localActionBarVisible are never read from the JSON,
            // so they always come from the fallback clone or the defaults.
            layout
        }
    }
}
