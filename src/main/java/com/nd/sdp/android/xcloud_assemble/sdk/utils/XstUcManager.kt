/*
 * Wraps the NdUc account SDK in static helpers that read the signed-in user and fetch or update
 * user data. Login is judged by whether the authentication manager has a current user; without
 * one, helpers return uid 0, an empty string or null rather than querying the SDK. By default
 * isDegrade picks the SDK's Degrade lookups, and isForceNet reaches each call through
 * OtherParamsBuilder.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.utils

import com.nd.uc.account.NdUc
import com.nd.uc.account.NdUcSdkException
import com.nd.uc.account.OtherParamsBuilder
import com.nd.uc.account.bean.CurrentUserInfo
import com.nd.uc.account.bean.Identity
import com.nd.uc.account.bean.User
import com.nd.uc.account.bean.UserAccessed

import rx.functions.Func1

object XstUcManager {
    /**
     * 游客登录固定uid=0
     */
    private const val GUEST_UID = 0L

    /**
     * 用户是否登录
     */
    @JvmStatic
    fun isLogin(): Boolean =
            NdUc.getIAuthenticationManager().currentUser != null

    /**
     * 获取当前用户uid
     */
    @JvmStatic
    fun getCurrentUid(): Long =
            if (isLogin()) (NdUc.getIAuthenticationManager().currentUser?.currentUserId ?: GUEST_UID) else GUEST_UID

    /**
     * 获取头像地址
     */
    @JvmStatic
    fun getAvatarUrl(uid: Long = GUEST_UID, size: Int = 80): String =
            if (GUEST_UID != uid) {
                // A non-zero uid is looked up through the org manager even when nobody is logged
                // in.
                NdUc.getIOrgManager().getAvatarUrl(uid, size)
            } else {
                // Uid 0 stands for the signed-in user; for a guest or a null avatar the result is
                // an empty string.
                if (isLogin()) (NdUc.getIAuthenticationManager().currentUser?.getAvatarUrl(size) ?: "") else ""
            }

    /**
     * 获取自身信息
     */
    @JvmStatic
    @Throws(NdUcSdkException::class)
    fun getCurrentUserInfo(isDegrade: Boolean = true, isForceNet: Boolean = false): CurrentUserInfo? =
            if (isLogin()) {
                val params = OtherParamsBuilder.create().withForceNet(isForceNet).build()
                // currentUser is read again here, so if it is null at this point the result is
                // null even though the login check passed.
                if (isDegrade) NdUc.getIAuthenticationManager().currentUser?.getCurrentUserInfoDegrade(params) else NdUc.getIAuthenticationManager().currentUser?.getCurrentUserInfo(params)
            } else {
                null
            }

    /**
     * 获取用户身份信息
     */
    @JvmStatic
    @Throws(NdUcSdkException::class)
    fun getUserIdentities(uid: Long, param: Map<String, Any>): MutableList<out Identity> =
            NdUc.getIOrgManager().getUserIdentities(uid, param)

    /**
     * 获取用户信息
     */
    @JvmStatic
    @Throws(NdUcSdkException::class)
    fun getUserInfo(uid: Long, isDegrade: Boolean = true, isForceNet: Boolean = false): User {
        val params = OtherParamsBuilder.create().withForceNet(isForceNet).build()
        return if (isDegrade) NdUc.getIOrgManager().getUserInfoDegrade(uid, params) else NdUc.getIOrgManager().getUserInfo(uid, params)
    }

    /**
     * 获取手机号
     */
    @JvmStatic
    @Throws(NdUcSdkException::class)
    fun getPhoneNumber(isDegrade: Boolean = true, isForceNet: Boolean = false): String {
        if (!isLogin()) {
            return ""
        }

        // A null or blank mobile on the current user falls back to the person user's profile,
        // fetched with the same flags.
        return getCurrentUserInfo(isDegrade, isForceNet)?.mobile?.takeIf { it.isNotBlank() } ?: kotlin.run {
            val params = OtherParamsBuilder.create().withForceNet(isForceNet).build()
            // This return leaves getPhoneNumber directly, giving an empty string when the person
            // user or its mobile is null.
            return if (isDegrade)
                NdUc.getIAuthenticationManager().personUser?.getCurrentUserInfoDegrade(params)?.mobile ?: ""
            else
                NdUc.getIAuthenticationManager().personUser?.getCurrentUserInfo(params)?.mobile ?: ""
        }
    }

    /**
     * 添加用户信息修改方法
     */
    @JvmStatic
    fun addModifyUserFunction(function: Func1<UserAccessed, User>) {
        NdUc.getIOrgManager().addModifyUserFunction(function)
    }

    /**
     * 修改用户信息
     */
    @JvmStatic
    @Throws(NdUcSdkException::class)
    fun updateUserInfo(params: Map<String, Any>) {
        // Goes through orgUser, so when there is no org user nothing is sent.
        NdUc.getIAuthenticationManager().orgUser?.updateUserInfo(params)
    }

    /**
     * Unlike updateUserInfo, this targets any uid via the org manager and returns the User the SDK
     * sends back.
     */
    @JvmStatic
    @Throws(NdUcSdkException::class)
    fun updateUserExtInfo(uid: Long, params: Map<String, Any>): User =
            NdUc.getIOrgManager().updateUserInfo(uid, params)

    /**
     * 获取用户Key
     */
    @JvmStatic
    fun getUcKey(): String =
            if (!isLogin()) "" else NdUc.getIAuthenticationManager().currentUser?.generateUCKey() ?: ""


    /**
     * 判断当前用户是否是用户名注册
     * forceNet 强制联网
     */
    @JvmStatic
    @Throws(NdUcSdkException::class)
    fun isUserNameRegisterAccount(forceNet: Boolean): Boolean {
        // Always uses the non-degrade lookup on personUser; only createType -5 counts as a
        // user-name registration, and a missing person user gives false.
        val userInfo = NdUc.getIAuthenticationManager().personUser?.getCurrentUserInfo(OtherParamsBuilder.create().withForceNet(forceNet).build())
        //=-5(user name)
        if(userInfo != null && userInfo.createType == -5) {
            return true
        } else {
            return false
        }
    }
}
