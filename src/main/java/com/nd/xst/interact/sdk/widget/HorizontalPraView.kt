/*
 * Horizontal variant of PraiseView: the praise icon sits left of the text as a compound drawable,
 * the text stays white until praised, and the view gets padding and a background. Subclasses can
 * swap that background by overriding getBgRes.
 */
package com.nd.xst.interact.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import com.nd.hy.ele.common.widget.util.ViewUtil
import com.nd.xst.interact.sdk.R

open class HorizontalPraView(context: Context, attrs: AttributeSet) :
    PraiseView(context, attrs) {
    override fun getImage(isPraise: Boolean): Int {
        return if (isPraise) R.drawable.xst_interact_horizontal_praise else R.drawable.xst_interact_horizontal_not_praise
    }

    override fun getPraiseColor(isPraise: Boolean): Int {
        return if (isPraise) R.color.xst_interact_has_praised_text else android.R.color.white
    }

    override fun initViewStyle() {
        compoundDrawablePadding = context.resources.getDimensionPixelOffset(
            R.dimen.xst_interact_praise_drawable_padding
        )

        gravity = Gravity.CENTER_VERTICAL
        val padX = ViewUtil.dpToPx(context, 20f)
        val padY = ViewUtil.dpToPx(context, 4f)
        setPadding(padX, padY, padX, padY)
        // A resource id of zero or below skips setBackgroundResource, so the existing background
        // stays in place.
        if (getBgRes() > 0) {
            setBackgroundResource(getBgRes())
        }
    }

    protected open fun getBgRes(): Int {
        return R.drawable.xst_interact_bg_horizontal_praise
    }

    override fun setPraiseView() {
        setCompoundDrawablesWithIntrinsicBounds(getImage(mIsPraise), 0, 0, 0)
    }
}
