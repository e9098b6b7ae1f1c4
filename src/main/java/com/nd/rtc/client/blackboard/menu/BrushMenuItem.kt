/*
 * Builds a menu entry whose view is a centred frame holding a button image, a corner image at the
 * frame's top end and a hidden dot. All of these are created once, on the first getView call, and
 * reused. The setters change that built view, so setButtonImage and setDotVisibility need getView
 * to have run first. setCornerImage does nothing until then.
 */
package com.nd.rtc.client.blackboard.menu

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.nd.rtc.client.blackboard.R
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext

class BrushMenuItem : IBrushMenuItem {
    lateinit var cornerVIew: ImageView
    lateinit var buttonView: ImageView
    lateinit var dotView: View
    lateinit var container: FrameLayout

    override fun setButtonImage(resId: Int) {
        this.buttonView.setImageResource(resId)
    }

    override fun setCornerImage(drawable: Drawable?) {
        // Only this setter checks initialization, so a corner image passed before getView is
        // dropped rather than kept.
        if (::cornerVIew.isInitialized) {
            this.cornerVIew.setImageDrawable(drawable)
        }
    }

    override fun setDotVisibility(visible: Boolean) {
        this.dotView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getView(menuContext: IMenuContext): View {
        // Later calls skip this block and return the same container, so the child views and their
        // fields are assigned once.
        if (!::container.isInitialized) {
            container = FrameLayout(menuContext.context)
            var btContainer = FrameLayout(menuContext.context)
            var btLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            btLp.gravity = Gravity.CENTER
            container.addView(btContainer, btLp)
            this.buttonView = ImageView(menuContext.context)
            this.buttonView.scaleType = ImageView.ScaleType.CENTER
            btContainer.addView(this@BrushMenuItem.buttonView)
            this.cornerVIew = ImageView(menuContext.context)
            this@BrushMenuItem.cornerVIew.scaleType = ImageView.ScaleType.CENTER
            var cornerLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            cornerLp.gravity = Gravity.TOP or Gravity.END
            btContainer.addView(this@BrushMenuItem.cornerVIew, cornerLp)
            this.dotView = View(menuContext.context)
            this.dotView.setBackgroundResource(R.drawable.ndrtc_red_dot)
            this.dotView.visibility = View.GONE
            var dotSize = menuContext.context.resources.getDimensionPixelSize(R.dimen.ndrtc_red_dot_size)
            var dotParam = FrameLayout.LayoutParams(dotSize, dotSize)
            // The dot is added last with no gravity, so it sits at the frame's top start and is
            // drawn over both images.
            btContainer.addView(this.dotView, dotParam)
        }
        return container
    }

    override fun dispose() {
    }

    override fun sortIndex(): Int {
        return 5
    }
}
