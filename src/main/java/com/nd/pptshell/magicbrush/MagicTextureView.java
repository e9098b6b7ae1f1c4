/*
 * Wraps a native drawing brush in a transparent texture view that acts as its own renderer. The
 * surface callbacks initialise the brush, pass it the surface size and draw each frame with the
 * elapsed time in seconds. Touch events are packed into per-pointer float rows for the brush. View
 * rotation, translation and scale are applied both to the Android view and, as fractions of the
 * parent's size, to the brush window. Most file, page-image and background operations are deferred
 * through queueEvent and report the native result code through onError, while openOperateHistory
 * runs on a thread of its own. A volatile stop flag, set by the task that destroy queues, halts
 * drawing.
 */
package com.nd.pptshell.magicbrush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MagicTextureView extends GLTextureView implements IMagicView, IWindowCallback, GLTextureView.Renderer {
    private static final String Tag = MagicTextureView.class.getSimpleName();
    /**
     * Brush wrapper created in initMagic; every brush operation below goes through it.
     */
    private RemoteMagicBrush mMagicBrush;
    /**
     * Wall-clock time of the previous frame in milliseconds; 0 means no frame has been drawn yet,
     * so the first frame gets a zero time step.
     */
    private long mLastTime = 0;
    private ITouchEvent mTouchEvent;
    /**
     * Last value passed to setMode, kept so getMode answers without asking the brush.
     */
    private int mode;
    /**
     * Set to true inside the task queued by destroy; volatile so the write made there is seen by
     * onDrawFrame.
     */
    private volatile boolean stop;

    static final class TouchEventBean {
        int fingerId;
        int action;
        float x;
        float y;
        float pressure;
        float size;
    }

    /**
     * The id goes to RemoteMagicBrush, which hands it to the native create call; the
     * layout-inflated constructors below use 0.
     */
    public MagicTextureView(Context context, int id) {
        super(context);
        initMagic(id);
    }

    public MagicTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMagic(0);
    }

    public MagicTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMagic(0);
    }

    /**
     * Creates the brush before registering this view as its own renderer, so the surface callbacks
     * have a brush to act on; this view also becomes the brush's window callback, and
     * setOpaque(false) leaves undrawn pixels transparent.
     */
    private void initMagic(int id) {
        this.mMagicBrush = new RemoteMagicBrush(id);
        this.mMagicBrush.setWindowsCallback(this);
        setOpaque(false);
        setRenderer(this);
        stop = false;
    }

    @Override
    public void onSurfaceCreated() {
        this.mMagicBrush.init();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // Passes the surface size in pixels with a fixed scale of 1.0.
        this.mMagicBrush.updateViewSize(width, height, 1.0f);
    }

    @Override
    public void onDrawFrame() {
        // Once destroy's task has run, frames are skipped so draw is not called on the destroyed
        // brush.
        if (stop) return;
        long time = System.currentTimeMillis();
        // Time step in seconds: frames at 1000 ms and 1016 ms give 16 / 1000 = 0.016; the first
        // frame gives 0.
        long diff = mLastTime == 0 ? 0 : time - mLastTime;
        mLastTime = time;
        this.mMagicBrush.draw(diff / 1000.0f);
    }


    // Packs touch data per pointer as [id, action, x, y, pressure, size] for the native brush
    private void copyToJniFingerData(MotionEvent e) {
        float[][] data;
        int action = e.getActionMasked();
        int pointerCount = 1;
        // Only ACTION_MOVE reports every active pointer; down, up and pointer down/up concern just
        // the pointer at getActionIndex, so the else branch sends a single row.
        if (action == MotionEvent.ACTION_MOVE) {
            pointerCount = e.getPointerCount();
            data = new float[pointerCount][6];
            for (int i = 0; i < pointerCount; ++i) {
                data[i][0] = e.getPointerId(i);
                // The Android action is translated by Constant.getBrushAction into the brush's own
                // code, the same value for every row.
                data[i][1] = Constant.getBrushAction(action);
                data[i][2] = e.getX(i);
                data[i][3] = e.getY(i);
                data[i][4] = e.getPressure(i);
                data[i][5] = e.getSize(i);
            }
        } else {
            // E.g. a second finger lifting gives ACTION_POINTER_UP with action index 1, so row 0
            // carries the id and coordinates of the pointer at index 1.
            int index = e.getActionIndex();
            data = new float[pointerCount][6];
            data[0][0] = e.getPointerId(index);
            data[0][1] = Constant.getBrushAction(action);
            data[0][2] = e.getX(index);
            data[0][3] = e.getY(index);
            data[0][4] = e.getPressure(index);
            data[0][5] = e.getSize(index);
        }
        this.mMagicBrush.motion(data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The optional listener sees the raw event first; the brush gets it regardless, and
        // returning true keeps this view receiving the rest of the gesture.
        if (mTouchEvent != null) {
            mTouchEvent.onTouchEvent(e);
        }
        copyToJniFingerData(e);
        return true;
    }

    @Override
    public void rotate(float rotate) {
        // setRotation takes degrees, and the brush is given the same angle.
        setRotation(rotate);
        this.mMagicBrush.setWindowRotate(rotate);
    }


    @Override
    public void translate(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
        // Translation is sent as a fraction of the parent's size: x = 100 in a 400 px wide parent
        // gives 0.25. The parent must be a View, and a parent with width 0 gives an infinite or
        // NaN fraction because float division does not throw.
        View v = (View) getParent();
        float vw = v.getWidth();
        float vh = v.getHeight();
        this.mMagicBrush.setWindowPosition(x / vw, y / vh);
    }

    @Override
    public void scale(float sx, float sy) {
        setScaleX(sx);
        setScaleY(sy);
        // The brush gets the view's laid-out size relative to its parent, e.g. 300 x 200 inside
        // 600 x 400 gives 0.5, 0.5; getWidth and getHeight are not changed by setScaleX/Y, so sx
        // and sy themselves are not in this value.
        View v = (View) getParent();
        float vw = v.getWidth();
        float vh = v.getHeight();
        float w = getWidth();
        float h = getHeight();
        this.mMagicBrush.setWindowSize(w / vw, h / vh);
    }

    @Override
    public void setOnTouchEvent(ITouchEvent e) {
        this.mTouchEvent = e;
    }

    @Override
    public void setBrushStateCallback(IBrushStateCallback callback) {
        this.mMagicBrush.setBrushStateCallback(callback);
    }

    @Override
    public void setBrushErrorCallback(IBrushErrorCallback callback) {
        this.mMagicBrush.setBrushErrorCallback(callback);
    }


    @Override
    public void savePng(final String path, final IBrushErrorCallback callback) {
        // Deferred through queueEvent; the result reaches the callback through the adapter in
        // RemoteMagicBrush.savePng, not from here.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.savePng(path, callback);
            }
        });
    }

    @Override
    public void saveOperateHistory(final String path, final IBrushErrorCallback callback) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                // The callback receives the native return code as its first argument whatever its
                // value, with a null message; the project and background calls below follow the
                // same pattern.
                int ret = mMagicBrush.saveOperateHistory(path);
                if (null != callback) callback.onError(ret, null);
            }
        });
    }

    @Override
    public void openOperateHistory(final String path, final IBrushErrorCallback callback) {
        // Unlike the other file calls, this runs on a newly started thread rather than through
        // queueEvent, so the callback fires on that thread.
        Thread tread = new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = mMagicBrush.openOperateHistory(path);
                if (null != callback) callback.onError(ret, null);
            }
        });
        tread.start();
    }

    @Override
    public void saveProject(final String zippath, final IBrushErrorCallback callback) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                int ret = mMagicBrush.saveProject(zippath);
                if (null != callback) {
                    callback.onError(ret, null);
                }
            }
        });
    }

    @Override
    public void openProject(final String zippath, final IBrushErrorCallback callback) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                int ret = mMagicBrush.openProject(zippath);
                if (null != callback) {
                    callback.onError(ret, null);
                }
            }
        });
    }

    @Override
    public void savePageImage(final int pagenum, final String path, final int type, final IBrushErrorCallback callback) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.savePageImage(pagenum, path, type, callback);
            }
        });
    }

    @Override
    public void setCurrentBackground(final String path, final IBrushErrorCallback callback) {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                int ret = mMagicBrush.setCurrentBackground(path);
                if (null != callback) callback.onError(ret, null);
            }
        });
    }


    @Override
    public void onScaleFromRemote(float sx, float sy) {

    }

    @Override
    public void onTranslateFromRemote(float x, float y) {

    }

    /**
     * Of the remote window callbacks, only rotation is acted on, applied the same way as rotate.
     */
    @Override
    public void onRotateFromRemote(float rotate) {
        setRotation(rotate);
        this.mMagicBrush.setWindowRotate(rotate);
    }

    @Override
    public void onSizeFromRemote(float w, float h) {

    }

    @Override
    public void onRequestRenderFromRemote() {

    }


    @Override
    public void setSendChannelState(boolean enable) {
        this.mMagicBrush.setSendChannelState(enable);
    }

    @Override
    public void use() {
        // Re-selects this view's native brush by its handle.
        this.mMagicBrush.use();
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        this.mMagicBrush.setBrushMode(mode);
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void setStrokeWidth(int value) {
        this.mMagicBrush.setStrokeWidth(value);
    }

    @Override
    public void setStrokeColor(int color) {
        this.mMagicBrush.setStrokeColor(color);
    }

    @Override
    public void setLightWidth(int value) {
        this.mMagicBrush.setLightWidth(value);
    }

    @Override
    public void setLightColor(int color) {
        this.mMagicBrush.setLightColor(color);
    }

    @Override
    public void setLightBgWidth(int value) {
        this.mMagicBrush.setLightBgWidth(value);
    }

    @Override
    public void setLightBgColor(int color) {
        this.mMagicBrush.setLightBgColor(color);
    }

    @Override
    public void setParticleColor(int color) {
        this.mMagicBrush.setParticleColor(color);
    }

    @Override
    public void setSmileSize(int value) {
        this.mMagicBrush.setSmileSize(value);
    }

    @Override
    public void setEraserWidth(int value) {
        this.mMagicBrush.setEraserWidth(value);
    }

    @Override
    public void setViewScaleType(int scaleType) {
        this.mMagicBrush.setViewScaleType(scaleType);
    }

    @Override
    public void setViewScale(float scale) {
        this.mMagicBrush.setViewScale(scale);
    }

    @Override
    public float getViewScale() {
        return this.mMagicBrush.getViewScale();
    }


    @Override
    public void undo() {
        // undo, redo, clean and refresh run on the calling thread; their async variants defer the
        // same brush call through queueEvent.
        this.mMagicBrush.undo();
    }

    @Override
    public void asyncUndo() {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.undo();
            }
        });
    }

    @Override
    public void redo() {
        this.mMagicBrush.redo();
    }

    @Override
    public void asyncRedo() {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.redo();
            }
        });
    }

    @Override
    public void clean() {
        this.mMagicBrush.clean();
    }

    @Override
    public void asyncClean() {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.clean();
            }
        });
    }

    @Override
    public boolean canUndo() {
        return this.mMagicBrush.canUndo();
    }

    @Override
    public boolean canRedo() {
        return this.mMagicBrush.canRedo();
    }

    @Override
    public boolean canClean() {
        return this.mMagicBrush.canClean();
    }

    @Override
    public void refresh() {
        this.mMagicBrush.refresh();
    }

    @Override
    public void asyncRefresh() {
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.refresh();
            }
        });
    }

    @Override
    public int getLineCount() {
        return this.mMagicBrush.getLineCount();
    }

    @Override
    public int getCurPageNo() {
        return this.mMagicBrush.getCurPageNo();
    }

    @Override
    public int getPageCount() {
        return this.mMagicBrush.getPageCount();
    }

    @Override
    public boolean insertPage(int pageNo) {
        return this.mMagicBrush.insertPage(pageNo);
    }

    @Override
    public boolean delPage(int pageNo) {
        return this.mMagicBrush.delPage(pageNo);
    }

    @Override
    public boolean goPage(int pageNo) {
        return this.mMagicBrush.goPage(pageNo);
    }

    @Override
    public void destroy() {
        // stop is set inside the queued task, so it takes effect only when that task runs; from
        // then on onDrawFrame returns early and the native brush has been destroyed.
        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                stop = true;
                mMagicBrush.destroyMagicBrush();
            }
        });
    }
}
