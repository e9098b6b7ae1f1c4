package com.nd.pptshell.magicbrush;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView with a render thread of its own, like GLSurfaceView: the renderer is created,
 * resized and asked to draw (about 60 frames a second) on that thread while the surface lives, and
 * queueEvent runs work there in order with the frames. The drawing context is the brush's: the
 * renderer draws into the surface itself.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final long FRAME_MILLIS = 16;

    public interface Renderer {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();
    }

    private Renderer mRenderer;
    private HandlerThread mThread;
    private Handler mHandler;
    private volatile boolean mHasSurface;
    private volatile boolean mPaused;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (mHasSurface && !mPaused) {
                mRenderer.onDrawFrame();
                mHandler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    /**
     * Starts the render thread; call it once.
     */
    public void setRenderer(Renderer renderer) {
        if (mRenderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        mRenderer = renderer;
        startThread();
    }

    private void startThread() {
        mThread = new HandlerThread("GLTextureView");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public void queueEvent(Runnable r) {
        if (mHandler == null) {
            throw new IllegalStateException("setRenderer has not been called for this instance.");
        }
        mHandler.post(r);
    }

    /**
     * Stops the frames until onResume; queued events still run.
     */
    public void onPause() {
        mPaused = true;
        mHandler.removeCallbacks(mFrame);
    }

    public void onResume() {
        if (mPaused) {
            mPaused = false;
            mHandler.post(mFrame);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, final int width, final int height) {
        mHasSurface = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRenderer.onSurfaceCreated();
                mRenderer.onSurfaceChanged(width, height);
            }
        });
        mHandler.post(mFrame);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, final int width, final int height) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRenderer.onSurfaceChanged(width, height);
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mHasSurface = false;
        mHandler.removeCallbacks(mFrame);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRenderer != null && mThread == null) {
            startThread();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHasSurface = false;
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
        }
    }
}
