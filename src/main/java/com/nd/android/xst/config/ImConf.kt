/*
 * Combines the IM visibility flag with the nested group permissions, parsing both from one JSON
 * object.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import java.lang.reflect.Constructor
import org.json.JSONObject

/**
 * des： IM权限相关<br>
 *
 */
class ImConf(
    @Protect
    var show: Boolean,

    @Protect
    val groupConf: GroupConf
) {

    /**
     * The primary parameters have no defaults, so getDeclaredConstructor() finds this constructor;
     * it sets show to true and builds GroupConf with all its defaults.
     */
    constructor() : this(true, GroupConf::class.java.getDeclaredConstructor().let { mCreate: Constructor<GroupConf> ->
        mCreate.isAccessible = true
        mCreate.newInstance()
    })

    companion object {
        @Protect
        fun create(jsonObject: JSONObject?): ImConf {
            return jsonObject?.let {
                ImConf(
                    it.optInt("c_show").convertToBooleanByBit(), // 是否显示IM

                    GroupConf.create(it.optJSONObject("group")) // 群组信息
                )
            } ?: let {
                // 默认为true
                val mCreate: Constructor<ImConf> = ImConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            }
        }
    }
}
