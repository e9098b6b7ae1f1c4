package com.nd.brushsdk;

import android.view.MotionEvent;

/**
 * Canvas API: undo, redo, clean and refresh each come in a plain and an async form, plus pages,
 * files and SVGs.
 */
public interface IMagicView {
    void asyncClean();

    void asyncRedo();

    void asyncRefresh();

    void asyncUndo();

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

    void setLightBgColor(int i);

    void setLightBgWidth(int i);

    void setLightColor(int i);

    void setLightWidth(int i);

    void setMode(int i);

    void setStrokeColor(int i);

    void setStrokeWidth(int i);

    void setViewScale(float f);

    void translate(float f, float f2);

    void undo();

    void use();

    void setSendChannelState(boolean z);

    void setSmileSize(int i);

    void setEraserWidth(int i);

    void setParticleColor(int i);

    /**
     * Art brush settings are int key and value pairs; getArtBrushConfig reads a value back by the
     * same key.
     */
    void setArtBrushConfig(int key, int value);

    int getArtBrushConfig(int key);

    boolean registerSize(int btnID, int size);

    boolean registerColor(int btnID, int size);

    /**
     * sampleBmp holds the pixels as ints for a w by h image; pointX and pointY pick the sample.
     */
    int pickingColor(int[] sampleBmp, int w, int h, int pointX, int pointY);

    void setBrushStateCallback(IBrushStateCallback iBrushStateCallback);

    /**
     * Each file call takes its own IBrushErrorCallback, separate from the one given to
     * setBrushErrorCallback.
     */
    void setCurrentBackground(String str, IBrushErrorCallback iBrushErrorCallback);

    void savePng(String str, IBrushErrorCallback iBrushErrorCallback);

    void savePageImage(int i, String str, int i2, boolean z, IBrushErrorCallback iBrushErrorCallback);

    void saveOperateHistory(String str, IBrushErrorCallback iBrushErrorCallback);

    void openOperateHistory(String str, IBrushErrorCallback iBrushErrorCallback);

    void saveProject(String str, IBrushErrorCallback iBrushErrorCallback);

    void openProject(String str, IBrushErrorCallback iBrushErrorCallback);

    float getViewScale();

    float getViewMinScale();

    float getViewMaxScale();

    void setViewScaleType(int i);

    void setViewMinScale(float f);

    void setViewMaxScale(float f);

    void setEnableTouchScale(boolean z);

    boolean getEnableTouchScale();

    void setTouchScaleListener(TouchScaleListener touchScaleListener);

    void rotate(float f);

    int getPageCount();

    int getCurPageNo();

    boolean goPage(int i);

    boolean insertPage(int i);

    boolean delPage(int i);

    void setBrushErrorCallback(IBrushErrorCallback mErrorCallback);

    void setOnTouchEvent(ITouchEvent iTouchEvent);

    public interface TouchScaleListener {
        void onTouchScale(float f, float f2);
    }

    /**
     * addSVG returns an int; removeSVG and setSvgVisible take an int to pick the SVG.
     */
    int addSVG(int i, int i2, int i3, int i4, String str);

    void removeSVG(int i);

    void setSvgVisible(int i, boolean z);
}
