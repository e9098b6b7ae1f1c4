/*
 * Completion handler for the skip path's third-party login: it dismisses the loading dialog, marks
 * real-name auth as done, stores the current person user id as the account that skipped, returns
 * RESULT_OK and fires the same tracking event as a successful bind.
 */
package com.nd.sdp.uc.nduc.view.bindpersonaccount.third.mobile

import android.app.Activity

import com.nd.sdp.uc.nduc.helper.RemoteDataHelper
import com.nd.sdp.uc.nduc.util.PreferencesConfig
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.frame.util.AppContextUtils

import rx.functions.Action0

/**
 * desc   : 登录完成
 */

internal class LoginCompleteAction(private val viewModel: BindPersonAccountWithThirdByMobileSVCVM) : Action0 {

    override fun call() {
        viewModel.dismissLoadingDialog()
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setIsAuthRealName(true)       //只要点了免实名认证,标志为已实名认证过
        PreferencesConfig.getInstance(viewModel.context).saveSkipRealNameAuthAccountId(RemoteDataHelper.getCurrentUserId("person"))
        viewModel.setResult(Activity.RESULT_OK, null)

        // 埋点
        AppFactory.instance().triggerEventSync(viewModel.context.applicationContext, "event_uc_third_login_binding_account_success", null)
    }
}
