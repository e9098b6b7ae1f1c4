/*
 * A scrolling host for page-state screens: at construction it reads the show mode from XML,
 * inflates a state layout into itself and hands its container to a StateViewManager. Each show
 * method makes the whole view visible and switches the manager to loading, empty or failure.
 * dismissLoadingView hides the view and switches the manager to content. A retry click from the
 * manager is forwarded to whichever ClickRetryListener the latest failure call stored.
 */
package com.nd.sdp.eval.exam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.eval.exam.R;

/**
 * 自定义页面加载状态View
 */
public class LoadingAndTipView extends NestedScrollView {

    private StateViewManager mStateViewManager;

    public static final int ERROR_LOADING = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_OTHER = 2;
    public static final int ERROR_EMPTY_PAGE = 3;

    /**
     * Defaults to centered display and is overridden only when XML attributes are present.
     */
    private int mShowMode = StateViewManager.SHOW_MODE_CENTER;
    private ClickRetryListener mClickRetryListener;

    public interface ClickRetryListener{
        void onRetry();
    }

    public LoadingAndTipView(Context context) {
        super(context);
        initView(context, null);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        initStateView(context, attrs);
        // Fill the viewport so the state content stretches to the full height even when it is
        // shorter than the scroll area.
        setFillViewport(true);
    }

    private void initStateView(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EeoLoadingAndTipView);
            mShowMode = ta.getInt(R.styleable.EeoLoadingAndTipView_eeo_latv_show_mode, StateViewManager.SHOW_MODE_CENTER);
            ta.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.eeo_view_state, this);
        FrameLayout mVContainer = (FrameLayout) view.findViewById(R.id.fl_state_view);
        mStateViewManager = StateViewManager.with(mVContainer)
                .showModel(mShowMode)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Null until showFail or showLoadFail stores one, so a retry click before
                        // that does nothing.
                        if (mClickRetryListener != null) {
                            mClickRetryListener.onRetry();
                        }
                    }
                })
                .build();
    }

    /**
     * 显示正在加载View
     */
    public void showLoadingView() {
        // Visibility is restored first because dismissLoadingView may have set it to GONE.
        setVisibility(VISIBLE);
        mStateViewManager.showLoading();
    }

    /**
     * 加载成功 , 隐藏
     */
    public void dismissLoadingView() {
        // Hides the whole view with GONE rather than only swapping the inner state, so it no
        // longer takes space in its parent.
        setVisibility(GONE);
        mStateViewManager.showContent();
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        mStateViewManager.showEmpty();
    }

    public void showEmpty(String text) {
        setVisibility(VISIBLE);
        mStateViewManager.showEmpty(null, text, null);
    }

    public void showFail(Throwable throwable, ClickRetryListener clickRetryListener) {
        setVisibility(VISIBLE);
        // Each call replaces the stored listener; passing null makes later retry clicks do
        // nothing.
        mClickRetryListener = clickRetryListener;
        mStateViewManager.showLoadFail();
    }

    /**
     * Behaves the same as showFail.
     */
    public void showLoadFail(Throwable throwable, ClickRetryListener clickRetryListener) {
        setVisibility(VISIBLE);
        mClickRetryListener = clickRetryListener;
        mStateViewManager.showLoadFail();
    }

}
