/*
 * Listener set through IMagicView.setBrushStateCallback; it receives clean, eraser, undo and redo
 * flags, width or color paired with a mode, the brush mode, and page number with total.
 */
package com.nd.brushsdk;

public interface IBrushStateCallback {
    void onCanCleanChangeFromRemote(boolean isCanClean);

    void onCanEraserChangeFromRemote(boolean isCanEraser);

    void onWidthChangeFromRemote(int mode, int size);

    void onColorChangeFromRemote(int mode, int color);

    void onBrushModeFromRemote(int mode);

    void onCanUndoChangeFromRemote(boolean isCanUndo);

    void onCanRedoChangeFromRemote(boolean isCanRedo);

    void onPageChanged(int pageNo, int total);
}
