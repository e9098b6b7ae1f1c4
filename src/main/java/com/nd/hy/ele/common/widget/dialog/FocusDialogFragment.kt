/*
 * Subclasses supply only a layout id, and the base class does the rest: onCreate applies the focus
 * dialog theme, createView inflates the layout, and onViewCreated keeps the window non-focusable
 * until the dialog is actually shown. At that point focus is restored and, unless a subclass
 * overrides isFullScreen, full-screen mode is applied through FullScreenUtil. The isNeedMask hook
 * controls whether the background behind the dialog is dimmed. Both show entry points quietly do
 * nothing once the FragmentManager has saved its state. A listener registered through
 * setDismissListener is notified after the base dismissal handling.
 */
package com.nd.hy.ele.common.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment
import com.nd.hy.ele.common.widget.R
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener
import com.nd.hy.ele.common.widget.util.FullScreenUtil

/**
 * 带有选焦属性的DialogFragment
 */
abstract class FocusDialogFragment : AbsRxHermesDialogFragment() {

    protected var mDismissListener: OnDialogDismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because DialogFragment reads it when it later builds the
        // dialog, so setting it any later would not affect the window.
        setStyle(STYLE_NORMAL, R.style.ElecwFocusDialog)
    }

    override fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Because the layout is inflated with a null root, any layout params on the layout's root
        // element are ignored.
        val view = layoutInflater.inflate(getLayoutId(), null)
        return view
    }


    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @StyleRes
    override fun getAnimStyle(): Int {
        return R.style.ElecwDlgAnimFade
    }

    protected open fun isFullScreen() : Boolean = true

    protected open fun isNeedMask() : Boolean = true

    // #region callback  设置监听回调

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 显示前先设为不可获取焦点，显示后再恢复
        setWindowFocusable(false)
        // The dialog must already exist at this point, or the non-null assertion throws. This
        // listener replaces any show listener set earlier on the same dialog.
        dialog!!.setOnShowListener {
            setWindowFocusable(true)
            if (isFullScreen()) {
                FullScreenUtil.setFullScreen(dialog?.window, true)
            }
        }
        if (!isNeedMask()) {
            // A dim amount of zero leaves the content behind the dialog undarkened.
            dialog?.window?.setDimAmount(0.0f)
        }
    }

    fun setDismissListener(dismissListener: OnDialogDismissListener?) {
        this.mDismissListener = dismissListener
    }

    /**
     *
     * 描述 : Dialog 被 丢弃时的回调。
     * <p>
     * 1. {@link DialogInterface#cancel()} 会触发此回调;
     * </p>
     * <p>
     * 2. {@link DialogInterface#dismiss()} 会触发此回调;
     * </p>
     *
     * @param dialog
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs only after the base class has finished its dismissal work, and it is
        // skipped when no listener was set.
        mDismissListener?.onDismiss(dialog)
    }
    // #endregion callback

    // #region show 显示弹窗

    /**
     * 判断 Activity 状态是否不合法 : 常用于底部弹出式对话框/弹出层 弹出时，需要先判定 Activity 状态是否合法。
     * <p>
     * 若已经状态已经保存，则 DialogFragment 不允许被显示，也不允许被存储。
     * </p>
     *
     * @param manager
     * @return 若 true 不合法，否则合法
     */
    protected fun isStateSaved(manager: FragmentManager): Boolean {
        return manager.isStateSaved
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The dialog is skipped without any signal, so callers cannot tell whether it was shown.
        if (isStateSaved(manager)) {
            return
        }
        super.show(manager, tag)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (isStateSaved(manager)) {
            return
        }
        super.showNow(manager, tag)
    }

    protected fun setWindowFocusable(isFocusable : Boolean) {
        if (isFocusable) {
            // Clearing the flag lets the window take input focus again, which the soft keyboard
            // and key events rely on.
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    // #endregion show
}
