/*
 * Shows a loading, empty, error or content state inside a scroll container that fills its
 * viewport. The work is handed to a StateViewManager built over the inflated fl_state_view frame.
 * The display mode is read once from the display_mode XML attribute at construction and is centred
 * when absent. Every show method except the content one first makes this container visible.
 * Showing content sets the container itself to GONE. The retry listener is handed in with each
 * showErrorView call and invoked from the manager's retry callback.
 */
package com.nd.sdp.kernel.eval.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.kernel.eval.R;
import com.nd.smartcan.commons.util.logger.Logger;

public class ViewStateIndicator extends NestedScrollView {

    private static final String TAG = "ViewStateIndicator";

    /**
     * Changed only when attributes are supplied, and read once before the manager is built, so
     * changing it afterwards has no effect on the display.
     */
    private int mShowMode = StateViewManager.SHOW_MODE_CENTER;

    private OnClickRetryListener mClickRetryListener;
    /**
     * Null if inflation or the fl_state_view lookup fails; each show method then does nothing,
     * except showContentView, which still hides this view.
     */
    private StateViewManager mStateViewManager;

    public ViewStateIndicator(Context context) {
        super(context);
        initView(context, null);
    }

    public ViewStateIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ViewStateIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Stretches the child to at least the viewport height, so short state views still fill the
        // visible area.
        setFillViewport(true);
        initStateManager(context, attrs);
    }

    private void initStateManager(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EduEvalViewStateIndicator);
            if (ta != null) {
                mShowMode = ta.getInt(R.styleable.EduEvalViewStateIndicator_display_mode, StateViewManager.SHOW_MODE_CENTER);
                ta.recycle();
            }
        }

        // With this view passed as parent, the layout is attached here and the returned root is
        // this view, so fl_state_view is searched among its new children.
        View root = LayoutInflater.from(context).inflate(R.layout.edu_eval_local_view_state_indicator, this);
        if (root != null) {
            FrameLayout flStateView = root.findViewById(R.id.fl_state_view);
            if (flStateView != null) {
                mStateViewManager = StateViewManager.with(flStateView)
                        .showModel(mShowMode)
                        .retry(() -> {
                            // The field is read when retry fires rather than when the manager is
                            // built, so the listener from the latest showErrorView call is used;
                            // its exceptions are logged, not propagated.
                            if (null != mClickRetryListener) {
                                try {
                                    mClickRetryListener.onRetry();
                                } catch (Exception e) {
                                    Logger.e(TAG, e.getMessage());
                                }
                            }
                        })
                        .build();
            }
        }
    }

    public void hideLoadingView() {
        // Identical to showContentView: the indicator is hidden and the manager switched to
        // content.
        showContentView();
    }

    public void showLoadingView() {
        if (mStateViewManager != null) {
            setVisibility(View.VISIBLE);
            mStateViewManager.showLoading();
        }
    }

    public void showContentView() {
        setVisibility(GONE);
        if (mStateViewManager != null) {
            mStateViewManager.showContent();
        }
    }

    public void showEmptyView() {
        if (mStateViewManager != null) {
            setVisibility(View.VISIBLE);
            mStateViewManager.showEmpty();
        }
    }

    public void showEmptyView(String message) {
        if (mStateViewManager != null) {
            setVisibility(View.VISIBLE);
            mStateViewManager.showEmpty(null, message, null);
        }
    }

    public void showErrorView(Throwable e, OnClickRetryListener listener) {
        // Stored even when the manager is null, and kept for every later retry click until the
        // next error call replaces it.
        this.mClickRetryListener = listener;
        if (mStateViewManager != null) {
            setVisibility(View.VISIBLE);
            ErrorHandlerUtil.handlerErrorView(e, mStateViewManager);
        }
    }

    public interface OnClickRetryListener {
        void onRetry();
    }

}
