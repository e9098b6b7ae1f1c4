package com.nd.sdp.uc.nduc.helper

import com.nd.uc.account.NdUc

/**
 * Account calls of the uc pages that the Kotlin code makes.
 */
object KRemoterDataHelper {

    /** The org user that the signed-in person account last switched to by default, or 0 when none. */
    fun getDefaultSwitchUser(): Long {
        val personUser = NdUc.getIAuthenticationManager().personUser ?: return 0L
        return personUser.getDefaultSwitchUser(null)
    }
}
