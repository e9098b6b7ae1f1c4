package com.nd.android.weiboui.utils.common

import android.content.Context
import android.widget.Toast

/**
 * 显示一个只出现2秒的toast
 * @receiver Context
 */
fun Context.toast(message: Int): Toast {
    // The toast is returned after show() so a caller can cancel it before its short duration ends.
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
    toast.show()
    return toast
}

/**
 * toast错误提示信息
 * @receiver Context
 * @param error Exception
 */
fun Context.toast(error: Exception) {
    ToastUtil.show(this,error)
}
