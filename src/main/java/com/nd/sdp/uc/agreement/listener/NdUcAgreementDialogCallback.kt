package com.nd.sdp.uc.agreement.listener

/**
 * 用户会话协议Dialog回调
 */
interface NdUcAgreementDialogCallback {

    /**
     * 同意
     */
    fun onAgree()

    /**
     * 不同意
     */
    fun onDisAgree()


}
