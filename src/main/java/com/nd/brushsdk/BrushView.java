/*
 * Hosts a native brush model on a TextureView. The constructor creates the model through JniBrush
 * and keeps its handle in m_ptr, and each native call made from this view first checks that
 * handle. Surface texture callbacks drive the inner SurfaceHolder state machine, which wraps the
 * texture in a Surface, starts native GL once and runs the vsync frame loop. Touches reach the
 * gesture processor, whose callbacks turn pan, zoom and rotate gestures into ToolEvents and replay
 * other motions to the native side. Size updates go over EventBus to a background thread and are
 * applied under the same lock that destroy uses to release the handle.
 */
package com.nd.brushsdk;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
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

/**
 * 笔芯容器
 * a view of a canvas.
 */
public class BrushView extends TextureView implements IBrushView {
    /**
     * Handle of the native brush model: it is zero if creation failed or after destroy, and native
     * calls here are skipped while it is zero.
     */
    private long m_ptr = 0;
    /**
     * Given to the constructor and reported as the first argument of shape-change callbacks from
     * text edits.
     */
    private String mUuid;
    //生命周期
    private SurfaceHolder mSurfaceLifeCycle;

    /**
     * Receives onInitComplete once, after native GL init; it is cleared after that call, so later
     * completions report nothing.
     */
    private IBrushLifeCallback mBrushLifeCallback;
    private IShapeCallback mShapeCallback;
    /**
     * The last editor made by mRichEditBridge.create, which getRichEdit returns.
     */
    private AbsRichEdit mPreRichEdit;
    /**
     * Builder used by the bridge; if it is still null at the first create, a BrushEditViewBuilder
     * tied to the parent view is made and kept here.
     */
    private AbsRichEditBuilder mEditBuilder;
    /**
     * Posts work to the main thread: the init-complete callback and editor creation. destroy
     * disposes it.
     */
    private HandlerPoster mHandlerPoster = new HandlerPoster(Looper.getMainLooper(), 20);

    //手势
    private BrushGestureProcessor mGestureProcessor;
    private GestureStateListener mGestureStateListener;
    /**
     * Enum values cached once, so onTouchEvent maps native results to states without copying the
     * array on each event.
     */
    private GestureState[] sGestureStates = GestureState.values();

    //事件监听
    private BrushEventListener mBrushEventListener;

    //动画
    private boolean mAutoRefresh = true;
    /**
     * Frame loop: each vsync draws if auto refresh is on and the model exists, then posts itself
     * again, so it runs until it is removed on pause or surface destroy. Once destroy sets this
     * field to null, the loop stops posting itself.
     */
    private Choreographer.FrameCallback mRequestFrame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long l) {
            if (mAutoRefresh && m_ptr != 0) {
                JniBrush.nativeDraw(m_ptr, 0);
            }
            if (mRequestFrame != null) {
                Choreographer.getInstance().postFrameCallback(mRequestFrame);
            }
        }
    };

    // EventBus 按方法名在后台线程分发
    public void onEventBackgroundThread(final UpdateViewSizeEvent event) {
        // Locks on the view, as destroy does, so the handle cannot be released while this size
        // update is using it.
        synchronized (this) {
            if (m_ptr != 0) {
                JniBrush.nativeUpdateViewSize(m_ptr, event.width, event.height, 1.0f);
            }
        }
    }

    /**
     * Wires the gesture processor before init creates the native model. If creation returns zero,
     * the view stays inert.
     */
    public BrushView(Context context, String uuid, int business/*业务类型*/,
                     boolean syncFlag, float widthMagnification, float heightMagnification,
                     BrushEventListener eventListener, IBrushLifeCallback brushLifeCallback) {
        super(context);
        mBrushEventListener = eventListener;
        mBrushLifeCallback = brushLifeCallback;
        mSurfaceLifeCycle = new SurfaceHolder();
        mPreRichEdit = null;
        mGestureProcessor = new BrushGestureProcessor(context);
        mGestureProcessor.setOnBrushGestureLister(mBrushGestureLister);
        // The gesture processor gets each touch first, as the touch listener. By the usual View
        // rules, onTouchEvent runs only if that listener does not consume the event.
        setOnTouchListener(mGestureProcessor);

        mUuid = uuid;
        init(uuid, business, syncFlag, widthMagnification, heightMagnification, eventListener);
    }

    /**
     * Same as the main constructor, with an empty uuid.
     */
    public BrushView(Context context, int business/*业务类型*/,
                     boolean syncFlag, float widthMagnification, float heightMagnification,
                     BrushEventListener eventListener, IBrushLifeCallback brushLifeCallback) {
        this(context, "", business, syncFlag, widthMagnification, heightMagnification, eventListener, brushLifeCallback);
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
    public void setRichEditBuilder(AbsRichEditBuilder editBuilder) {
        mEditBuilder = editBuilder;
    }

    @Override
    public AbsRichEdit getRichEdit() {
        return mPreRichEdit;
    }

    @Override
    public int getViewWidth() {
        return this.getWidth();
    }

    @Override
    public int getViewHeight() {
        return this.getHeight();
    }

    /**
     * Registers on EventBus and creates the native model. The surface listener is installed only
     * if creation returns a nonzero handle, so on failure GL is never initialized.
     */
    private void init(
            String uuid, int business/*业务类型*/, boolean syncFlag, float widthMagnification, float heightMagnification,
            BrushEventListener brushEventListener
    ) {
        EventBus.getDefault().register(this);
        if ((m_ptr = JniBrush.createBrushModel(this.getContext(), uuid, business, syncFlag, widthMagnification, heightMagnification, brushEventListener,
                new IBrushThreadStateCallback() {
                    @Override
                    public void onInit() {
                        BrushLog.d(Tag, "BrushView setContextClassLoader");
                        // Runs as the native model's thread starts, giving that thread the class
                        // loader that loaded this view.
                        Thread.currentThread().setContextClassLoader(BrushView.this.getClass().getClassLoader());
                    }

                    @Override
                    public void onFinish() {
                    }
                }, mRichEditBridge)) == 0) {
            return;
        }

        setOpaque(false);
        setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Becomes true once the first usable size has initialized the SurfaceHolder. It is
            // reset when the texture is destroyed, so a new texture initializes again.
            private boolean isInit = false;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                BrushLog.w(Tag, "onSurfaceTextureAvailable:" + width + ", " + height);

                sizeChanged(surface, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                BrushLog.w(Tag, "onSurfaceTextureSizeChanged:" + width + ", " + height);
                sizeChanged(surface, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                BrushLog.w(Tag, "onSurfaceTextureDestroyed");

                if (mSurfaceLifeCycle != null) {
                    mSurfaceLifeCycle.onDestroy(false, null);
                }

                isInit = false;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            // Initializes at most once per texture, and only for a size above 1x1. A first call at
            // 1080x1920 runs init and then onAvailable; a 1x1 call, or any later call, only
            // updates the size.
            private void sizeChanged(SurfaceTexture surface, int width, int height) {
                if (width <= 1 || height <= 1 || isInit) {
                    //更新surface尺寸
                    mSurfaceLifeCycle.onSizeChanged(width, height);
                } else {
                    BrushLog.w(Tag, "init start");
                    // init must come first, because onAvailable acts only in the INITED state that
                    // init sets.
                    mSurfaceLifeCycle.init(surface, width, height);
                    mSurfaceLifeCycle.onAvailable();
                    isInit = true;
                    BrushLog.w(Tag, "init end");
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        BrushLog.w(Tag, "BrushView.onResume");
        if (this.mSurfaceLifeCycle != null) {
            mSurfaceLifeCycle.onResume();
        }
    }

    @Override
    public void onPause() {
        BrushLog.w(Tag, "BrushView.onPause");
        if (this.mSurfaceLifeCycle != null) {
            mSurfaceLifeCycle.onPause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void destroy() {
        // Unregisters first, so size events stop reaching this view while it is torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        BrushLog.w(Tag, "BrushView.destroy m_ptr = " + m_ptr);
        if (mBrushLifeCallback != null) {
            BrushLog.e(Tag, "BrushView.destroy mBrushLifeCallback != null");
        }
        // GL teardown and model destroy run under the lock while m_ptr is still valid, because
        // onDestroy passes m_ptr to nativeDestroyGL. Only then is the handle zeroed.
        synchronized (this) {
            if (m_ptr != 0) {
                mSurfaceLifeCycle.onDestroy(true, null);
                JniBrush.nativeDestroyBrushModel(m_ptr);
                BrushLog.w(Tag, "BrushView.destroy nativeDestroyBrushModel");
                m_ptr = 0;
            }
        }
        // Dropping these references makes doFrame stop posting itself and releases the listeners
        // this view holds.
        mHandlerPoster.dispose();
        mSurfaceLifeCycle = null;
        mBrushEventListener = null;
        mBrushLifeCallback = null;
        mPreRichEdit = null;
        mGestureProcessor = null;
        mGestureStateListener = null;
        mRequestFrame = null;
        mTouchListener = null;
        mShapeCallback = null;
        mEditBuilder = null;
        onSizeChangedListener = null;
        mRichEditBridge = null;
        setSurfaceTextureListener(null);
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        BrushLog.w(Tag, "BrushView.setAutoRefresh(" + autoRefresh + ")");
        this.mAutoRefresh = autoRefresh;
    }

    @Override
    public void requestFrame() {
        // Draws one frame on demand, only while the surface is AVAILABLE. After destroy, the zero
        // handle short-circuits the test before the nulled holder is read.
        if (m_ptr != 0 && mSurfaceLifeCycle.mState == State.AVAILABLE) {
            JniBrush.nativeDraw(m_ptr, 0);
        }
    }

    /**
     * Surface state machine: init moves INVALID to INITED, onAvailable moves INITED to AVAILABLE,
     * pause and resume move between AVAILABLE and PASUED, and onDestroy returns to INVALID. The
     * frame callback is posted on entering AVAILABLE and removed on pause or destroy.
     */
    class SurfaceHolder {
        State mState = State.INVALID;

        Surface mTrueSurface;
        int mSurfaceWidth;
        int mSurfaceHeight;

        void init(SurfaceTexture surface, int initWidth, int initHeight) {
            // Wraps the texture in a Surface held by this holder; onDestroy releases it.
            mTrueSurface = new Surface(surface);
            mSurfaceWidth = initWidth;
            mSurfaceHeight = initHeight;
            mState = State.INITED;
            BrushLog.w(this.getClass().getSimpleName(), "init width" + initWidth + " height:" + initHeight);
        }

        void onAvailable() {

            // Acts once per init, since it moves the state on to AVAILABLE.
            if (mState == State.INITED) {
                if (m_ptr != 0) {
                    BrushLog.w(Tag, "JniBrush.nativeInitGL m_ptr = " + m_ptr);
                    // The completion is reposted to the main thread. The callback field is checked
                    // again there, because destroy or an earlier completion may have cleared it in
                    // the meantime.
                    JniBrush.nativeInitGL(m_ptr, mTrueSurface, mSurfaceWidth, mSurfaceHeight, new JniBrush.IJniListener() {
                        @Override
                        public void onCompleted(int i) {
                            if (mBrushLifeCallback == null) {
                                return;
                            }
                            mHandlerPoster.runOnMainThreadAsync(new Runnable() {
                                @Override
                                public void run() {
                                    if (mBrushLifeCallback != null) {
                                        BrushLog.w(Tag, "call onInitComplete");
                                        mBrushLifeCallback.onInitComplete();
                                        mBrushLifeCallback = null;
                                    }
                                }
                            });
                        }
                    });
                }
                // The state becomes AVAILABLE and the loop starts even when the handle is zero;
                // doFrame then skips drawing.
                mState = State.AVAILABLE;
                BrushLog.w(this.getClass().getSimpleName(), "onAvailable");
                Choreographer.getInstance().postFrameCallback(mRequestFrame);
            }
        }

        void onDestroy(boolean threadToBackground, JniBrush.IJniListener listener) {
            // GL is torn down only if it was started. A Surface from init that never became
            // available is still released below.
            if (mState == State.AVAILABLE || mState == State.PASUED) {
                mState = State.INVALID;
                BrushLog.w(this.getClass().getSimpleName(), "onDestroy");
                Choreographer.getInstance().removeFrameCallback(mRequestFrame);
                if (m_ptr != 0) {
                    BrushLog.w(Tag, "JniBrush.nativeDestroyGL m_ptr = " + m_ptr);
                    JniBrush.nativeDestroyGL(m_ptr, threadToBackground, listener);
                }
                BrushLog.d(this.getClass().getSimpleName(), "destroy");
            }
            if (mTrueSurface != null) {
                mTrueSurface.release();
                mTrueSurface = null;
            }
            // Every path ends in INVALID, so a later texture has to go through init again.
            mState = State.INVALID;
        }

        void onResume() {
            BrushLog.w(Tag, "SurfaceHolder.onResume mState = " + mState);
            // Resume only undoes a pause. In INVALID or INITED it does nothing, so it cannot start
            // the loop before GL init.
            if (mState == State.PASUED) {
                mState = State.AVAILABLE;
                Choreographer.getInstance().postFrameCallback(mRequestFrame);
            }
        }

        void onPause() {
            BrushLog.w(Tag, "SurfaceHolder.onPause mState = " + mState);
            if (mState == State.AVAILABLE) {
                mState = State.PASUED;
                Choreographer.getInstance().removeFrameCallback(mRequestFrame);
                BrushLog.d(this.getClass().getSimpleName(), "remove vsync");
            }
        }

        void onSizeChanged(int width, int height) {
            // Ignored before init. Otherwise the size is stored and, if the model exists, posted
            // over EventBus, which delivers it to onEventBackgroundThread.
            if (mState != State.INVALID) {
                mSurfaceWidth = width;
                mSurfaceHeight = height;
                if (m_ptr != 0) {
                    EventBus.getDefault().post(new UpdateViewSizeEvent(width, height));
                }
            }
        }
    }

    enum State {
        INVALID, INITED, AVAILABLE, PASUED, DESTROY
    }

    private boolean mEnableTouch = true;
    private ITouchEvent mTouchListener = null;

    @Override
    public void setEnableTouch(boolean enable) {
        mEnableTouch = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With touch disabled, the event is not dispatched at all, so neither the gesture listener
        // nor the native side sees it. Returning false for a down event also gives up the rest of
        // that gesture.
        if (mEnableTouch) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTouchListener != null) {
            mTouchListener.onTouchEvent(event);
        }
        if (m_ptr != 0) {
            // The native result is offset by 2 to index GestureState, so -2 selects the first
            // constant and 0 the third. Results must lie within that array's bounds.
            int result = JniBrush.nativeOnMotion(m_ptr, event);
            if (mGestureStateListener != null) {
                mGestureStateListener.onGestureStateListener(event, sGestureStates[result + 2]);
            }
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void setTouchEvent(ITouchEvent touchEvent) {
        mTouchListener = touchEvent;
    }

    @Override
    public void setGestureStateListener(GestureStateListener gestureStateListener) {
        mGestureStateListener = gestureStateListener;
    }

    @Override
    public void postToolEvent(ToolEvent toolEvent) {
        if (m_ptr != 0) {
            JniBrush.nativePostToolEvent(m_ptr, toolEvent);
        }
    }

    @Override
    public void postShape2dEvent(Shape2dEvent shape2dEvent, int screenId) {
        if (m_ptr != 0) {
            JniBrush.nativePostShape2dEvent(m_ptr, shape2dEvent, screenId);
        }
    }

    @Override
    public void postKeyEvent(KeyEvent keyEvent) {
        if (m_ptr != 0) {
            JniBrush.nativePostKeyEvent(m_ptr, keyEvent);
        }
    }

    @Override
    public Result sendEventObtainResult(ToolEvent toolEvent, int screenId) {
        if (m_ptr != 0) {
            return JniBrush.nativeSendEventObtainResult(m_ptr, toolEvent, screenId);
        } else {
            // Without a model, returns a Result of zeros and a message instead of null.
            return new Result(0, 0, 0, 0, "not init brush");
        }
    }

    @Override
    public boolean setShapeCallback(IShapeCallback iShapeCallback) {
        // The callback is stored even without a model, so text-edit size changes still reach it.
        // The return value tells whether the native side received it too.
        mShapeCallback = iShapeCallback;
        if (m_ptr != 0) {
            JniBrush.nativeSetShapeCallback(m_ptr, iShapeCallback);
            return true;
        }
        return false;
    }


    @Override
    public void setGestureMovePx(float gestureMovePx) {
        if (mGestureProcessor != null) {
            mGestureProcessor.setGestureMovePx(gestureMovePx);
        }
    }

    @Override
    public void setGestureTimeMS(long timeMS) {
        if (mGestureProcessor != null) {
            mGestureProcessor.setTimeOutMS(timeMS);
        }
    }

    @Override
    public void setIsInfScreen(boolean isInfScreen) {
        ToolEvent toolEvent = new ToolEvent(EventType.LOCAL_SET_INF_SCREEN);
        // The boolean travels as 1 or 0 in the event's first int field.
        toolEvent.setIntData1(isInfScreen ? 1 : 0);
        postToolEvent(toolEvent);
    }

    @Override
    public void setScaleLimit(float scaleMin, float scaleMax) {
        ToolEvent toolEvent = new ToolEvent(EventType.LOCAL_SCALE_LIMIT);
        toolEvent.setFloatData1(scaleMin);
        toolEvent.setFloatData2(scaleMax);
        postToolEvent(toolEvent);
    }

    @Override
    public void setEnableGesture(boolean enableDouble, boolean translate, boolean scale, boolean rotate, boolean cursor) {
        if (mGestureProcessor != null) {
            // The Java processor gets only translate, scale and rotate; cursor and double are sent
            // only to the native side, below.
            mGestureProcessor.setEnableGesture(translate, scale, rotate);
        }

        // Packs one flag per hex digit: scale 0x1, translate 0x10, rotate 0x100, cursor 0x1000,
        // double 0x10000. For example, scale with rotate gives 0x101, and all five give 0x11111.
        int state = 0;
        if (scale) {
            state |= 0x0001;
        }
        if (translate) {
            state |= 0x0010;
        }
        if (rotate) {
            state |= 0x0100;
        }
        if (cursor) {
            state |= 0x1000;
        }

        if (enableDouble) {
            state |= 0x10000;
        }

        ToolEvent toolEvent = new ToolEvent(EventType.LOCAL_GESTURE_ENABLE);
        toolEvent.setIntData1(state);
        postToolEvent(toolEvent);
    }

    @Override
    public void setIsServer(boolean isServer) {
        if (m_ptr != 0) {
            JniBrush.nativeSetIsServer(m_ptr, isServer);
        }
    }

    @Override
    public void startNetworkSync(EventType.NetSyncType netSyncType) {
        if (m_ptr != 0) {
            // Sends the enum's numeric value.
            JniBrush.nativeStartNetworkSync(m_ptr, netSyncType.getValue());
        }
    }

    @Override
    public BrushEventListener getBrushEventListener() {
        return mBrushEventListener;
    }

    /**
     * During a gesture the LOCAL_MAT types are sent, and on release the TOOL_CANVAS types. Pivot
     * and offset values are truncated to int, so 12.9 becomes 12.
     */
    private BrushGestureProcessor.OnBrushGestureLister mBrushGestureLister = new BrushGestureProcessor.OnBrushGestureLister() {
        @Override
        public void onTranslate(float translateX, float translateY, boolean isUp) {
            BrushLog.w(Tag, "onTranslate : x = " + translateX + ", y = " + translateY + ", isUp = " + isUp);

            EventType type = EventType.LOCAL_MAT_MOVE;//内部自由移动
            if (isUp) {
                type = EventType.TOOL_CANVAS_MOVE;//本地手势移动
            }

            ToolEvent toolEvent = new ToolEvent(type);
            toolEvent.setIntData1((int) translateX);
            toolEvent.setIntData2((int) translateY);
            postToolEvent(toolEvent);
        }

        @Override
        public void onScale(float pivotX, float pivotY, float scale, boolean isUp) {
            BrushLog.w(Tag, "onScale : anchorX = " + pivotX + ", anchorY = " + pivotY + ", scale = " + scale + ", isUp = " + isUp);
            EventType type = EventType.LOCAL_MAT_ZOOM;//内部自由缩放
            if (isUp) {
                type = EventType.TOOL_CANVAS_ZOOM;//本地手势缩放
            }
            ToolEvent toolEvent = new ToolEvent(type);
            toolEvent.setIntData1((int) pivotX);
            toolEvent.setIntData2((int) pivotY);
            toolEvent.setFloatData1(scale);
            // The same factor goes into both float fields, so zoom stays uniform.
            toolEvent.setFloatData2(scale);
            postToolEvent(toolEvent);
        }

        @Override
        public void onRotate(float pivotX, float pivotY, float rotateV, boolean isUp) {
            BrushLog.w(Tag, "onRotate : anchorX = " + pivotX + ", anchorY = " + pivotY + ", angle = " + rotateV + ", isUp = " + isUp);
            EventType type = EventType.LOCAL_MAT_ROTATE;//内部自由旋转
            if (isUp) {
                type = EventType.TOOL_CANVAS_ROTATE;//本地手势旋转
            }
            ToolEvent toolEvent = new ToolEvent(type);
            toolEvent.setIntData1((int) pivotX);
            toolEvent.setIntData2((int) pivotY);
            toolEvent.setFloatData1(rotateV);
            postToolEvent(toolEvent);
        }

        @Override
        public void onNotGestures(List<MotionEvent> motionEvents) {
            BrushLog.w(Tag, "onNotGestures size = " + motionEvents.size());
            if (motionEvents == null || motionEvents.size() == 0) {
                return;
            }
            // Motions the processor did not treat as a gesture are replayed in order. Their
            // gesture-state results are not reported to the state listener.
            for (int i = 0; i < motionEvents.size(); i++) {
                MotionEvent event = motionEvents.get(i);
                if (m_ptr != 0) {
                    JniBrush.nativeOnMotion(m_ptr, event);
                }
            }
        }
    };

    private static final String Tag = "BrushView";

    /**
     * Reports a text editor resize as an edit of a text shape, with the other arguments fixed.
     */
    private BrushEditView.OnSizeChangedListener onSizeChangedListener = new BrushEditView.OnSizeChangedListener() {

        @Override
        public void onSizeChanged(String item_uuid, RectF size, TextMarker textMarker) {
            if (mShapeCallback != null)
                mShapeCallback.onShapeChanged(mUuid, item_uuid, EventType.BrushShapeType.SHAPE_TYPE_TEXT.getValue(), IShapeCallback.BrushShapeOperationType.BRUSH_SHAPE_EDIT.getValue(), size,
                        0, true, 0, -1, textMarker, false);
        }
    };
    /**
     * Given to the native model when it is created. create builds the editor inside a runnable run
     * through runOnMainThreadSync. With no builder set, it first makes a default one from the
     * parent, which must be a ViewGroup for the cast to succeed.
     */
    private AbsRichEditBuilder mRichEditBridge = new AbsRichEditBuilder() {
        @Override
        public AbsRichEdit create() {
            mHandlerPoster.runOnMainThreadSync(new Runnable() {
                @Override
                public void run() {
                    if (mEditBuilder == null) {
                        ViewGroup parent = (ViewGroup) BrushView.this.getParent();
                        BrushEditViewBuilder eb = new BrushEditViewBuilder(parent);
                        eb.setOnSizeChangedListener(onSizeChangedListener);
                        mEditBuilder = eb;
                    }
                    mPreRichEdit = mEditBuilder.create();
                }
            });
            return mPreRichEdit;
        }
    };
}
