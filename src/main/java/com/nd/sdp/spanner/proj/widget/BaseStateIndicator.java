/*
 * Switches a view area between content, loading, empty and load-failure states through a
 * StateViewManager built lazily on the first show call. The loading view and show mode come from
 * XML attributes at construction. The empty and failure views are created from subclass layout IDs
 * when the manager is built. Each can be customized through a holder the subclass makes from its
 * root view; the holder is created once and passed to an optional callback. A retry callback given
 * to showFault is stored and run when the manager triggers a retry.
 */
package com.nd.sdp.spanner.proj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.nd.sdp.android.ele.state.view.BaseStateView;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.LoadFailView;
import com.nd.sdp.android.ele.state.view.LoadingView;
import com.nd.sdp.android.ele.state.view.ShimmerLayout;
import com.nd.sdp.android.ele.state.view.StateView;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.spanner.core.wrap.RunCaller;
import com.nd.sdp.spanner.core.wrap.RunHolder;
import com.nd.sdp.spanner.proj.R;

/**
 * 抽象的状态提示组件
 */
public abstract class BaseStateIndicator<EVH extends RunHolder, FVH extends RunHolder> extends FrameLayout {

    // 展现的模式
    private int mShowMode;

    // 等待视图
    private BaseStateView mAwaitView;

    // 为空时的视图
    private BaseStateView mEmptyView;
    /**
     * Holder for the empty view, built on first use in showEmpty and then reused. It is reset
     * whenever a new empty view is created.
     */
    private EVH mEmptyHold;

    // 加载异常时的视图
    private BaseStateView mFaultView;
    private FVH mFaultHold;

    /**
     * Current retry callback. Every getStateManager call overwrites it, so any show call made
     * without a retry callback clears it.
     */
    private RunCaller mRetryListener;

    // 状态管理器
    private StateViewManager mStateViewManager;

    public BaseStateIndicator(Context context) {
        super(context);
        this.createView(context, null);
    }

    public BaseStateIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.createView(context, attrs);
    }

    /**
     * 获取为空时的视图布局ID
     *
     * @return 布局ID的资源ID
     */
    @LayoutRes
    protected abstract int getEmptyStateLayoutId();

    /**
     * 获取加载异常时的视图布局ID
     *
     * @return 布局ID的资源ID
     */
    @LayoutRes
    protected abstract int getLoadFailStateLayoutId();

    /**
     * 获取为空时的视图布局容器
     *
     * @param view 根视图
     * @return 布局容器holder
     */
    protected abstract EVH getEmptyViewHolder(View view);

    /**
     * 获取加载异常时的视图布局容器
     *
     * @param view 根视图
     * @return 布局容器holder
     */
    protected abstract FVH getLoadFailViewHolder(View view);

    private void createView(Context context, AttributeSet attrs) {
        // Center mode is the default, and it is kept when there are no attributes or no mode
        // attribute.
        mShowMode = StateViewManager.SHOW_MODE_CENTER;
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SPN_CommonStateIndicator);
        if (typedArray == null) {
            return;
        }

        // 等待视图
        int loadResId = typedArray.getResourceId(R.styleable.SPN_CommonStateIndicator_state_load_view, -1);
        // -1 marks an absent attribute. In that case no loading view is created and the manager
        // receives null for loading.
        if (loadResId != -1) {
            mAwaitView = new LoadingView(context, loadResId, this);
        }

        // 获取组件的显示模式
        mShowMode = typedArray.getInt(R.styleable.SPN_CommonStateIndicator_state_show_mode, StateViewManager.SHOW_MODE_CENTER);

        typedArray.recycle();
    }

    // 获取状态管理器
    private StateViewManager getStateManager() {
        return this.getStateManager(null);
    }

    // 获取状态管理器
    private StateViewManager getStateManager(RunCaller retryCaller) {
        // Assigned on every call, before the lazy check. For example, showFault(r) followed by
        // showLoading() leaves no retry callback, so a later retry does nothing.
        mRetryListener = retryCaller;

        if (mStateViewManager == null) {
            // The lock is class-wide, shared by all instances. The empty and failure views are
            // created only if still null, and their holders are reset so they are rebuilt from the
            // new views.
            synchronized (BaseStateIndicator.class) {
                if (mEmptyView == null) {
                    // 为空时的视图
                    mEmptyHold = null;
                    mEmptyView = new EmptyView(getContext(), getEmptyStateLayoutId(), this);
                }

                if (mFaultView == null) {
                    // 加载异常时的视图
                    mFaultHold = null;
                    mFaultView = new LoadFailView(getContext(), getLoadFailStateLayoutId(), this);
                }

                // The manager is bound to this indicator with the chosen mode and the three state
                // views. Its retry action reads mRetryListener when the retry happens, not when
                // the manager was built.
                mStateViewManager = StateViewManager.in(this)
                    .showModel(mShowMode)
                    .empty(mEmptyView)
                    .loading(mAwaitView)
                    .loadFail(mFaultView)
                    .retry(() -> {
                        // 重新重试
                        RunCaller retryListener = mRetryListener;
                        if (retryListener != null) {
                            try {
                                // Exceptions from the retry callback are printed and swallowed.
                                retryListener.call();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .build();
            }
        }

        return mStateViewManager;
    }

    /**
     * 展示内容
     */
    public void showContent() {
        StateViewManager manager = this.getStateManager();
        if (manager != null) {
            manager.showContent();
        }
    }

    /**
     * 展示等待
     */
    public void showLoading() {
        StateViewManager manager = this.getStateManager();
        if (manager != null) {
            manager.showLoading();
        }
    }

    /**
     * 展示为空
     */
    public void showEmpty() {
        this.showEmpty(null);
    }

    /**
     * 展示为空
     *
     * @param caller 自定义视图模型的构造
     */
    public void showEmpty(RunCaller.With<EVH> caller) {
        StateViewManager manager = this.getStateManager();
        if (manager != null) {
            // The state switches before the holder work, so a failing callback still leaves the
            // empty view showing.
            manager.showEmpty();

            if (caller == null) {
                return;
            }

            try {
                // The holder is made from the empty view's root once and reused by later calls.
                if (mEmptyHold == null) {
                    mEmptyHold = this.getEmptyViewHolder(mEmptyView.getView());
                }

                // 回调（自定义空时的视图）
                caller.call(mEmptyHold);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 展示加载异常
     */
    public void showFault() {
        this.showFault(null, null);
    }

    /**
     * 展示加载异常
     *
     * @param retryCaller 重试的回调
     */
    public void showFault(RunCaller retryCaller) {
        this.showFault(retryCaller, null);
    }

    /**
     * 展示加载异常
     *
     * @param caller 自定义视图模型的构造
     */
    public void showFault(RunCaller.With<FVH> caller) {
        this.showFault(null, caller);
    }

    /**
     * 展示加载异常
     *
     * @param retryCaller 重试的回调
     * @param caller 自定义视图模型的构造
     */
    public void showFault(RunCaller retryCaller, RunCaller.With<FVH> caller) {
        StateViewManager manager = this.getStateManager(retryCaller);
        if (manager != null) {
            ViewGroup container = manager.getContainer();
            // Any shimmer animation on the manager's container is stopped before switching to the
            // failure state.
            if (container instanceof ShimmerLayout) {
                ((ShimmerLayout) container).stopShimmerAnimation();
            }

            // 切换为失败
            manager.setState(StateView.STATE.LOAD_FAIL);

            // Without a customizing callback, the failure holder is not created.
            if (caller == null) {
                return;
            }

            try {
                // As with the empty holder, the failure holder is built once. Errors from building
                // it or from the callback are printed and swallowed.
                if (mFaultHold == null) {
                    mFaultHold = this.getLoadFailViewHolder(mFaultView.getView());
                }

                // 回调（自定义错误时的视图）
                caller.call(mFaultHold);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
