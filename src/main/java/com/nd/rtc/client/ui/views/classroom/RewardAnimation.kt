/*
 * Shows a full-screen Lottie reward overlay on the activity's content view, then flies it along a
 * curve toward a target view while shrinking it, and removes it. play() builds the overlay once
 * and re-adds it, and each attach starts Lottie playback. The playback start callback schedules a
 * runnable 2 s later that runs a 400 ms move-and-scale animation, which ends by removing the
 * overlay. A click removes it early. The activity and target are held by soft references, and the
 * companion keeps a uid-to-view map that callers use to look up targets.
 */
package com.nd.rtc.client.ui.views.classroom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.widgets.LottieAnimationUtil
import java.lang.ref.SoftReference
import java.util.HashMap

class RewardAnimation(activity: Activity) : Animator.AnimatorListener {
    /**
     * Set only when play() gets a non-null target, so play(null) keeps the previous target.
     */
    private var softDestViewRef: SoftReference<View>? = null
    private val softActivity = SoftReference(activity)
    private val rootView: ViewGroup = activity.window.findViewById(android.R.id.content)

    private var lottieAnimationView: LottieAnimationView? = null

    fun play(destView: View?) {
        destView?.let {
            softDestViewRef = SoftReference(it)
        }
        val activity = softActivity.get() ?: return
        // The overlay and its listeners are built once and reused until destroy() clears the
        // field.
        if (lottieAnimationView == null) {
            val lottieAnimationView = LottieAnimationView(activity)
            this.lottieAnimationView = lottieAnimationView
            lottieAnimationView.addAnimatorListener(this)
            lottieAnimationView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View?) {
                }

                // play() re-adds the view on every call, so every call restarts the Lottie
                // animation here.
                override fun onViewAttachedToWindow(v: View?) {
                    val data = LottieAnimationUtil.AnimationData().apply {
                        this.assetImagePath = "ndrtc_lottie/reward/images"
                        this.jsonFile = "ndrtc_lottie/reward/data.json"
                    }
                    LottieAnimationUtil.playAnimation(lottieAnimationView, data)
                }

            })
            lottieAnimationView.setOnClickListener(object : EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    lottieAnimationView.pauseAnimation()
                    // The pending fly-away still runs later but does nothing, because the runnable
                    // checks that the overlay is attached.
                    rootView.removeView(this@RewardAnimation.lottieAnimationView)
                }
            })
        }
        lottieAnimationView?.also { lottieAnimationView ->
            lottieAnimationView.translationX = 0f
            lottieAnimationView.translationY = 0f
            lottieAnimationView.scaleX = 1f
            lottieAnimationView.scaleY = 1f
            // Removing first keeps addView from throwing when the view still has a parent from an
            // earlier play.
            rootView.removeView(lottieAnimationView)
            rootView.addView(lottieAnimationView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun destroy() {
        lottieAnimationView?.pauseAnimation()
        lottieAnimationView?.removeCallbacks(animationRunnable)
        lottieAnimationView = null
    }

    /**
     * Skipped when the activity is gone or finishing, or when the overlay was detached in the
     * meantime.
     */
    private val animationRunnable = Runnable {
        lottieAnimationView?.also { lottieView ->
            val activity = softActivity.get()
            activity?.let {
                if (!it.isFinishing && lottieView.isAttachedToWindow) {
                    startAnimWithDismiss(lottieView)
                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        // Dropping the earlier post keeps only one fly-away scheduled when playback restarts.
        lottieAnimationView?.removeCallbacks(animationRunnable)
        lottieAnimationView?.postDelayed(animationRunnable, 2000L)
    }

    private fun dismiss() {
        lottieAnimationView?.also { lottieView ->
            rootView.removeView(lottieView)
        }
    }

    private fun startAnimWithDismiss(lottieView: LottieAnimationView) {
        val activity = softActivity.get() ?: run {
            dismiss()
            return
        }

        val endLoc = intArrayOf(0, 0)
        // With no visible target, the overlay ends about one pixel wide. With a visible target it
        // ends at a tenth of the target's width: a 200 px target and a 1000 px overlay give
        // 200*0.1/1000 = 0.02.
        var endScale = 1f / lottieView.width
        softDestViewRef?.get()?.also { destView ->
            if (destView.visibility == View.VISIBLE) {
                destView.getLocationOnScreen(endLoc)
                endScale = destView.width * 0.1f / lottieView.width
            }
        }

        // No usable target position: fly towards the right edge of the screen
        if (endLoc[0] <= 0 || endLoc[1] <= 0) {
            // Only x is replaced, so the overlay heads toward the screen's right edge at whatever
            // y was found, which is 0 when no target was visible.
            val point = Rect()
            activity.windowManager.defaultDisplay.getRectSize(point)
            endLoc[0] = point.width()
        }

        calculateAnimation(lottieView, endLoc, endScale).start()
    }

    private fun calculateAnimation(lottieView: LottieAnimationView, endLoc: IntArray, endScale: Float): Animator {
        return getBezierCurveAndScaleAnimation(lottieView, endLoc, 1f, endScale)
    }

    private fun getBezierCurveAndScaleAnimation(lottieView: LottieAnimationView, endLoc: IntArray,
                                                startScale: Float, endScale: Float): Animator {
        // The path starts at the overlay's centre and ends at the target's top-left corner. It is
        // expressed as an offset because it drives translation, which is relative to the laid-out
        // position.
        val startLoc = intArrayOf(0, 0)
        lottieView.getLocationOnScreen(startLoc)
        startLoc[0] += lottieView.width / 2
        startLoc[1] += lottieView.height / 2
        val endX = endLoc[0] - startLoc[0].toFloat()
        val endY = endLoc[1] - startLoc[1].toFloat()
        var xPos = 0f
        var yPos = 0f
        // A target above the start puts the control point at (0, endY), so the overlay rises first
        // and then slides sideways. Otherwise the control point is (endX, 0). For example, the
        // offset (300, -500) gives control point (0, -500).
        if (0f > endY) {
            yPos = endY
        } else {
            xPos = endX
        }

        val path = Path().apply {
            moveTo(0f, 0f)
            quadTo(xPos, yPos, endX, endY)
        }
        val measure = PathMeasure(path, false)
        // The animated value is a distance along the path, up to its full length, and getPosTan
        // turns it into a point.
        val animator = ValueAnimator.ofFloat(measure.length).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dismiss()
                }
            })
        }

        val currentPos = FloatArray(2)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                measure.getPosTan(value, currentPos, null)
                lottieView.translationX = currentPos[0]
                lottieView.translationY = currentPos[1]
                // animatedFraction already has the decelerate curve applied, so size shrinks in
                // step with movement.
                val curScale = startScale + (endScale - startScale) * animation.animatedFraction
                lottieView.scaleX = curScale
                lottieView.scaleY = curScale
            }
        })

        animator.duration = 400L
        animator.interpolator = DecelerateInterpolator()
        return animator
    }


    companion object {
        /**
         * Shared by all instances. Entries are soft references, so a lookup can return null once
         * the view is collected, and a key stays until removeView is called.
         */
        private val animationDestViewMaps = HashMap<String, SoftReference<View>>()
        fun putView(uid: String, animationDestView: View) {
            animationDestViewMaps[uid] = SoftReference(animationDestView)
        }

        fun removeView(uid: String) {
            animationDestViewMaps.remove(uid)
        }

        fun getView(uid: String): View? {
            return animationDestViewMaps[uid]?.get()
        }
    }
}
