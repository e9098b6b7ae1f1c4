/*
 * Runs the agreement consent flow for a caller that starts it for a result. onCreate reads the
 * browse-mode flag and calls showDialog, which shows a progress dialog and fetches the agreement
 * on an IO thread. When the agreement has items, a consent dialog is shown whose two buttons emit
 * true or false into the same Rx stream. The observer records the choice in NdUcPreferencesConfig
 * and ends through finishCallBack, which returns RESULT_OK with an "isAgree" boolean. A fetch
 * error reveals the error layout, and onRetry hides it and runs the whole flow again.
 */
package com.nd.sdp.uc.agreement

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.nd.sdp.uc.agreement.net.utils.NdUcPreferencesConfig
import com.nd.sdp.uc.agreement.utlis.NdUcAgreementHelper
import com.nd.sdp.uc.agreement.utlis.NdUcCommonUtils
import com.nd.sdp.uc.agreement.view.NdUcAgreementDialog
import com.nd.uc.account.bean.Agreement

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class NdUcAgreementActivity : Activity() {
    private val TAG = "NdUcAgreementActivity"
    lateinit var layout: ConstraintLayout
    lateinit var mDialog: ProgressDialog
    /**
     * Filled from the intent extra in onCreate; when true, declining opens the browse dialog
     * instead of finishing at once.
     */
    var showBrowseModel: Boolean = false
    private var agreementDialog: NdUcAgreementDialog? = null

    companion object {
        private var DISAGREE_BROWSE_MODEL = "disagree_browse_model"

        /**
         * 协议展示Activity
         */
        fun startActivity(context: Activity, showBrowseModel: Boolean, requestCode: Int) {
            val intent = Intent(context, NdUcAgreementActivity::class.java)
            intent.putExtra(DISAGREE_BROWSE_MODEL, showBrowseModel)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * 协议展示Activity
         */
        fun startActivity(context: Activity, requestCode: Int) {
            // This overload sets no extra, so onCreate reads false and declining finishes the
            // activity immediately.
            val intent = Intent(context, NdUcAgreementActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nduc_agreement)
        layout = findViewById(R.id.cl_error)
        mDialog = ProgressDialog(this, R.style.nduc_agreement_progress_style)
        mDialog.setCancelable(false)//设置对话框不能被取消
        mDialog.setCanceledOnTouchOutside(false)//设置点击对话框外部禁止取消
        val window = mDialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
        }
        intent?.let {
            showBrowseModel = intent.getBooleanExtra(DISAGREE_BROWSE_MODEL, false)
        }
        showDialog()
    }

    fun showDialog() {
        // When no app language is available, a warning is logged and "zh-CN" is used for the
        // request.
        val appLanguage = NdUcCommonUtils.getAppLanguage() ?: run {
            Log.w(TAG, "language is null")
            "zh-CN"
        }

        mDialog.show()
        NdUcAgreementHelper.getAgreementObservable(appLanguage, false)
                .flatMap { agreement: Agreement? ->
                    if (agreement == null || agreement.items.isEmpty()) {
                        Observable.just(true)
                    } else {
                        // The update time is stored before the user answers, so it is kept whether
                        // they agree or decline.
                        NdUcPreferencesConfig.getInstance().agreementLastUpdateTime = agreement.updateTime
                        // This block feeds the emitter only from the dialog buttons and never
                        // completes, so each click delivers one value to onNext.
                        Observable.create<Boolean> {
                            val agreementDetailNames = NdUcCommonUtils
                                    .getAgreementDetailNames(this@NdUcAgreementActivity, agreement.items)
                            val msg = String.format(resources.getString(R.string.nduc_agreement_dialog_msg_splash)
                                    , NdUcCommonUtils.getAppName(this@NdUcAgreementActivity), agreementDetailNames)

                            // The spinner is hidden before the consent dialog appears so the two
                            // are not shown together.
                            dismissProgress()
                            // Builds the message with its agreement names marked; the callback
                            // passes protocol names to setProtocolNames.
                            var msgSpan = NdUcCommonUtils.spanAgreementDialogMsg(this@NdUcAgreementActivity,
                                    agreement, msg, Action1 { c ->
                                NdUcPreferencesConfig.getInstance().setProtocolNames(c)
                            })
                            agreementDialog = NdUcAgreement.createDialog(this@NdUcAgreementActivity,
                                    R.string.nduc_agreement_tip, msgSpan,
                                    R.string.nduc_agreement_dialog_agree, {
                                        //弹窗点击同意
                                        it.onNext(true)
                                    }, {
                                //弹窗点击不同意
                                it.onNext(false)
                            })
                            agreementDialog?.show()
                        }.subscribeOn(AndroidSchedulers.mainThread())

                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onCompleted() {
                    }

                    // dismissProgress is needed here too, because on the empty-agreement path the
                    // create block never ran and the spinner is still showing.
                    override fun onNext(agree: Boolean) {
                        dismissProgress()
                        if (agree) {
                            //点击同意按钮
                            agreeCallBack()
                        } else {
                            //点击不同意按钮
                            NdUcPreferencesConfig.getInstance().isClickAgree = false
                            // A decline clears isClickAgree, then either returns isAgree false or,
                            // in browse mode, asks again with the browse option.
                            if (!showBrowseModel) {
                                finishCallBack(false)
                            } else {
                                showBrowseModelDialog()
                            }
                        }
                    }

                    // A failed fetch leaves the activity open and shows the cl_error layout;
                    // onRetry hides it again.
                    override fun onError(e: Throwable) {
                        dismissProgress()
                        layout.visibility = View.VISIBLE
                    }
                })
    }

    /**
     * 展示无法浏览的弹窗
     */
    fun showBrowseModelDialog() {
        NdUcAgreement.showAgreementDialog(this, R.string.nduc_agreement_tip,
                resources.getString(R.string.nduc_agreement_dialog_browse_msg),
                0,
                R.string.nduc_agreement_dialog_agree, R.string.nduc_agreement_dialog_browse, {
            //点击同意按钮
            agreeCallBack()
        }, {
            //点击浏览按钮
            NdUcPreferencesConfig.getInstance().isClickBrowse = true
            // Browsing marks the agreement as already shown but still returns isAgree false to the
            // caller.
            NdUcPreferencesConfig.getInstance().isAlreadyShowAgreement = true
            finishCallBack(false)
        })
    }

    /**
     * 同意按钮回调
     */
    fun agreeCallBack() {
        // Agreeing sets the click, agree and already-shown flags before returning isAgree true.
        NdUcPreferencesConfig.getInstance().isClickAgree = true
        NdUcPreferencesConfig.getInstance().setAgreeAgreement(true)
        NdUcPreferencesConfig.getInstance().isAlreadyShowAgreement = true
        finishCallBack(true)
    }

    /**
     * 关闭界面回调
     */
    fun finishCallBack(agree: Boolean) {
        // The result code is always RESULT_OK, so the caller must read "isAgree" to learn the
        // outcome.
        val intent = Intent()
        intent.putExtra("isAgree", agree)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 关掉加载弹框
     */
    fun dismissProgress() {
        mDialog.dismiss()
    }

    /**
     * Hides the error layout and restarts the full fetch, including the progress dialog.
     */
    fun onRetry(view: View) {
        layout.visibility = View.GONE
        showDialog()
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations turns off the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back returns isAgree false, as a plain decline does, but leaves the preference flags
        // unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent()
            intent.putExtra("isAgree", false)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            val dlg = agreementDialog
            // After a configuration change, the consent dialog's height is recomputed only while
            // it is showing and the activity is not finishing; any exception is logged.
            if (!isFinishing && dlg != null && dlg.isShowing) {
                dlg.onSetDialogHeight()
            }
        } catch (e: Exception) {
            Log.e(TAG, "onConfigurationChanged e :" + e.message)
        }
    }

}
