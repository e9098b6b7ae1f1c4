/*
 * Re-marks the edited text through the censor after every change, so styling spans get applied,
 * and keeps the latest result; a null text leaves result null.
 */
package com.nd.android.esc

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher

/**
 * 观察输入框内容
 */
class CensorWatcher(val censor:EduCensor):TextWatcher {

    var result:CheckResult? = null

    override fun afterTextChanged(s: Editable?) {
        result = s?.let { censor.mark(it) }?:null
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
