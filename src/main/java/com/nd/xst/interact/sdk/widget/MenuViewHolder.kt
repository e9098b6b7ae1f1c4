/*
 * Binds one ItemData to a menu row: the icon and its selected state, then the title, falling back
 * to the status title resource when titleStr is null or blank. It also stores the item on the root
 * view under a tag key for later lookup.
 */
package com.nd.xst.interact.sdk.widget

import androidx.recyclerview.widget.RecyclerView

import com.nd.xst.interact.sdk.R
import com.nd.xst.interact.sdk.databinding.ItemXstContentInteractMenuBinding
import com.nd.xst.interact.sdk.model.ItemData

class MenuViewHolder(private val binding: ItemXstContentInteractMenuBinding) : RecyclerView.ViewHolder(binding.root) {

    fun onBindingView(data: ItemData) {
        binding.ivMenuIcon.setImageResource(data.icon)
        binding.ivMenuIcon.isSelected = data.isSelected
        if(data.titleStr.isNullOrBlank()){
            binding.tvMenuTitle.setText(data.getStatusTitleResId())
        }else{
            binding.tvMenuTitle.setText(data.titleStr)
        }
        binding.root.setTag(R.id.xst_interact_panel_menu_id,data)
    }
}
