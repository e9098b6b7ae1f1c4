/*
 * Keeps the more menu disabled while an animation runs. It is switched off on start and back on at
 * end or cancel.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Disables the more menu while its animation runs.
 */
internal class MoreMenuAnimatorListener(private val factory: MoreMenuAnimatorListenerFactory) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        super.onAnimationStart(animator)
        factory.activity.moreMenuView?.menuEnable = false
    }

    override fun onAnimationEnd(animator: Animator) {
        super.onAnimationEnd(animator)
        factory.activity.moreMenuView?.menuEnable = true
    }

    /**
     * Re-enabling on cancel as well as on end keeps the menu enabled whichever of the two
     * callbacks arrives.
     */
    override fun onAnimationCancel(animator: Animator) {
        super.onAnimationCancel(animator)
        factory.activity.moreMenuView?.menuEnable = true
    }
}
