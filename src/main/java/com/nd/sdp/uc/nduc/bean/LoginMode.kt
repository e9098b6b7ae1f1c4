package com.nd.sdp.uc.nduc.bean

import com.nd.sdp.uc.nduc.Const

/**
 * The ways of signing in that the login page may offer, each under the name that the page's
 * login_mode setting lists (for example "mobile_login||sms_login||org_login").
 */
enum class LoginMode(val loginName: String) {
    UNSPECIFIC(""),
    MOBILE(Const.KEY_MOBILE_LOGIN),
    SMS(Const.KEY_SMS_LOGIN),
    ORG_USER_CODE(Const.KEY_ORG_LOGIN),
    WJT(Const.KEY_ACCOUNT_101_LOGIN),
    EMAIL(Const.KEY_EMAIL_LOGIN),
    EMAIL_CODE(Const.KEY_EMAIL_CODE_LOGIN),
    MIX(Const.KEY_MIXED_LOGIN),
    THIRD("third_login"),
    ONE_KEY("one_key_login");

    companion object {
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
    }
}
