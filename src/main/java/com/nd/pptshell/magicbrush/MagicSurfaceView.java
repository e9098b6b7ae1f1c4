/*
 * Hosts the brush engine in a translucent OpenGL surface drawn above other views. Touch events are
 * mapped to brush codes and queued onto the GL thread, and the nested Renderer draws each frame
 * with the elapsed time. Settings and edit calls delegate to one RemoteMagicBrush. The async
 * methods, touch posting and the save/open calls use queueEvent so the work runs on the render
 * thread, except openOperateHistory, which starts its own thread. Plain undo, redo, clean, the
 * queries and the setters run on the caller's thread, and destroy stops the renderer before
 * queuing the teardown.
 */
package com.nd.pptshell.magicbrush;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.pptshell.magicbrush.gles.GLHelp;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MagicSurfaceView extends GLSurfaceView implements IMagicView, IWindowCallback {
    private static final String TAG = MagicSurfaceView.class.getSimpleName();
    /**
     * Created in init and shared with the Renderer. UI-thread calls made here and the renderer's
     * GL-thread calls therefore reach the same object.
     */
    private RemoteMagicBrush mMagicBrush;
    /**
     * Last value passed to setMode, kept so getMode needs no engine call. It starts at 0.
     */
    private int mode;
    private Renderer mRenderer;

    public MagicSurfaceView(Context context, int gameType) {
        super(context);
        init(gameType);
    }

    public MagicSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(0);
    }

    /**
     * GLSurfaceView requires the format, EGL context factory and config chooser to be set before
     * setRenderer, which starts the GL thread. mMagicBrush must therefore exist before the
     * renderer is created.
     */
    private void init(int gameType) {
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // A translucent surface placed above the window lets strokes overlay whatever lies behind
        // this view.
        setZOrderOnTop(true);
        setEGLContextFactory(new GLHelp.ContextFactory());
        setEGLConfigChooser(new GLHelp.ConfigChooser(8, 8, 8, 8, 0, 8));//透明设置
        // Keeps the EGL context across onPause where the device allows it, so GL state built in
        // init is not lost.
        setPreserveEGLContextOnPause(true);
        mMagicBrush = new RemoteMagicBrush(gameType);
        setRenderer(mRenderer = new Renderer(mMagicBrush));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void destroy() {
        // Sets the stop flag first, so any frame that runs afterwards returns early instead of
        // drawing. The native teardown then runs queued on the GL thread.
        mRenderer.stop();// 停止绘制
        queueEvent(new Runnable() {
            @Override public void run() {
                mMagicBrush.destroyMagicBrush();
            }
        });
    }

    @Override
    public void setSendChannelState(boolean state) {
        mMagicBrush.setSendChannelState(state);
    }

    @Override
    public void use() {
        mMagicBrush.use();
    }


    @Override
    public void setMode(int i) {
        mode = i;
        mMagicBrush.setBrushMode(i);
    }

    @Override public int getMode() {
        return mode;
    }

    @Override
    public void setStrokeWidth(int width) {
        mMagicBrush.setStrokeWidth(width);
    }

    @Override public void setStrokeColor(int color) {
        mMagicBrush.setStrokeColor(color);
    }

    @Override
    public void setLightWidth(int width) {
        mMagicBrush.setLightWidth(width);
    }


    @Override
    public void setLightColor(int color) {
        mMagicBrush.setLightColor(color);
    }

    @Override
    public void setLightBgWidth(int width) {
        mMagicBrush.setLightBgWidth(width);
    }


    @Override
    public void setLightBgColor(int color) {
        mMagicBrush.setLightBgColor(color);
    }

    @Override
    public void setParticleColor(int particleId) {
        mMagicBrush.setParticleColor(particleId);
    }


    @Override
    public void setSmileSize(int smileSize) {
        mMagicBrush.setSmileSize(smileSize);
    }

    @Override
    public void setEraserWidth(int width) {
        mMagicBrush.setEraserWidth(width);
    }

    @Override
    public void setViewScaleType(int type) {
        mMagicBrush.setViewScaleType(type);
    }

    @Override
    public void setViewScale(float scale) {
        mMagicBrush.setViewScale(scale);
    }

    @Override
    public float getViewScale() {
        return mMagicBrush.getViewScale();
    }



    @Override
    public void scale(float scaleX, float scaleY) {

    }

    @Override
    public void rotate(float radian) {

    }

    @Override
    public void translate(float x, float y) {

    }

    @Override
    public void onSizeFromRemote(float scaleX, float scaleY) {

    }

    @Override
    public void onTranslateFromRemote(float x, float y) {

    }

    @Override
    public void onRotateFromRemote(float radian) {

    }

    @Override
    public void onScaleFromRemote(float scaleX, float scaleY) {

    }

    @Override
    public void onRequestRenderFromRemote() {

    }

    @Override
    public void undo() {
        // Runs on the calling thread, while asyncUndo queues the same call onto the GL thread.
        mMagicBrush.undo();
    }

    @Override
    public void asyncUndo() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.undo();
            }
        });
    }

    @Override
    public void redo() {
        mMagicBrush.redo();
    }

    @Override
    public void asyncRedo() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.redo();
            }
        });
    }

    @Override
    public void clean() {
        mMagicBrush.clean();
    }


    @Override
    public void asyncClean() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.clean();

            }
        });

    }

    @Override
    public boolean canUndo() {
        return mMagicBrush.canUndo();
    }

    @Override
    public boolean canRedo() {
        return mMagicBrush.canRedo();
    }

    @Override
    public boolean canClean() {
        return mMagicBrush.canClean();
    }

    @Override
    public void refresh() {
        mMagicBrush.refresh();
    }


    @Override
    public void asyncRefresh() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.refresh();
            }
        });
    }

    @Override
    public int getLineCount() {
        return mMagicBrush.getLineCount();
    }

    @Override
    public int getCurPageNo() {
        return mMagicBrush.getCurPageNo();
    }

    @Override
    public int getPageCount() {
        return mMagicBrush.getPageCount();
    }

    @Override
    public boolean insertPage(int pageNo) {

        return mMagicBrush.insertPage(pageNo);
    }

    @Override
    public boolean delPage(int pageNo) {
        return mMagicBrush.delPage(pageNo);
    }

    @Override
    public boolean goPage(int pageNo) {
        return mMagicBrush.goPage(pageNo);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The optional listener sees every event first, whether or not the event is forwarded as a
        // brush event.
        if (mTouchEvent != null) {
            mTouchEvent.onTouchEvent(event);
        }
        // Only the first pointer's x and y are used. Only down, up, move and cancel are forwarded;
        // for example, ACTION_CANCEL (3) is sent as BRUSH_CANCEL (4), and pointer-down and other
        // actions are dropped.
        int actionMask = event.getActionMasked() & event.getAction();
        float x = event.getX();
        float y = event.getY();
        if (actionMask == MotionEvent.ACTION_DOWN) {
            postEvent(MagicBrush.BRUSH_DOWN, x, y);
        } else if (actionMask == MotionEvent.ACTION_UP) {
            postEvent(MagicBrush.BRUSH_UP, x, y);
        } else if (actionMask == MotionEvent.ACTION_MOVE) {
            postEvent(MagicBrush.BRUSH_MOVE, x, y);
        } else if (actionMask == MotionEvent.ACTION_CANCEL) {
            postEvent(MagicBrush.BRUSH_CANCEL, x, y);
        }
        // Consumes every event so that the rest of the gesture keeps arriving at this view.
        return true;
    }

    /**
     * Parameters are final so that the queued runnable sends this event's values. The events reach
     * the engine in arrival order on the GL thread.
     */
    private void postEvent(final int action, final float x, final float y) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.motion(action, x, y);
            }
        });
    }


    private ITouchEvent mTouchEvent;

    @Override
    public void setOnTouchEvent(ITouchEvent onTouchEvent) {
        mTouchEvent = onTouchEvent;
    }

    @Override
    public void setBrushStateCallback(IBrushStateCallback callback) {
        mMagicBrush.setBrushStateCallback(callback);
    }

    @Override
    public void setBrushErrorCallback(IBrushErrorCallback callback) {
        mMagicBrush.setBrushErrorCallback(callback);
    }

    @Override
    public void savePng(final String filePath,final IBrushErrorCallback callback) {
        // The callback is passed into the engine rather than called here, so this method does no
        // result reporting of its own.
        queueEvent(new Runnable() {
            @Override public void run() {
                mMagicBrush.savePng(filePath,callback);
            }
        });
    }

    @Override
    public void saveOperateHistory(final String filePath, final IBrushErrorCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // The int result code is always passed to onError, whether or not it signals
                // failure, with a null second argument. The callback runs on the GL thread.
                int code=mMagicBrush.saveOperateHistory(filePath);
                if (null!=callback){
                    callback.onError(code,null);
                }
            }
        });
    }

    @Override
    public void openOperateHistory(final String filePath, final IBrushErrorCallback callback) {
        // Runs on a new plain thread rather than the GL thread, so the callback also fires on that
        // thread.
        new Thread(new Runnable() {
            @Override public void run() {
                int code=mMagicBrush.openOperateHistory(filePath);
                if (null!=callback){
                    callback.onError(code,null);
                }
            }
        }).start();
    }

    @Override
    public void saveProject(final String filePath, final IBrushErrorCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int code = mMagicBrush.saveProject(filePath);
                if (null != callback) {
                    callback.onError(code, null);
                }
            }
        });
    }

    @Override
    public void openProject(final String filePath, final IBrushErrorCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                int code=mMagicBrush.openProject(filePath);
                if (null!=callback){
                    callback.onError(code,null);
                }
            }
        });
    }

    @Override
    public void savePageImage(final int pageNo,final String fileNamePrefix,
            final int format, final IBrushErrorCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mMagicBrush.savePageImage(pageNo,fileNamePrefix,format,callback);
            }
        });

    }

    @Override
    public void setCurrentBackground(final String filePath,final IBrushErrorCallback callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
               // Same reporting pattern as the save/open calls: the engine's int code goes to
               // onError on the GL thread.
               int code=mMagicBrush.setCurrentBackground(filePath);
                if (null!=callback){
                    callback.onError(code,null);
                }
            }
        });
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }


    /**
     * GLSurfaceView calls these methods on its GL thread. onSurfaceCreated initializes the engine,
     * onSurfaceChanged passes the surface size, and onDrawFrame advances and draws by the elapsed
     * time.
     */
    public static class Renderer implements GLSurfaceView.Renderer {
        // 使用MagicBrush在GLSurfaceView上作画
        private RemoteMagicBrush magicBrush;
        /**
         * Volatile because stop is called from the UI thread while onDrawFrame reads the flag on
         * the GL thread.
         */
        private volatile boolean stop = false;
        /**
         * Uptime in milliseconds of the previous frame, used to compute the per-frame delta.
         */
        long lastTime = 0;
        private final String Tag = getClass().getSimpleName();

        Renderer(RemoteMagicBrush magicBrush) {
            this.magicBrush = magicBrush;
        }

        /** 关闭渲染,在销毁的时候调用 */
        public void stop() {
            stop = true;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (stop) {
                return;
            }
            // For example, frames at 1000 ms and 1016 ms give l = 16, so draw receives 0.016
            // seconds.
            long nowTime=SystemClock.uptimeMillis();
            long l = nowTime- lastTime;
            lastTime=nowTime;
            magicBrush.draw(l/1000.0f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Density is fixed at 1, so the engine gets the surface size in raw pixels.
            magicBrush.updateViewSize(width, height, 1);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            magicBrush.init();
            // Seeded after init, so the first frame's delta excludes init time and is not measured
            // from boot.
            lastTime=SystemClock.uptimeMillis();

        }
    }


}
