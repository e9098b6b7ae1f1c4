/*
 * Turns login failures for locked or banned accounts into a lookup of the account's suspension
 * time, then shows the matching dialog. onErrorResumeNext wraps a login stream so that a locked or
 * forbidden error continues with RemoteDataHelper's suspension-time stream instead of failing; any
 * other error is passed on unchanged. The two dialog methods render that data through the given
 * MldController. One is a fixed-text lock dialog. The other is a ban dialog whose wording and
 * buttons depend on the remaining time and on whether the login page config supplies an appeal
 * address.
 */
package com.nd.sdp.uc.nduc.view.login

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.binding.BindingLockedDialog
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler
import com.nd.sdp.uc.nduc.util.CommonUtils
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil
import com.nd.sdp.uc.nduc.util.ResourceUtil
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.uc.account.NdUcSdkException
import com.nd.uc.account.bean.AccountSuspendedTime
import rx.Observable
import rx.functions.Func1

object LoginController {

    fun onErrorResumeNext(observable: Observable<out Any>, loginName: String): Observable<Any> {
        // The input is cast to Observable<Any> so the fallback streams can be returned in its
        // place; items of the original stream pass through untouched.
        @Suppress("UNCHECKED_CAST")
        return (observable as Observable<Any>).onErrorResumeNext(Func1 { throwable ->
            if (throwable is NdUcSdkException) {
                val errorCode = throwable.errorCode
                if (ErrorCodeUtil.isAccountLocked(errorCode)) {
                    // Locked accounts resume with the suspension-time lookup for the same login
                    // name, so subscribers receive that result as a normal item instead of an
                    // error.
                    return@Func1 RemoteDataHelper.accountSuspendedTimeObservable(loginName)
                } else if (ErrorCodeUtil.isAccountForbid(errorCode)) {
                    // Forbidden accounts use the same lookup, with the extra flag set to true.
                    return@Func1 RemoteDataHelper.accountSuspendedTimeObservable(loginName, true)
                }
            }
            // Non-SDK exceptions, and SDK codes that are neither locked nor forbidden, are
            // re-emitted as errors.
            Observable.error<Any>(throwable)
        })
    }

    fun showAccountLockedDialog(mldController: MldController, time: Long) {
        val handler = DialogMldHandler.Builder.create()
                .withIDataBindingAdapterItem(BindingLockedDialog(time))
                .withTitle(R.string.nduc_lock_account)
                .withPositiveButton(R.string.nduc_got_it, null)
                .build()
        mldController.showDialog(handler)
    }

    fun showAccountForbidDialog(context: Context, mldController: MldController, time: AccountSuspendedTime) {
        val message: String
        // 剩余封禁时间达到十年（秒）视为永久封禁
        if (time.getRemainSuspendedTime() >= 315360000) {
            // The check is inclusive, so a remaining time of exactly ten years already shows the
            // permanent-ban text.
            message = ResourceUtil.getString(R.string.nduc_permanent_ban)
        } else {
            // The remaining time is scaled by 1000 before being added to the system time, so a
            // remaining 3600 gives an end moment 3,600,000 later, which is formatted into the
            // temporary-ban text.
            val forbidDate = CommonUtils.date2String(time.getSystemTime() + time.getRemainSuspendedTime() * 1000)
            message = ResourceUtil.getFormatString(R.string.nduc_temporary_ban, forbidDate)
        }
        val configManager = AppFactory.instance().configManager
        val pageConfig = configManager.getPageConfigBean("cmp://com.nd.sdp.component.nduccomponent/login")
        // A missing report_uri property falls back to null, which TextUtils.isEmpty treats like an
        // empty string and sends to the plain dialog branch.
        val reportUrl = pageConfig.getProperty("report_uri", null)
        if (!TextUtils.isEmpty(reportUrl)) {
            // Every {account_id} placeholder is replaced with the suspended account's id to form
            // the appeal page address.
            val appealUrl = reportUrl.replace("{account_id}", time.getAccountId().toString())
            // The appeal button opens that page with goPageWithReturn, while cancel only dismisses
            // the dialog.
            val handler = DialogMldHandler.Builder.create()
                    .withMsg(message)
                    .withPositiveButton(R.string.nduc_appeal, DialogInterface.OnClickListener { dialog, which -> AppFactory.instance().iApfPage.goPageWithReturn(context, appealUrl) })
                    .withNegativeButton(R.string.nduc_cancel, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                    .build()
            mldController.showDialog(handler)
        } else {
            // Without an appeal page the dialog keeps the same message but offers only a confirm
            // button that closes it.
            Logger.w("LoginController", "产品未配置申诉页面")
            val handler = DialogMldHandler.Builder.create()
                    .withMsg(message)
                    .withPositiveButton(R.string.nduc_confirm, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                    .build()
            mldController.showDialog(handler)
        }
    }
}
