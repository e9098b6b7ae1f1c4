package com.nd.sdp.uc.nduc.helper

import com.nd.sdp.uc.nduc.bean.Verify
import java.io.Serializable

/**
 * Carries what a unified-password job needs from page to page (ParamsHelper passes it in the
 * page's arguments): the account type, the verification that was passed and the account.
 */
class UnifyPswHelper @JvmOverloads constructor(
    val accountType: String,
    val verify: Verify? = null,
    val account: String? = null
) : Serializable
