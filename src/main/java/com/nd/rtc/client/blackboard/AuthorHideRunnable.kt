/*
 * Hides the author label when run, but only while the owning BigBlackboardView is still attached
 * to a window, so a delayed post does nothing after detach.
 */
package com.nd.rtc.client.blackboard

import android.view.View
import android.widget.TextView

internal class AuthorHideRunnable(private val author: TextView,
                                  private val owner: BigBlackboardView,
                                  private val x: Int,
                                  private val y: Int,
                                  private val uuid: String) : Runnable {

    override fun run() {
        if (owner.isAttachedToWindow) {
            author.visibility = View.INVISIBLE
        }
    }
}
