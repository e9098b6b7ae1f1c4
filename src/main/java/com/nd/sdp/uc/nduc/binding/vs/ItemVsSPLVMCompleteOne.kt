package com.nd.sdp.uc.nduc.binding.vs

import android.view.View
import androidx.databinding.ObservableInt
import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.binding.base.IDataBindingAdapterItem

/**
 * The one complete button of a page (nduc_item_complete_button_splvm_one): its text resource and
 * what a tap runs.
 */
class ItemVsSPLVMCompleteOne(val completeTextId: Int, private val onCompleteAction: () -> Unit) : IViewStubDataBindingAdapterItem, IDataBindingAdapterItem {

    private val visibility = ObservableInt(View.VISIBLE)

    override fun getVisibility(): ObservableInt = visibility

    override fun getItemLayoutId(): Int = R.layout.nduc_item_complete_button_splvm_one

    fun onComplete() = onCompleteAction()
}
