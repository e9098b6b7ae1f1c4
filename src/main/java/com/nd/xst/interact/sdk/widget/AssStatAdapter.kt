/*
 * Lists assessment rating rows, each showing its user count as a whole percentage of totalCount.
 * ListAdapter diffs submitted lists, and each row gets its percentage and item from its view
 * holder.
 */
package com.nd.xst.interact.sdk.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.nd.xst.interact.sdk.databinding.ItemXstAssessmentStatBinding
import com.nd.xst.interact.sdk.model.AssessmentVo
import com.nd.xst.interact.sdk.utils.diffCallback

class AssStatAdapter(var totalCount: Long) :
    ListAdapter<AssessmentVo.Item, AssStatViewHolder>(diffCallback<AssessmentVo.Item>()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssStatViewHolder {
        val itemXstAssessmentStatBinding = ItemXstAssessmentStatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AssStatViewHolder(itemXstAssessmentStatBinding)
    }

    override fun onBindViewHolder(holder: AssStatViewHolder, position: Int) {
        val islast = itemCount == position + 1
        val data = getItem(position)
        // 最后一项取剩余百分比，保证总和为100
        val value = when {
            // A total of zero or less gives every row 0%, which also avoids dividing by zero.
            totalCount <= 0 -> {
                0
            }
            islast -> {
                // For example, with totalCount 3 and counts 1, 1, 1, the first two rows get 33%
                // each and the last gets 100 - 66 = 34%.
                100 - (0 until position).sumOf { (getItem(it).userCount * 100 / totalCount).toInt() }
            }
            else -> {
                (data.userCount * 100 / totalCount).toInt()
            }
        }
        // Clamped at 0 in case the truncated shares of the earlier rows add up to more than 100.
        holder.onBinding(data, 0.coerceAtLeast(value))
    }
}
