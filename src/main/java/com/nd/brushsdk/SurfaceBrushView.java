/*
 * Hosts a native brush model on a SurfaceView: it creates the model through JniBrush, draws it
 * into the view's surface and forwards touches, gestures and tool, shape and key events to it. The
 * view starts with the surface callbacks, which drive SurfaceResHolder, a small state machine. It
 * initializes GL on the first surfaceChanged, runs a Choreographer frame loop while the surface is
 * available, stops the loop on pause and tears GL down. The gesture processor sees touches first
 * and turns translate, scale and rotate into ToolEvents. Surface size changes reach the native
 * model through EventBus. The native side asks for rich text editors through a bridge that builds
 * them on the main thread, and destroy() unregisters the view and frees the model.
 */
package com.nd.brushsdk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Looper;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.brushsdk.bus.UpdateViewSizeEvent;
import com.nd.brushsdk.edit.AbsRichEdit;
import com.nd.brushsdk.edit.AbsRichEditBuilder;
import com.nd.brushsdk.edit.TextMarker;
import com.nd.brushsdk.edit.impl.BrushEditView;
import com.nd.brushsdk.edit.impl.BrushEditViewBuilder;
import com.nd.brushsdk.event.EventType;
import com.nd.brushsdk.event.GestureState;
import com.nd.brushsdk.event.KeyEvent;
import com.nd.brushsdk.event.Result;
import com.nd.brushsdk.event.Shape2dEvent;
import com.nd.brushsdk.event.ToolEvent;
import com.nd.brushsdk.gesture.BrushGestureProcessor;
import com.nd.brushsdk.gesture.GestureStateListener;
import com.nd.brushsdk.utils.BrushLog;
import com.nd.brushsdk.utils.HandlerPoster;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SurfaceBrushView extends SurfaceView implements IBrushView {
    private static final String Tag = "SurfaceBrushView";
    /**
     * Runs the rich-edit bridge and the init-complete callback on the main thread, and is disposed
     * at the end of destroy().
     */
    private HandlerPoster mHandlerPoster = new HandlerPoster(Looper.getMainLooper(), 20);

    /**
     * Handle of the native brush model; zero means no model, and most entry points skip their
     * native call while it is zero.
     */
    private long m_ptr = 0;
    /**
     * Cached enum values, indexed in onTouchEvent by the native motion result.
     */
    private GestureState[] sGestureStates = GestureState.values();
    private BrushGestureProcessor mGestureProcessor;
    private GestureStateListener mGestureStateListener;

    private AbsRichEditBuilder mEditBuilder;

    private boolean mAutoRefresh = true;

    /**
     * Reposts itself on every frame, so the loop keeps running until SurfaceResHolder removes it
     * on pause or destroy; turning auto refresh off only skips the draw and leaves the loop going.
     */
    private Choreographer.FrameCallback mRequestFrame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long l) {
            if (mAutoRefresh) {
                JniBrush.nativeDraw(m_ptr, 0);
            }
            Choreographer.getInstance().postFrameCallback(mRequestFrame);
        }
    };

    private BrushGestureProcessor.OnBrushGestureLister mBrushGestureLister = new BrushGestureProcessor.OnBrushGestureLister() {
        @Override
        public void onTranslate(float translateX, float translateY, boolean isEnd) {
            BrushLog.w(Tag, "onTranslate : x = " + translateX + ", y = " + translateY + ", isUp = " + isEnd);
            // While the gesture is in progress a LOCAL_MAT_MOVE is sent; the final callback sends
            // TOOL_CANVAS_MOVE instead. Offsets are truncated to int, so 12.7 becomes 12.
            ToolEvent e = new ToolEvent(isEnd ? EventType.TOOL_CANVAS_MOVE:EventType.LOCAL_MAT_MOVE);
            e.setIntData1((int)translateX); e.setIntData2((int)translateY);
            postToolEvent(e);
        }

        @Override
        public void onScale(float anchorX, float anchorY, float scale, boolean isEnd) {
            BrushLog.w(Tag, "onScale : anchorX = " + anchorX + ", anchorY = " + anchorY + ", scale = " + scale + ", isUp = " + isEnd);
            ToolEvent e = new ToolEvent(isEnd ? EventType.TOOL_CANVAS_ZOOM : EventType.LOCAL_MAT_ZOOM);
            e.setIntData1((int)anchorX); e.setIntData2((int)anchorY);
            e.setFloatData1(scale);
            // The same factor goes into both float fields, so one scale value covers both axes.
            e.setFloatData2(scale);
            postToolEvent(e);
        }

        @Override
        public void onRotate(float anchorX, float anchorY, float rotate, boolean isEnd) {
            BrushLog.w(Tag, "onRotate : anchorX = " + anchorX + ", anchorY = " + anchorY + ", angle = " + rotate + ", isUp = " + isEnd);
            ToolEvent e = new ToolEvent(isEnd ? EventType.TOOL_CANVAS_ROTATE : EventType.LOCAL_MAT_ROTATE);
            e.setIntData1((int)anchorX); e.setIntData2((int)anchorY);
            e.setFloatData1(rotate);
            postToolEvent(e);
        }

        @Override
        public void onNotGestures(List<MotionEvent> notUsedEvents) {
            BrushLog.w(Tag, "onNotGestures size = " + notUsedEvents.size());
            if( notUsedEvents==null || notUsedEvents.size()==0 ) return;
            for (int i = 0; i < notUsedEvents.size(); ++i) {
                MotionEvent orgEvent = notUsedEvents.get(i);
                if (m_ptr != 0) JniBrush.nativeOnMotion(m_ptr, orgEvent);
            }
        }
    };

    private BrushEditView.OnSizeChangedListener onSizeChangedListener = new BrushEditView.OnSizeChangedListener() {
        @Override
        public void onSizeChanged(String event, RectF rect, TextMarker marker) {
            if (mShapeCallback != null) {
                mShapeCallback.onShapeChanged(mUuid, event, EventType.BrushShapeType.SHAPE_TYPE_TEXT.getValue(),
                        IShapeCallback.BrushShapeOperationType.BRUSH_SHAPE_EDIT.getValue(), rect, 0, true, 0, -1, marker, false);
            }
        }
    };

    private AbsRichEditBuilder mRichEditBridge = new AbsRichEditBuilder() {
        @Override
        public AbsRichEdit create() {
                mHandlerPoster.runOnMainThreadSync(new Runnable() {
                    @Override
                    public void run() {
                        if (mEditBuilder == null) {
                            BrushEditViewBuilder builder = new BrushEditViewBuilder((ViewGroup)SurfaceBrushView.this.getParent());
                            builder.setOnSizeChangedListener(onSizeChangedListener);
                            mEditBuilder = builder;
                        }
                        mPreRichEdit = mEditBuilder.create();

                    }
                });
            return mPreRichEdit;
        }
    };

    private boolean mEnableTouch = true;

    private ITouchEvent mTouchListener = null;

    /**
     * Delegates with an empty uuid.
     */
    public SurfaceBrushView(Context context, int bgColor, boolean isPaintBg, float lineWidth, float transparent, BrushEventListener evtListener, IBrushLifeCallback lifeCallback){
        this(context,"", bgColor, isPaintBg, lineWidth, transparent, evtListener, lifeCallback);
    }

    public SurfaceBrushView(Context context, String uuid, int bgColor, boolean isPaintBg, float lineWidth, float transparent, BrushEventListener evtListener, IBrushLifeCallback lifeCallback) {
        super(context);
        mBrushEventListener = evtListener;
        mBrushLifeCallback = lifeCallback;
        mPreRichEdit = null;
        // The gesture processor is installed as the OnTouchListener, so it sees each touch before
        // onTouchEvent, and per View rules onTouchEvent is skipped whenever the listener returns
        // true.
        mGestureProcessor = new BrushGestureProcessor(context);
        mGestureProcessor.setOnBrushGestureLister(mBrushGestureLister);
        setOnTouchListener(mGestureProcessor);
        // Must exist before init(), because the surface callbacks registered there use it.
        mSurfaceLifeCycle = new SurfaceResHolder();
        mUuid = uuid;
        init(uuid, bgColor, isPaintBg, lineWidth, transparent, evtListener);
    }
    /**
     * EventBus delivers to methods with this name on a background thread. It receives the event
     * posted by SurfaceResHolder.onSizeChanged and passes the new size to the native model with a
     * scale of 1.0.
     */
    public void onEventBackgroundThread(UpdateViewSizeEvent event) {
        if (m_ptr != 0) {
            JniBrush.nativeUpdateViewSize(m_ptr, event.width, event.height, 1.0f);
        }
    }

    private void init(String uuid, int bgColor, boolean isPaintBg, float lineWidth, float transparent, final BrushEventListener evtListener) {
        EventBus.getDefault().register(this);
        // The native model is created here with the event listener and the rich-edit bridge. The
        // thread callback sets the native thread's context class loader to the one that loaded
        // this view, so class lookups from that thread resolve this library's classes.
        m_ptr = JniBrush.createBrushModel(getContext(), uuid, bgColor, isPaintBg, lineWidth, transparent, evtListener, new IBrushThreadStateCallback() {
            @Override
            public void onInit() {
                Thread.currentThread().setContextClassLoader(SurfaceBrushView.this.getClass().getClassLoader());
            }

            @Override
            public void onFinish() {
            }
        }, mRichEditBridge);

        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                BrushLog.e(Tag, "surfaceCreated");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // The first surfaceChanged with a live model goes from INVALID to INITED to
                // AVAILABLE and starts GL. Later calls, and calls made while the state is INVALID
                // but no model exists, only update the size, which onSizeChanged ignores while
                // INVALID.
                if (mSurfaceLifeCycle.mState == BrushView.State.INVALID && m_ptr != 0) {
                    mSurfaceLifeCycle.init(holder.getSurface(), width, height);
                    mSurfaceLifeCycle.onAvailable();
                } else {
                    BrushLog.e(Tag,"surfaceChanged");
                    mSurfaceLifeCycle.onSizeChanged(width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                BrushLog.e(Tag, "surfaceDestroyed");
                // Passes releaseRes false and no callback. The native model stays, and the state
                // returns to INVALID, so the next surfaceChanged initializes GL again on the new
                // surface.
                mSurfaceLifeCycle.onDestroy(false, null);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setRichEditBuilder(AbsRichEditBuilder builder) {
        mEditBuilder = builder;
    }

    @Override
    public AbsRichEdit getRichEdit() {
        return mPreRichEdit;
    }

    @Override
    public int getViewWidth() {
        return getWidth();
    }

    @Override
    public int getViewHeight() {
        return getHeight();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
        mSurfaceLifeCycle.onResume();
    }

    @Override
    public void onPause() {
        mSurfaceLifeCycle.onPause();
    }

    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (m_ptr != 0) {
            // Copied because m_ptr is cleared below, while the model is freed later in the GL
            // teardown callback, or right away when no GL is live.
            final long ptr = m_ptr;
            // Must be read before onDestroy below, which always resets the state to INVALID.
            final boolean glLive = mSurfaceLifeCycle.mState == BrushView.State.AVAILABLE
                    || mSurfaceLifeCycle.mState == BrushView.State.PASUED;
            mSurfaceLifeCycle.onDestroy(true, new JniBrush.IJniListener() {
                @Override
                public void onCompleted(int status) {
                    JniBrush.nativeDestroyBrushModel(ptr);
                }
            });
            // Without live GL, onDestroy skips nativeDestroyGL and never calls the listener, so
            // the model is freed here instead.
            if (!glLive) {
                JniBrush.nativeDestroyBrushModel(ptr);
            }
            m_ptr = 0;
        }
        mHandlerPoster.dispose();
    }

    /**
     * 设置是否自动刷新画板
     *
     * @param value
     */
    @Override
    public void setAutoRefresh(boolean value) {
        mAutoRefresh = value;
    }

    /**
     * 请求刷新
     */
    @Override
    public void requestFrame() {
        // Unlike the frame loop, this checks both the handle and the AVAILABLE state, so calls
        // made while paused or before GL starts do nothing.
        if (m_ptr != 0 && mSurfaceLifeCycle.mState == BrushView.State.AVAILABLE) {
            JniBrush.nativeDraw(m_ptr, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When touch is disabled the event is refused here, so neither the gesture processor nor
        // onTouchEvent sees it.
        if (mEnableTouch) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The external listener is told about every event that gets here, even before a native
        // model exists.
        if (mTouchListener != null) {
            mTouchListener.onTouchEvent(event);
        }

        if (m_ptr != 0) {
            int state = JniBrush.nativeOnMotion(m_ptr, event);

            if (mGestureStateListener != null) {
                // The native result is shifted by 2 to index the enum, so a result of -2 maps to
                // the first GestureState and 0 maps to the third.
                mGestureStateListener.onGestureStateListener(event, sGestureStates[state + 2]);
            }
        }

        // Always consumes the event so the rest of the touch stream keeps coming to this view.
        return true;
    }

    @Override
    public void setTouchEvent(ITouchEvent event) {
        mTouchListener = event;
    }

    /**
     * 设置手势事件监听
     *
     * @param listener{@link GestureStateListener}
     */
    @Override
    public void setGestureStateListener(GestureStateListener listener) {
        mGestureStateListener = listener;
    }

    /**
     * 发送ToolEvent事件
     *
     * @param event
     */
    @Override
    public void postToolEvent(ToolEvent event) {
        if (m_ptr != 0) {
            JniBrush.nativePostToolEvent(m_ptr, event);
        }
    }

    /**
     * 发送Shape2dEvent事件
     *
     * @param event
     */
    @Override
    public void postShape2dEvent(Shape2dEvent event, int uid) {
        if (m_ptr != 0) {
            JniBrush.nativePostShape2dEvent(m_ptr, event, uid);
        }
    }

    /**
     * 设置手势移动像素距离
     *
     * @param minGesturePixel
     */
    @Override
    public void setGestureMovePx(float minGesturePixel) {
        if (mGestureProcessor != null) {
            mGestureProcessor.setGestureMovePx(minGesturePixel);
        }
    }

    /**
     * 发送KeyEvent事件
     *
     * @param event
     */
    @Override
    public void postKeyEvent(KeyEvent event) {
        if (m_ptr != 0) {
            JniBrush.nativePostKeyEvent(m_ptr, event);
        }
    }

    /**
     * 发送ToolEvent事件获取Result
     *
     * @param event
     */
    @Override
    public Result sendEventObtainResult(ToolEvent event, int timeOut) {
        if (m_ptr != 0) {
            return JniBrush.nativeSendEventObtainResult(m_ptr, event, timeOut);
        }
        // With no model, a Result filled with zeros and a short message is returned, and nothing
        // waits for the timeout.
        return new Result(0, 0, 0, 0, "not init brush");
    }

    /**
     * 设置形状对象回调
     *
     * @param shapeCallback
     */
    @Override
    public boolean setShapeCallback(IShapeCallback shapeCallback) {
        // Stored even when no model exists, so the text-editor resize listener can still report.
        // The return value tells whether the native model got the callback as well.
        mShapeCallback = shapeCallback;
        if (m_ptr != 0){
            JniBrush.nativeSetShapeCallback(m_ptr, shapeCallback);
            return true;
        }
        return false;
    }

    @Override
    public void setGestureTimeMS(long time) {
        if (mGestureProcessor != null) {
            mGestureProcessor.setTimeOutMS(time);
        }
    }

    @Override
    public void setIsInfScreen(boolean isInfScreen) {
        ToolEvent e = new ToolEvent(EventType.LOCAL_SET_INF_SCREEN);
        e.setIntData1(isInfScreen?1:0);
        postToolEvent(e);
    }

    @Override
    public void setScaleLimit(float minScale, float maxScale) {
        ToolEvent e = new ToolEvent(EventType.LOCAL_SCALE_LIMIT);
        e.setFloatData1(minScale);
        e.setFloatData2(maxScale);
        postToolEvent(e);
    }

    /**
     * 开启关闭手势
     */
    @Override
    public void setEnableGesture(boolean enable, boolean useTranslate, boolean useZoom, boolean useRotate, boolean useExtra) {
        if (mGestureProcessor != null) {
            // The local processor only gets the translate, zoom and rotate switches; useExtra and
            // the master enable flag reach only the native side through the mask below.
            mGestureProcessor.setEnableGesture(useTranslate, useZoom, useRotate);
        }
        // One hex digit per flag: zoom 0x1, translate 0x10, rotate 0x100, extra 0x1000, enable
        // 0x10000. For example, enable with zoom and rotate gives 0x10101.
        int value = 0x0;

        if (useZoom) {
            value |= 0x1;
        }
        if (useTranslate) {
            value |= 0x10;
        }
        if (useRotate) {
            value |= 0x100;
        }
        if (useExtra) {
            value |= 0x1000;
        }
        if (enable) value |= 0x10000;

        ToolEvent e = new ToolEvent(EventType.LOCAL_GESTURE_ENABLE.getValue(), 0, 0L);
        e.setIntData1(value);
        postToolEvent(e);
    }

    @Override
    public void setEnableTouch(boolean enable) {
        mEnableTouch = enable;
    }

    /**
     * 设置画板网络连接的方式
     *
     * @param isServer
     */
    @Override
    public void setIsServer(boolean isServer) {
        if (m_ptr != 0) {
            JniBrush.nativeSetIsServer(m_ptr, isServer);
        }
    }

    /**
     * 开启网络同步
     *
     * @param matID
     */
    @Override
    public void startNetworkSync(EventType.NetSyncType matID) {
        if (m_ptr != 0) {
            JniBrush.nativeStartNetworkSync(m_ptr, matID.getValue());
        }
    }

    @Override
    public BrushEventListener getBrushEventListener() {
        return mBrushEventListener;
    }

    private BrushEventListener mBrushEventListener;
    private IShapeCallback mShapeCallback;
    private IBrushLifeCallback mBrushLifeCallback;
    private AbsRichEdit mPreRichEdit;
    private String mUuid;

    /**
     * 画板状态机
     * 服务于SurfaceView Callback
     */
    class SurfaceResHolder {
        /**
         * Surface and size saved by init() for nativeInitGL. The size is also updated on later
         * size changes.
         */
        Surface mTrueSurface;
        int mSurfaceWidth, mSurfaceHeight;

        /**
         * Moves from INVALID through INITED to AVAILABLE, swaps between AVAILABLE and PASUED, and
         * returns to INVALID on destroy.
         */
        BrushView.State mState = BrushView.State.INVALID;

        void init(Surface surface, int width, int height) {
            mTrueSurface = surface;
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            mState = BrushView.State.INITED;
            BrushLog.d(getClass().getSimpleName(), "init width" + width + " height:" + height);
        }

        void onAvailable() {
            if (mState == BrushView.State.INITED) {
                // GL init completes asynchronously. The state is set to AVAILABLE right after the
                // call, without waiting for the listener.
                JniBrush.nativeInitGL(m_ptr, mTrueSurface, mSurfaceWidth, mSurfaceHeight, new JniBrush.IJniListener() {
                    @Override
                    public void onCompleted(int status) {
                        if (mBrushLifeCallback == null) {
                            return;
                        }
                        // onInitComplete is posted to the main thread, and the field is cleared
                        // after the first call, so it fires at most once for this view even if GL
                        // is initialized again.
                        mHandlerPoster.runOnMainThreadAsync(new Runnable() {
                            @Override
                            public void run() {
                                if (mBrushLifeCallback != null) {
                                    BrushLog.w(Tag, "call onInitComplete");
                                    mBrushLifeCallback.onInitComplete();
                                    mBrushLifeCallback = null;//避免重复调用
                                }
                            }
                        });
                    }
                });
                mState = BrushView.State.AVAILABLE;
                BrushLog.d(getClass().getSimpleName(), "onAvailable");

                // Starts the frame loop, which then reposts itself.
                Choreographer.getInstance().postFrameCallback(mRequestFrame);
            }
        }

        void onDestroy(boolean releaseRes, JniBrush.IJniListener onDestroyCallback) {
            // Only a live GL context is torn down; the frame loop stops first, so no draw runs
            // after nativeDestroyGL. From any other state the callback is dropped.
            if (mState == BrushView.State.AVAILABLE || mState == BrushView.State.PASUED) {
                mState = BrushView.State.INVALID;

                Choreographer.getInstance().removeFrameCallback(mRequestFrame);

                JniBrush.nativeDestroyGL(m_ptr, releaseRes, onDestroyCallback);
                BrushLog.d(getClass().getSimpleName(), "destroy");
            }
            // Reached in every case, so a destroyed or never-started holder always ends INVALID
            // and can be initialized again.
            mState = BrushView.State.INVALID;
        }

        void onResume() {
            // Only a paused holder resumes. A resume before the surface is ready leaves the state
            // alone and does not start the frame loop.
            if (mState == BrushView.State.PASUED) {
                mState = BrushView.State.AVAILABLE;
                Choreographer.getInstance().postFrameCallback(mRequestFrame);
            }
        }

        void onPause() {
            // Only AVAILABLE pauses, so pausing twice or before GL starts changes nothing.
            if (mState == BrushView.State.AVAILABLE) {
                mState = BrushView.State.PASUED;
                Choreographer.getInstance().removeFrameCallback(mRequestFrame);
            }
        }

        void onSizeChanged(int width, int height) {
            // Ignored while INVALID. The stored size is kept for the holder, and the native update
            // goes through EventBus to the background-thread handler instead of being called here.
            if (mState != BrushView.State.INVALID) {
                mSurfaceWidth = width;
                mSurfaceHeight = height;
                if (m_ptr != 0) {
                    EventBus.getDefault().post(
                            new UpdateViewSizeEvent(width, height));
                }

            }
        }
    }

    private SurfaceResHolder mSurfaceLifeCycle;
}
