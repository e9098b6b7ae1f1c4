/*
 * Holds whether network retries switch to dynamic cs hosts and the list of those hosts, parsed
 * from JSON by create. A null object gives retries off and an empty list.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByInt
import org.json.JSONObject

/**
 * 动态csHost 重试
 * @param dynamicCsretry 网络重试时启用动态cs域名
 * @param csHostList     动态cs域名列表
 * */
data class DynamicCSHostConf(
        val dynamicCsretry: Boolean,
        val csHostList: List<String>
) {

    constructor(): this(
            false, ArrayList()
    )

    companion object {
        // dynamic_csretry goes through convertToBooleanByInt rather than the by-bit conversion the
        // other configs use.
        fun create(json: JSONObject?) = if (json == null) createDefault<DynamicCSHostConf>() else DynamicCSHostConf(
                dynamicCsretry = convertToBooleanByInt(json.optInt("dynamic_csretry")),
                csHostList = createStringList(json.optJSONArray("dynamic_cshost"))
        )
    }
}
