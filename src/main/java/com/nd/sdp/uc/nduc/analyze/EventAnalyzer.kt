package com.nd.sdp.uc.nduc.analyze

import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.smartcan.frame.util.AppContextUtils

/**
 * The sign-in component's usage statistics: each call reports one event, with its values, through
 * the app's analytics event ("appfactory_data_analytics_event", operation "onEventValue").
 */
object EventAnalyzer {
    private const val TAG = "EventAnalyzer"
    private const val ANALYTICS_EVENT = "appfactory_data_analytics_event"

    fun clickLogin(loginNameCode: Int) = report("uc_click_login", "login_name_code" to loginNameCode)

    fun loginEvent(loginNameCode: Int, success: Boolean) =
        report("uc_login", "login_name_code" to loginNameCode, "success" to success)

    fun loadLoginSuccess(loginNameCode: Int) = report("uc_login_success", "login_name_code" to loginNameCode)

    fun loadLoginFail(loginNameCode: Int, reason: String?) =
        report("uc_login_fail", "login_name_code" to loginNameCode, "reason" to reason)

    fun clickThirdLogin(platform: String?) = report("uc_click_third_login", "platform" to platform)

    fun loadThirdLoginSuccess(platform: String?) = report("uc_third_login_success", "platform" to platform)

    fun loadThirdLoginFail(platform: String?, reason: String?) =
        report("uc_third_login_fail", "platform" to platform, "reason" to reason)

    fun loadThirdLoginClickGetVerificationCode(mobileRegionCode: String?) =
        report("uc_third_login_get_verification_code", "mobile_region_code" to mobileRegionCode)

    fun clickCloseLoginPage() = report("uc_click_close_login_page")

    fun clickSwitchAccount() = report("uc_click_switch_account")

    fun recordCurrentUserId(userId: String?) = report("uc_current_user", "user_id" to userId)

    @JvmOverloads
    fun clickRegister(fromLoginPage: Boolean = true) = report("uc_click_register", "from_login_page" to fromLoginPage)

    fun clickRegisterGetVerificationCode(mobileRegionCode: String?) =
        report("uc_register_get_verification_code", "mobile_region_code" to mobileRegionCode)

    fun clickRegisterAgreementAgree(agree: Boolean) = report("uc_register_agreement", "agree" to agree)

    fun loadRegisterSuccess(byMobile: Boolean) = report("uc_register_success", "by_mobile" to byMobile)

    fun loadRegisterFail(byMobile: Boolean, reason: String?) =
        report("uc_register_fail", "by_mobile" to byMobile, "reason" to reason)

    fun loadForgetPswSuccess(byMobile: Boolean, success: Boolean) =
        report("uc_forget_password", "by_mobile" to byMobile, "success" to success)

    fun clickAgreementWithLoginPage(agree: Boolean) = report("uc_login_page_agreement", "agree" to agree)

    fun clickAgreementWithRegisterPage(agree: Boolean) = report("uc_register_page_agreement", "agree" to agree)

    fun clickAgreementWithAgreementPage(agree: Boolean) = report("uc_agreement_page_agreement", "agree" to agree)

    fun clickAgreementDetailWithAgreementPage(name: String?) = report("uc_agreement_page_detail", "name" to name)

    fun goPageUcAgreementMethod(className: String?) = report("uc_agreement_page_open", "class_name" to className)

    fun clickBindMobile(userId: String?) = report("uc_click_bind_mobile", "user_id" to userId)

    fun bindMobileSuccess(userId: String?) = report("uc_bind_mobile_success", "user_id" to userId)

    fun loadBindPersonAccountPage() = report("uc_bind_person_account_page")

    fun loadGuardianshipPage() = report("uc_guardianship_page")

    fun clickGuardianshipPage(bindGuardian: Boolean, byMobile: Boolean, success: Boolean, reason: String?) =
        report("uc_click_guardianship", "bind_guardian" to bindGuardian, "by_mobile" to byMobile,
            "success" to success, "reason" to reason)

    fun loadRealNameAuthOrg(authed: Boolean, hasMobile: Boolean, success: Boolean) =
        report("uc_real_name_auth_org", "authed" to authed, "has_mobile" to hasMobile, "success" to success)

    fun loadRealNameAuth101(authed: Boolean, hasMobile: Boolean) =
        report("uc_real_name_auth_101", "authed" to authed, "has_mobile" to hasMobile)

    fun clickRealNameAuthResult(accountType: String?, success: Boolean) =
        report("uc_real_name_auth_result", "account_type" to accountType, "success" to success)

    fun loadWeakPswPage() = report("uc_weak_password_page")

    fun clickWeakPswModifySuccess(success: Boolean) = report("uc_weak_password_modified", "success" to success)

    fun loadOnTimePswPage() = report("uc_on_time_password_page")

    fun clickOnTimePswModifySuccess(success: Boolean) = report("uc_on_time_password_modified", "success" to success)

    fun clickOriginPswModifySuccess() = report("uc_origin_password_modified")

    private fun report(eventId: String, vararg values: Pair<String, Any?>) {
        val context = AppContextUtils.getContext() ?: return
        try {
            val params = HashMap<String, String>()
            for ((key, value) in values) {
                params[key] = value?.toString() ?: ""
            }
            params["op_time"] = System.currentTimeMillis().toString()
            val event = MapScriptable<String, Any>()
            event["operate_name"] = "onEventValue"
            event["operate_param"] = eventId
            event["operate_param_map"] = params
            AppFactory.instance().triggerEvent(context, ANALYTICS_EVENT, event)
        } catch (e: RuntimeException) {
            Logger.w(TAG, "report $eventId failed: ${e.message}")
        }
    }
}
