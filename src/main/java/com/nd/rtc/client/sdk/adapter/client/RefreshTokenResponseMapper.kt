/*
 * Wraps a JSON reply in an Authorization that holds the Base64 text of the serialized node.
 */
package com.nd.rtc.client.sdk.adapter.client

import android.util.Base64
import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.model.Authorization
import io.reactivex.functions.Function

/**
 * refreshToken返回authorization处理类
 */

internal object RefreshTokenResponseMapper : Function<ObjectNode, Authorization> {
    override fun apply(ret: ObjectNode): Authorization {
        // Base64.DEFAULT wraps long output into lines and adds a trailing newline.
        return Authorization(Base64.encodeToString(ret.toString().toByteArray(), Base64.DEFAULT))
    }
}
