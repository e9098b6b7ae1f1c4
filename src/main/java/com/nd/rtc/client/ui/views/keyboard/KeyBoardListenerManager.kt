/*
 * Turns the keyboard page's broadcasts into calls on one KeyBoardListener, which is held in a
 * single process-wide slot. setKeyBoardListener must run before anything can be delivered, because
 * it is what registers the receiver. Each call replaces the previous listener.
 */
package com.nd.rtc.client.ui.views.keyboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter


import java.lang.ref.SoftReference

/**
 * 键盘输入回调管理
 */
object KeyBoardListenerManager {

    const val ACTION_INPUT_BROADCAST_FINISH = "INPUT_BROADCAST_FINISH"
    const val ACTION_INPUT_BROADCAST_AFTER_TEXT_CHANGED = "INPUT_BROADCAST_AFTER_TEXT_CHANGED"
    const val PARAM_TEXT = "TEXT"
    const val PARAM_CODE = "CODE"
    /**
     * Held through a SoftReference, so the garbage collector may clear it under memory pressure.
     * After that, broadcasts are silently dropped.
     */
    private var textWatcher: SoftReference<KeyBoardListener>? = null
    private var inputBroadcast: InputBroadcast? = null

    fun setKeyBoardListener(context: Context, watcher: KeyBoardListener) {
        this@KeyBoardListenerManager.textWatcher = SoftReference(watcher)
        // The receiver is registered only once, with the first context passed. Later calls only
        // swap the listener. The keyboard page addresses its broadcasts to the app's own package.
        if (null == inputBroadcast) {
            inputBroadcast = InputBroadcast()
            context.registerReceiver(inputBroadcast, IntentFilter().apply {
                addAction(ACTION_INPUT_BROADCAST_FINISH)
                addAction(ACTION_INPUT_BROADCAST_AFTER_TEXT_CHANGED)
            }, null, null)
        }
    }

    fun getKeyBoardListener() = textWatcher?.get()

    class InputBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if(null == intent) return
            val text = intent.getCharSequenceExtra(PARAM_TEXT)
            when (intent.action) {
                // A missing code extra is read as 0, the same value as RESULT_CANCELED. The text
                // may be null here.
                ACTION_INPUT_BROADCAST_FINISH -> getKeyBoardListener()?.onInputFinish(text, intent.getIntExtra(PARAM_CODE, 0))
                // Live updates that carry no text are ignored.
                ACTION_INPUT_BROADCAST_AFTER_TEXT_CHANGED -> if (text != null) getKeyBoardListener()?.afterTextChanged(text)
            }
        }
    }
}
