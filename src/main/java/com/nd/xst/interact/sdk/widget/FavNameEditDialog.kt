/*
 * Builds and shows an iOS-style dialog with an optional title, either a text body or a
 * caller-supplied view, and up to two buttons. Builder collects the settings through chained
 * calls. build or show passes the builder to the private constructor. onCreate reads it once to
 * choose a layout, fill or hide each part and set the separators. Taps go through onClick, which
 * hands the dialog and a DialogAction to the matching callback, then closes the dialog unless
 * auto-dismiss was turned off.
 */
package com.nd.xst.interact.sdk.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.nd.hy.ele.common.widget.R
import com.nd.hy.ele.common.widget.dialog.DialogAction
import com.nd.hy.ele.common.widget.util.FastClickUtils

/**
 * @Description : 修改收藏时候的,对话框.和默认的不一样的是,判断title和content设置了字体颜色才会生效
 */
class FavNameEditDialog private constructor(private val mBuilder: Builder) : Dialog(mBuilder.context, R.style.ElecwIosDialog), View.OnClickListener {

    /**
     * @Description : 默认的弹窗单个按钮
     */
    fun interface SingleButtonCallback {
        /**
         * Receives the dialog itself, so the callback can read it or close it when auto-dismiss is
         * off. Because this is a fun interface, a lambda can be passed to onPositive or
         * onNegative.
         */
        fun onClick(dialog: FavNameEditDialog, which: DialogAction)
    }

    /**
     * 标题
     */
    private lateinit var mTvTitle: TextView
    /**
     * 内容textview,或者自定义的view
     */
    private lateinit var mContent: View
    /**
     * 第一个按钮
     */
    private lateinit var mTvPositive: TextView
    /**
     * 第二个按钮
     */
    private lateinit var mTvNegative: TextView

    /**
     * Runs when the dialog is first shown, and the texts, colors, custom view and dismiss listener
     * are fixed at that point. The callbacks and autoDismiss are read from the builder again on
     * every click.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom-view layout is used only when customView is set, and every id looked up below
        // must exist in whichever layout is chosen.
        val layoutId: Int = if (mBuilder.customView == null) com.nd.xst.interact.sdk.R.layout.ele_cw_dialog_ios else com.nd.xst.interact.sdk.R.layout.xst_et_fav_name_dialog_ios
        setContentView(layoutId)
        // Back press and outside taps close the dialog through cancel, without calling either
        // button callback.
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        mTvTitle = findViewById<View>(R.id.tv_title) as TextView

        // A null or empty title hides the view, so the layout leaves no gap for it.
        if (TextUtils.isEmpty(mBuilder.title)) {
            mTvTitle.visibility = View.GONE
        } else {
            mTvTitle.visibility = View.VISIBLE
            mTvTitle.text = mBuilder.title
            // The flag decides, not the value: 0 is a valid ColorInt (fully transparent), so an
            // unset titleColor of 0 would hide the text. Without the flag, the layout's own color
            // stays.
            if (mBuilder.titleColorSet) {
                mTvTitle.setTextColor(mBuilder.titleColor)
            }
        }

        if (mBuilder.customView == null) {
            // Text-body branch. content and contentColor are read only here, so they are ignored
            // once customView is set.
            mContent = findViewById<View>(R.id.tv_content) as TextView
            //内容
            if (TextUtils.isEmpty(mBuilder.content)) {
                mContent.visibility = View.GONE
            } else {
                mContent.visibility = View.VISIBLE
                (mContent as TextView).text = mBuilder.content
                if (mBuilder.contentColorSet) {
                    (mContent as TextView).setTextColor(mBuilder.contentColor)
                }
            }
        } else {
            // The custom view is added to this frame, filling its width and wrapping its own
            // height.
            mContent = findViewById<View>(R.id.md_customViewFrame) as FrameLayout
            val customView = mBuilder.customView

            // A View can have only one parent, and addView throws IllegalStateException if it
            // already has one. A view reused from an earlier dialog is therefore detached first.
            if (customView!!.parent != null) {
                val parent = customView.parent as ViewGroup
                parent.removeView(customView)
            }
            (mContent as FrameLayout).addView(customView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // Counts the visible buttons. Each button whose text is null or empty is hidden and lowers
        // the count, which then decides the separators.
        var buttonNum = 2
        //第一个按钮
        mTvPositive = findViewById(R.id.tv_positive)
        // The listener is set even when the button ends up hidden, but a GONE view receives no
        // clicks.
        mTvPositive.setOnClickListener(this)
        if (TextUtils.isEmpty(mBuilder.positiveText)) {
            mTvPositive.visibility = View.GONE
            buttonNum--
        } else {
            mTvPositive.visibility = View.VISIBLE
            mTvPositive.text = mBuilder.positiveText
            if (mBuilder.positiveColorSet) {
                mTvPositive.setTextColor(mBuilder.positiveColor)
            }
        }

        //第2个按钮
        mTvNegative = findViewById(R.id.tv_negative)
        mTvNegative.setOnClickListener(this)
        if (TextUtils.isEmpty(mBuilder.negativeText)) {
            mTvNegative.visibility = View.GONE
            buttonNum--
        } else {
            mTvNegative.visibility = View.VISIBLE
            mTvNegative.text = mBuilder.negativeText
            if (mBuilder.negativeColorSet) {
                mTvNegative.setTextColor(mBuilder.negativeColor)
            }
        }

        // Worked case: setting only positiveText gives buttonNum 1, so v_separator1 stays and
        // v_separator2 is hidden. No texts gives 0 and hides both. Both texts give 2 and show
        // both.
        when (buttonNum) {
            0 -> {
                findViewById<View>(R.id.v_separator1).visibility = View.GONE
                findViewById<View>(R.id.v_separator2).visibility = View.GONE
            }
            1 -> {
                findViewById<View>(R.id.v_separator1).visibility = View.VISIBLE
                findViewById<View>(R.id.v_separator2).visibility = View.GONE
            }
            else -> {
                findViewById<View>(R.id.v_separator1).visibility = View.VISIBLE
                findViewById<View>(R.id.v_separator2).visibility = View.VISIBLE
            }
        }

        // The dismiss listener fires for dismiss and cancel alike, since cancel ends in a dismiss.
        if (mBuilder.dismissListener != null) {
            setOnDismissListener(mBuilder.dismissListener)

        }
    }

    override fun onClick(v: View) {
        // When FastClickUtils reports a fast click, the tap is ignored completely: no callback
        // runs and the dialog stays open.
        if (FastClickUtils.isFastClick()) {
            return
        }
        when (v.id) {
            com.nd.xst.interact.sdk.R.id.tv_positive -> {
                // The callback runs before the dialog closes, so it still finds it showing. With
                // autoDismiss false, closing is left to the callback.
                if (mBuilder.onPositiveCallback != null) {
                    mBuilder.onPositiveCallback!!.onClick(this, DialogAction.POSITIVE)
                }
                if (mBuilder.autoDismiss) {
                    dismiss()
                }
            }
            com.nd.xst.interact.sdk.R.id.tv_negative -> {
                if (mBuilder.onNegativeCallback != null) {
                    mBuilder.onNegativeCallback!!.onClick(this, DialogAction.NEGATIVE)
                }
                if (mBuilder.autoDismiss) {
                    // The negative button uses cancel rather than dismiss, so a cancel listener on
                    // the dialog also runs, followed by the dismiss listener.
                    cancel()
                }
            }
        }
    }

    /**
     * Holds every setting. The setters are internal, so outside this module values change only
     * through the chained methods, each returning this. A builder can be reused: each build
     * creates a new dialog that reads the same fields.
     */
    class Builder(val context: Context) {
        var titleColor: Int = 0
            internal set
        /**
         * Each color comes paired with a flag. The xxxColor methods set both, and the xxxColorRes
         * methods resolve a resource and delegate to them.
         */
        var titleColorSet: Boolean = false
            internal set

        var contentColor: Int = 0
            internal set
        var contentColorSet: Boolean = false
            internal set


        var positiveColor: Int = 0
            internal set
        var positiveColorSet: Boolean = false
            internal set

        var negativeColor: Int = 0
            internal set
        var negativeColorSet: Boolean = false
            internal set


        var title: CharSequence? = null
            internal set

        var content: CharSequence? = null
            internal set
        var positiveText: CharSequence? = null
            internal set
        var negativeText: CharSequence? = null
            internal set

        //是否自动消失
        internal var autoDismiss = true

        var onPositiveCallback: SingleButtonCallback? = null
            internal set
        var onNegativeCallback: SingleButtonCallback? = null
            internal set

        var customView: View? = null
            internal set

        var dismissListener : DialogInterface.OnDismissListener? = null
            internal set

        /**
         * 标题
         */
        fun title(@StringRes titleRes: Int): Builder {
            title(context.getText(titleRes))
            return this
        }

        fun title(title: CharSequence): Builder {
            this.title = title
            return this
        }

        fun titleColorRes(@ColorRes colorRes: Int): Builder {
            // The color is resolved once, when this is called, from the builder context's
            // resources.
            return titleColor(context.resources.getColor(colorRes))
        }

        fun titleColor(@ColorInt color: Int): Builder {
            this.titleColor = color
            titleColorSet = true
            return this
        }


        /**自定义的布局*/
        fun customView(customView: View): Builder {
            this.customView = customView
            return this
        }

        /**
         * 内容
         */
        fun content(@StringRes contentRes: Int): Builder {
            content(context.getText(contentRes))
            return this
        }

        fun content(content: CharSequence): Builder {
            this.content = content
            return this
        }

        fun contentColorRes(@ColorRes colorRes: Int): Builder {
            return contentColor(context.resources.getColor(colorRes))
        }

        fun contentColor(@ColorInt color: Int): Builder {
            this.contentColor = color
            contentColorSet = true
            return this
        }

        //正确的文案,和点击
        fun positiveText(@StringRes postiveRes: Int): Builder {
            // A resource id of 0 is skipped and leaves any earlier positive text in place, so the
            // button stays hidden if nothing else set a text.
            if (postiveRes != 0) {
                positiveText(context.getText(postiveRes))
            }
            return this
        }

        fun positiveText(message: CharSequence): Builder {
            this.positiveText = message
            return this
        }

        fun positiveColorRes(@ColorRes colorRes: Int): Builder {
            return positiveColor(context.resources.getColor(colorRes))
        }

        fun positiveColor(@ColorInt color: Int): Builder {
            this.positiveColor = color
            positiveColorSet = true
            return this
        }

        //否定按钮的文案
        fun negativeText(@StringRes negativeRes: Int): Builder {
            // Same 0 check as for the positive text: an id of 0 leaves the negative text
            // unchanged.
            if (negativeRes != 0) {
                negativeText(context.getText(negativeRes))
            }
            return this
        }

        fun negativeText(message: CharSequence): Builder {
            this.negativeText = message
            return this
        }

        fun negativeColorRes(@ColorRes colorRes: Int): Builder {
            return negativeColor(context.resources.getColor(colorRes))
        }

        fun negativeColor(@ColorInt color: Int): Builder {
            this.negativeColor = color
            negativeColorSet = true
            return this
        }

        fun onPositive(callback: SingleButtonCallback): Builder {
            this.onPositiveCallback = callback
            return this
        }

        fun onNegative(callback: SingleButtonCallback): Builder {
            this.onNegativeCallback = callback
            return this
        }

        /**
         * With false, neither button closes the dialog, so the callbacks must call dismiss or
         * cancel themselves.
         */
        fun setAutoDismiss(autoDismiss: Boolean): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        fun dismissListener(listener: DialogInterface.OnDismissListener): Builder {
            this.dismissListener = listener
            return this
        }

        /**
         * Each call creates a new dialog, and no views are set up until it is shown.
         */
        fun build(): FavNameEditDialog {
            return FavNameEditDialog(this)
        }

        /**
         * Returns the shown dialog so the caller can close it later.
         */
        fun show(): FavNameEditDialog {
            val dialog = build()
            dialog.show()
            return dialog
        }
    }
}
