/*
 * Binds one assessment row, sizing the score image by the item's score and showing the percentage
 * in the progress bar and the text.
 */
package com.nd.xst.interact.sdk.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nd.hy.android.commons.util.device.ResourceUtils
import com.nd.xst.interact.sdk.databinding.ItemXstAssessmentStatBinding
import com.nd.xst.interact.sdk.model.AssessmentVo

class AssStatViewHolder(val views: ItemXstAssessmentStatBinding) : RecyclerView.ViewHolder(views.root) {
    fun onBinding(data: AssessmentVo.Item, percent: Int) {
        // 7.7 dp per score point, with 7.7 dp as the minimum; for example, a score of 3 gives 23.1
        // dp, and a score of 0 still gives 7.7 dp.
        val w = 7.7f.coerceAtLeast(7.7f * data.score)
        setStarWidth(views.ivScore, views.root.context, w)
        views.progressBar.progress = percent
        views.percentage.text = "$percent%"
    }

    private fun setStarWidth(view: View, ctx: Context, width: Float){
        view.layoutParams.apply {
            // The dp width is converted to pixels, and the params are set again so the view lays
            // itself out with the new width.
            this.width = ResourceUtils.dpToPx(ctx, width)
        }.let {
            view.layoutParams = it
        }
    }
}
