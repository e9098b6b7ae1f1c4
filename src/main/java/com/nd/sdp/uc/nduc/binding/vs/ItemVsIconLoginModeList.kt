package com.nd.sdp.uc.nduc.binding.vs

import android.view.View
import androidx.databinding.ObservableInt
import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.binding.ItemBindingBottomSheetItem
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.model.agreement.AMLogin
import com.nd.sdp.uc.nduc.util.ResourceUtil

/**
 * The row of icons under a main login page (nduc_binding_icon_login_mode_list): one per configured
 * login mode after the first two, which are the main pages themselves. A tap opens that mode's
 * page, carrying the agreement state over. Hidden until init finds such a mode.
 */
class ItemVsIconLoginModeList(private val mldController: MldController, private val agreementModule: AMLogin)
    : IViewStubDataBindingAdapterItem {

    private val visibility = ObservableInt(View.GONE)

    val items = ArrayList<ItemBindingBottomSheetItem>()

    fun init() {
        items.clear()
        val modes = ConfigPropertyHelper.getLoginModes().drop(2)
        modes.forEachIndexed { i, mode ->
            val iconInfo = IconInfo(ResourceUtil.getDrawable(mode.iconId), mode.loginName, mode.textId)
            items.add(ItemBindingBottomSheetItem(iconInfo, { name -> onModeClick(name) }, i == modes.size - 1))
        }
        visibility.set(if (items.isEmpty()) View.GONE else View.VISIBLE)
    }

    private fun onModeClick(name: String) {
        LoginMode.getLoginModeByName(name).switchFragmentOfLogin(mldController, ParamsHelper.create()
                .setAgreementChecked(agreementModule.isAgreementEnable)
                .setActivityToolbarGone(true))
    }

    override fun getVisibility() = visibility

    override fun getItemLayoutId() = R.layout.nduc_binding_icon_login_mode_list
}
