package com.nd.brushsdk.event;

/**
 * 手势指令ID
 */
public enum GestureState {

    /**
     * The negative values mark the non-final states: still recognizing, and an invalid gesture.
     */
    Recoginzeing(-2),                    //正在识别中...

    NonGesture(-1),                    //非法的手势

    DrawGestureRecognizer(0),            //画画 -- 单指

    DragGestureRecognizer(1),            //拖拽 -- 双指

    ScaleGestureRecognizer(2),        //缩放-- 三指

    RotateGestureRecognizer(3),        //旋转-- 三指

    MultiFingerGestureRecognizer(4),    //多指操作-- 四指以上

    DefaultGestureRecognizer(5)        //默认 各分支都没有选中
    ;

    /**
     * Public and non-final, so any caller can change a constant's value for the whole process.
     */
    public int value;

    GestureState(int value) {
        this.value = value;
    }
}
