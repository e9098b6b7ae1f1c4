/*
 * Builds long-duration toasts from a string resource. The public entry resolves the
 * page-not-supported text and passes it to a helper that creates the toast and returns it without
 * showing it, so callers must call show().
 */
package com.nd.sdp.android.xxue.ui.utils

import android.content.Context
import android.widget.Toast

import com.nd.sdp.android.xxue.ui.R

object AppTips {
    @JvmStatic
    fun toastForPageNotExists(context: Context): Toast {
        return makeText(context, R.string.xxueui_page_not_support_tips, Toast.LENGTH_LONG)
    }

    private fun makeText(context: Context, stringId: Int, length: Int): Toast {
        val text = context.resources.getString(stringId)
        return makeText(context, text, length)
    }

    private fun makeText(context: Context, text: CharSequence, length: Int): Toast {
        val toast = Toast.makeText(context, text, length)
        toast.setText(text)
        return toast
    }
}
