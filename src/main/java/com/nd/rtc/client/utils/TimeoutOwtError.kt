/*
 * OwtError subtype marking a failure raised by TimeoutActionCallback's timer.
 */
package com.nd.rtc.client.utils

import owt.base.OwtError

class TimeoutOwtError : OwtError {
    constructor(errorMessage: String) : super(errorMessage)
    constructor(errorCode: Int, errorMessage: String) : super(errorCode, errorMessage)
}
