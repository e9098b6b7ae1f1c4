/*
 * Lets a fragment claim a back press before its hosting activity handles it.
 */
package com.nd.rtc.client.ui.views.webview

interface ActivityBackPressedListener {
    /**
     * 返回true表示已经处理了onBackPressed，否则交由Activity处理
     */
    fun onBackPressed(): Boolean
}
