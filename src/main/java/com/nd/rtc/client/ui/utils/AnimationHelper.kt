/*
 * Shows, hides, pulses and slides views, with each helper deciding what visibility the view ends
 * up with. The resource-based path sets visibility around an XML animation and uses a delayed post
 * in place of an end listener. The slide and fade extensions use the view's ViewPropertyAnimator
 * and change visibility from listener callbacks. Slide-out comes in two forms: one takes a
 * direction scaled by the view's own size and passes the result to the other, which takes an
 * explicit offset. Slide-in always animates the translation back to 0.
 */
package com.nd.rtc.client.ui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

object AnimationHelper {

    @JvmStatic
    fun animate(view: View?, appear: Boolean, animRes: Int) {
        if (view == null) return
        // Only animate when the visibility actually changes
        if (view.visibility != View.VISIBLE && appear || view.visibility == View.VISIBLE && !appear) {
            // If the hosting activity's window has no focus, the visibility is set at once and no
            // animation or delayed callback is scheduled.
            val isActivity = view.context is Activity
            if (isActivity) {
                val activity = view.context as Activity
                if (!activity.hasWindowFocus()) {
                    view.visibility = if (appear) View.VISIBLE else View.GONE
                    return
                }
            }
            val context = view.context
            val animation = AnimationUtils.loadAnimation(context.applicationContext, animRes)
            // When showing, the view must be VISIBLE before the animation starts so that it is
            // drawn; when hiding, it stays visible until the delayed callback runs.
            if (appear) {
                view.visibility = View.VISIBLE
            }
            view.clearAnimation()
            view.startAnimation(animation)
            // The callback fires after the animation's duration and stands in for an end listener;
            // for example, a 300 ms animation leaves the view GONE 300 ms after the call when
            // hiding.
            view.postDelayed({
                view.clearAnimation()
                if (!appear) {
                    view.visibility = View.GONE
                }
            }, animation.duration)
        }
    }

    @JvmStatic
    fun flicker(view: View?) {
        if (view != null) {
            // Alpha runs from 1 to 0.3 over 1000 ms, then reverses without end, so one full
            // bright-dim-bright cycle takes two seconds.
            val animation: Animation = AlphaAnimation(1f, 0.3f)
            animation.duration = 1000
            animation.interpolator = LinearInterpolator()
            animation.repeatCount = Animation.INFINITE
            animation.repeatMode = Animation.REVERSE
            view.animation = animation
        }
    }

    fun View.setVisibleByTranslationY(listener: Animator.AnimatorListener? = null) {
        visibility = View.VISIBLE
        // Passing the caller's listener, even when it is null, replaces any listener left by a
        // slide-out, so that slide-out's end callback cannot hide the view again.
        animate().translationY(0f)
            .setListener(listener)
            .start()
    }

    fun View.setInVisibleByTranslationY(yDirection: Int = 1, listener: Animator.AnimatorListener? = null) {
        // The offset is the view's height times the direction; for example, a height of 200 with a
        // direction of -1 gives -200, which moves the view up by its full height.
        setInVisibleByTranslationY(this.height * 1.0f * yDirection, listener)
    }

    /**
     * When the animation ends, the view becomes INVISIBLE before the caller's end callback runs;
     * start and cancel are only forwarded to the caller.
     */
    fun View.setInVisibleByTranslationY(translationY: Float, listener: Animator.AnimatorListener? = null) {
        animate().translationY(translationY)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    visibility = View.INVISIBLE
                    listener?.onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    listener?.onAnimationStart(animation)
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    listener?.onAnimationCancel(animation)
                }
            })
            .start()
    }

    fun View.setVisibleByTranslationX(listener: Animator.AnimatorListener? = null) {
        visibility = View.VISIBLE
        animate().translationX(0f)
            .setListener(listener)
            .start()
    }

    fun View.setInVisibleByTranslationX(xDirection: Int = 1, listener: Animator.AnimatorListener? = null) {
        // The offset is the width times the direction; for example, a width of 300 with the
        // default direction of 1 moves the view 300 px to the right.
        setInVisibleByTranslationX(this.width * 1.0f * xDirection, listener)
    }

    fun View.setInVisibleByTranslationX(translationX: Float, listener: Animator.AnimatorListener? = null) {
        animate().translationX(translationX)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    visibility = View.INVISIBLE
                    listener?.onAnimationEnd(animation)
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    listener?.onAnimationStart(animation)
                }
            })
            .start()
    }


    /**
     * A target of 0 or less hides the view when the fade ends, and a target of 1 or more shows it
     * when the fade starts; a value such as 0.5 leaves visibility unchanged.
     */
    fun View.setAlphaByAnimate(alpha: Float) {
        animate().alpha(alpha)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (alpha <= 0.0f) {
                        visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (alpha >= 1.0f) {
                        visibility = View.VISIBLE
                    }
                }
            })
            .start()

    }

}
