package com.nd.sdp.uc.nduc.helper

import java.util.UUID

/**
 * The login attempt in progress: each new attempt (after a failed check or a left page) begins a
 * new transaction, whose id ties the attempt's requests and reports together.
 */
object TransactionManager {

    @Volatile
    var transactionId: String = UUID.randomUUID().toString()
        private set

    fun beginTransaction() {
        transactionId = UUID.randomUUID().toString()
    }
}
