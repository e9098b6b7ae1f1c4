package com.nd.sdp.uc.nduc.bean

import java.io.Serializable

/**
 * A verification that a password job carries: its kind (such as "sms") and the code entered.
 */
data class Verify(val type: String, val code: String) : Serializable
