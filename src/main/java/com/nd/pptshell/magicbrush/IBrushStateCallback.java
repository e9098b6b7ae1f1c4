/*
 * Receives brush mode, width and colour changes, plus undo, redo and clear availability, that come
 * from a remote source.
 */
package com.nd.pptshell.magicbrush;

public interface IBrushStateCallback {


    void onBrushModeFromRemote(int mode);

    void onWidthChangeFromRemote(int mode, int width);

    void onColorChangeFromRemote(int mode, int color);

    void onCanUndoChangeFromRemote(boolean canUndo);

    void onCanRedoChangeFromRemote(boolean canRedo);

    void onCanCleanChangeFromRemote(boolean canClean);
}
