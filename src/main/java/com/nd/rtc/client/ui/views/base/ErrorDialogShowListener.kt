/*
 * Restyles a CommonDialog into a single-button notice when it is shown: a centred message, hidden
 * cancel button and divider, a restyled red confirm button, and no way to dismiss it except
 * confirming.
 */
package com.nd.rtc.client.ui.views.base

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.dialogs.CommonDialog

/**
 * 内部错误提示弹窗显示监听器
 */
internal class ErrorDialogShowListener(private val dialog: CommonDialog) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        dialog.findViewById<TextView>(R.id.message)?.gravity = Gravity.CENTER

        // Every lookup is null-safe, so a layout that lacks one of these ids just skips that
        // change.
        dialog.findViewById<View>(R.id.cancel)?.visibility = View.GONE
        dialog.findViewById<View>(R.id.divider)?.visibility = View.GONE
        dialog.findViewById<View>(R.id.confirm)?.setBackgroundResource(R.drawable.ndrtc_bg_button_c_bottom)
        dialog.findViewById<TextView>(R.id.confirm_text)
            ?.setTextColor(ContextCompat.getColor(dialog.context, R.color.ndrtc_text_red))

        // With both flags off, back press and outside touches do nothing.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

}
