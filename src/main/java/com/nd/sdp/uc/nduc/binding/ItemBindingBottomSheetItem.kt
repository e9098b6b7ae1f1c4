package com.nd.sdp.uc.nduc.binding

import android.view.View
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.binding.vs.IconInfo

/**
 * One choice of a bottom-sheet list (nduc_binding_bottom_sheet_item): icon and text, a divider
 * under every choice but the last; a tap hands the choice's mode to the callback.
 */
class ItemBindingBottomSheetItem(val iconInfo: IconInfo, private val callback: (mode: String) -> Unit,
                                 var isOnBottom: Boolean) : IDataBindingAdapterItem {

    val dividerVisibility: Int
        get() = if (isOnBottom) View.GONE else View.VISIBLE

    override fun getItemLayoutId() = R.layout.nduc_binding_bottom_sheet_item

    fun onClick() = callback(iconInfo.mode)
}
