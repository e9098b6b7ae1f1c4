/*
 * Carries the identity-management switches for adding, removing, changing and requesting
 * identities, mapped from integer JSON fields by convertToBooleanByBit; a null object produces all
 * four as true.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import java.lang.reflect.Constructor
import org.json.JSONObject

/**
 * des： 身份管理<br>
 *
 */
class IdentityConf(
    @Protect
    val canAdd: Boolean = true, // 身份管理配置（权限开关），是否允许添加身份

    @Protect
    val canRemove: Boolean = true, // 身份管理配置（权限开关），是否允许解除身份

    @Protect
    val canChange: Boolean = true, // 身份管理配置（权限开关），是否允许更换身份

    @Protect
    val canRequest: Boolean = true // 是否开启请求添加身份
) {
    companion object {
        @Protect
        fun create(jsonObject: JSONObject?): IdentityConf {
            // The argument order must match the constructor (c_add, c_remove, c_change,
            // c_can_request); swapping two lines would swap those permissions silently, since all
            // four are Boolean.
            return jsonObject?.let {
                IdentityConf(
                    it.optInt("c_add")
                        .convertToBooleanByBit(),
                    it.optInt("c_remove")
                        .convertToBooleanByBit(),
                    it.optInt("c_change")
                        .convertToBooleanByBit(),
                    it.optInt("c_can_request")
                        .convertToBooleanByBit()
                )
            } ?: let {
                // Relies on the no-argument constructor that Kotlin creates when every parameter
                // has a default.
                val mCreate: Constructor<IdentityConf> = IdentityConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            }
        }
    }
}
