/*
 * Callbacks for the keyboard page's live text, and for its final text with a result code.
 */
package com.nd.rtc.client.ui.views.keyboard

/**
 * 键盘输入回调
 */
interface KeyBoardListener {
    companion object {
        const val RESULT_OK = -1
        const val RESULT_CANCELED = 0
    }

    fun afterTextChanged(s: CharSequence)
    fun onInputFinish(s: CharSequence?, resultCode: Int)
}
