package com.nd.sdp.uc.nduc.bean

import android.view.View
import com.nd.sdp.uc.nduc.Const
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper
import com.nd.sdp.uc.nduc.helper.ParamsHelper
import com.nd.sdp.uc.nduc.listener.OnResultListener
import com.nd.sdp.uc.nduc.mld.MldController
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.login.emailcode.EmailCodeLoginViewModel
import com.nd.sdp.uc.nduc.view.login.mix.MixLoginViewModel
import com.nd.sdp.uc.nduc.view.login.mobile.MobileLoginViewModel
import com.nd.sdp.uc.nduc.view.login.orgusercode.OrgUserCodeLoginViewModel
import com.nd.sdp.uc.nduc.view.login.sms.SmsLoginViewModel
import com.nd.uc.account.interfaces.IAuthenticationManager

/**
 * The ways of signing in that the login page may offer, each under the name that the page's
 * login_mode setting lists (for example "mobile_login||sms_login||org_login"), with its login name
 * code (Const.LoginNameCode), the text that names it (the page's subtitle, and the switch to it
 * from the other main page) and its icon in the list of further modes. Register and
 * forgot-password entries show only where the mode signs in a person with a password.
 */
enum class LoginMode(val loginName: String, val loginNameCode: Int, val textId: Int, val iconId: Int,
                     val registerVisibility: Int, val forgetPswVisibility: Int) {
    UNSPECIFIC("", Const.LoginNameCode.UNSPECIFIED, R.string.nduc_empty, R.drawable.nduc_icon_login_minor, View.GONE, View.GONE),
    MOBILE(Const.KEY_MOBILE_LOGIN, Const.LoginNameCode.MOBILE, R.string.nduc_login_mode_mobile, R.drawable.nduc_icon_login_mobile, View.VISIBLE, View.VISIBLE),
    SMS(Const.KEY_SMS_LOGIN, Const.LoginNameCode.SMS, R.string.nduc_login_mode_sms, R.drawable.nduc_icon_login_mobile, View.VISIBLE, View.GONE),
    ORG_USER_CODE(Const.KEY_ORG_LOGIN, Const.LoginNameCode.ORG_USER_CODE, R.string.nduc_login_mode_org_user_code, R.drawable.nduc_icon_login_minor, View.GONE, View.VISIBLE),
    WJT(Const.KEY_ACCOUNT_101_LOGIN, Const.LoginNameCode.ACCOUNT_101, R.string.nduc_login_mode_account_101, R.drawable.nduc_icon_login_minor, View.GONE, View.VISIBLE),
    EMAIL(Const.KEY_EMAIL_LOGIN, Const.LoginNameCode.EMAIL, R.string.nduc_login_mode_email, R.drawable.nduc_icon_login_email, View.VISIBLE, View.VISIBLE),
    EMAIL_CODE(Const.KEY_EMAIL_CODE_LOGIN, Const.LoginNameCode.EMAIL_CODE, R.string.nduc_login_mode_email_code, R.drawable.nduc_icon_login_email, View.VISIBLE, View.GONE),
    MIX(Const.KEY_MIXED_LOGIN, Const.LoginNameCode.USERNAME, R.string.nduc_login_mode_mix, R.drawable.nduc_icon_login_minor, View.VISIBLE, View.VISIBLE),
    THIRD("third_login", Const.LoginNameCode.THIRD, R.string.nduc_login_mode_third, R.drawable.nduc_icon_login_minor, View.GONE, View.GONE),
    ONE_KEY("one_key_login", Const.LoginNameCode.ONE_KEY, R.string.nduc_login_mode_one_key, R.drawable.nduc_icon_login_mobile, View.GONE, View.GONE);

    /** The page's subtitle: the mode's own name. */
    val subtitleId: Int
        get() = textId

    /**
     * The view model of the mode's login page; null for a mode that has no page of its own
     * (third-party and one-key sign-in start from a page of another mode). The email and
     * account-101 modes sign in through the mixed page, which takes those accounts.
     */
    val loginViewModelClass: Class<out BaseViewModel>?
        get() = when (this) {
            MOBILE -> MobileLoginViewModel::class.java
            SMS -> SmsLoginViewModel::class.java
            ORG_USER_CODE -> OrgUserCodeLoginViewModel::class.java
            EMAIL_CODE -> EmailCodeLoginViewModel::class.java
            EMAIL, WJT, MIX -> MixLoginViewModel::class.java
            else -> null
        }

    /**
     * Shows the mode's login page with the given parameters. One of the two main modes (the first
     * two configured) takes the place of the page shown now; any other mode opens over it on a page
     * of its own, which hands its result (the agreement state) to onResultListener. A listener
     * always asks for such a page.
     */
    @JvmOverloads
    fun switchFragmentOfLogin(mldController: MldController, paramsHelper: ParamsHelper,
                              onResultListener: OnResultListener? = null) {
        val vmClass = loginViewModelClass ?: return
        val bundle = paramsHelper.buildBundle()
        if (onResultListener == null && ConfigPropertyHelper.getLoginModes().indexOf(this) in 0..1) {
            mldController.switchFragment(vmClass, bundle, 2)
        } else {
            mldController.startContainerActivityForResult(REQUEST_CODE_LOGIN_MODE, vmClass, bundle, onResultListener)
        }
    }

    companion object {
        private const val REQUEST_CODE_LOGIN_MODE = 2

        /**
         * Null, empty or unmatched names all give UNSPECIFIC. Matching is exact and
         * case-sensitive.
         */
        fun getLoginModeByName(name: String?): LoginMode {
            if (name.isNullOrEmpty()) {
                return UNSPECIFIC
            }
            return values().firstOrNull { it.loginName == name } ?: UNSPECIFIC
        }

        /**
         * The account SDK's login name type (IAuthenticationManager.LOGIN_NAME_TYPE_*) of a login
         * name code; null for a code that signs in without a login name and password.
         */
        @JvmStatic
        fun getLoginNameTypeByCode(code: Int): String? = when (code) {
            Const.LoginNameCode.MOBILE, Const.LoginNameCode.SMS -> IAuthenticationManager.LOGIN_NAME_TYPE_MOBILE
            Const.LoginNameCode.EMAIL, Const.LoginNameCode.EMAIL_CODE -> IAuthenticationManager.LOGIN_NAME_TYPE_EMAIL
            Const.LoginNameCode.USERNAME -> IAuthenticationManager.LOGIN_NAME_TYPE_USER_NAME
            Const.LoginNameCode.ACCOUNT_101 -> IAuthenticationManager.LOGIN_NAME_TYPE_ACCOUNT_101
            Const.LoginNameCode.ORG_USER_CODE -> IAuthenticationManager.LOGIN_NAME_TYPE_ORG_USER_CODE
            else -> null
        }
    }
}
