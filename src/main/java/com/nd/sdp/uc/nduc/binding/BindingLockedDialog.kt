package com.nd.sdp.uc.nduc.binding

import android.os.CountDownTimer
import androidx.databinding.ObservableField
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.mld.handler.MldDialogBinding
import com.nd.sdp.uc.nduc.util.ResourceUtil

/**
 * The locked-account dialog's content: counts down the seconds that the account stays locked
 * ("Try again in 2 min 5 s") and closes the dialog when they run out.
 */
class BindingLockedDialog(lockedSeconds: Long) : MldDialogBinding {

    val timeText = ObservableField<String>(format(lockedSeconds * 1000))

    private var dismissListener: DialogMldHandler.OnShouldCloseDialogListener? = null

    private val timer: CountDownTimer = object : CountDownTimer(lockedSeconds * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) = timeText.set(format(millisUntilFinished))

        override fun onFinish() {
            dismissListener?.dismissDialog()
        }
    }.start()

    private fun format(millis: Long): String =
            ResourceUtil.getFormatString(R.string.nduc_lock_account_counter_down_time, millis / 60000, (millis / 1000) % 60)

    override fun getItemLayoutId() = R.layout.nduc_binding_locked_dialog

    override fun setDismissDialog(listener: DialogMldHandler.OnShouldCloseDialogListener) {
        dismissListener = listener
    }

    override fun onDialogDismiss() {
        timer.cancel()
    }
}
