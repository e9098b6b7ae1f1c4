package com.nd.brushsdk;

import android.graphics.RectF;

import com.nd.brushsdk.edit.TextMarker;

/**
 * Registered through IBrushView.setShapeCallback to hear about shape selection.
 */
public interface IShapeCallback {
    /**
     * @param shapeId             选中形状id
     * @param selectType          选中类型
     * @param x                   坐标x
     * @param y                   坐标y
     * @param size                区域大小 {@link RectF}
     * @param rotation            旋转角度
     * @param isHide              是否隐藏
     * @param scale               缩放大小
     * @param color               颜色
     * @param richEdit            富文本信息 {@link TextMarker}
     * @param isAllowMakeSelected 是否允许选中
     */
    void onShapeChanged(String shapeId, String selectType, int x, int y, RectF size, float rotation, boolean isHide, float scale, int color, TextMarker richEdit, boolean isAllowMakeSelected);

    /**
     * Counterpart of onShapeChanged, taking no arguments.
     */
    void onSelectNothing();

    /**
     * getValue returns the declared number, not ordinal(); the two coincide now, 0 to 8, so
     * reordering the constants would split them.
     */
    public enum BrushShapeOperationType {
        BRUSH_SHAPE_ROTATE(0),
        BRUSH_SHAPE_MOVE(1),
        BRUSH_SHAPE_SCALE(2),
        BRUSH_SHAPE_SELECT(3),
        BRUSH_SHAPE_HIDE(4),
        BRUSH_SHAPE_CREATE(5),
        BRUSH_SHAPE_EDIT(6),
        BRUSH_SHAPE_DISABLE_SELECT(7),
        BRUSH_SHAPE_COPY(8);

        private int value;

        private BrushShapeOperationType(int i) {
            this.value = i;
        }

        public int getValue() {
            return this.value;
        }
    }
}
