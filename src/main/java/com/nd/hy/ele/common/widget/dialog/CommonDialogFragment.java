/*
 * Abstract base for dialog fragments. Subclasses supply a layout id and can override the boolean
 * and style hooks to get full-screen display, a transparent backdrop or a different animation.
 * onCreate picks a theme, createView inflates the layout, onViewCreated clears the dim when the
 * dialog is transparent, and onDismiss forwards to an optional listener. show and showNow return
 * silently once the manager has saved its state.
 */
package com.nd.hy.ele.common.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.ele.common.widget.R;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;
import com.nd.hy.ele.common.widget.util.AppUtils;

/**
 * 通用的DialogFragment
 * 具体封装的功能如下：自动适配状态栏
 */

public abstract class CommonDialogFragment extends AbsRxHermesDialogFragment {
    /**
     * Optional. It is called after the framework's own dismiss handling.
     */
    protected OnDialogDismissListener mDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            // A full-screen dialog takes the status-bar variant when AppUtils reports a status bar
            // height above zero. A dialog that is not full-screen keeps the default style.
            int styleId = isNeedStatusBar() ? R.style.ElecwDialogFullScreenWithStatusBar
                    : R.style.ElecwDialogFullScreen;
            setStyle(DialogFragment.STYLE_NORMAL, styleId);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the layout_ attributes on its root are not
        // applied against a container.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isTransparent()) {
            // A dim amount of 0 removes the darkened backdrop behind the dialog.
            getDialog().getWindow().setDimAmount(0);
        }
    }

    /**
     * Dialog布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 动画类型
     */
    @Override
    protected int getAnimStyle() {
        return R.style.ElecwDlgAnimFade;
    }

    /**
     * 全屏展示
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 透明
     */
    protected boolean isTransparent() {
        return false;
    }

    /**
     * 消失监听
     */
    public void setDismissListener(OnDialogDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    /**
     * 封装的mRootView.findViewById(id)方法
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        // Returns null before the root view exists. Because the cast is unchecked, a wrong target
        // type fails with a ClassCastException where the result is assigned.
        if (mRootView == null) {
            return null;
        }
        return (T) mRootView.findViewById(id);
    }

    protected boolean isNeedStatusBar() {
        return AppUtils.getStatusBarHeight() > 0;
    }

    protected boolean isStateSaved(FragmentManager manager) {
        // An overridable hook, used by both show and showNow.
        return manager.isStateSaved();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing a show after the manager has saved its state would throw an
        // IllegalStateException, so the call is dropped instead. Nothing is shown and no error is
        // reported.
        if (isStateSaved(manager)) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        if (isStateSaved(manager)) {
            return;
        }
        super.showNow(manager, tag);
    }
}
