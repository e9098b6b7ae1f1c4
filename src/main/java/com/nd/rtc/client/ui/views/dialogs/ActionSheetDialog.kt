/*
 * Builds and shows an action sheet anchored to the bottom of the screen, with an optional title
 * and message, one row per Action, and an optional cancel row. Builder gathers the settings, and
 * build copies them into the dialog's public properties. onCreate reads those properties once to
 * fill the layout, so they must be set before the dialog is first shown. Color properties hold
 * color resource ids, which are resolved through the dialog's resources. A tap on a row goes to
 * that Action's listener, and a tap on the cancel row goes to the cancel listener, or dismisses
 * the dialog when none is set.
 */
package com.nd.rtc.client.ui.views.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.EasyClickListener

class ActionSheetDialog constructor(context: Context) : BaseDialog(context) {

    var title: String? = null
    var message: String? = null
    var actions: List<Action>? = null
    var cancelText: String? = null
    var cancelClickListener: DialogInterface.OnClickListener? = null
    var cancelTextColor: Int? = null
    var titleTextColor: Int? = null
    var messageTextColor: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.ndrtc_dialog_actionsheet
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Anchors the window to the bottom of the screen, and a touch outside the sheet cancels
        // it.
        window?.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)

        // The title and message views are made visible only when their text is non-null. Otherwise
        // the layout's own visibility is left as it is.
        findViewById<TextView>(R.id.title)?.let { titleView ->
            title?.run {
                titleView.text = this
                titleView.visibility = View.VISIBLE
            }
            titleTextColor?.let { color: Int ->
                titleView.setTextColor(context.resources.getColor(color))
            }
        }

        findViewById<TextView>(R.id.message)?.let { messageView ->
            message?.run {
                messageView.text = this
                messageView.visibility = View.VISIBLE
            }
            messageTextColor?.let { color: Int ->
                messageView.setTextColor(context.resources.getColor(color))
            }
        }

        findViewById<ViewGroup>(R.id.buttons)?.let {
            val views = ArrayList<View>()
            // Each action adds a grey divider 0.5dp high, followed by a 48dp row that shows the
            // action's text in its color.
            actions?.forEach { action: Action ->
                run {
                    views.add(View(it.context).apply {
                        layoutParams =
                                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpPxUtils.dp2Px(it.context, 0.5f))
                        background = it.context.resources.getDrawable(R.color.ndrtc_divider_grey, null)
                    })
                    views.add(LayoutInflater.from(it.context).inflate(R.layout.ndrtc_item_list_operation, null)
                            .findViewById<TextView>(R.id.tv_operation_name).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpPxUtils.dp2Px(it.context, 48))
                        text = action.text
                        setTextColor(it.resources.getColor(action.textColor))
                        setOnClickListener(object : EasyClickListener() {
                            override fun onEasyClick(v: View?) {
                                // The dialog itself is passed to the action's listener, and the
                                // sheet is not dismissed here.
                                action.clickListener.onClick(this@ActionSheetDialog, 0)
                            }
                        })
                    })
                }
            }
            // Reversing the list and then inserting each view at index 0 keeps the original order
            // ahead of the container's existing children. For [d1, b1, d2, b2] the reversed list
            // is [b2, d2, b1, d1], and inserting each at the front gives d1, b1, d2, b2.
            views.reverse()
            views.forEach { view: View -> it.addView(view, 0) }
        }
        // Without cancel text, the cancel row and its divider are hidden and the confirm view
        // takes a bottom background.
        if (cancelText == null) {
            findViewById<View>(R.id.cancel)?.visibility = View.GONE
            findViewById<View>(R.id.divider)?.visibility = View.GONE
            findViewById<View>(R.id.confirm)?.setBackgroundResource(R.drawable.ndrtc_bg_button_c_bottom)
        } else {
            cancelText?.let {
                findViewById<TextView>(R.id.cancel_text)?.let { textView ->
                    textView.text = it
                    textView.visibility = View.VISIBLE
                }
            }
            findViewById<View>(R.id.divider)?.visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.cancel)?.let {
            cancelTextColor?.let { textColor: Int ->
                it.setTextColor(it.context.resources.getColor(textColor))
            }
            it.setOnClickListener(object : EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    // When a cancel listener is set, it runs instead of dismiss, so the dialog
                    // stays open unless that listener closes it.
                    if (cancelClickListener != null) {
                        cancelClickListener?.onClick(this@ActionSheetDialog, 0)
                    } else {
                        dismiss()
                    }
                }
            })
        }
    }

    /**
     * textColor is a color resource id and defaults to the dark text color.
     */
    class Action constructor(
            var text: String,
            var textColor: Int = R.color.ndrtc_text_dark,
            var clickListener: DialogInterface.OnClickListener,
            var which: Int = 0
    )

    class Builder constructor(val context: Context) {

        internal var title: String? = null
        internal var message: String? = null

        internal var titleTextColor: Int = R.color.ndrtc_text_dark

        internal var messageTextColor: Int = R.color.ndrtc_text_dark
        internal var actions: List<Action> = ArrayList()
        /**
         * Defaults to the localized cancel string, so the cancel row appears unless
         * cancelText(null) is called.
         */
        internal var cancelText: String? = context.getString(R.string.ndrtc_cancel)

        internal var cancelTextColor = 0
        internal var cancelClickListener: DialogInterface.OnClickListener? = null

        /**
         * Each setter stores its value and returns this builder, so calls can be chained before
         * build.
         */
        fun title(title: String, textColor: Int = R.color.ndrtc_text_dark): Builder {
            this.title = title
            this.titleTextColor = textColor
            return this
        }

        fun message(message: String, textColor: Int = R.color.ndrtc_text_dark): Builder {
            this.message = message
            this.messageTextColor = textColor
            return this
        }

        fun actions(actions: List<Action>): Builder {
            this.actions = actions
            return this
        }

        fun cancelText(cancelText: String?): Builder {
            this.cancelText = cancelText
            return this
        }

        fun cancelTextColor(cancelTextColor: Int): Builder {
            this.cancelTextColor = cancelTextColor
            return this
        }

        fun cancelClickListener(cancelClickListener: DialogInterface.OnClickListener): Builder {
            this.cancelClickListener = cancelClickListener
            return this
        }

        fun build(): ActionSheetDialog {
            return ActionSheetDialog(context = context).apply {
                this.title = this@Builder.title
                this.titleTextColor = this@Builder.titleTextColor
                this.message = this@Builder.message
                this.messageTextColor = this@Builder.messageTextColor
                this.actions = this@Builder.actions

                this.cancelText = this@Builder.cancelText
                // 0 means no color was chosen, so the default selector is used
                this.cancelTextColor = if (this@Builder.cancelTextColor == 0) R.color.ndrtc_classroom_primary_color_selector else this@Builder.cancelTextColor
                // The dialog's cancel listener is assigned only when one was given. Otherwise it
                // stays null, and a cancel tap dismisses the dialog.
                this@Builder.cancelClickListener?.let { this.cancelClickListener = it }
            }
        }
    }
}
