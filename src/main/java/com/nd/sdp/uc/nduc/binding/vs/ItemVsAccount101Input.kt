package com.nd.sdp.uc.nduc.binding.vs

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.view.base.BaseViewModel

/**
 * Input row of a 101 account (nduc_item_acocunt_101_input); the typed account is in account101.
 */
class ItemVsAccount101Input(@Suppress("unused") private val viewModel: BaseViewModel) : IViewStubDataBindingAdapterItem {

    private val visibility = ObservableInt(View.VISIBLE)
    val account101 = ObservableField<String>()

    override fun getVisibility(): ObservableInt = visibility

    override fun getItemLayoutId(): Int = R.layout.nduc_item_acocunt_101_input
}
