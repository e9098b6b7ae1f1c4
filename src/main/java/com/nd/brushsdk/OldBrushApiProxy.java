/*
 * Adapts the old brush interface onto the newer view. Every setter, undo/redo, clear, page and
 * canvas-zoom call is packed into a ToolEvent or KeyEvent and posted to the wrapped IBrushView,
 * while lifecycle calls are forwarded directly. Queries such as getMode, canUndo or getCurPageNo
 * never ask the view. They read InternalState, which the nested BrushEventListenerWrap fills in as
 * the SDK reports changes, once bind has tied it to a proxy. The same listener relays those
 * changes, translated into old-style mode numbers, to the callback registered with
 * setBrushStateCallback. Many remaining interface methods have empty bodies or return constants.
 */
package com.nd.brushsdk;

import android.view.MotionEvent;

import com.nd.brushsdk.event.EventType;
import com.nd.brushsdk.event.KeyEvent;
import com.nd.brushsdk.event.ToolEvent;
import com.nd.brushsdk.utils.BrushLog;

public class OldBrushApiProxy implements IMagicView {
    /**
     * Log tag used by the nested listener's error messages when it receives events before a proxy
     * is bound.
     */
    private final static String Tag = "OldBrushApiProxy";
    InternalState mBrushInternalState; //记录状态用来保证mBrushView不被销毁的时候数据正确
    private IBrushView mBrushView; //这里面封装SDK	新版本的数据
    private IBrushStateCallback mBrushStateCallback;
    private IBrushErrorCallback mBrushErrorCallback;
    /**
     * Last scale given to setViewScale. It stays 0 until then, and setViewScaleType uses that 0 to
     * tell that no zoom has been posted yet.
     */
    private float mCanvasScale;
    /**
     * Ordinal of ScaleAlignType sent as intData1 of every canvas-zoom event. It starts at
     * top-left, and setViewScaleType can never select that value again because its cases only map
     * to the three centered types.
     */
    private int mCanvasScaleType = ScaleAlignType.SCALE_ALIGN_TYPE_TOP_LEFT.ordinal();

    /**
     * The view must be non-null, because every posting method dereferences it without a check.
     * State starts at Java defaults (mode 0, page 0, all flags false) until the listener reports.
     */
    public OldBrushApiProxy(IBrushView iBrushView) {
        this.mBrushView = iBrushView;
        mBrushInternalState = new InternalState();
    }

    @Override
    public void use() {
    }

    /**
     * Stores color into slot index of the SDK color table by posting a TOOL_SETTING_COLOR_TABLE
     * event. Returns true as soon as the event is posted, whatever the view later does with it.
     */
    @Override
    public boolean registerColor(int index, int color) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SETTING_COLOR_TABLE);
        e.setIntData1(index);
        e.setIntData2(color);
        mBrushView.postToolEvent(e); //调用SDK新版本数据
        return true;
    }

    /**
     * Same as registerColor but fills the size table.
     */
    @Override
    public boolean registerSize(int index, int size) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SETTING_SIZE_TABLE);
        e.setIntData1(index);
        e.setIntData2(size);
        mBrushView.postToolEvent(e);
        return true;
    }

    /**
     * Maps old modes 0..3 to line, magic, smile and eraser tool events, and any other value posts
     * nothing. getMode does not change here; it changes only when the SDK echoes the switch
     * through onToolEventChange.
     */
    @Override
    public void setMode(int mode) {
        //注意这里传入的 mode 数据是老版接口 MODE 定义的,不是新版接口的 TOOL_TYPE
        ToolEvent e = null;
        switch (mode) {
            case 0:
                e = new ToolEvent(EventType.TOOL_LINE);
                break;
            case 1:
                e = new ToolEvent(EventType.TOOL_MAGIC);
                break;
            case 2:
                e = new ToolEvent(EventType.TOOL_SMILE);
                break;
            case 3:
                e = new ToolEvent(EventType.TOOL_ERASER);
                break;
            default:
                break;
        }

        if (null != e) {
            mBrushView.postToolEvent(e);
        }
    }

    @Override
    public int getMode() {
        return mBrushInternalState.mode;
    }

    /**
     * Property-setter pattern shared by all the setters below: intData1 carries the property id,
     * the int value travels in floatData1, and intData2 and floatData2 are zeroed. For example,
     * setStrokeWidth(8) posts TOOL_SET_PARAMS with floatData1 = 8.0.
     */
    @Override
    public void setStrokeWidth(int w) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SET_PARAMS);
        e.setIntData1(EventType.PropertyName.STROKE_WIDTH.getValue());
        e.setIntData2(0);
        e.setFloatData1(w);
        e.setFloatData2(0.0f);
        mBrushView.postToolEvent(e);
    }

    /**
     * The color int goes through the same float slot as the widths.
     */
    @Override
    public void setStrokeColor(int c) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SET_PARAMS);
        e.setIntData1(EventType.PropertyName.STROKE_COLOR.getValue());
        e.setIntData2(0);
        e.setFloatData1(c);
        e.setFloatData2(0.0f);
        mBrushView.postToolEvent(e);
    }

    @Override
    public void setLightWidth(int w) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SET_PARAMS);
        e.setIntData1(EventType.PropertyName.LIGHT_WIDTH.getValue());
        e.setIntData2(0);
        e.setFloatData1(w);
        e.setFloatData2(0.0f);
        mBrushView.postToolEvent(e);
    }

    @Override
    public void setLightColor(int c) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SET_PARAMS);
        e.setIntData1(EventType.PropertyName.LIGHT_COLOR.getValue());
        e.setIntData2(0);
        e.setFloatData1(c);
        e.setFloatData2(0.0f);
        mBrushView.postToolEvent(e);
    }

    @Override
    public void setLightBgWidth(int w) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SET_PARAMS);
        e.setIntData1(EventType.PropertyName.LIGHT_BG_WIDTH.getValue());
        e.setIntData2(0);
        e.setFloatData1(w);
        e.setFloatData2(0.0f);
        mBrushView.postToolEvent(e);
    }

    @Override
    public void setLightBgColor(int c) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SET_PARAMS);
        e.setIntData1(EventType.PropertyName.LIGHT_BG_COLOR.getValue());
        e.setIntData2(0);
        e.setFloatData1(c);
        e.setFloatData2(0.0f);
        mBrushView.postToolEvent(e);
    }

    @Override
    public void setParticleColor(int c) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SET_PARAMS);
        e.setIntData1(EventType.PropertyName.PARTICLE_COLOR.getValue());
        e.setIntData2(0);
        e.setFloatData1(c);
        e.setFloatData2(0.f);
        mBrushView.postToolEvent(e);

    }

    /**
     * Smile size is sent as the SMILE_WIDTH property, which onWidthChange maps back to mode 2 when
     * the SDK reports it.
     */
    @Override
    public void setSmileSize(int s) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SET_PARAMS);
        e.setIntData1(EventType.PropertyName.SMILE_WIDTH.getValue());
        e.setIntData2(0);
        e.setFloatData1(s);
        e.setFloatData2(0.f);
        mBrushView.postToolEvent(e);
    }

    /**
     * ERASER_WIDTH changes come back through onWidthChange as mode 3.
     */
    @Override
    public void setEraserWidth(int w) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SET_PARAMS);
        e.setIntData1(EventType.PropertyName.ERASER_WIDTH.getValue());
        e.setIntData2(0);
        e.setFloatData1(w);
        e.setFloatData2(0.f);
        mBrushView.postToolEvent(e);
    }

    /**
     * Old types 0, 1 and 2 select top-center, center and bottom-center, so type 0 sends ordinal 1.
     * If a scale already exists, the zoom is reposted at that scale so the new alignment takes
     * effect at once. For example, after setViewScale(1.5f), setViewScaleType(1) posts
     * TOOL_CANVAS_ZOOM with intData1 = 2 and both float slots set to 1.5.
     */
    @Override
    public void setViewScaleType(int t) {
        // other values keep the current align type
        switch (t) {
            case 0:
                mCanvasScaleType = ScaleAlignType.SCALE_ALIGN_TYPE_TOP_CENTER.ordinal();
                break;
            case 1:
                mCanvasScaleType = ScaleAlignType.SCALE_ALIGN_TYPE_CENTER.ordinal();
                break;
            case 2:
                mCanvasScaleType = ScaleAlignType.SCALE_ALIGN_TYPE_BOTTOM_CENTER.ordinal();
                break;
        }

        // no scale has been set yet: the align type is applied by the next setViewScale
        if (mCanvasScale == 0f) {
            return;
        }

        ToolEvent e = new ToolEvent(EventType.TOOL_CANVAS_ZOOM);
        e.setIntData1(mCanvasScaleType);
        e.setFloatData1(mCanvasScale);
        e.setFloatData2(mCanvasScale);
        mBrushView.postToolEvent(e);
    }

    /**
     * Records the scale both in InternalState (read back by getViewScale) and in mCanvasScale,
     * then posts a uniform zoom with the same value in both float slots and the current align
     * type. Calling setViewScale(0f) resets mCanvasScale to 0, so later setViewScaleType calls
     * post nothing until a nonzero scale arrives.
     */
    @Override
    public void setViewScale(float scale) {
        mBrushInternalState.viewScale = scale;
        mCanvasScale = scale;

        ToolEvent e = new ToolEvent(EventType.TOOL_CANVAS_ZOOM);
        e.setIntData1(mCanvasScaleType);
        e.setFloatData1(mCanvasScale);
        e.setFloatData2(mCanvasScale);
        mBrushView.postToolEvent(e);
    }

    @Override
    public float getViewScale() {
        return mBrushInternalState.viewScale;
    }

    @Override
    public void undo() {
        ToolEvent e = new ToolEvent(EventType.TOOL_UNDO);
        mBrushView.postToolEvent(e);
    }

    /**
     * Identical to undo; this class has no separate asynchronous path, and the same holds for
     * asyncRedo and asyncClean.
     */
    @Override
    public void asyncUndo() {
        undo();
    }

    @Override
    public void redo() {
        ToolEvent e = new ToolEvent(EventType.TOOL_REDO);
        mBrushView.postToolEvent(e);
    }

    @Override
    public void asyncRedo() {
        redo();
    }

    @Override
    public void clean() {
        // Clearing is sent as a KeyEvent carrying the KEY_CTRL_CLEAR code and 0L, unlike the other
        // commands, which are ToolEvents.
        KeyEvent k = new KeyEvent(EventType.KEY_CTRL_CLEAR.getValue(), 0L);
        mBrushView.postKeyEvent(k);
    }

    @Override
    public void asyncClean() {
        clean();
    }

    /**
     * Returns the last value reported through onUndoRedoChanged, and false until the first report.
     */
    @Override
    public boolean canUndo() {
        return mBrushInternalState.canUndo;
    }

    @Override
    public boolean canRedo() {
        return mBrushInternalState.canRedo;
    }

    @Override
    public boolean canClean() {
        return mBrushInternalState.canClean;
    }

    /**
     * Page number and page count come from onPageChanged and are both 0 before any report.
     */
    @Override
    public int getCurPageNo() {
        return mBrushInternalState.currentPage;
    }

    @Override
    public int getPageCount() {
        return mBrushInternalState.totalPage;
    }

    /**
     * Page commands return true once the event is posted. The resulting page numbers arrive later
     * through onPageChanged and are then visible through getCurPageNo and getPageCount.
     */
    @Override
    public boolean insertPage(int pageno) {
        ToolEvent e = new ToolEvent(EventType.TOOL_CMD_PAGE_ADD);
        e.setIntData1(pageno);
        mBrushView.postToolEvent(e);
        return true;
    }

    @Override
    public boolean delPage(int num) {
        ToolEvent e = new ToolEvent(EventType.TOOL_CMD_PAGE_DEL);
        e.setIntData1(num);
        mBrushView.postToolEvent(e);
        return true;
    }

    @Override
    public boolean goPage(int pageno) {
        ToolEvent e = new ToolEvent(EventType.TOOL_CMD_PAGE_GOTO);
        e.setIntData1(pageno);
        mBrushView.postToolEvent(e);
        return true;
    }

    /**
     * Lifecycle calls are forwarded unchanged to the wrapped view.
     */
    @Override
    public void destroy() {
        mBrushView.destroy();
    }

    @Override
    public void onPause() {
        mBrushView.onPause();
    }

    @Override
    public void onResume() {
        mBrushView.onResume();
    }

    @Override
    public void onStop() {
        mBrushView.onStop();
    }

    @Override
    public void onStart() {
        mBrushView.onStart();
    }

    @Override
    public void setOnTouchEvent(ITouchEvent t) {
        mBrushView.setTouchEvent(t);
    }

    /**
     * Read by BrushEventListenerWrap on each state change. It may be null, in which case the
     * listener still records undo, clean, eraser, mode and page state.
     */
    @Override
    public void setBrushStateCallback(IBrushStateCallback callback) {
        this.mBrushStateCallback = callback;
    }

    @Override
    public void setBrushErrorCallback(IBrushErrorCallback callback) {
        this.mBrushErrorCallback = callback;
    }

    /**
     * Package-private accessors that let the static nested listener reach the callbacks through
     * its bound proxy.
     */
    IBrushStateCallback getBrushStateCallback() {
        return this.mBrushStateCallback;
    }

    IBrushErrorCallback getBrushErrorCallback() {
        return this.mBrushErrorCallback;
    }

    /**
     * The target path travels in the additional field of a TOOL_SCREEN_SHOT event.
     */
    @Override
    public void savePng(String pngPath, IBrushErrorCallback callback) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SCREEN_SHOT);
        e.setAdditional(pngPath);
        mBrushView.postToolEvent(e);
    }

    /**
     * Same pattern as savePng, with the background image path in the additional field.
     */
    @Override
    public void setCurrentBackground(String bgImagePath, IBrushErrorCallback callback) {
        ToolEvent e = new ToolEvent(EventType.TOOL_SET_BACKGROUND);
        e.setAdditional(bgImagePath);
        mBrushView.postToolEvent(e);
    }

    /**
     * Always returns false, so callers see the touch as not consumed here. Touch handling is
     * attached to the view through setOnTouchEvent instead.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void asyncRefresh() {
    }

    @Override
    public void setEnableTouchScale(boolean enable) {
    }

    @Override
    public boolean getEnableTouchScale() {
        return false;
    }

    @Override
    public void setSendChannelState(boolean open) {
    }

    @Override
    public void setArtBrushConfig(int mode, int val) {
    }

    @Override
    public int getArtBrushConfig(int mode) {
        return 0;
    }

    @Override
    public void queueEvent(Runnable r) {
    }

    @Override
    public void saveOperateHistory(String filepath, IBrushErrorCallback callback) {
    }

    @Override
    public void saveProject(String filepath, IBrushErrorCallback callback) {
    }

    @Override
    public void openProject(String filepath, IBrushErrorCallback callback) {
    }

    @Override
    public void openOperateHistory(String filepath, IBrushErrorCallback callback) {
    }

    @Override
    public void savePageImage(int pageno, String filepath, int quality, boolean trs, IBrushErrorCallback callback) {
    }

    @Override
    public int pickingColor(int[] colors, int color, int x, int y, int radius) {
        return 0;
    }

    @Override
    public int getLineCount() {
        return 0;
    }

    @Override
    public int addSVG(int w, int h, int len, int pointX, String path) {
        return 0;
    }

    @Override
    public void removeSVG(int id) {
    }

    @Override
    public void setSvgVisible(int id, boolean visible) {
    }

    @Override
    public void setViewMaxScale(float max) {
    }

    @Override
    public void setViewMinScale(float min) {
    }

    @Override
    public float getViewMaxScale() {
        return 0;
    }

    @Override
    public float getViewMinScale() {
        return 0;
    }

    @Override
    public void rotate(float angle) {
    }

    @Override
    public void scale(float scale, float centerX) {
    }

    @Override
    public void translate(float x, float y) {
    }

    @Override
    public void setTouchScaleListener(TouchScaleListener listener) {
    }

    /**
     * Receives state changes from the SDK and translates them for the old API. Until bind is
     * called it holds no proxy, and each handler drops the event: all log an error except the
     * eraser handler, which returns silently. Most handlers first notify the state callback, if
     * one is set, and then mirror the value into the proxy's InternalState so the getters return
     * it.
     */
    static class BrushEventListenerWrap extends BrushEventListener {
        private OldBrushApiProxy mApiProxy;

        /**
         * A later bind replaces the earlier proxy, so one listener feeds one proxy at a time.
         */
        void bind(OldBrushApiProxy proxy) {
            this.mApiProxy = proxy;
        }

        @Override
        public void onColorChange(String sceneid, int propertyName, int color, int alpha, boolean fromRemote) {
            if (mApiProxy == null) {
                BrushLog.e(Tag, "mApiProxy 没有设置, onColorChange 状态属性丢失");
                return;
            }
            IBrushStateCallback brushStateCallback = mApiProxy.getBrushStateCallback();
            if (null != brushStateCallback) {
                int mode = propertyName2Mode(propertyName);
                if (mode == -1) {
                    return;
                }
                brushStateCallback.onColorChangeFromRemote(mode, color);
            }
        }

        @Override
        public void onWidthChange(String sceneid, int propertyName, int width, float distance, boolean fromRemote) {
            if (mApiProxy == null) {
                BrushLog.e(Tag, "mApiProxy 没有设置, onWidthChange 状态属性丢失");
                return;
            }
            IBrushStateCallback brushStateCallback = mApiProxy.getBrushStateCallback();
            if (null != brushStateCallback) {
                int mode = propertyName2Mode(propertyName);

                if (mode == -1) {
                    return;
                }
                brushStateCallback.onWidthChangeFromRemote(mode, width);
            }
        }

        @Override
        public void onUnGroupChanged(String sceneid, boolean canungroup, boolean cangroup, boolean canpaste) {
        }

        /**
         * State is written even when no callback is registered, so canUndo and canRedo stay
         * current.
         */
        @Override
        public void onUndoRedoChanged(String sceneid, boolean canundo, boolean canredo, boolean fromRemote) {
            if (mApiProxy == null) {
                BrushLog.e(Tag, "mApiProxy 没有设置, onUndoRedoChanged 状态属性丢失");
                return;
            }
            IBrushStateCallback brushStateCallback = mApiProxy.getBrushStateCallback();
            if (null != brushStateCallback) {
                brushStateCallback.onCanUndoChangeFromRemote(canundo);
                brushStateCallback.onCanRedoChangeFromRemote(canredo);
            }

            mApiProxy.mBrushInternalState.canRedo = canredo;
            mApiProxy.mBrushInternalState.canUndo = canundo;
        }

        @Override
        public void onClearChanged(String sceneid, boolean canclear, boolean fromRemote) {
            if (mApiProxy == null) {
                BrushLog.e(Tag, "mApiProxy 没有设置, onClearChanged 状态属性丢失");
                return;
            }
            IBrushStateCallback brushStateCallback = mApiProxy.getBrushStateCallback();
            if (null != brushStateCallback) {
                brushStateCallback.onCanCleanChangeFromRemote(canclear);
            }
            mApiProxy.mBrushInternalState.canClean = canclear;
        }

        /**
         * Unlike the other handlers, an unbound listener returns here without logging.
         */
        @Override
        public void onEraserChanged(String sceneid, boolean can_eraser, boolean fromRemote) {
            if (mApiProxy == null) {
                return;
            }
            IBrushStateCallback brushStateCallback = mApiProxy.getBrushStateCallback();
            if (null != brushStateCallback) {
                brushStateCallback.onCanEraserChangeFromRemote(can_eraser);
            }
            mApiProxy.mBrushInternalState.canEraser = can_eraser;
        }

        /**
         * Only tool-switch events (line, eraser, magic, smile) change the mode. Parameter, zoom,
         * page and other events map to -1 and are ignored. This is the only place
         * InternalState.mode is set, so getMode reflects what the SDK reports rather than what
         * setMode requested.
         */
        @Override
        public void onToolEventChange(ToolEvent ee, boolean fromRemote) {
            if (mApiProxy == null) {
                BrushLog.e(Tag, "mApiProxy 没有设置, onToolEventChange 状态属性丢失");
                return;
            }
            IBrushStateCallback brushStateCallback = mApiProxy.getBrushStateCallback();
            int mode = eventConvertMode(ee.getEventType());
            if (mode != -1) {

                if (null != brushStateCallback) {
                    brushStateCallback.onBrushModeFromRemote(mode);
                }
                mApiProxy.mBrushInternalState.mode = mode;
            }
        }

        /**
         * Calls the callback's onPageChanged, not a FromRemote variant, and stores both numbers
         * for getCurPageNo and getPageCount.
         */
        @Override
        public void onPageChanged(String sceneid, int currentPage, int totalPage, boolean fromRemote) {
            if (mApiProxy == null) {
                BrushLog.e(Tag, "mApiProxy 没有设置, onPageChanged 状态属性丢失");
                return;
            }
            IBrushStateCallback brushStateCallback = mApiProxy.getBrushStateCallback();
            if (null != brushStateCallback) {
                brushStateCallback.onPageChanged(currentPage, totalPage);
            }
            mApiProxy.mBrushInternalState.currentPage = currentPage;
            mApiProxy.mBrushInternalState.totalPage = totalPage;
        }

        // maps a tool event type to the old API mode (0 line, 1 particle, 2 smile, 3 eraser)
        private static int eventConvertMode(int eventType) {
            // Any type outside the four tool switches yields -1, which callers treat as not a mode
            // change.
            EventType e = EventType.parse(eventType);

            switch (e) {
                case TOOL_LINE:
                    return 0;
                case TOOL_ERASER:
                    return 3;
                case TOOL_MAGIC:
                    return 1;
                case TOOL_SMILE:
                    return 2;
                default:
                    break;
            }

            return -1;
        }

        /**
         * Maps a property id to the old mode it belongs to: stroke width or color gives 0, light
         * background width or color gives 1, smile width gives 2 and eraser width gives 3.
         * Everything else gives -1, including ids that parse does not know, which arrive as
         * PROPERTY_END. For example, 1003 parses to LIGHT_BG_WIDTH and gives 1.
         */
        private static int propertyName2Mode(int pn) {
            PROPERTY_NAME propertyName = PROPERTY_NAME.parse(pn);
            switch (propertyName) {
                case STROKE_WIDTH:
                case STROKE_COLOR:
                    return 0;
                case LIGHT_BG_WIDTH:
                case LIGHT_BG_COLOR:
                    return 1;

                case SMILE_WIDTH:
                    return 2;
                case ERASER_WIDTH:
                    return 3;


            }
            return -1;
        }
    }

    /**
     * Mirror of SDK-reported state, read by the proxy's getters. It is written by
     * BrushEventListenerWrap, and viewScale by setViewScale, and fields keep Java defaults until
     * the first report.
     */
    class InternalState {


        public boolean canUndo;
        public boolean canRedo;
        public boolean canClean;
        public boolean canEraser;

        public int mode;
        public float viewScale;
        public int currentPage;
        public int totalPage;
    }

    /**
     * Local table used only to decode property ids arriving in listener callbacks; the outgoing
     * setters use EventType.PropertyName instead.
     */
    private enum PROPERTY_NAME {
        STROKE_WIDTH(1001),
        LIGHT_WIDTH(1002),
        LIGHT_BG_WIDTH(1003),
        SMILE_WIDTH(1004),
        SMILE_GAP_WIDTH(1005),
        ERASER_WIDTH(1006),
        DAZZLING_WIDTH(1007),

        STROKE_COLOR(2001),
        LIGHT_COLOR(2004),
        LIGHT_BG_COLOR(2003),
        PARTICLE_COLOR(2004),

        VIEW_SCALE_TYPE(3001),
        VIEW_SCALE_VALUE(3002),

        PROPERTY_END(9999);

        public int value;

        PROPERTY_NAME(int value) {
            this.value = value;
        }

        /**
         * Linear search that returns the first constant whose value matches. Unmatched values map
         * to PROPERTY_END (9999) rather than null, so switches on the result never receive null.
         */
        public static PROPERTY_NAME parse(int value) {
            PROPERTY_NAME[] values = values();
            for (int i = 0;
                    i < values.length;
                    i++) {
                if (values[i].value == value) {
                    return values[i];
                }
            }
            return PROPERTY_END;
        }
    }

    /**
     * Only ordinals are used, sent as intData1 of TOOL_CANVAS_ZOOM, so reordering the constants
     * changes the numbers sent: TOP_LEFT 0, TOP_CENTER 1, CENTER 2, BOTTOM_CENTER 3.
     */
    enum ScaleAlignType {
        SCALE_ALIGN_TYPE_TOP_LEFT,
        SCALE_ALIGN_TYPE_TOP_CENTER,
        SCALE_ALIGN_TYPE_CENTER,
        SCALE_ALIGN_TYPE_BOTTOM_CENTER
    }
}
