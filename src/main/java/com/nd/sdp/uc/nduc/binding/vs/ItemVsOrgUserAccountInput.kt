package com.nd.sdp.uc.nduc.binding.vs

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter
import com.nd.sdp.uc.nduc.bean.OrgRecord
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.view.activity.NdUcChooseOrgActivity
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.uc.account.bean.Org

/**
 * Input row of an org user code and its org (nduc_item_org_user_code_input): the org is taken from
 * the org list (onSelectOrg) or from a remembered record; the code is typed.
 */
class ItemVsOrgUserAccountInput(private val viewModel: BaseViewModel) : IViewStubDataBindingAdapterItem, OnResultListener {

    private val visibility = ObservableInt(View.VISIBLE)
    val orgUserCode = ObservableField<String>()
    val orgName = ObservableField<String>()
    val orgRecord = ObservableField<OrgRecord>()
    val orgNameEnable = ObservableBoolean(true)
    val modifyVisibility = ObservableInt(View.GONE)
    val selectOrgVisibilityOb = ObservableInt(View.VISIBLE)
    val orgUserCodeTextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            orgUserCode.set(s?.toString())
        }
    }
    val orgRecordAction = rx.functions.Action1<OrgRecord> { record -> setOrg(record.orgCode, record.orgName) }

    /** Code of the chosen org, empty while none is chosen. */
    var orgCode: String = ""
        private set

    override fun getVisibility(): ObservableInt = visibility

    override fun getItemLayoutId(): Int = R.layout.nduc_item_org_user_code_input

    fun onSelectOrg() {
        viewModel.startActivityForResult(REQUEST_CODE_ORG, NdUcChooseOrgActivity::class.java, null, this)
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (requestCode != REQUEST_CODE_ORG || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val org = data.getSerializable("org") as? Org ?: return
        setOrg(org.orgCode, org.orgName)
    }

    private fun setOrg(code: String?, name: String?) {
        orgCode = code ?: ""
        orgName.set(name)
        modifyVisibility.set(View.VISIBLE)
    }

    companion object {
        private const val REQUEST_CODE_ORG = 3
    }
}
