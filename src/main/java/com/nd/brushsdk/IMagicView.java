/*
 * Control surface for the drawing view. It covers stroke, light, eraser, particle and art-brush
 * settings; undo, redo, clean and refresh in plain and async-named forms; view scale, rotation and
 * translation; pages; SVG overlays; and saving or opening images, operation histories and
 * projects. File and background calls report through the IBrushErrorCallback passed to them. State
 * changes go to the listener given to setBrushStateCallback.
 */
package com.nd.brushsdk;

import android.view.MotionEvent;

public interface IMagicView {
    /**
     * The async-named calls sit beside undo, redo, clean and refresh with the same void signature;
     * queueEvent takes a Runnable the same way.
     */
    void asyncClean();

    void asyncRedo();

    void asyncRefresh();

    void asyncUndo();

    /**
     * canClean, canRedo and canUndo let a caller poll what IBrushStateCallback also reports
     * through its change callbacks.
     */
    boolean canClean();

    boolean canRedo();

    boolean canUndo();

    void clean();

    void destroy();

    int getLineCount();

    int getMode();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    boolean onTouchEvent(MotionEvent motionEvent);

    void queueEvent(Runnable runnable);

    void refresh();

    void redo();

    void scale(float f, float f2);

    void setLightBgColor(int color);

    void setLightBgWidth(int width);

    void setLightColor(int color);

    void setLightWidth(int width);

    void setMode(int mode);

    void setStrokeColor(int color);

    void setStrokeWidth(int width);

    void setViewScale(float scale);

    void translate(float x, float y);

    void undo();

    void use();

    void setSendChannelState(boolean open);

    void setSmileSize(int size);

    void setEraserWidth(int width);

    void setParticleColor(int color);

    void setArtBrushConfig(int key, int value);

    int getArtBrushConfig(int key);

    boolean registerSize(int btnID, int size);

    boolean registerColor(int btnID, int size);

    /**
     * Takes a pixel array with its width and height plus a point inside it, and returns the picked
     * color as an int.
     */
    int pickingColor(int[] sampleBmp, int w, int h, int pointX, int pointY);

    void setBrushStateCallback(IBrushStateCallback iBrushStateCallback);

    /**
     * Background and file calls return void; their outcome reaches the given callback instead.
     */
    void setCurrentBackground(String bgImagePath, IBrushErrorCallback iBrushErrorCallback);

    void savePng(String pngPath, IBrushErrorCallback iBrushErrorCallback);

    void savePageImage(int i, String str, int i2, boolean z, IBrushErrorCallback iBrushErrorCallback);

    /**
     * Snapshot saves and opens report code 1 through onError when the history was saved or opened,
     * as IBrushErrorCallback describes.
     */
    void saveOperateHistory(String filePath, IBrushErrorCallback iBrushErrorCallback);

    void openOperateHistory(String filePath, IBrushErrorCallback iBrushErrorCallback);

    void saveProject(String filePath, IBrushErrorCallback iBrushErrorCallback);

    void openProject(String filePath, IBrushErrorCallback iBrushErrorCallback);

    float getViewScale();

    float getViewMinScale();

    float getViewMaxScale();

    void setViewScaleType(int type);

    void setViewMinScale(float min);

    void setViewMaxScale(float max);

    void setEnableTouchScale(boolean enable);

    boolean getEnableTouchScale();

    void setTouchScaleListener(TouchScaleListener touchScaleListener);

    void rotate(float angle);

    int getPageCount();

    int getCurPageNo();

    /**
     * Page moves, inserts and deletes answer with a boolean rather than through a callback;
     * getPageCount and getCurPageNo read the resulting state.
     */
    boolean goPage(int pageNo);

    boolean insertPage(int pageNo);

    boolean delPage(int pageNo);

    void setBrushErrorCallback(IBrushErrorCallback mErrorCallback);

    void setOnTouchEvent(ITouchEvent iTouchEvent);

    /**
     * Listener registered through setTouchScaleListener, called with two float values when the
     * view is scaled by touch.
     */
    public interface TouchScaleListener {
        void onTouchScale(float f, float f2);
    }

    /**
     * addSVG returns an int id; removeSVG and setSvgVisible take that id back.
     */
    int addSVG(int i, int i2, int i3, int i4, String str);

    void removeSVG(int id);

    void setSvgVisible(int id, boolean visible);
}
