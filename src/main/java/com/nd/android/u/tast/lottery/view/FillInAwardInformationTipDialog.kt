/*
 * Builds a two-button prompt asking the user to fill in award information, and reports through
 * OnFillInListener how it closed. The positive button sets mBackToFillIn before dismissing. The
 * dismiss listener reads that flag, so it calls onDismissUnFillIn only when the dialog closed some
 * other way, such as the negative button or a cancel.
 */
package com.nd.android.u.tast.lottery.view

import android.content.Context
import android.content.DialogInterface

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.nd.android.lottery.R

/**
 * Desc: 填写奖品信息提示Dialog
 */

class FillInAwardInformationTipDialog(private val mContext: Context) : MaterialDialog.Builder(mContext) {
    private var onFillInListener: OnFillInListener? = null
    /**
     * Set only by the positive button and read by the dismiss listener, which runs after
     * dialog.dismiss().
     */
    private var mBackToFillIn = false

    init {
        setListener()
        title(R.string.lot_ward_information_title)
        content(R.string.lot_ward_information_content)
        dismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                if (!mBackToFillIn) {
                    onFillInListener!!.onDismissUnFillIn()
                    mBackToFillIn = false
                }
            }
        })
    }


    private fun setListener() {
        positiveText(mContext.resources.getString(R.string.lot_ward_information_tip_positive_text))
        negativeText(mContext.resources.getString(R.string.lot_ward_information_tip_negative_text))
        onPositive(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                // Must be set before dismiss(), because dismissal fires the dismiss listener,
                // which would otherwise also report onDismissUnFillIn.
                mBackToFillIn = true
                onFillInListener!!.onBackToFillIn()
                dialog.dismiss()
            }
        })
        onNegative(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                dialog.dismiss()
            }
        })
    }

    /**
     * Must be called before the dialog can close, since both callbacks dereference the listener
     * with !!.
     */
    fun setOnFillInListener(onFillInListener: OnFillInListener) {
        this.onFillInListener = onFillInListener
    }

    interface OnFillInListener {
        fun onBackToFillIn()
        fun onDismissUnFillIn()
    }

}
