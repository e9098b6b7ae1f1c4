/*
 * Provides a floating whiteboard toolbar that swaps between a collapsed start bar and an expanded
 * tool bar, and turns each button click into callbacks on the registered OnToolbarListener
 * objects. Pen and highlighter each keep their last ToolbarParams, sent to listeners whenever that
 * tool is chosen. Tapping an already selected pen or highlighter opens a color picker in its own
 * WindowManager window, behind which sits a full-screen transparent window that closes it. The
 * picker only appears after addColorView has created both windows; destroy removes them and clears
 * both references.
 */
package com.nd.rtc.client.ui.adapter.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.rtc.client.ui.adapter.R;

import java.util.ArrayList;
import java.util.List;

public class ToolbarView extends FrameLayout implements View.OnClickListener {
    /**
     * 颜色选择框边距
     */
    private static final int COLOR_VIEW_MARGIN = 10;

    /**
     * 打开白板之类
     */
    private ImageView mIvStartAnnotation;
    /**
     * 白板子工具界面关闭
     */
    private ImageView mIvStopAnnotation;
    /**
     * 白板子工具界面
     */
    private LinearLayout mLlAnnotationTool;
    /**
     * 打开白板之类
     */
    private LinearLayout mLlStartAnnotation;

    /**
     * 关闭分享
     */
    private ImageView mIvStopShare;

    /**
     * 钢笔
     */
    private ToolbarIcon mPen;
    /**
     * 荧光笔
     */
    private ToolbarIcon mHighlight;
    /**
     * 橡皮擦
     */
    private ToolbarIcon mErase;
    /**
     * 聚光灯
     */
    private ToolbarIcon mSpotlight;
    /**
     * 撤销
     */
    private ImageView mUndo;
    /**
     * 清除
     */
    private ImageView mClear;
    /**
     * Used for inflation, resources and building the picker and dismiss views.
     */
    private Context mContext;

    /**
     * 颜色选择界面
     */
    private ToolbarColorView mColorView;
    /**
     * 颜色选择框外部空白，用于关闭颜色选择框
     */
    private View mColorDismissView;
    /**
     * Taken from the context in the constructor; owns the picker and dismiss windows added in
     * addColorView.
     */
    private WindowManager mWindowManager;
    /**
     * Created once in addColorView and then reused: updateColorView rewrites x, y and gravity on
     * it and hands it back to updateViewLayout.
     */
    private WindowManager.LayoutParams mColorLayoutParams;

    /**
     * 缓存笔相关信息
     */
    private ToolbarParams mLastPenParams;
    /**
     * 缓存荧光笔相关信息
     */
    private ToolbarParams mLastHighlighterParams;
    /**
     * 监听事件列表
     */
    private List<OnToolbarListener> mListeners = new ArrayList<>();

    public ToolbarView(Context context) {
        // Delegates with no attributes so both constructors share one setup path.
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Fetched before initView so that addColorView and updateColorView can rely on it.
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initView();
    }

    private void initView() {
        // Inflated with no root and then added as the single child of this FrameLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ndrtc_layout_toolbar_view, null);
        addView(view);

        mLlStartAnnotation = view.findViewById(R.id.ll_start_annotation);
        mLlAnnotationTool = view.findViewById(R.id.ll_annotation_tool);

        mIvStartAnnotation = view.findViewById(R.id.iv_start_annotation);
        mIvStopAnnotation = view.findViewById(R.id.iv_stop_annotation);
        mIvStopShare = view.findViewById(R.id.iv_stop_share);
        mPen = view.findViewById(R.id.btnPen);
        mHighlight = view.findViewById(R.id.btnHighlight);
        mErase = view.findViewById(R.id.btnErase);
        mSpotlight = view.findViewById(R.id.btnSpotlight);
        mUndo = view.findViewById(R.id.btnUndo);
        mClear = view.findViewById(R.id.btnClear);

        // The same handler serves all nine buttons, and onClick tells them apart by view id.
        mIvStartAnnotation.setOnClickListener(this);
        mIvStopAnnotation.setOnClickListener(this);
        mIvStopShare.setOnClickListener(this);
        mPen.setOnClickListener(this);
        mHighlight.setOnClickListener(this);
        mErase.setOnClickListener(this);
        mSpotlight.setOnClickListener(this);
        mUndo.setOnClickListener(this);
        mClear.setOnClickListener(this);

        // This picker is not attached to any window yet; addColorView replaces it with the one it
        // places on screen.
        mColorView = new ToolbarColorView(mContext);
    }

    /**
     * Adds two overlay windows: a full-screen dismiss view and the wrap-content picker. Both end
     * hidden; until this runs, updateColorView does nothing.
     */
    public void addColorView() {
        mColorDismissView = new View(mContext);
        // A touch anywhere on the dismiss window hides both windows. Returning false leaves the
        // event unconsumed.
        mColorDismissView.setOnTouchListener((v, event) -> {
            if (mColorView != null && mColorDismissView != null) {
                mColorView.setVisibility(View.GONE);
                mColorDismissView.setVisibility(View.GONE);
            }
            return false;
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = getWindowLayoutParamsType();
        lp.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys go to the windows behind. Not touch modal, so touches outside
        // this window also pass through.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowManager.addView(mColorDismissView, lp);
        mColorView = new ToolbarColorView(mContext);
        // A picker type of 0 is handled as the pen and any other value as the highlighter. The
        // matching cache and button color are updated before listeners get the new params.
        mColorView.setOnToolbarChangeListener(() -> {
            ToolbarParams params = mColorView.getToolbarParams();
            if (params != null) {
                if (params.getType() == 0) {
                    mLastPenParams = params.clone();
                    mPen.setLineColor(params.getColor());
                    notifyListener(listener -> listener.onToolParamsChange(mLastPenParams));
                } else {
                    mLastHighlighterParams = params.clone();
                    mHighlight.setLineColor(params.getColor());
                    notifyListener(listener -> listener.onToolParamsChange(mLastHighlighterParams));
                }
            }
        });

        mColorLayoutParams = new WindowManager.LayoutParams();
        mColorLayoutParams.type = getWindowLayoutParamsType();
        mColorLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        mColorLayoutParams.format = PixelFormat.RGBA_8888;
        mColorLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mColorLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(mColorView, mColorLayoutParams);
        // Both windows start hidden and only updateColorView makes them visible.
        mColorView.setVisibility(GONE);
        mColorDismissView.setVisibility(GONE);
    }

    /**
     * Shows the picker beside the pen or highlighter button. Example: with the button top at
     * y=400, picker height 200 and status bar 60, the value 400-200-60-10=130 is positive, so the
     * picker goes above at y=130. With the button at y=200 the result is -70, so it goes below at
     * 200+toolbarHeight+10.
     */
    private void updateColorView(boolean isPen) {
        if (mColorView == null || mColorDismissView == null) {
            // Returns early before addColorView and after destroy, when either reference is null.
            return;
        }

        mColorView.setVisibility(View.VISIBLE);
        mColorDismissView.setVisibility(VISIBLE);

        int[] location = new int[2];
        if (isPen) {
            mPen.getLocationOnScreen(location);
        } else {
            mHighlight.getLocationOnScreen(location);
        }

        // The picker may not have been laid out yet, so it is measured without limits to get a
        // height for placement.
        mColorView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        int height = mColorView.getMeasuredHeight();
        int myHeight = mLlAnnotationTool.getHeight();
        boolean showAbove = location[1] - height - getStatusBarHeight() - COLOR_VIEW_MARGIN > 0;
        // Tells the picker which tool it edits and which side it opens on, before its position is
        // applied.
        mColorView.updateShowMsg(isPen, showAbove);
        mColorLayoutParams.x = location[0];
        if (showAbove) {
            mColorLayoutParams.y = location[1] - height - getStatusBarHeight() - COLOR_VIEW_MARGIN;
        } else {
            mColorLayoutParams.y = location[1]  + myHeight + COLOR_VIEW_MARGIN;
        }
        // Top|start gravity makes x and y offsets from the screen's top-left corner.
        mColorLayoutParams.gravity = Gravity.TOP | Gravity.START;
        mWindowManager.updateViewLayout(mColorView, mColorLayoutParams);
    }

    public ToolbarColorView getColorView() {
        return mColorView;
    }

    public View getColorDismissView() {
        return mColorDismissView;
    }

    public void setStopShareBtnVisible(boolean visible) {
        mIvStopShare.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_start_annotation == v.getId()) {
            toggleToolbar(true);
        } else if (R.id.iv_stop_annotation == v.getId()) {
            toggleToolbar(false);
        } else if (R.id.btnPen == v.getId()) {
            // A second tap on the already selected pen opens its color picker instead of
            // reselecting it.
            if (mPen.isSelected()) {
                updateColorView(true);
            } else {
                if (mLastPenParams == null) {
                    // Lazily creates the pen default: type 0, red, and 2 as its third argument.
                    mLastPenParams = new ToolbarParams(0, mContext.getResources().getColor(R.color.ndrtc_toolbar_color_red), 2);
                }
                // Listeners get the tool type first and then its params, and only after that are
                // the selection states updated.
                notifyListener(listener -> listener.onTypeChange(ToolbarType.PEN));
                notifyListener(listener -> listener.onToolParamsChange(mLastPenParams));
                updateSelect(ToolbarType.PEN);
            }
        } else if (R.id.btnHighlight == v.getId()) {
            if (mHighlight.isSelected()) {
                updateColorView(false);
            } else {
                if (mLastHighlighterParams == null) {
                    // Highlighter default: type 1, red, and 9 as its third argument.
                    mLastHighlighterParams = new ToolbarParams(1, mContext.getResources().getColor(R.color.ndrtc_toolbar_color_red), 9);
                }
                notifyListener(listener -> listener.onTypeChange(ToolbarType.HIGHLIGHTER));
                notifyListener(listener -> listener.onToolParamsChange(mLastHighlighterParams));
                updateSelect(ToolbarType.HIGHLIGHTER);
            }
        } else if (R.id.btnErase == v.getId()) {
            // Eraser and spotlight have no params, so only a type change is reported.
            updateSelect(ToolbarType.ERASER);
            notifyListener(listener -> listener.onTypeChange(ToolbarType.ERASER));
        } else if (R.id.btnSpotlight == v.getId()) {
            updateSelect(ToolbarType.SPOTLIGHT);
            notifyListener(listener -> listener.onTypeChange(ToolbarType.SPOTLIGHT));
        } else if (R.id.btnUndo == v.getId()) {
            notifyListener(listener -> listener.undo());
        } else if (R.id.btnClear == v.getId()) {
            notifyListener(listener -> listener.clear());
        } else if (R.id.iv_stop_share == v.getId()) {
            notifyListener(listener -> listener.stopShare());
            // Listeners hear about stopShare before the picker and dismiss windows are removed.
            destroy();
        }
    }

    /**
     * Leaves exactly one of the four tools selected. Pen and highlighter clicks read this state to
     * choose between selecting and opening the picker.
     */
    private void updateSelect(ToolbarType toolbarType) {
        if (toolbarType == ToolbarType.PEN) {
            mPen.setSelected(true);
            mHighlight.setSelected(false);
            mErase.setSelected(false);
            mSpotlight.setSelected(false);
        } else if (toolbarType == ToolbarType.HIGHLIGHTER) {
            mPen.setSelected(false);
            mHighlight.setSelected(true);
            mErase.setSelected(false);
            mSpotlight.setSelected(false);
        } else if (toolbarType == ToolbarType.ERASER) {
            mPen.setSelected(false);
            mHighlight.setSelected(false);
            mErase.setSelected(true);
            mSpotlight.setSelected(false);
        } else if (toolbarType == ToolbarType.SPOTLIGHT) {
            mPen.setSelected(false);
            mHighlight.setSelected(false);
            mErase.setSelected(false);
            mSpotlight.setSelected(true);
        }

    }

    /**
     * Swaps which bar is visible and notifies listeners even when the requested state is already
     * showing.
     */
    public void toggleToolbar(boolean show) {
        if (show) {
            mLlStartAnnotation.setVisibility(GONE);
            mLlAnnotationTool.setVisibility(VISIBLE);
        } else {
            mLlStartAnnotation.setVisibility(VISIBLE);
            mLlAnnotationTool.setVisibility(GONE);
        }
        notifyListener(listener -> listener.onToolbarStatusChange(show));
    }

    /**
     * Safe to call more than once. The picker is removed only while it has a parent, and once both
     * references are null the picker and dismiss handlers do nothing.
     */
    public void destroy() {
        if (mWindowManager != null) {
            if (mColorView != null) {
                if (mColorView.getParent() != null) {
                    mWindowManager.removeView(mColorView);
                }
                mColorView.removeListener();
            }
            if (mColorDismissView != null) {
                mWindowManager.removeView(mColorDismissView);
            }
        }

        mColorView = null;
        mColorDismissView = null;
    }

    /**
     * Looks up the platform status bar height dimension by name at runtime, in pixels.
     */
    private int getStatusBarHeight() {
        Resources appResources = mContext.getResources();
        int idStatusBarHeight = appResources.getIdentifier("status_bar_height", "dimen", "android");
        return appResources.getDimensionPixelSize(idStatusBarHeight);
    }

    /**
     * Picks the window type for both overlay windows by API level: one value from Android O onward
     * and another below it.
     */
    private int getWindowLayoutParamsType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return 2038;
        }
        return 2003;
    }


    /**
     * 工具类型
     */
    public enum ToolbarType {
        /**
         * 钢笔
         */
        PEN,
        /**
         * 荧光笔
         */
        HIGHLIGHTER,
        /**
         * 橡皮擦
         */
        ERASER,
        /**
         * 聚光灯
         */
        SPOTLIGHT
    }

    public void addListener(OnToolbarListener listener) {
        // The contains check uses equals, so registering the same listener twice still gives one
        // callback per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(OnToolbarListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Lets each event be written as a lambda that acts on one listener.
     */
    private interface OnToolbarCallback {
        void onCallback(OnToolbarListener onToolbarListener);
    }

    /**
     * Runs synchronously on the caller's thread. Listeners must not add or remove listeners inside
     * a callback, because ArrayList iteration would then throw.
     */
    private void notifyListener(OnToolbarCallback callback) {
        for (OnToolbarListener item : mListeners) {
            callback.onCallback(item);
        }
    }

    /**
     * 工具事件监听器
     */
    public interface OnToolbarListener {

        /**
         * 白板工具栏显示/隐藏回调
         *
         * @param show 为true时用户触发白板工具栏显示，false时白板工具栏隐藏
         */
        void onToolbarStatusChange(boolean show);

        /**
         * 白板笔、荧光笔属性变化回调
         *
         * @param params 工具属性信息，具体看ToolbarParams
         */
        void onToolParamsChange(ToolbarParams params);

        /**
         * 白板笔、荧光笔、橡皮擦、聚光灯回调
         * @param toolType  工具类型 具体看ToolbarType
         */
        void onTypeChange(ToolbarType toolType);

        /**
         * 撤销
         */
        void undo();

        /**
         * 清除
         */
        void clear();

        /**
         * 关闭所有分享
         */
        void stopShare();
    }
}
