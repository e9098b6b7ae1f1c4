package com.nd.sdp.uc.nduc.model.agreement

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem
import com.nd.sdp.uc.agreement.NdUcAgreement
import com.nd.sdp.uc.agreement.utlis.NdUcCommonUtils
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.CommonViewParams
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.mld.MldContext
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.util.FrameworkUtil
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.smartcan.frame.util.AppContextUtils
import com.nd.uc.account.bean.Agreement
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * The agreement line of a page (nduc_module_agreement: a check box and the agreement names, each
 * opening its text) and the agreement dialog that a page shows before it goes on without the box
 * checked. The agreements come from the UC server (RemoteDataHelper.getAgreementObservable); with
 * none there is nothing to agree to and the line stays hidden.
 */
open class AgreementModule(protected val mldController: MldController?) : IDataBindingAdapterItem {

    constructor() : this(null)

    /** The check box: its checked state. */
    val vpAgreement = CommonViewParams()

    /** Whether the agreement line shows. */
    val visibility = ObservableInt(View.GONE)

    /** The line's text, "I have read and agree to A and B", the names clickable. */
    val agreementText = ObservableField<CharSequence>("")

    /** The agreements that the server gave, null until they are loaded. */
    var agreement: Agreement? = null
        private set

    var isAgreementChecked: Boolean
        get() = vpAgreement.checked.get()
        set(value) = vpAgreement.checked.set(value)

    /** True when the page may go on: the box is checked, or no agreement line shows. */
    val isAgreementEnable: Boolean
        get() = visibility.get() != View.VISIBLE || isAgreementChecked

    override fun getItemLayoutId() = R.layout.nduc_module_agreement

    protected val context: Context
        get() = MldContext.getInstance().currentActivity ?: AppContextUtils.getContext()

    /** Loads the agreements and shows the line with their names; with none it stays hidden. */
    open fun initAgreement() {
        RemoteDataHelper.getAgreementObservable(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    agreement = loaded
                    if (loaded == null || loaded.items.isNullOrEmpty()) {
                        visibility.set(View.GONE)
                    } else {
                        val msg = ResourceUtil.getFormatString(R.string.nduc_agreement_read_and_agree,
                                getAgreementDetailNames(context, loaded.items))
                        agreementText.set(spanAgreementDialogMsg(loaded, msg, null))
                        visibility.set(View.VISIBLE)
                    }
                }, { visibility.set(View.GONE) })
    }

    fun onCheckedClick() {
        isAgreementChecked = !isAgreementChecked
    }

    /** Asks the user to agree; with no agreement on the server it counts as agreed at once. */
    fun showAgreementDialog(agree: () -> Unit, disagree: () -> Unit) {
        showAgreementDialog(object : OnShowAgreementDialogListener {
            override fun onError() = disagree()
            override fun agree() = agree()
            override fun disagree() = disagree()
        })
    }

    fun showAgreementDialog(listener: OnShowAgreementDialogListener) {
        RemoteDataHelper.getAgreementObservable(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    agreement = loaded
                    if (loaded == null || loaded.items.isNullOrEmpty()) {
                        listener.agree()
                    } else {
                        val msg = ResourceUtil.getFormatString(R.string.nduc_agreement_dialog_msg_splash,
                                FrameworkUtil.getAppName(context), getAgreementDetailNames(context, loaded.items))
                        NdUcAgreement.showAgreementDialog(context, R.string.nduc_agreement_tip,
                                spanAgreementDialogMsg(loaded, msg, null), R.string.nduc_agreement_dialog_agree,
                                { listener.agree() }, { listener.disagree() })
                    }
                }, { listener.onError() })
    }

    protected fun getAgreementDetailNames(context: Context, items: List<Agreement.AgreementDetail>): String =
            NdUcCommonUtils.getAgreementDetailNames(context, items)

    protected fun spanAgreementDialogMsg(agreement: Agreement, msg: String, onAgreementClick: Action1<String>?): SpannableStringBuilder =
            SpannableStringBuilder(NdUcCommonUtils.spanAgreementDialogMsg(context, agreement, msg, onAgreementClick))

    interface OnShowAgreementDialogListener {
        fun onError()

        fun agree()

        fun disagree()
    }
}
