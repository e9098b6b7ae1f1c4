/*
 * Holds a smart-class host and an environment name, which defaults to the production value.
 */
package com.nd.rtc.client.ui

class BizContext {
    var smartClassHost: String? = null
    var env: String? = ENV_PRODUCT

    companion object {
        const val ENV_PRODUCT = "product"  // 正式
        const val ENV_PREPRODUCTION = "preproduction"  // 预发布
    }
}
