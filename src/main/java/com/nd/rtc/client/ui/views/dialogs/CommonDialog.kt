/*
 * Builds a configurable prompt dialog with a title, a message, an optional text input, optional
 * checkbox tips and cancel/confirm buttons. Builder collects the settings, and build() copies them
 * onto the dialog's public fields. onCreate reads those fields once to show, hide and wire each
 * view, so they must be set before the dialog is first shown. Both buttons share one click
 * listener that routes by view id. A CommonListener receives the trimmed input and checkbox state,
 * while a plain OnClickListener only gets the button index.
 */
package com.nd.rtc.client.ui.views.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.logger.Logger

/**
 * Views are configured only in onCreate, so changing a field after the dialog has been created
 * does not update what is on screen.
 */
class CommonDialog(context: Context) : BaseDialog(context) {
    companion object {
        private const val DEFAULT_INPUT_TYPE = InputType.TYPE_CLASS_TEXT
    }

    /**
     * Zero keeps the default layout. A custom layout is only partly configured if it lacks some
     * ids, because every lookup in onCreate is null-safe and skips missing views.
     */
    @LayoutRes
    var innerLayoutId = 0

    var title: String? = null
    var titleCenter: Boolean = false

    var message: String? = null
    var messageCenter: Boolean = false

    var inputValue: String? = null
    var inputHint: String? = null
    var inputType = DEFAULT_INPUT_TYPE
    /**
     * Only values above 0 install a LengthFilter on the input. 0 leaves the length unlimited.
     */
    var maxLength = 0
    var input: Boolean = false

    /**
     * null means no checkbox. true or false picks the drawable, and each tap on the tips view
     * flips this field, so listeners receive the current state rather than the initial one.
     */
    var checked: Boolean? = null
    var tips: String? = null
    var tipsCenter: Boolean = false

    var cancelText: String? = null
    /**
     * A color resource id. 0 keeps the layout's own color.
     */
    @ColorRes
    var cancelTextColor = 0
    var cancelClickListener: DialogInterface.OnClickListener? = null

    var confirmText: String? = null
    @ColorRes
    var confirmTextColor = 0
    var confirmClickListener: DialogInterface.OnClickListener? = null

    var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * This one flag controls three things: the back-key hook, the visibility of the close button,
     * and the final setCancelable call.
     */
    var dialogCancelable: Boolean = true
    /**
     * Called with which = 0 on back press, and only when dialogCancelable is true.
     */
    var pressBackListener: DialogInterface.OnClickListener? = null

    @LayoutRes
    override fun getLayoutId(): Int {
        // Any positive id wins. For example, innerLayoutId = 0 falls back to ndrtc_dialog_common.
        return if (innerLayoutId > 0) innerLayoutId else R.layout.ndrtc_dialog_common
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (dialogCancelable) {
            // The listener returns false, so the back key still goes on to the normal cancel
            // handling. Only the first ACTION_DOWN with repeatCount 0 notifies, so the release and
            // auto-repeats do not call pressBackListener again.
            setOnKeyListener { di, i, event ->
                if (i == KeyEvent.KEYCODE_BACK) {
                    // 用户长按不算
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                        Logger.info("CommonDialog", "cancel on press back")
                        pressBackListener?.onClick(di, 0)
                    }
                }
                false
            }
        }
        val dialogWindow = window
        dialogWindow?.setGravity(Gravity.CENTER)
        // Taps outside the dialog never dismiss it, even when it is cancelable. Only the back key
        // and the close button do.
        setCanceledOnTouchOutside(false)

        if (title == null) {
            findViewById<TextView>(R.id.title)?.visibility = View.GONE
        } else if (title != null) {
            findViewById<TextView>(R.id.title)?.also {
                it.visibility = View.VISIBLE
                it.text = title
                it.gravity = if (titleCenter) Gravity.CENTER else Gravity.START
            }
        }

        // The close button calls dismiss() directly and bypasses cancelClickListener.
        // dismissListener still fires through the wrapper set below.
        findViewById<View>(R.id.close)?.also {
            it.visibility = if (dialogCancelable) View.VISIBLE else View.GONE
            it.setOnClickListener(object : EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    dismiss()
                }
            })
        }

        if (message == null) {
            findViewById<TextView>(R.id.message)?.visibility = View.GONE
        } else if (message != null) {
            findViewById<TextView>(R.id.message)?.also {
                it.visibility = View.VISIBLE
                it.text = message
                it.gravity = if (messageCenter) Gravity.CENTER else Gravity.START
            }
        }

        if (input) {
            findViewById<View>(R.id.input_container)?.visibility = View.VISIBLE
            // clearView is looked up once and captured by the text watcher below. Initial text
            // "ab" shows it, while null or "" hides it.
            val clearView = findViewById<View>(R.id.clear)
            clearView?.also {
                it.visibility = if ((inputValue?.length ?: 0) > 0) View.VISIBLE else View.GONE
            }
            findViewById<EditText>(R.id.input)?.also { et ->
                et.setText(inputValue)
                et.hint = inputHint
                et.inputType = inputType
                et.requestFocus()
                et.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val hasText = (s?.length ?: 0) > 0
                        clearView?.visibility = if (hasText) View.VISIBLE else View.GONE
                    }
                })
                if (maxLength > 0) {
                    et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                }
            }
            findViewById<View>(R.id.clear)?.also {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Clearing the text fires onTextChanged with length 0, which hides the
                        // clear button again.
                        findViewById<EditText>(R.id.input)?.setText("")
                    }
                })
            }
        }

        // The checkbox is drawn as a start drawable on the same tips TextView that shows the tips
        // text, not as a separate widget.
        if (checked != null) {
            findViewById<TextView>(R.id.tips)?.also {
                it.visibility = View.VISIBLE
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(if (checked == true) R.drawable.ndrtc_checkbox_checked else R.drawable.ndrtc_checkbox_unchecked, 0, 0, 0)
                it.setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        // The elvis keeps the toggle defined even if checked were null. Here it
                        // starts as true or false and alternates on each tap.
                        checked = !(checked ?: false)
                        it.setCompoundDrawablesRelativeWithIntrinsicBounds(if (checked == true) R.drawable.ndrtc_checkbox_checked else R.drawable.ndrtc_checkbox_unchecked, 0, 0, 0)
                    }
                })
            }
        }
        // With only tips set, the text appears without a checkbox drawable and the view has no
        // click handler.
        if (tips != null) {
            findViewById<TextView>(R.id.tips)?.also {
                it.visibility = View.VISIBLE
                it.text = tips
                if (tipsCenter) {
                    // tips居中，将宽度设置为包裹内容
                    it.layoutParams = it.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
                }
            }
        }

        // The shared container is shown when either feature is used, and otherwise keeps the
        // layout's default visibility.
        if (checked != null || tips != null) {
            findViewById<View>(R.id.checkbox_container)?.visibility = View.VISIBLE
        }

        // The builder defaults cancelText to a string resource, so this branch is reached only
        // through cancelText(null). The confirm button then gets the background for a single
        // full-width button.
        if (cancelText == null) {
            findViewById<View>(R.id.cancel)?.visibility = View.GONE
            findViewById<View>(R.id.divider)?.visibility = View.GONE
            findViewById<View>(R.id.confirm)?.setBackgroundResource(R.drawable.ndrtc_bg_button_c_bottom)
        } else if (cancelText != null) {
            findViewById<TextView>(R.id.cancel_text)?.also {
                it.text = cancelText
                it.visibility = View.VISIBLE
            }
            findViewById<View>(R.id.divider)?.visibility = View.VISIBLE
        }
        if (cancelTextColor != 0) {
            findViewById<TextView>(R.id.cancel_text)?.setTextColor(ContextCompat.getColor(context, cancelTextColor))
        }
        // The shared listener is attached even when the cancel button is hidden.
        findViewById<View>(R.id.cancel)?.setOnClickListener(onClickListener)

        if (confirmText != null) {
            findViewById<TextView>(R.id.confirm_text)?.text = confirmText
        }
        if (confirmTextColor != 0) {
            findViewById<TextView>(R.id.confirm_text)?.setTextColor(ContextCompat.getColor(context, confirmTextColor))
        }
        findViewById<View>(R.id.confirm)?.setOnClickListener(onClickListener)
        // The wrapper reads dismissListener when the dismiss happens, so reassigning the field
        // later still takes effect.
        setOnDismissListener { di ->
            dismissListener?.onDismiss(di)
        }
        setCancelable(dialogCancelable)
    }

    /**
     * A button with no listener simply dismisses the dialog. A button with a listener does not
     * dismiss here, so the listener must call dismiss itself. Input is null when the layout has no
     * input view.
     */
    private val onClickListener = object : EasyClickListener() {
        override fun onEasyClick(v: View?) {
            if (v?.id == R.id.cancel) {
                if (cancelClickListener != null) {
                    if (cancelClickListener is CommonListener) {
                        (cancelClickListener as CommonListener?)?.onClick(this@CommonDialog, findViewById<EditText>(R.id.input)?.text?.toString()?.trim(), checked, 1)
                    } else {
                        cancelClickListener?.onClick(this@CommonDialog, 0)
                    }
                } else {
                    dismiss()
                }
            } else if (v?.id == R.id.confirm) {
                if (confirmClickListener != null) {
                    if (confirmClickListener is CommonListener) {
                        (confirmClickListener as CommonListener?)?.onClick(this@CommonDialog, findViewById<EditText>(R.id.input)?.text?.toString()?.trim(), checked, 1)
                    } else {
                        confirmClickListener?.onClick(this@CommonDialog, 1)
                    }
                } else {
                    dismiss()
                }
            }
        }
    }

    /**
     * The two-argument onClick is empty because the dialog only calls the four-argument overload
     * on subclasses of this class.
     */
    abstract class CommonListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
        }

        abstract fun onClick(dialog: DialogInterface, input: String?, checked: Boolean?, which: Int)
    }

    /**
     * Each build() call creates a new dialog. Dialogs built from the same builder share its
     * listener instances.
     */
    class Builder(val context: Context) {
        @LayoutRes
        internal var layoutId = 0

        internal var title: String? = null
        internal var titleCenter: Boolean = false

        internal var message: String? = null
        internal var messageCenter: Boolean = false

        internal var inputValue: String? = null
        internal var inputHint: String? = null
        internal var inputType = DEFAULT_INPUT_TYPE
        internal var maxLength = 0
        internal var input: Boolean = false

        internal var checked: Boolean? = null
        internal var tips: String? = null
        internal var tipsCenter: Boolean = false

        /**
         * Defaults from string resources mean both buttons show unless cancelText(null) or
         * confirmText() changes them.
         */
        internal var cancelText: String? = context.getString(R.string.ndrtc_cancel)
        @ColorRes
        internal var cancelTextColor = 0
        internal var cancelClickListener: DialogInterface.OnClickListener? = null

        internal var confirmText: String? = context.getString(R.string.ndrtc_confirm)
        @ColorRes
        internal var confirmTextColor = 0
        internal var confirmClickListener: DialogInterface.OnClickListener? = null

        internal var cancelable = true
        internal var onDismissListener: DialogInterface.OnDismissListener? = null
        internal var pressBackListener: DialogInterface.OnClickListener? = null

        fun layout(layoutId: Int): Builder {
            this.layoutId = layoutId
            return this
        }

        fun title(title: String, center: Boolean = false): Builder {
            this.title = title
            this.titleCenter = center
            return this
        }

        fun message(message: String, center: Boolean = false): Builder {
            this.message = message
            this.messageCenter = center
            return this
        }

        /**
         * This also sets input = true. That flag must be set before confirmClickListener is called
         * for that method's CommonListener check to apply.
         */
        fun input(value: String?, hint: String? = null, inputType: Int = DEFAULT_INPUT_TYPE, maxLength: Int = 0): Builder {
            this.inputValue = value
            this.inputHint = hint
            this.input = true
            this.inputType = inputType
            this.maxLength = maxLength
            return this
        }

        fun tips(tips: String, center: Boolean = false): Builder {
            this.tips = tips
            this.tipsCenter = center
            return this
        }

        /**
         * Setting checked here makes the dialog draw a toggleable checkbox beside the tips text.
         */
        fun tips(checked: Boolean, tips: String, center: Boolean = false): Builder {
            this.checked = checked
            this.tips = tips
            this.tipsCenter = center
            return this
        }

        fun cancelText(cancelText: String?): Builder {
            this.cancelText = cancelText
            return this
        }

        fun cancelTextColor(@ColorRes cancelTextColor: Int): Builder {
            this.cancelTextColor = cancelTextColor
            return this
        }

        fun cancelClickListener(cancelClickListener: DialogInterface.OnClickListener): Builder {
            this.cancelClickListener = cancelClickListener
            return this
        }

        fun confirmText(confirmText: String): Builder {
            this.confirmText = confirmText
            return this
        }

        fun confirmTextColor(@ColorRes confirmTextColor: Int): Builder {
            this.confirmTextColor = confirmTextColor
            return this
        }

        fun confirmClickListener(confirmClickListener: DialogInterface.OnClickListener): Builder {
            // The check reads checked and input at call time. For example, input("a") followed by
            // a plain listener throws, but adding input() afterwards is not caught.
            // cancelClickListener has no such check.
            if ((checked != null || input) && confirmClickListener !is CommonListener) {
                throw IllegalArgumentException("should use CommonListener")
            }
            this.confirmClickListener = confirmClickListener
            return this
        }

        fun dismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            this.onDismissListener = onDismissListener
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun setPressBackListener(pressBackListener: DialogInterface.OnClickListener): Builder {
            this.pressBackListener = pressBackListener
            return this
        }

        /**
         * Listeners are copied only when they are non-null, and every other field is copied as it
         * is, including null texts.
         */
        fun build(): CommonDialog {
            return CommonDialog(context).also {
                it.innerLayoutId = layoutId
                it.title = title
                it.titleCenter = titleCenter

                it.message = message
                it.messageCenter = messageCenter

                it.inputValue = inputValue
                it.inputHint = inputHint
                it.inputType = inputType
                it.maxLength = maxLength
                it.input = input

                it.checked = checked
                it.tips = tips
                it.tipsCenter = tipsCenter

                it.cancelText = cancelText
                it.cancelTextColor = cancelTextColor
                cancelClickListener?.also { cl ->
                    it.cancelClickListener = cl
                }

                it.confirmText = confirmText
                it.confirmTextColor = confirmTextColor
                confirmClickListener?.also { cl ->
                    it.confirmClickListener = cl
                }

                it.dismissListener = onDismissListener
                it.dialogCancelable = cancelable

                it.pressBackListener = pressBackListener
            }
        }
    }
}
