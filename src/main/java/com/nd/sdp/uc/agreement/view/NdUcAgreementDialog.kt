/*
 * Shows the agreement prompt as a dialog whose text, buttons, callback and cancel behavior all
 * come from a Builder. The Builder is passed by reference, and its fields are read only in
 * onCreate, so setter calls made before the dialog is first shown still apply. onCreate inflates
 * the layout and fills in only the values that are non-empty. It wires the two buttons to the
 * callback and dismiss, then limits the scroll area's height according to screen orientation.
 */
package com.nd.sdp.uc.agreement.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nd.sdp.uc.agreement.R
import com.nd.sdp.uc.agreement.listener.NdUcAgreementDialogCallback

/**
 * 用户协议的协议Dialog
 */
class NdUcAgreementDialog(
    var mContext: Context,
    themeResId: Int,
    var builder: Builder
) : Dialog(mContext, themeResId) {
    /**
     * Assigned in onCreate; onSetDialogHeight dereferences it with !!, so it may only run after
     * onCreate.
     */
    private var scrollView: NdUcMaxHeightScrollView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("InflateParams")
        val layout = inflater.inflate(R.layout.nduc_agreement_dialog, null)
        // Adding the layout here is what lets the dialog's own findViewById locate btn_agree
        // further down.
        addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // set the dialog title
        scrollView = layout.findViewById(R.id.sc_content)
        // Empty values leave the layout's default text in place.
        if (!TextUtils.isEmpty(builder.title)) {
            (layout.findViewById<View>(R.id.tv_title) as TextView).text = builder.title
        }
        // LinkMovementMethod makes the ClickableSpans in the message respond to taps, and the
        // transparent highlight hides the tap highlight.
        if (!TextUtils.isEmpty(builder.message)) {
            (layout.findViewById<View>(R.id.tv_agreement) as TextView).setMovementMethod(
                LinkMovementMethod.getInstance()
            )
            (layout.findViewById<View>(R.id.tv_agreement) as TextView).setHighlightColor(
                mContext.resources.getColor(android.R.color.transparent)
            )
            (layout.findViewById<View>(R.id.tv_agreement) as TextView).text = (builder.message)
        }
        val tv_tip = layout.findViewById<TextView>(R.id.tv_tip)
        // The tip is hidden when empty; setTip(Int) with an id of 0 or less stores "" and so hides
        // it.
        if (!TextUtils.isEmpty(builder.tip)) {
            tv_tip.visibility = View.VISIBLE
            tv_tip.movementMethod = LinkMovementMethod.getInstance()
            tv_tip.text = (builder.tip)
        } else {
            tv_tip.visibility = View.GONE
        }

        //set the confirm button
        if (!TextUtils.isEmpty(builder.agreeText)) {
            (layout.findViewById<View>(R.id.btn_agree) as TextView).text = (builder.agreeText)
        }
        // Without a callback the buttons get no listeners at all. With one, each button calls the
        // callback before dismissing.
        if (builder.agreementCallBack != null) {
            (findViewById<View>(R.id.btn_agree) as TextView).setOnClickListener {
                builder.agreementCallBack!!.onAgree()
                dismiss()
            }
            (layout.findViewById<View>(R.id.btn_disagree) as TextView).setOnClickListener {
                builder.agreementCallBack!!.onDisAgree()
                dismiss()
            }
        }
        if (!TextUtils.isEmpty(builder.disAgreeText)) {
            (layout.findViewById<View>(R.id.btn_disagree) as TextView).text = (builder.disAgreeText)
        }
        // The scroll view's maximum height is fixed before the layout becomes the content view.
        onSetDialogHeight()
        setContentView(layout)
        // A null cancelOutSide counts as false, and both outside taps and the back key follow the
        // same flag.
        setCanceledOnTouchOutside(builder.cancelOutSide == true)
        setCancelable(builder.cancelOutSide == true)
    }

    /**
     * 根据不同的横竖分别设置dialog的高度
     */
    fun onSetDialogHeight() {
        // The metrics are filled only for an Activity context. For any other context heightPixels
        // stays 0, which leads to the fallback dimension in either branch.
        val dm = DisplayMetrics()
        if (mContext is Activity) {
            (mContext as Activity).windowManager.defaultDisplay.getMetrics(dm)
        }
        val realHeight = dm.heightPixels
        //获取当前设备横竖屏状态，切换成不同的高度显示
        val screenConfig = mContext.resources.configuration
        val mOrientation = screenConfig.orientation
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            val newHeight = realHeight * 3 / 4 - mContext.resources.getDimensionPixelOffset(R.dimen.nduc_agreement_view_remove_height)
            scrollView!!.maxHeight = if (newHeight <= 0) {
                mContext.resources.getDimensionPixelOffset(R.dimen.nduc_agreement_scroll_max_height)
            } else {
                newHeight
            }
            Log.d("NdUcAgreementDialog", "横屏设置高度，height=$newHeight")
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            val newHeight = realHeight / 3
            scrollView!!.maxHeight = if (newHeight <= 0) {
                mContext.resources.getDimensionPixelOffset(R.dimen.nduc_agreement_scroll_max_height)
            } else {
                newHeight
            }
            Log.d("NdUcAgreementDialog", "竖屏设置高度，height=$newHeight")
        }
    }

    /**
     * Nds协议使用的是Dialog的建造者builder
     */
    class Builder(private val context: Context) {
        var title: String? = null
        var message: CharSequence? = null
        var contentView: View? = null

        /** 同意的监听事件  */
        var agreementCallBack: NdUcAgreementDialogCallback? = null
        var agreeText: String? = null
        var disAgreeText: String? = null
        var tip: String? = null
        /**
         * Defaults to false, so the dialog cannot be dismissed by outside taps or the back key
         * unless the caller enables it.
         */
        var cancelOutSide: Boolean? = false
        fun setCancelOutSide(cancelOutSide: Boolean): Builder {
            this.cancelOutSide = cancelOutSide
            return this
        }


        /**
         * Set the Dialog title from resource
         */
        fun setTitle(title: Int): Builder {
            // toString drops any styling in the resource text.
            this.title = context.getText(title).toString()
            return this
        }

        /**
         * Set the Dialog tip from resource
         */
        fun setTip(tip: Int): Builder {
            // Ids of 0 or less never reach getText, and the resulting empty tip hides the tip
            // view.
            if (tip <= 0) {
                this.tip = ""
            } else {
                this.tip = context.getText(tip).toString()
            }
            return this
        }

        fun setTip(tip: String): Builder {
            this.tip = tip
            return this
        }

        /**
         * Set the Dialog title from String
         */
        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * Set the Dialog message from String
         */
        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        /**
         * @param text  "同意"
         */
        fun setAgreeText(text: String): Builder {
            agreeText = text
            return this
        }

        /**
         * @param text  "不同意"
         */
        fun setDisAgreeText(text: String): Builder {
            disAgreeText = text
            return this
        }

        /**
         * Set the positive button text from resource
         */
        fun setAgreeText(
            textId: Int
        ): Builder {
            agreeText = context.getText(textId).toString()
            return this
        }

        /**
         * Set the negative button text from resource
         */
        fun setDisAgreeText(
            textId: Int
        ): Builder {
            disAgreeText = context.getText(textId).toString()
            return this
        }

        fun setAgreeCallBack(agreeListener: NdUcAgreementDialogCallback): Builder {
            agreementCallBack = agreeListener
            return this
        }

        fun setContentView(v: View): Builder {
            contentView = v
            return this
        }

        /**
         * The dialog always uses the library's own style, and it keeps this Builder rather than a
         * copy of its values.
         */
        fun create(): NdUcAgreementDialog {
            return NdUcAgreementDialog(
                context,
                R.style.nduc_agreement_dialog_style,
                this
            )
        }
    }


}
