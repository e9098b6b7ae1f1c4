/*
 * Builds the family permission flag from an integer field of a server JSON object, or uses the
 * constructor default when no object is given.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import java.lang.reflect.Constructor
import org.json.JSONObject

/**
 * des： 家庭相关权限<br>
 *
 */
class FamilyConf(
    @Protect
    var canShowMyFamily: Boolean = true // 是否显示我的家庭
) {
    companion object {

        @Protect
        fun create(jsonObject: JSONObject?): FamilyConf {
            return jsonObject?.let {
                FamilyConf(
                    it.optInt("c_my_family").convertToBooleanByBit()  // 是否显示
                )
            } ?: let {
                // 默认为true
                val mCreate: Constructor<FamilyConf> = FamilyConf::class.java.getDeclaredConstructor()
                // Kotlin emits a no-argument constructor because every parameter has a default, so
                // this reflective instance gets canShowMyFamily = true.
                mCreate.isAccessible = true
                mCreate.newInstance()
            }
        }
    }
}
