/*
 * Maps Android MotionEvent actions to the brush gesture codes. Any action without a case here maps
 * to BRUSH_ACTION_INVALID.
 */
package com.nd.pptshell.magicbrush;

import android.view.MotionEvent;

public class Constant {

    public static final int BRUSH_ACTION_INVALID = -1;      // 不支持的手势
    public static final int BRUSH_ACTION_DOWN = 0;          // 手指按下
    public static final int BRUSH_ACTION_UP = 1;            // 手指释放
    public static final int BRUSH_ACTION_MOVE = 2;          // 移动手指，手指未释放
    /**
     * getBrushAction never returns this code.
     */
    public static final int BRUSH_ACTION_MOVE_NO_DOWN = 3;  // 手指直接出现在屏幕上
    public static final int BRUSH_ACTION_POINTER_DOWN = 4;  // 多手指按下
    public static final int BRUSH_ACTION_POINTER_UP = 5;    // 多手指释放
    public static final int BRUSH_ACTION_CANCEL = 6;        // 手势取消

    /**
     * 将MotionEvent的action转换为画笔手势
     */
    public static int getBrushAction(int action)
    {
        // Only exact action values match. A pointer down or up that still carries pointer-index
        // bits, as getAction() reports for a second finger, falls through to INVALID unless it is
        // masked first with getActionMasked().
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                return BRUSH_ACTION_CANCEL;
            case MotionEvent.ACTION_DOWN:
                return BRUSH_ACTION_DOWN;
            case MotionEvent.ACTION_MOVE:
                return BRUSH_ACTION_MOVE;
            case MotionEvent.ACTION_UP:
                return BRUSH_ACTION_UP;
            case MotionEvent.ACTION_POINTER_DOWN:
                return BRUSH_ACTION_POINTER_DOWN;
            case MotionEvent.ACTION_POINTER_UP:
                return BRUSH_ACTION_POINTER_UP;
            default:
                return BRUSH_ACTION_INVALID;
        }
    }
}
