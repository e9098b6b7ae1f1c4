package com.nd.sdp.uc.nduc.helper

import com.nd.uc.account.NdUc
import com.nd.uc.account.bean.AppInfo
import rx.Observable

/**
 * Account calls of the uc pages that the Kotlin code makes.
 */
object KRemoterDataHelper {

    /** The org user that the signed-in person account last switched to by default, or 0 when none. */
    fun getDefaultSwitchUser(): Long {
        val personUser = NdUc.getIAuthenticationManager().personUser ?: return 0L
        return personUser.getDefaultSwitchUser(null)
    }

    /** Sets the new password as the unified password of the signed-in account's apps. */
    fun setUnifyPswResetOb(psw: String): Observable<Unit> = Observable.fromCallable {
        NdUc.getIAuthenticationManager().setUnifyPsw(psw, null)
    }

    /**
     * The apps that the user may use, read anew from the server (not from the day's cache). The list
     * depends on the user alone: appId and orgId are taken as the callers pass them.
     */
    fun getAppInfosOb(userId: Long, appId: String, orgId: String): Observable<List<AppInfo>> = Observable.fromCallable {
        NdUc.getIAccountManager().getAppInfoListByUserId(userId, mapOf<String, Any>("force_net" to true))
    }

    /**
     * Signs the third-party platform's user in; with registerImplicit the server registers a user
     * that it doesn't know yet. The server is the app's own, so host is not needed here.
     */
    fun thirdLogin(openId: String?, appKey: String?, sourcePlat: String?, thirdAccessToken: String?,
                   registerImplicit: Boolean, host: String?): Observable<Any?> = Observable.fromCallable {
        NdUc.getIAuthenticationManager().thirdLogin(sourcePlat, openId, thirdAccessToken,
                hashMapOf<String, Any?>("third_plat_app_id" to appKey, "auto_register" to registerImplicit))
        null
    }
}
