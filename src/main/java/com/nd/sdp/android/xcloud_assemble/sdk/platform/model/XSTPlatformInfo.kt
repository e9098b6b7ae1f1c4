/*
 * Holds one platform's settings as read from JSON by Jackson, with each field bound to a
 * snake_case key through @JsonProperty. Keys missing from the input leave the Kotlin defaults in
 * place: empty strings for text and URLs, 0 for paddingTop, and null for appId, historyConfigUrl
 * and excludeAppcenterId.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.platform.model

import com.fasterxml.jackson.annotation.JsonProperty

class XSTPlatformInfo {

    companion object {
        /**
         * The type codes are strings, not numbers, so they are compared with string equality
         * against type. The default type value "1" equals this constant.
         */
        const val PLATFORM_MIDDLE_PRIMARY = "1"
        const val PLATFORM_PUBLIC_SERVICE = "2"
        const val PLATFORM_VOCATIONAL_EDUCATION = "4"
        const val PLATFORM_HIGHER_EDUCATION = "8"
    }
    /**类型,1-中小学，2-公共服务*/
    @JsonProperty("type")
    var type = "1"
    /** 平台名字*/
    @JsonProperty("title")
    var title = ""
    /**平台介绍*/
    @JsonProperty("intro")
    var intro = ""
    /**平台地址*/
    @JsonProperty("url")
    var url = ""
    /**平台配置项地址*/
    @JsonProperty("app_conf_url")
    var appConfUrl = ""
    /**首屏logo地址*/
    @JsonProperty("logo_icon_url")
    var logoIconUrl = ""
    /**首屏文字地址*/
    @JsonProperty("logo_text_url")
    var logoTextUrl = ""
    /**首页搜索汇点地址*/
    @JsonProperty("search_cmp")
    var searchCmp = ""
    /**请求拦截器地址*/
    @JsonProperty("req_interceptor_ard")
    var reqInterceptorArd = ""
    /**平台顶部处理，0-全屏，1-非全屏*/
    @JsonProperty("padding_top")
    var paddingTop = 0
    /**平台appID*/
    @JsonProperty("app_id")
    var appId: String? = null
    /**平台的历史记录配置文件*/
    @JsonProperty("history_config_url")
    var historyConfigUrl: String? = null
    /**不显示到首页的应用id集合*/
    @JsonProperty("exclude_appcenter_id")
    var excludeAppcenterId: Set<String>? = null
}
