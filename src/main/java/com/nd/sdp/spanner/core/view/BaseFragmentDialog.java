/*
 * Base dialog fragment that inflates its layout once and hands the same root view back each time
 * the view is recreated. Once onViewCreated has marked the view ready, onActivityCreated runs
 * mountInstance only for a freshly inflated root, then onWouldCreated and onAfterCreated on every
 * creation. mountInstance builds the argument bundle and passes it, with the root view, to
 * AppBinder.build. onCreate and onStart apply style, theme, animation, gravity and size taken from
 * overridable getters. Visibility callbacks keep a cached flag, onDestroyView resets the per-view
 * flags, and onDestroy clears subscriptions and drops the cached views.
 */
package com.nd.sdp.spanner.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.nd.sdp.spanner.core.AppBinder;
import com.nd.sdp.spanner.core.utils.ToastUtils;
import com.nd.sdp.spanner.core.utils.VisualUtils;
import com.nd.sdp.spanner.core.wrap.RunCaller;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragmentDialog extends DialogFragment {


    /**
     * Cleared in onDestroy, so subscriptions added here end with the fragment; clear() leaves the
     * container reusable. The MVP subclass also passes it to the presenter constructor.
     */
    protected final CompositeDisposable mRxDisposer = new CompositeDisposable();

    /**
     * Survives onDestroyView and is only nulled in onDestroy, so a recreated view hierarchy reuses
     * this inflated root.
     */
    private View mRootView;

    /**
     * Container captured at the first inflation; it can be null when the framework supplies no
     * parent.
     */
    private ViewGroup mRootWare;

    /**
     * True only for the view creation whose onCreateView inflated a new root; reset in
     * onDestroyView.
     */
    private boolean isFirstCreated;

    /**
     * Last result of VisualUtils.isVisible; it is refreshed only when a visibility callback
     * disagrees with it.
     */
    private boolean isTrustVisible;

    /**
     * Set in the first onViewCreated and cleared in onDestroyView, so the creation callbacks and
     * visibility tracking run only while a view exists.
     */
    private boolean isReadyCreated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isReadyCreated) {
            // When the cached root is returned again, mountInstance is skipped, so binding and
            // presenter setup are not repeated.
            if (isFirstCreated) {
                mountInstance(savedInstanceState);
            }
            onWouldCreated(savedInstanceState);
            onAfterCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dg = getDialog();
        Window wd;
        // The window is assigned inside the condition, so every call below runs only when both the
        // dialog and its window exist.
        if (dg != null && (wd = dg.getWindow()) != null) {
            // Zero for animation or gravity means "not set" and keeps the window default;
            // setLayout is always applied, and it defaults to MATCH_PARENT in both directions.
            if (getLayoutAnime() != 0) {
                wd.setWindowAnimations(getLayoutAnime());
            }
            if (getLayoutGravity() != 0) {
                wd.setGravity(getLayoutGravity());
            }
            wd.setLayout(getLayoutWidth(), getLayoutHeight());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, before the dialog is built; a theme of 0 lets DialogFragment pick one
        // based on the style.
        setStyle(getLayoutStyle(), getLayoutTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // For example, the first call sees a null root, so this is true and the layout is
        // inflated; after onDestroyView the root is still cached, so the next call gets false.
        isFirstCreated = mRootView == null;
        if (isFirstCreated) {
            mRootWare = container;
            mRootView = inflater.inflate(getLayoutId(), mRootWare, false);

        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before it is returned for reattachment.
            ViewGroup pendant = (ViewGroup) mRootView.getParent();
            if (pendant != null) {
                pendant.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!isReadyCreated) {
            isReadyCreated = true;
            // The initial visibility is computed once per view lifetime.
            isTrustVisible = VisualUtils.isVisible(this, false);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the cached flag is true and the hint becomes false; if VisualUtils still
        // reports true, nothing changes, otherwise the flag becomes false.
        if (isReadyCreated && isVisibleToUser != isTrustVisible) {
            boolean isVisible = VisualUtils.isVisible(this, false);
            if (isTrustVisible == isVisible) {
                return;
            }
            isTrustVisible = isVisible;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isReadyCreated) {
            // Same check as setUserVisibleHint, with hidden inverted to give the visible state.
            boolean isVisibleToUser = !hidden;
            if (isVisibleToUser != isTrustVisible) {
                boolean isVisible = VisualUtils.isVisible(this, false);
                if (isTrustVisible == isVisible) {
                    return;
                }
                isTrustVisible = isVisible;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mRxDisposer != null) {
            mRxDisposer.clear();
        }
        if (mRootView != null) {
            mRootView = null;
        }
        if (mRootWare != null) {
            mRootWare = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing isReadyCreated stops visibility tracking until the next onViewCreated sets it
        // again.
        isReadyCreated = false;
        isFirstCreated = false;
        isTrustVisible = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Runs after super, so outState already holds the framework's state when AppBinder.guard
        // receives it.
        AppBinder.guard(this, outState);
    }

    protected int getLayoutStyle() {
        return STYLE_NORMAL;
    }

    protected int getLayoutAnime() {
        return 0;
    }

    @Px
    protected int getLayoutHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Px
    protected int getLayoutWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getLayoutGravity() {
        return 0;
    }

    protected int getLayoutTheme() {
        return 0;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void onWouldCreated(Bundle savedInstanceState) {
    }

    protected abstract void onAfterCreated(Bundle savedInstanceState);

    public <T extends View> T getRootView() {
        // Unchecked cast; asking for the wrong T fails with ClassCastException at the caller.
        return (T) mRootView;
    }

    public <T extends ViewGroup> T getRootWare() {
        // Prefers the container captured at inflation, then the root's current parent, else null.
        return mRootWare != null
                ? (T) mRootWare
                : (mRootView != null ? (T) mRootView.getParent() : null);
    }

    public <T extends View> T findViewById(@IdRes int id) {
        // Searches the dialog's own root first and falls back to the host activity's views.
        View v = mRootView != null ? mRootView.findViewById(id) : null;
        if (v == null) {
            Activity a = getActivity();
            if (a != null) {
                v = a.findViewById(id);
            }
        }
        return (T) v;
    }

    protected boolean isTrustVisible() {
        return isTrustVisible;
    }

    protected boolean isFirstCreated() {
        return isFirstCreated;
    }

    protected void showMessage(CharSequence msg) {
        ToastUtils.show(msg);
    }

    protected void showMessage(CharSequence msg, int gravity) {
        ToastUtils.show(msg, gravity);
    }

    protected void showMessage(CharSequence msg, int gravity, RunCaller.With<Toast> commander) {
        ToastUtils.show(msg, gravity, commander);
    }

    protected void showMessage(@StringRes int msgId) {
        ToastUtils.show(msgId);
    }

    protected void showMessage(@StringRes int msgId, int gravity) {
        ToastUtils.show(msgId, gravity);
    }

    protected void showMessage(@StringRes int msgId, int gravity, RunCaller.With<Toast> commander) {
        ToastUtils.show(msgId, gravity, commander);
    }

    /**
     * Package-private hook; the MVP subclass overrides it to create the presenter before
     * parameters are bound.
     */
    void mountInstance(Bundle savedInstanceState) {
        mountParameter(savedInstanceState);
    }

    void mountParameter(Bundle savedInstanceState) {
        // A non-null saved state is passed on as is. Otherwise intent extras are merged first and
        // arguments second, so an argument wins on a duplicate key; if neither exists, null is
        // passed.
        if (savedInstanceState == null) {
            Bundle tmp;
            Activity ac = this.getActivity();
            if (ac != null) {
                Intent io = ac.getIntent();
                tmp = io != null ? io.getExtras() : null;
                if (tmp != null) {
                    if (savedInstanceState == null) {
                        savedInstanceState = new Bundle();
                    }
                    savedInstanceState.putAll(tmp);
                }
            }
            tmp = this.getArguments();
            if (tmp != null) {
                if (savedInstanceState == null) {
                    savedInstanceState = new Bundle();
                }
                savedInstanceState.putAll(tmp);
            }
        }
        AppBinder.build(this, savedInstanceState, mRootView);
    }
}
