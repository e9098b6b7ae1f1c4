/*
 * Java front for one native brush instance: the constructor creates it from an id and keeps the
 * returned handle, and most methods forward their arguments unchanged to a native call declared on
 * the MagicBrush base. Only the create, use and destroy calls pass that handle; the rest take
 * none. The image-saving calls wrap the caller's callback in a null-checking adapter, and
 * setCurrentBackground loads an image under a prefixed key before selecting it.
 */
package com.nd.pptshell.magicbrush;

class RemoteMagicBrush extends MagicBrush {

    /**
     * Handle returned by nativeCreateMagicBrush; passed back only to nativeUseMagicBrush and
     * nativeDestroyMagicBrush.
     */
    private int mId;
    private static final String TAG = "RemoteMagicBrush";

    /**
     * Creates the native brush from id and immediately passes the returned handle to
     * nativeUseMagicBrush, as use() does later.
     */
    public RemoteMagicBrush(int id) {
        mId = nativeCreateMagicBrush(id);
        nativeUseMagicBrush(mId);
    }

    public void destroyMagicBrush() {
        nativeDestroyMagicBrush(mId);
    }

    public void init() {
        nativeInit();
    }

    public void use() {
        nativeUseMagicBrush(mId);
    }

    public void updateViewSize(float w, float h, float scale) {
        nativeUpdateViewSize(w, h, scale);
    }

    public void setBrushMode(int mode) {
        nativeSetBrushMode(mode);
    }

    public void setStrokeColor(int color) {
        nativeSetStrokeColor(color);
    }

    public void setLightColor(int color) {
        nativeSetLightColor(color);
    }

    public void setLightBgColor(int color) {
        nativeSetLightBgColor(color);
    }

    public void setStrokeWidth(int width) {
        nativeSetStrokeWidth(width);
    }

    public void setLightWidth(int width) {
        nativeSetLightWidth(width);
    }

    public void setLightBgWidth(int width) {
        nativeSetLightBgWidth(width);
    }

    public void setSmileSize(int size) {
        nativeSetSmileSize(size);
    }

    public void setEraserWidth(int width) {
        nativeSetEraserWidth(width);
    }

    public void setViewScaleType(int type) {
        nativeSetViewScaleType(type);
    }

    public void setViewScale(float scale) {
        nativeSetViewScale(scale);
    }

    public float getViewScale() {
        return nativeGetViewScale();
    }

    public void setParticleColor(int color) {
        nativeSetParticleColor(color);
    }


    public int getCurPageNo() {
        return nativeGetCurPageNo();
    }

    public int getPageCount() {
        return nativeGetPageCount();
    }

    public void clean() {
        nativeClean();
    }

    public void undo() {
        nativeUndo();
    }

    public void redo() {
        nativeRedo();
    }

    public boolean canClean() {
        return nativeCanClean();
    }

    public boolean canUndo() {
        return nativeCanUndo();
    }

    public boolean canRedo() {
        return nativeCanRedo();
    }

    public void refresh() {
        nativeRefresh();
    }

    public int getLineCount() {
        return nativeGetLineCount();
    }

    public boolean goPage(int no) {
        return nativeGoPage(no);
    }

    public boolean delPage(int no) {
        return nativeDelPage(no);
    }

    public boolean insertPage(int no) {
        return nativeInsertPage(no);
    }


    /**
     * Single-pointer variant; MagicTextureView uses the array form, whose rows are [id, action, x,
     * y, pressure, size].
     */
    public void motion(int id, float x, float y) {
        nativeOnMotion(id, x, y);
    }

    public void motion(float[][] data) {
        nativeOnMotionEx(data);
    }

    /**
     * Seconds elapsed since the previous frame, 0 on the first frame, as computed in
     * MagicTextureView.onDrawFrame.
     */
    public void draw(float diff_time) {
        nativeDraw(diff_time);
    }


    /**
     * MagicTextureView passes sizes and positions here as fractions of the parent view's size, and
     * rotation in degrees.
     */
    public void setWindowSize(float sx, float sy) {
        nativeSetWindowSize(sx, sy);
    }

    public void setWindowPosition(float tx, float ty) {
        nativeSetWindowPosition(tx, ty);
    }

    public void setWindowRotate(float rotate) {
        nativeSetWindowRotate(rotate);
    }

    public void setWindowsCallback(IWindowCallback callback) {
        nativeSetWindowsCallback(callback);
    }

    public void setBrushStateCallback(IBrushStateCallback callback) {
        nativeSetBrushStateCallback(callback);
    }

    public void setBrushErrorCallback(IBrushErrorCallback callback) {
        nativeSetBrushErrorCallback(callback);
    }

    public void savePng(final String path, final IBrushErrorCallback callback) {
        // The adapter gives the native side a non-null callback even when the caller passes null,
        // in which case the report is dropped.
        nativeSavePng(path, new IBrushErrorCallback() {
            @Override
            public void onError(int i, String s) {
                if (null != callback) {
                    callback.onError(i, s);
                }
            }
        });
    }


    public int saveOperateHistory(final String path) {
        return nativeSaveOperateHistory(path);
    }

    public int openOperateHistory(final String path) {
        return nativeOpenOperateHistory(path);
    }

    public int saveProject(String zipPath) {
        return nativeSaveProject(zipPath);
    }

    public int openProject(final String zipPath) {
        return nativeOpenProject(zipPath);
    }

    public void savePageImage(final int pagenum, final String path, final int type, final IBrushErrorCallback callback) {
        // Same wrapping as savePng; pagenum and type go to the native call unchanged.
        nativeSavePageImage(pagenum, path, type, new IBrushErrorCallback() {
            @Override
            public void onError(int i, String s) {
                if (null != callback) {
                    callback.onError(i, s);
                }
            }
        });
    }

    /**
     * Returns 0 on every path, so callers relaying the result through onError always report 0.
     */
    public int setCurrentBackground(final String path) {
        // Resources are keyed by path with a prefix, e.g. bg.png becomes background:bg.png.
        String id = "background:" + path;
        // A null or empty path clears the background by passing an empty id and returns before any
        // load.
        if (path == null || path.length() == 0) {
            nativeSetCurrentBackground("");
            return 0;
        }
        // The file is loaded only when isLoad reports the key absent, so a repeated path skips
        // loadSdResource.
        if (!isLoad(id)) {
            MagicHelper.loadSdResource(id, path);
        }
        nativeSetCurrentBackground(id);
        return 0;
    }
}
